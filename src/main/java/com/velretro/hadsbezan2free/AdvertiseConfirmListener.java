package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Confirm button of the advertisement dialog. It closes the dialog and opens the store details
 * page of the full version's package.
 */
class AdvertiseConfirmListener implements View.OnClickListener {
    final Main parent;
    private final Dialog dialog;

    AdvertiseConfirmListener(Main parent, Dialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("bazaar://details?id=com.velretro.hadsbezan2"));
        parent.startActivity(intent);
    }
}

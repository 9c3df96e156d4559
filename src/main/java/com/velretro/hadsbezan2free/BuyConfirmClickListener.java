/*
 * Confirm handler of the purchase dialog: dismisses it, then asks Android to view the full
 * version's store details page.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

class BuyConfirmClickListener implements View.OnClickListener {
    final TwoplayerSelectBuyClickListener parent;
    private final Dialog dialog;

    BuyConfirmClickListener(TwoplayerSelectBuyClickListener parent, Dialog dialog)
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

        // The intent is launched from the parent's select activity because this listener holds no
        // Context of its own.
        parent.select.startActivity(intent);
    }

}

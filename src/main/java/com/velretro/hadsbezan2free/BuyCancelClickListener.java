/*
 * Cancel handler of the purchase confirmation dialog built by TwoplayerSelectBuyClickListener; it
 * only dismisses that dialog and starts nothing.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.view.View;

class BuyCancelClickListener implements View.OnClickListener {
    final TwoplayerSelectBuyClickListener parent;
    private final Dialog dialog;

    BuyCancelClickListener(TwoplayerSelectBuyClickListener parent, Dialog dialog)
    {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        dialog.dismiss();
    }

}

package com.velretro.hadsbezan2free;

import android.app.Dialog;

/**
 * The advertisement's image does what its confirm button does.
 */
class AdvertiseImageClickListener extends AdvertiseConfirmListener {

    AdvertiseImageClickListener(Main parent, Dialog dialog)
    {
        super(parent, dialog);
    }
}

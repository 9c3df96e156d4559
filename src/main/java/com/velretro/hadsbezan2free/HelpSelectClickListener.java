/*
 * Opens Help_Oneplayer as a new activity on top of Help_Select on every click, whichever view
 * fired it; nothing is passed along to it.
 */
package com.velretro.hadsbezan2free;

import android.content.Intent;
import android.view.View;

/**
 * Goes to instructions layout screen.
 */
class HelpSelectClickListener implements View.OnClickListener {

    final Help_Select helpSelect;

    HelpSelectClickListener(Help_Select helpSelect) {
        this.helpSelect = helpSelect;

    }

    @Override
    public void onClick(View v) {
        Intent intent;

        intent = new Intent(helpSelect, Help_Oneplayer.class);
        helpSelect.startActivity(intent);
    }

}

/*
 * Offers the full version for purchase. Each click builds a fresh confirmation dialog whose
 * confirm button opens the store page through BuyConfirmClickListener and whose cancel button only
 * dismisses it. Both child listeners receive this object to reach select, while context is used
 * only to build the dialog.
 */
package com.velretro.hadsbezan2free;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

class TwoplayerSelectBuyClickListener implements View.OnClickListener {
    final Twoplayer_Select select;
    private final Context context;

    TwoplayerSelectBuyClickListener(Twoplayer_Select select, Context context) {
        this.select = select;
        this.context = context;
    }

    @Override
    public void onClick(View v)
	{
        Dialog dialog;
        TextView t;

        dialog = new Dialog(context);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_confirm);
        // Applying the typeface must follow setContentView, since findViewById finds nothing
        // before the layout is set.
        AppHelper.applyTypeface((ViewGroup)dialog.findViewById(R.id.linearLayout1),Main.typeface);
        t = (TextView)dialog.findViewById(R.id.txtMessage);
        t.setText("آیا مایل هستید که نسخه کامل بازی حدس بزن 2 که دارای قابلیت بازی دو نفره اینترنتی می باشد را از بازار خریداری کنید؟");
        Button btn =  (Button)dialog.findViewById(R.id.btnConfirm);
        btn.setOnClickListener(new BuyConfirmClickListener(this, dialog));

        btn = (Button)dialog.findViewById(R.id.btnCancel);
        btn.setOnClickListener(new BuyCancelClickListener(this, dialog));

        dialog.show();
    }

}

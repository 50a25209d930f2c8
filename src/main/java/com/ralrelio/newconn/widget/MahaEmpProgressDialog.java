/*
 * Shows a drawable as a borderless progress dialog with no title, and starts its animation each
 * time the dialog is shown.
 */
package com.ralrelio.newconn.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * Undecorated progress dialog showing a (loader) drawable.
 */
public class MahaEmpProgressDialog extends Dialog {
    /**
     * Only createDialog sets this, and onStart reads it, so build dialogs through that factory.
     */
    private ImageView loaderImageView;

    public MahaEmpProgressDialog(Context context) {
        super(context);
    }

    public static MahaEmpProgressDialog createDialog(Context context, int drawableId) {
        MahaEmpProgressDialog dialog = new MahaEmpProgressDialog(context);
        // The title feature has to be requested before setContentView, or the framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.loaderImageView = new ImageView(context);
        dialog.loaderImageView.setImageResource(drawableId);
        dialog.setContentView(dialog.loaderImageView);
        // A transparent window background leaves only the loader image visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only animated drawables get started; a static image is simply shown.
        if (loaderImageView.getDrawable() instanceof Animatable) {
            ((Animatable) loaderImageView.getDrawable()).start();
        }
    }
}

/*
 * Holds the texts and icon given to the constructor and builds nothing until show(). show()
 * inflates the layout, binds every view field, sets the icon, title, message, positive and
 * negative buttons, and then creates and shows a dialog that cannot be cancelled. Until show()
 * runs, all view fields and the button getters return null. Any styling, neutral-button setup or
 * click handling must therefore follow show(). No click listener is set here.
 */
package com.belrito.base.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.belrito.R;
import com.belrito.base.view.BelritoTextView;

/**
 * The app's alert: an icon, a title, a message and a row of up to three buttons that the caller
 * shows and styles after show(), when the views exist.
 */
public class BelritoAlertDialogBuilder {

    public Context context;
    public String title;
    public String message;
    public String positiveButtonText;
    public String negativeButtonText;
    /**
     * An iconRes of 0 hides the icon, and iconTint is then ignored.
     */
    public int iconRes;
    // Colour the icon is tinted with; -1 keeps the icon's own colours.
    public int iconTint;

    /**
     * These fields stay null until show() binds them, and each call to show() rebinds them to a
     * new view.
     */
    public AlertDialog dialog;
    public ImageView iconIv;
    public BelritoTextView titleTv;
    public BelritoTextView messageTv;
    public LinearLayout buttonContainer;
    public LinearLayout buttonLayout;
    public BelritoTextView positiveButton;
    public BelritoTextView negativeButton;
    public BelritoTextView neutralButton;

    public BelritoAlertDialogBuilder(Context context, String title, String message, String positiveButtonText,
                                     String negativeButtonText, int iconRes, int iconTint) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.iconRes = iconRes;
        this.iconTint = iconTint;
    }

    /**
     * Builds and shows the dialog. Its buttons start hidden, except those given a text here.
     */
    public AlertDialog show() {
        // Inflating with a null root drops the root's layout_ attributes, so the dialog sizes the
        // view.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_belrito_alert, null);
        iconIv = view.findViewById(R.id.alertIconIv);
        titleTv = view.findViewById(R.id.alertTitleTv);
        messageTv = view.findViewById(R.id.alertMessageTv);
        buttonContainer = view.findViewById(R.id.alertButtonLy);
        // Both names point to the same LinearLayout.
        buttonLayout = buttonContainer;
        positiveButton = view.findViewById(R.id.alertPositiveBtn);
        negativeButton = view.findViewById(R.id.alertNegativeBtn);
        neutralButton = view.findViewById(R.id.alertNeutralBtn);

        // The tint is used only when there is an icon. SRC_IN paints the icon's shape in the
        // single tint colour.
        if (iconRes != 0) {
            iconIv.setImageResource(iconRes);
            if (iconTint != -1) {
                iconIv.setColorFilter(iconTint, PorterDuff.Mode.SRC_IN);
            }
        } else {
            iconIv.setVisibility(View.GONE);
        }
        titleTv.setText(title);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the title or message.
        titleTv.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        messageTv.setText(message);
        messageTv.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        // A button with no text keeps the visibility the layout gives it. The neutral button is
        // never touched here.
        if (!TextUtils.isEmpty(positiveButtonText)) {
            positiveButton.setText(positiveButtonText);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeButtonText)) {
            negativeButton.setText(negativeButtonText);
            negativeButton.setVisibility(View.VISIBLE);
        }

        // Not cancelable means back and outside taps do not close it, so the caller's button
        // handling must dismiss it.
        dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        dialog.show();
        return dialog;
    }

    public BelritoTextView getPositiveButton() {
        return positiveButton;
    }

    public BelritoTextView getNegativeButton() {
        return negativeButton;
    }

    public BelritoTextView getNeutralButton() {
        return neutralButton;
    }

    /**
     * getActionButton and getButton both return the same positive button as getPositiveButton.
     */
    public BelritoTextView getActionButton() {
        return positiveButton;
    }

    public BelritoTextView getButton() {
        return positiveButton;
    }
}

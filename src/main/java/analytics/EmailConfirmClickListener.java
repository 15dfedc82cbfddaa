/*
 * Handles the confirm button of an email dialog. Input that fails ShopUtils.isValidEmail shakes
 * the field and turns its text red, and the dialog stays open. Valid input is saved under the
 * email preference only if it differs from the address the listener was built with. A
 * BelritoBaseActivity is told of the change, and the notify-me dialog is then shown. Finally the
 * soft keyboard is hidden and this dialog is dismissed.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.variant.Colors;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.view.BelritoEditText;

import model.CartItem;
import model.Product;

public final class EmailConfirmClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        DialogHelper o = owner;
        BelritoEditText i = input;
        String e = email;
        CartItem c = customer;
        Product pr = cart;
        AppCompatDialog d = dialog;
        if (!ShopUtils.isValidEmail(String.valueOf(i.getText()))) {
            // The field moves from 0 to 10 px horizontally; CycleInterpolator(5) turns this into
            // five back-and-forth swings, between -10 and 10 px, within the 300 ms duration.
            TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setDuration(300);
            shake.setInterpolator(new CycleInterpolator(5));
            i.startAnimation(shake);
            // Only the error colour is set here; no branch of this listener resets it.
            i.setTextColor(o.context.getResources().getColor(Colors.base_red));
        } else {
            // The stored address e must not be null, or equals throws. An unchanged address skips
            // both the preference write and the change notice.
            if (!e.equals(i.getText().toString())) {
                // apply() writes the preference in the background and returns at once.
                BelritoApplication.instance.preferences.edit().putString("email", String.valueOf(i.getText())).apply();
                if (o.context instanceof BelritoBaseActivity) {
                    ((BelritoBaseActivity) o.context).onEmailChanged();
                }
            }
            // The owner's context must be an Activity here; a BelritoBaseActivity additionally
            // receives the change notification above.
            ShopUtils.showNotifyMeDialog((Activity) o.context, c, pr, true);
            Activity activity = (Activity) o.context;
            View view = i;
            IBinder iBinder = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getWindowToken returns null when the field is not attached to a window, and then
            // only the keyboard step is skipped.
            if (iBinder != null) {
                imm.hideSoftInputFromWindow(iBinder, 0);
            }
            // The dismiss comes last, after the notify-me dialog has been requested and the
            // keyboard hidden.
            d.dismiss();
        }
    }

    public final DialogHelper owner;

    public final CartItem customer;

    public final Product cart;

    public final BelritoEditText input;

    public final String email;

    public final AlertDialog dialog;

    public EmailConfirmClickListener(final DialogHelper o, final BelritoEditText i, final String e, final CartItem c, final Product pr, final AlertDialog d) {
        this.owner = o;
        this.input = i;
        this.email = e;
        this.customer = c;
        this.cart = pr;
        this.dialog = d;
    }
}

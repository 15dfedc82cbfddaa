/*
 * Click listener that switches on an integer selector and runs one of four actions on its stored
 * target: opening an address form, checking and submitting login, submitting a profile edit, or
 * opening a product's detail screen from a quick-add sheet. The target must be the type the chosen
 * case casts to, or the click throws ClassCastException.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.fragment.CommonEditProfileFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;

import analytics.DialogHelper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.variant.StringRes2;

public final class SecondaryClickListener implements View.OnClickListener {
    public final int selector;
    public final Object target;

    public SecondaryClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (selector) {
            case 0:
                CommonChooseAdressActivity addressActivity = (CommonChooseAdressActivity) this.target;
                addressActivity.openAddressForm("");
                return;
            case 1:
                CommonLoginActivity loginActivity = (CommonLoginActivity) this.target;
                // The keyboard is hidden and the button disabled first; the button is re-enabled
                // only when a field is empty, so a valid submission leaves it disabled while login
                // runs.
                ShopUtils.hideKeyboard(loginActivity);
                loginActivity.loginButton.setEnabled(false);
                // Login is called only when both fields are non-empty, with null passed for both
                // of its parameters.
                if (!TextUtils.isEmpty(loginActivity.emailEditText.getText()) && !TextUtils.isEmpty(loginActivity.passwordEditText.getText())) {
                    loginActivity.login(null, null);
                    return;
                }
                loginActivity.loginButton.setEnabled(true);
                // Exactly one warning is shown: both fields empty gives the fill-in message, an
                // empty email gives the email message, and otherwise the password is the empty
                // one, e.g. email filled and password blank.
                if (TextUtils.isEmpty(loginActivity.emailEditText.getText()) && TextUtils.isEmpty(loginActivity.passwordEditText.getText())) {
                    DialogHelper dialogHelper = new DialogHelper(loginActivity);
                    dialogHelper.showWarningAlert(loginActivity.getString(StringRes2.application_alert_message_please_fill), loginActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                } else if (TextUtils.isEmpty(loginActivity.emailEditText.getText())) {
                    DialogHelper dialogHelper = new DialogHelper(loginActivity);
                    dialogHelper.showWarningAlert(loginActivity.getString(StringRes2.login_alert_message_email_cannot_empty), loginActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                } else {
                    DialogHelper dialogHelper = new DialogHelper(loginActivity);
                    dialogHelper.showWarningAlert(loginActivity.getString(StringRes2.login_alert_message_password_cannot_empty), loginActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
                    return;
                }
            case 2:
                ((CommonEditProfileFragment) this.target).editHelper.submit(null);
                return;
            default:
                QuickAddToCartBottomSheetFragment quickAddToCartBottomSheetFragment = (QuickAddToCartBottomSheetFragment) this.target;
                // The detail screen opens only when the product is found in the local Realm store;
                // otherwise the click does nothing and the sheet stays open.
                if (analytics.LocalDataStore.findProduct(io.realm.Realm.getDefaultInstance(), quickAddToCartBottomSheetFragment.product.getProductId()) != null) {
                    quickAddToCartBottomSheetFragment.dismiss();
                    quickAddToCartBottomSheetFragment.product.getProductId();
                    // The sheet is dismissed first, then the detail screen, looked up by key
                    // through ShopUtils, receives the product id plus the shared static id list
                    // and position.
                    Intent intent = new Intent(quickAddToCartBottomSheetFragment.getContext(), ShopUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", quickAddToCartBottomSheetFragment.product.getProductId());
                    intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIdList);
                    intent.putExtra("position", QuickAddToCartBottomSheetFragment.position);
                    quickAddToCartBottomSheetFragment.getContext().startActivity(intent);
                    return;
                }
                return;
        }
    }
}

/*
 * Handles the forgot-password button. It hides the keyboard and checks the typed email. If the
 * email is valid, it sends a customer-recover mutation through the application's graph client. The
 * response is enqueued to a ResetPasswordOrAddressesHandler built with mode 0 and an
 * AddressCallback bound to the same activity.
 */
package app.callbacks2;

import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonForgotPasswordActivity;

import app.adapters.AddressCallback;
import app.shopify.CustomerRecoverQuery;
import app.shopify.ResetPasswordOrAddressesHandler;
import app.variant.StringRes2;
import analytics.DialogHelper;
import analytics.ShopUtils;
import storefront.QueryCall;
import storefront.ShopifyModels;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final CommonForgotPasswordActivity activity;

    public ForgotPasswordClickListener(CommonForgotPasswordActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CommonForgotPasswordActivity commonForgotPasswordActivity = this.activity;
        ShopUtils.hideKeyboard(commonForgotPasswordActivity);
        String email = commonForgotPasswordActivity.emailEditText.getText().toString();
        // An empty or malformed email stops here with a warning dialog, and no request is sent.
        if (TextUtils.isEmpty(email) || !ShopUtils.isValidEmail(email)) {
            new DialogHelper(commonForgotPasswordActivity).showWarningAlert(commonForgotPasswordActivity.getString(StringRes2.application_alert_message_invalid_email), commonForgotPasswordActivity.getString(StringRes2.button_title_ok).toUpperCase(), null, false);
            return;
        }
        AddressCallback passwordCallback = new AddressCallback(commonForgotPasswordActivity);
        // The mutation carries the country and language list alongside the recover query for this
        // email.
        ShopifyModels.CheckoutMutation mutation = ShopifyModels.mutation(ShopUtils.buildCountryLanguageList(), new CustomerRecoverQuery(email));
        QueryCall call = BelritoApplication.instance.getGraphClient().mutateGraph(mutation);
        ((QueryCall) call).enqueue(new ResetPasswordOrAddressesHandler(mutation, passwordCallback, 0));
    }
}

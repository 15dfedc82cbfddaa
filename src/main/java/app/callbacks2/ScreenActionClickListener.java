/*
 * Handles clicks on several screens by action code, and each code casts target to its own activity
 * type. Code 0 moves address choice on to review, code 1 opens sign-up from login, and code 2
 * checks and sends a chat message. Any other code opens chat or login from a product detail
 * screen. The constructor accepts any base activity, so the code must match the concrete screen or
 * the cast throws ClassCastException.
 */
package app.callbacks2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import app.variant.StringRes2;

import analytics.DialogHelper;
import analytics.ShopUtils;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.CommonSignUpActivity;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;

import tracking.TrackingEvent;

public final class ScreenActionClickListener implements View.OnClickListener {

	public final int action;
	public final Object target;

	public ScreenActionClickListener(BelritoBaseActivity activity, int action) {
		this.action = action;
		this.target = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 0:
			((CommonChooseAdressActivity) target).openNextStep("review");
			break;

		case 1:
			CommonLoginActivity loginActivity = (CommonLoginActivity) target;
			// The button is disabled before sign-up starts so a second tap cannot launch it twice.
			// This listener never enables it again.
			loginActivity.signUpButton.setEnabled(false);
			Intent intent = new Intent(loginActivity, CommonSignUpActivity.class);
			intent.putExtra("from", loginActivity.from);
			// Only the "serviceManager" flow forwards the product, category and Shopify product
			// and variant ids that the login screen received. Other flows pass only "from".
			if ("serviceManager".equals(loginActivity.from)) {
				intent.putExtra("productId", loginActivity.getIntent().getStringExtra("productId"));
				intent.putExtra("categoryId", loginActivity.getIntent().getStringExtra("categoryId"));
				intent.putExtra("shopifyProductId", loginActivity.getIntent().getStringExtra("shopifyProductId"));
				intent.putExtra("shopifyVariantId", loginActivity.getIntent().getStringExtra("shopifyVariantId"));
			}
			// Request code 600 is the code this sign-up launch is returned under in the login
			// screen's onActivityResult.
			loginActivity.startActivityForResult(intent, 600);
			break;

		case 2:
			MessageScreenActivity messageActivity = (MessageScreenActivity) target;
			ShopUtils.hideKeyboard(messageActivity);
			// The message text is stored on the activity before any check, so it is kept even when
			// a check below stops the send.
			messageActivity.messageText = messageActivity.messageInput.getText().toString();
			// Guests must give a valid email. An invalid one shows the error view and returns
			// before the message fields are checked. A valid one hides the error, is saved to
			// preferences under "email", is reported to the activity and is posted to the main
			// handler as a guest-email event.
			if (!BelritoApplication.instance.loggedIn) {
				if (!ShopUtils.isValidEmail(messageActivity.emailInput.getText().toString())) {
					messageActivity.emailErrorView.setVisibility(View.VISIBLE);
					return;
				}

				messageActivity.emailErrorView.setVisibility(View.GONE);
				String email = messageActivity.emailInput.getText().toString();
				SharedPreferences pref = BelritoApplication.instance.preferences;
				pref.edit().putString("email", email).apply();

				messageActivity.onEmailSaved();
				ShopUtils.postResultToMain(BelritoApplication.instance.mainHandler, TrackingEvent.GUEST_EMAIL_SAVED);
			}

			// The body is checked before the subject. An empty or whitespace-only field shows the
			// same please-fill warning, and sendMessage runs only when both fields have text.
			if (TextUtils.isEmpty(messageActivity.messageInput.getText().toString().trim())) {
				new DialogHelper(messageActivity).showWarningAlert(messageActivity.getString(
						StringRes2.application_alert_message_please_fill),
						messageActivity.getString(StringRes2.button_title_ok)
								.toUpperCase(), null, false);
			}
			else if (TextUtils.isEmpty(messageActivity.subjectInput.getText().toString().trim())) {
				new DialogHelper(messageActivity).showWarningAlert(messageActivity.getString(
						StringRes2.application_alert_message_please_fill),
						messageActivity.getString(StringRes2.button_title_ok)
								.toUpperCase(), null, false);
			}
			else messageActivity.sendMessage();
			break;

		default:
			Theme5ProductDetailActivity productActivity = (Theme5ProductDetailActivity) target;
			// Guests go to login with the product id and type "productDetail". Logged-in users
			// open chat for that product with type "feedback".
			if (!BelritoApplication.instance.loggedIn) {
				Intent intent2 = new Intent(productActivity, CommonLoginActivity.class);
				intent2.putExtra("productId", productActivity.product.getId());
				intent2.putExtra("type", "productDetail");
				productActivity.startActivity(intent2);
			}
			else {
				Intent chat = new Intent(productActivity, MessageScreenActivity.class);
				chat.putExtra("productId", productActivity.product.getId());
				chat.putExtra("type", "feedback");
				productActivity.startActivity(chat);
			}

			break;
		}
	}
}

/*
 * Click handler used for two kinds of view, with mode choosing the branch. Mode 0 takes a
 * profile-menu entry, named by a type string in data, and opens the matching screen: the address
 * chooser, the loyalty screen when enabled, an account deletion confirmation or a prefilled
 * support message, and otherwise the profile detail screen. Profile and loyalty taps are tracked
 * first. Any other mode treats owner as a DialogHelper and data as a Runnable. It dismisses the
 * helper's dialog and, 500 ms later, posts a task built from that runnable.
 */
package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonChooseAdressActivity;
import com.belrito.base.activity.CommonLoyaltyActivity;
import com.belrito.base.activity.CommonProfileDetailActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.util.BelritoAlertDialogBuilder;

import java.util.Objects;

import analytics.AnalyticsManager;
import analytics.DialogConfirmClickListener;
import analytics.DialogHelper;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.callbacks2.FilterNavigationClickListener;
import app.variant.DrawableRes;
import app.variant.StringRes2;
import model.FeatureFlags;

public final class ProfileClickListener implements View.OnClickListener {
    /**
     * 0 selects the profile-menu branch; every other value selects the dialog-dismiss branch.
     */
    public final int mode;
    /**
     * This is a CommonProfileFragment in mode 0 and a DialogHelper otherwise; a mismatch with mode
     * fails at the cast in onClick.
     */
    public final Object owner;
    /**
     * This is the menu entry type string in mode 0 and a Runnable otherwise.
     */
    public final Object data;

    public ProfileClickListener(Object owner, Object data, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                CommonProfileFragment fragment = (CommonProfileFragment) this.owner;
                String from = (String) this.data;
                Objects.requireNonNull(fragment);
                // Only the profile and loyalty entries are tracked; other types navigate without
                // an analytics event.
                if ("TYPE_PROFILE".equals(from)) {
                    AnalyticsManager.getInstance().trackEvent("profile", null);
                } else if ("TYPE_LOYALTY".equals(from)) {
                    AnalyticsManager.getInstance().trackEvent("loyalty", null);
                }
                // The address chooser learns it was opened from the account screen through the
                // from extra MY_ACCOUNT.
                if (from.equals("TYPE_ADDRESS")) {
                    Intent intent = new Intent(fragment.getActivity(), (Class<?>) CommonChooseAdressActivity.class);
                    intent.putExtra("from", "MY_ACCOUNT");
                    fragment.startActivity(intent);
                    return;
                } else if (from.equals("TYPE_LOYALTY")) {
                    Context context2 = fragment.getFragmentContext();
                    // When the loyalty feature flag is off, the tap does nothing.
                    if (FeatureFlags.isLoyaltyEnabled()) {
                        context2.startActivity(new Intent(context2, CommonLoyaltyActivity.class));
                        return;
                    }
                    return;
                } else if (from.equals("TYPE_DELETE_ACCOUNT")) {
                    // Reads the first stored shop settings from the default Realm instance. If
                    // in-app deletion is enabled, a confirmation dialog is built. Otherwise the
                    // user is sent to the message screen with a prefilled deletion request.
                    if (analytics.LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).isAccountDeletionEnabled()) {
                        Context context = fragment.getFragmentContext();
                        DialogHelper helper = new DialogHelper(context);
                        // This action, built from the fragment and 2, is attached to the OK button
                        // through DialogConfirmClickListener.
                        com.google.android.exoplayer2.ui.v_2 v_2Var = new com.google.android.exoplayer2.ui.v_2(fragment, 2);
                        // Without a context no dialog is built and the tap has no visible effect.
                        if (context != null) {
                            // The dialog is assembled directly on the helper's dialogBuilder
                            // field, with an upper-cased title and the warning icon.
                            helper.dialogBuilder = new BelritoAlertDialogBuilder(context, BelritoApplication.instance.getResources().getString(StringRes2.chat_alert_title_warning_account_deletion).toUpperCase(), BelritoApplication.instance.getResources().getString(StringRes2.chat_alert_message_warning_account_deletion), null, null, DrawableRes.warning_icon, -1);
                            helper.dialogBuilder.show();
                            // The buttons are looked up only after show(), and each one is
                            // null-checked before it is styled.
                            DialogHelper.applyFonts(helper.dialogBuilder, helper.context);
                            if (helper.dialogBuilder.getPositiveButton() != null) {
                                helper.dialogBuilder.getPositiveButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.button_title_ok).toUpperCase());
                                DialogHelper.stylePrimaryButton(helper.context, helper.dialogBuilder.getPositiveButton());
                                helper.dialogBuilder.getPositiveButton().setOnClickListener(new DialogConfirmClickListener(helper, v_2Var));
                                helper.dialogBuilder.getPositiveButton().setVisibility(View.VISIBLE);
                            }
                            if (helper.dialogBuilder.getNegativeButton() != null) {
                                // When a cancel button exists, the button row is stretched to full
                                // width with 8 dp side margins, converted to pixels for the
                                // helper's context.
                                LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                parms.setMargins(ShopUtils.dpToPixels(helper.context, 8), 0, ShopUtils.dpToPixels(helper.context, 8), 0);
                                helper.dialogBuilder.buttonLayout.setLayoutParams(parms);
                                helper.dialogBuilder.getNegativeButton().setVisibility(View.VISIBLE);
                                helper.dialogBuilder.getNegativeButton().setText(BelritoApplication.instance.getResources().getString(StringRes2.button_title_cancel).toUpperCase());
                                DialogHelper.styleAccentButton(helper.context, helper.dialogBuilder.getNegativeButton());
                                // Cancel uses FilterNavigationClickListener with mode 4 on the
                                // same helper.
                                helper.dialogBuilder.getNegativeButton().setOnClickListener(new FilterNavigationClickListener(helper, 4));
                            }
                        }
                    } else {
                        // Fallback when in-app deletion is disabled: a message screen prefilled
                        // with the deletion subject and body, with type account_delation.
                        Intent newIntent = new Intent(fragment.getFragmentContext(), MessageScreenActivity.class);
                        newIntent.putExtra("subject", fragment.getString(StringRes2.message_account_delete_subject));
                        newIntent.putExtra("content", fragment.getString(StringRes2.message_account_delete_body));
                        newIntent.putExtra("type", "account_delation");
                        fragment.startActivity(newIntent);
                    }
                } else {
                    // Any other type string, TYPE_PROFILE included, opens the detail screen and
                    // forwards the type unchanged as the from extra.
                    Intent intent2 = new Intent(fragment.getActivity(), (Class<?>) CommonProfileDetailActivity.class);
                    intent2.putExtra("from", from);
                    fragment.startActivity(intent2);
                }
                return;
            }
            default: {
                // The dialog is dismissed at once. After 500 ms, a Handler on the current thread's
                // looper posts n0_2, built from the runnable and 5.
                DialogHelper helper2 = (DialogHelper) this.owner;
                Runnable runnable = (Runnable) this.data;
                helper2.dialogBuilder.dialog.dismiss();
                new Handler().postDelayed(new com.google.android.exoplayer2.ui.n0_2(runnable, 5), 500L);
                return;
            }
        }
    }
}

/*
 * Finishes a customer login once the access-token request, logged as getCustomerAccessTokenCreate,
 * has returned. On success it clears web cookies, stores the customer in the shared array,
 * persists the token and its expiry, marks the app as logged in and saves the customer's profile.
 * It then sends a login event to each enabled tracking integration and finally calls back with
 * true, the token, the customer and the expiry date. A response with errors reports its first
 * error object. A null payload reports false. Any other result is treated as an ApiResult.Failure
 * and its error is reported.
 */
package app.shopify;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belrito.BelritoApplication;

import java.util.Objects;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractInstant;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsEvents;
import analytics.AnalyticsManager;
import analytics.ProductUtils;
import analytics.ShopUtils;
import app.analytics.payload.AccountPayload;
import app.analytics.payload.KlaviyoTracker;
import app.analytics.payload.ProfilePayload;
import tracking.EventTracker;
import model.AnalyticsEvent;
import model.Customer;
import model.FeatureFlags;
import storefront.ApiResult;
import storefront.ShopifyModels;
import branch.BranchTrackingEvent;

public final class LoginCompleteTask implements Runnable {
    public final ApiResult result;
    public final ApiResult tokenResult;
    public final ShopifyModels.ListQueryBuilder query;
    public final RemoveAddressCallback callback;
    public final ShopifyModels.Customer[] customers;
    public final String accessToken;
    public final DateTime expiresAt;

    public LoginCompleteTask(ApiResult result, ApiResult tokenResult, ShopifyModels.ListQueryBuilder query, RemoveAddressCallback callback, ShopifyModels.Customer[] customers, String accessToken, DateTime expiresAt) {
        this.result = result;
        this.tokenResult = tokenResult;
        this.query = query;
        this.callback = callback;
        this.customers = customers;
        this.accessToken = accessToken;
        this.expiresAt = expiresAt;
    }


    @Override
    public final void run() {
        ApiResult result = this.result;
        ApiResult tokenResult = this.tokenResult;
        ShopifyModels.ListQueryBuilder query = this.query;
        RemoveAddressCallback callback = this.callback;
        ShopifyModels.Customer[] customers = this.customers;
        String accessToken = this.accessToken;
        boolean result2;
        AbstractInstant expiresAt = this.expiresAt;
        if (result instanceof ApiResult.FetcherHolder) {
            // The error check and the reported error both come from result.
            if (((ApiResult.FetcherHolder) result).response.hasErrors) {
                ErrorLogger.log(query, result, "Shopify", "getCustomerAccessTokenCreate", null);
                // The first error object itself, not a message string, is handed to the callback.
                Object data = ((ApiResult.FetcherHolder) result).response.errors.get(0);
                callback.onResult(false, data);
            } else {
                ShopifyModels.ResponseData data = (ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data;
                // A null payload reports a failure to the callback.
                if (data !=null) {
                    // The cookies are removed without a completion callback, so the removal can
                    // finish after the steps below have started.
                    CookieManager.getInstance().removeAllCookies(null);
                    // customers is shared by reference, so writing slot 0 makes the customer
                    // visible to any other code holding the same array.
                    customers[0] = data.getCustomer();

                    ShopifyModels.Customer customer = data.getCustomer();
                    // The token and the expiry are written through the default Realm instance,
                    // with the Joda DateTime converted to a java.util.Date.
                    analytics.LocalDataStore.updateCustomerToken(io.realm.Realm.getDefaultInstance(), accessToken, expiresAt.toDate());
                    com.appsflyer.internal.h_2.a(BelritoApplication.instance.preferences, "shopifyToken", accessToken);
                    Objects.requireNonNull(BelritoApplication.instance);
                    // The logged-in flag is set before any tracking, so an exception from a
                    // tracker below still leaves the app marked as logged in, but it skips the
                    // callback.
                    BelritoApplication.instance.setLoggedIn(Boolean.TRUE);
                    if (customer != null) {
                        // Null first and last names and a null email are stored as empty strings.
                        ShopUtils.saveCustomerInfo(customer.getId().value, customer.getFirstName() != null ? customer.getFirstName() : "", customer.getLastName() != null ? customer.getLastName() : "", customer.getEmail() != null ? customer.getEmail() : "", customer.getPhone());
                    }
                    Objects.requireNonNull(AnalyticsEvents.getInstance());
                    AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
                    Objects.requireNonNull(analyticsManager);
                    AnalyticsManager analyticsManager2 = AnalyticsManager.getInstance();
                    Objects.requireNonNull(analyticsManager2);
                    // The custom variables are collected into a new object. Its string form
                    // becomes the custom-variable scope of a fresh visit record, which replaces
                    // the manager's previous record.
                    vf.b_2 customVariable = new vf.b_2();
                    analyticsManager2.addCustomVariables(customVariable);
                    tf.c visitRecord = new tf.c();
                    visitRecord.c(tf.b_2.VISIT_SCOPE_CUSTOM_VARIABLES, customVariable.toString());
                    analyticsManager2.matomoTrackMe = visitRecord;
                    // The manager's shared event object is reused. Every field is overwritten,
                    // including value, which is set to null, so nothing from an earlier event
                    // carries into this LOGIN dispatch.
                    AnalyticsEvent event = analyticsManager.event;
                    Objects.requireNonNull(event);
                    event.action = AnalyticsEvent.EventName.LOGIN.toString();
                    event.category = AnalyticsEvent.EventType.APPLICATION.toString();
                    event.name = "ANDROID";
                    event.value = null;
                    analyticsManager.dispatchEvent(event);
                    AnalyticsManager analyticsManager3 = AnalyticsManager.getInstance();
                    Objects.requireNonNull(analyticsManager3);
                    // Firebase logs a login event with an empty bundle. When the stored settings
                    // hold a non-empty customer id, that id is also passed to the analytics
                    // client.
                    if (FeatureFlags.isFirebaseEnabled()) {
                        Bundle bundle = new Bundle();
                        analyticsManager3.firebaseAnalytics.a.zza("login", bundle);
                        // Each enabled integration below looks up the first stored settings record
                        // again through a new default Realm instance rather than sharing one
                        // lookup.
                        Customer customer2 = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance());
                        if (customer2 != null && !TextUtils.isEmpty(customer2.getCustomerId())) {
                            FirebaseAnalytics firebaseAnalytics = analyticsManager3.firebaseAnalytics;
                            String customerId = customer2.getCustomerId();
                            firebaseAnalytics.a.zzd(customerId);
                        }
                    }
                    if (FeatureFlags.isKlaviyoEnabled()) {
                        JSONObject klaviyoLoginEvent;
                        try {
                            // If building the login event throws, the event becomes null, and
                            // buildTrackUrl is still called with it, so a request is sent either
                            // way.
                            klaviyoLoginEvent = KlaviyoTracker.createEvent("Log Into Account");
                            klaviyoLoginEvent.put("properties", KlaviyoTracker.toJson(new AccountPayload()));
                            klaviyoLoginEvent.put("customer_properties", KlaviyoTracker.toJson(new ProfilePayload()));
                        } catch (Exception ignore) {
                            klaviyoLoginEvent = null;
                        }
                        KlaviyoTracker.sendRequest(KlaviyoTracker.buildTrackUrl(klaviyoLoginEvent));

                        // Exceptions while filling the identify payload are swallowed, so a partly
                        // filled object can still be sent.
                        JSONObject userRegisteredEvent = new JSONObject();
                        try {
                            userRegisteredEvent.put("token", "YOUR_KLAVIYO_PUBLIC_KEY");
                            userRegisteredEvent.put("properties", KlaviyoTracker.toJson(new ProfilePayload()));
                        } catch (Exception ignore) {
                        }

                        // The payload is Base64-encoded by KlaviyoTracker, then URI-encoded and
                        // appended as the data query parameter.
                        KlaviyoTracker.sendRequest(new StringBuilder("https://a.klaviyo.com/api/identify?data=").append(Uri.encode(KlaviyoTracker.toBase64(userRegisteredEvent))).toString());
                    }
                    // The tracker is identified only when a non-empty stored customer id exists.
                    // The same id is then sent as a LOGIN customer entity.
                    if (FeatureFlags.isEventTrackerEnabled()) {
                        Customer customer2 = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance());
                        if (customer2 != null && !TextUtils.isEmpty(customer2.getCustomerId())) {
                            EventTracker.identify(customer2.getCustomerId());
                            AnalyticsManager.getInstance().trackCustomerEntity(customer2.getCustomerId(), AnalyticsEvent.EventName.LOGIN.toString());
                        }
                    }
                    AnalyticsManager analyticsManager4 = AnalyticsManager.getInstance();
                    Objects.requireNonNull(analyticsManager4);
                    // Adjust needs the token map to exist. The login token is looked up before the
                    // customer check, but the event is tracked only when a customer id is stored.
                    // customer_action and customer_id are each sent as both callback and partner
                    // parameters.
                    if (FeatureFlags.isAdjustEnabled()) {
                        if (analyticsManager4.adjustEventTokens != null) {
                            AdjustEvent adjustEvent = new AdjustEvent(analyticsManager4.adjustEventTokens.get("login"));
                            Customer customer2 = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance());
                            if (customer2 != null && !TextUtils.isEmpty(customer2.getCustomerId())) {
                                String eventName = AnalyticsEvent.EventName.LOGIN.toString();
                                adjustEvent.addCallbackParameter("customer_action", eventName);
                                adjustEvent.addPartnerParameter("customer_action", eventName);
                                String customerId = customer2.getCustomerId();
                                adjustEvent.addCallbackParameter("customer_id", customerId);
                                adjustEvent.addPartnerParameter("customer_id", customerId);

                                Adjust.trackEvent(adjustEvent);
                            }
                        }
                    }
                    if (FeatureFlags.isBranchEnabled()) {
                        Customer customer2 = analytics.LocalDataStore.findFirstAppSettings(io.realm.Realm.getDefaultInstance());
                        if (customer2 != null && !TextUtils.isEmpty(customer2.getCustomerId())) {
                            // The Branch event carries the customer id as a custom property, the
                            // description "login" and the code of the current currency.
                            BranchTrackingEvent event2 = new BranchTrackingEvent(ka.a_2.LOGIN);
                            event2.addCustomProperty("customer", customer2.getCustomerId());
                            event2.setDescription("login");
                            event2.d(ka.e_2.valueOf(BelritoApplication.instance.getCurrentCurrency().code));
                            event2.log(BelritoApplication.instance.getApplicationContext());
                            io.branch.referral.e_2 branch = io.branch.referral.e_2.h();
                            String customerId = customer2.getCustomerId();
                            Objects.requireNonNull(branch);

                                    io.branch.referral.e_2.u = customerId;
                                    io.branch.referral.a0_2 request = new io.branch.referral.a0_2(branch.d, null, customerId);
                                    // On this path the request is not passed to branch.e. Instead,
                                    // the identity stored in the request's data is compared with
                                    // c.g(), and a JSONException counts as a mismatch.
                                    if (request.f || request.u(branch.d)) {
                                        boolean isIdentified;
                                        try {
                                            String identity = request.a.getString(io.branch.referral.r_2.Identity.getKey());
                                            isIdentified = identity != null && identity.equals(request.c.g());
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            isIdentified = false;
                                        }
                                        // Already identified as this user: report the current session right away
                                        if (isIdentified) {
                                            io.branch.referral.e_2 instance = io.branch.referral.e_2.r;
                                            io.branch.referral.e_2.a_2 listener = request.i;
                                            if (listener != null) {
                                                JSONObject response = instance.e(instance.b.j());
                                                androidx.constraintlayout.core.state.c referralListener = (androidx.constraintlayout.core.state.c) listener;
                                                referralListener.c(response, null);
                                            }
                                        }
                                    } else {
                                        branch.e.e(request);
                                    }

                        }
                    }

                    Objects.requireNonNull(AnalyticsManager.getInstance());
                    // AppsFlyer receives af_login with no extra event values.
                    if (FeatureFlags.isAppsFlyerEnabled()) {
                        AppsFlyerLib.getInstance().logEvent(BelritoApplication.instance.getApplicationContext(), "af_login", null);
                    }
                    // The callback runs only after every enabled integration above has been
                    // called. The customer passed to it comes from data and may be null.
                    result2 = true;
                    callback.onResult(result2, accessToken, customer, expiresAt.toDate());
                } else {
                    // The null is cast to Object so that it travels as one null element of the
                    // varargs array rather than as a null array.
                    callback.onResult(false, (Object) null);
                }
            }
        } else {
            // Any result that is not a FetcherHolder is treated as a Failure, and its error object
            // itself goes to the callback.
            ErrorLogger.log(query, result, "Shopify", "getCustomerAccessTokenCreate", null);
            ApiResult.Failure failure = ((ApiResult.Failure) result);
            callback.onResult(false, failure.error);
        }
    }
}

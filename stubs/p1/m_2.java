// Stand-in for the Facebook SDK's app-events logger (com.facebook.appevents.AppEventsLogger, here
// p1.m_2): logs through its implementation, which keeps the events.
package p1;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;

import java.math.BigDecimal;
import java.util.Currency;

public class m_2 {
    public final AppEventsLoggerImpl loggerImpl;

    public m_2(Context context, String activityName, String applicationId, AccessToken accessToken) {
        // The token is ignored; a null id becomes the package name, not the token's or manifest's
        // id as in the SDK.
        this.loggerImpl = new AppEventsLoggerImpl(activityName, applicationId != null ? applicationId : context.getPackageName());
    }

    // A purchase is the fb_mobile_purchase event with the amount to sum and its currency.
    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Bundle withCurrency = parameters != null ? new Bundle(parameters) : new Bundle();
        withCurrency.putString("fb_currency", currency.getCurrencyCode());
        loggerImpl.logEvent("fb_mobile_purchase", purchaseAmount.doubleValue(), withCurrency);
    }
}

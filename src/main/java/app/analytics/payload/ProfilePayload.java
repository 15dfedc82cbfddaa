/*
 * Builds the customer profile attached to events. It identifies the device by its Android id and
 * adds the time zone and, when known, an e-mail. Unlike the other payloads it does not extend
 * BasePayload, so source, language and channel are not sent.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import model.Customer;

import io.realm.Realm;

import java.util.TimeZone;

import analytics.ShopUtils;
import analytics.ProductUtils;

public class ProfilePayload{
    @SerializedName("$email")
    public String email;

    @SerializedName("Mobile Timezone")
    private String mobileTimezone;

    @SerializedName("$anonymous")
    private String anonymous;

    @SerializedName("$id")
    public String id;

    public ProfilePayload()
    {
        Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
        // An e-mail is taken only from a stored customer with a non-empty address; otherwise it
        // stays null and is omitted.
        if(customer!= null && !TextUtils.isEmpty(customer.getEmail()))
        {
            email = customer.getEmail();
        }
        // The id and the anonymous key carry the same value: Android: followed by the device id.
        id = "Android:"+ShopUtils.getAndroidId();
        anonymous = "Android:"+ShopUtils.getAndroidId();
        // This is the zone ID string, e.g. Europe/Berlin.
        mobileTimezone = TimeZone.getDefault().getID();
    }

    public ProfilePayload(String email)
    {
        // The e-mail is used as given, without the stored customer lookup.
        this.email = email;
        this.id = "Android:"+ShopUtils.getAndroidId();
        anonymous = "Android:"+ShopUtils.getAndroidId();
        mobileTimezone = TimeZone.getDefault().getID();
    }

}

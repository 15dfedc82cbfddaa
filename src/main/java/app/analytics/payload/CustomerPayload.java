/*
 * Builds a customer analytics payload from a checkout address. It copies the address's contact and
 * location fields verbatim and adds an e-mail chosen from the locally stored customer record or
 * from the shared preferences. A null address leaves every customer field null, so only the base
 * fields are serialized.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.belrito.BelritoApplication;

import model.Customer;

import io.realm.Realm;

import analytics.ProductUtils;

import storefront.ShopifyModels;

public class CustomerPayload extends BasePayload {
    @SerializedName("email")
    private String email;

    @SerializedName("first_name")
    private String firstName;

    @SerializedName("last_name")
    private String lastName;

    @SerializedName("phone_number")
    private String phoneNumber;

    @SerializedName("address1")
    private String address1;

    @SerializedName("address2")
    private String address2;

    @SerializedName("company")
    private String company;

    @SerializedName("city")
    private String city;

    @SerializedName("zip")
    private String zip;

    @SerializedName("region")
    private String region;

    @SerializedName("country")
    private String country;

    public CustomerPayload(ShopifyModels.Address address)
    {
        if(address!= null)
        {
            Customer customer = analytics.LocalDataStore.findFirstAppSettings(Realm.getDefaultInstance());
            // Prefer the signed-in customer's e-mail, fall back to the stored one
            if(!BelritoApplication.instance.useStoredEmail && customer!= null && !TextUtils.isEmpty(customer.getEmail()))
            {
                email = customer.getEmail();
            }
            else if(!BelritoApplication.instance.preferences.getString("email","").equals(""))
            {
                // Reached only when the preference holds a non-empty value; otherwise email stays
                // null and is left out of the JSON.
                email = BelritoApplication.instance.preferences.getString("email","");
            }

            firstName = address.getFirstName();
            lastName = address.getLastName();
            phoneNumber = address.getPhone();
            address1 = address.getAddress1();
            address2 = address.getAddress2();
            company = address.getCompany();
            city = address.getCity();
            zip = address.getZip();
            // The address province is sent under the region key.
            region = address.getProvince();
            country = address.getCountry();
        }
    }
}

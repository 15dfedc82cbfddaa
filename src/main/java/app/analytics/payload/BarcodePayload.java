/*
 * Analytics payload that carries one barcode string, which Gson serializes alongside the inherited
 * base fields.
 */
package app.analytics.payload;

import com.google.gson.annotations.SerializedName;

public class BarcodePayload extends BasePayload {
    @SerializedName("barcode")
    private String barcode;


    public BarcodePayload(String barcode)
    {
        this.barcode = barcode;
    }
}

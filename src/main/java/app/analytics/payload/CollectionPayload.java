/*
 * Analytics payload for a viewed collection, identified by id and title.
 */
package app.analytics.payload;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CollectionPayload extends BasePayload {
    @SerializedName("collection_id")
    private String collectionId;

    @SerializedName("collection_title")
    private String collectionTitle;

    public CollectionPayload(String collectionId, String collectionTitle)
    {
        // Both values must be non-empty or neither is kept. For example, id 123 with an empty
        // title leaves both null, so Gson omits both keys.
        if(!TextUtils.isEmpty(collectionId) && !TextUtils.isEmpty(collectionTitle)) {
            this.collectionId = collectionId;
            this.collectionTitle = collectionTitle;
        }

    }
}

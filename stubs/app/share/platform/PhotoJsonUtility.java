// Stand-in for the Facebook SDK's Open Graph JSON helper (com.facebook.share.internal
// OpenGraphJSONUtility, here app.share.platform.PhotoJsonUtility): the converter it turns each
// shared photo into JSON with.
package app.share.platform;

import com.facebook.share.model.SharePhoto;

import org.json.JSONObject;

public final class PhotoJsonUtility {
    private PhotoJsonUtility() {
    }

    public interface PhotoJsonConverter {
        // The photo as JSON, or null when it has nothing to attach.
        JSONObject addPhotoAttachment(SharePhoto photo);
    }
}

/*
 * Makes ImageRequests bound to one context; load() and its typed aliases mark the model as set.
 */
package imaging;

import android.content.Context;

/**
 * Starts image requests for one context.
 */
public final class ImageRequests {
    public final Context context;

    public ImageRequests(Context context) {
        this.context = context;
    }

    // model is a web address, a file or content address, or a drawable resource id.
    public ImageRequest load(Object model) {
        ImageRequest request = new ImageRequest(context);
        request.model = model;
        request.modelSet = true;
        return request;
    }

    public ImageRequest loadUrl(String url) {
        return load(url);
    }

    public ImageRequest loadResource(int drawableRes) {
        // The id is boxed to an Integer, which is how ImageRequest tells a drawable apart from an
        // address.
        return load(drawableRes);
    }

    // A request whose model the caller sets (model and modelSet).
    public ImageRequest from(Class<?> modelType) {
        // modelType is not used. The request has no model, so into() shows the error image until
        // model and modelSet are filled in.
        return new ImageRequest(context);
    }
}

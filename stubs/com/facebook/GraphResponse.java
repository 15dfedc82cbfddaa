// Stand-in for the Facebook SDK's Graph API response (com.facebook.GraphResponse): the body, or
// the error that kept it from coming.
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    public final GraphRequest a;
    // response body
    public final JSONObject b;
    private final FacebookRequestError error;

    public GraphResponse(GraphRequest request, JSONObject body, FacebookRequestError error) {
        this.a = request;
        this.b = body;
        this.error = error;
    }

    public FacebookRequestError getError() {
        return error;
    }
}

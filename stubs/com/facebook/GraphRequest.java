// Stand-in for the Facebook SDK's Graph API request (com.facebook.GraphRequest). There is no Graph
// API server here: running a request gives a response with a connection error and no body, as the
// SDK gives when the network cannot be reached, and the callback hears it.
package com.facebook;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    // the request factory
    public static final Companion j = new Companion();

    public final AccessToken accessToken;
    public final String graphPath;
    public final String httpMethod;
    public final Bundle parameters;
    public final JSONObject graphObject;
    private final b_2 callback;

    // completion callback
    public interface b_2 {
        void b(GraphResponse response);
    }

    GraphRequest(AccessToken accessToken, String graphPath, String httpMethod, Bundle parameters, JSONObject graphObject, b_2 callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.httpMethod = httpMethod;
        this.parameters = parameters != null ? parameters : new Bundle();
        this.graphObject = graphObject;
        this.callback = callback;
    }

    // Runs the request on this thread.
    public GraphResponse c() {
        FacebookException cause = new FacebookException("Could not reach graph.facebook.com/" + graphPath);
        GraphResponse response = new GraphResponse(this, null, new FacebookRequestError(cause.getMessage(), cause));
        if (callback != null) {
            callback.b(response);
        }
        return response;
    }

    public static final class Companion {
        Companion() {
        }

        // a POST of a graph object
        public GraphRequest i(AccessToken accessToken, String graphPath, JSONObject graphObject, b_2 callback) {
            return new GraphRequest(accessToken, graphPath, "POST", null, graphObject, callback);
        }

        // a POST of parameters
        public GraphRequest j(AccessToken accessToken, String graphPath, Bundle parameters, b_2 callback) {
            return new GraphRequest(accessToken, graphPath, "POST", parameters, null, callback);
        }
    }
}

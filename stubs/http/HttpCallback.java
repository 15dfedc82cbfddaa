// Stands for the HTTP layer under the Storefront GraphQL client: how a sent request ends.
package http;

import java.io.IOException;

public interface HttpCallback {

    void onFailure(HttpCall call, IOException e);

    /**
     * The receiver closes the response.
     */
    void onResponse(HttpCall call, Response2 response);
}

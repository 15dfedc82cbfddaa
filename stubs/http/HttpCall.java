// Stands for the HTTP layer under the Storefront GraphQL client: a request ready to be sent.
package http;

public interface HttpCall {

    HttpRequest request();

    /**
     * Sends the request on a background thread and reports to the callback there. A call may be
     * sent again, for a retry.
     */
    void enqueue(HttpCallback callback);

    interface Factory {
        HttpCall newCall(HttpRequest request);
    }
}

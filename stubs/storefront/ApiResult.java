// Stands for the Storefront GraphQL client: the outcome of one call, either the parsed response
// (which may still carry GraphQL errors) or the error that kept it from arriving.
package storefront;

import app.annotation.CustomerAccessRequest;

public abstract class ApiResult<T extends CustomerAccessRequest> {

    private ApiResult() {
    }

    /**
     * A response was received and parsed.
     */
    public static final class FetcherHolder<T extends CustomerAccessRequest> extends ApiResult<T> {
        public final ApiResponse<T> response;

        public FetcherHolder(ApiResponse<T> response) {
            this.response = response;
        }
    }

    /**
     * No usable response: a network, HTTP or parse error.
     */
    public static final class Failure<T extends CustomerAccessRequest> extends ApiResult<T> {
        public final GraphError error;

        public Failure(GraphError error) {
            this.error = error;
        }
    }
}

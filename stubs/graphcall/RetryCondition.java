// Stands for the Storefront GraphQL client: decides whether a finished call is sent again.
package graphcall;

import app.annotation.CustomerAccessRequest;
import storefront.ApiResult;

public interface RetryCondition<T extends CustomerAccessRequest> {

    // Never sends a call again.
    RetryCondition<CustomerAccessRequest> NONE = result -> false;

    boolean shouldRetry(ApiResult<? extends T> result);
}

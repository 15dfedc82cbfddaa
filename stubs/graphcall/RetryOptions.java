// Stands for the Storefront GraphQL client: how often and how soon a call is sent again.
package graphcall;

import app.annotation.CustomerAccessRequest;
import storefront.ApiResult;

public final class RetryOptions<T extends CustomerAccessRequest> {

    public final int maxCount;
    public final long delayMillis;
    // Each wait is the previous one times this factor.
    public final float backoffMultiplier;
    public final RetryCondition<? super T> condition;
    // Upper bound of a single wait, or null for none.
    public final Long maxDelayMillis;

    public RetryOptions(int maxCount, long delayMillis, float backoffMultiplier,
                        RetryCondition<? super T> condition, Long maxDelayMillis) {
        this.maxCount = maxCount;
        this.delayMillis = delayMillis;
        this.backoffMultiplier = backoffMultiplier;
        this.condition = condition;
        this.maxDelayMillis = maxDelayMillis;
    }

    /**
     * Whether the call that gave this result, already sent attempt times, is sent again.
     */
    @SuppressWarnings("unchecked")
    public boolean retries(int attempt, ApiResult<? extends T> result) {
        return attempt <= this.maxCount && ((RetryCondition<T>) this.condition).shouldRetry(result);
    }

    /**
     * The wait before attempt number attempt + 1.
     */
    public long delayBefore(int attempt) {
        double delay = this.delayMillis * Math.pow(this.backoffMultiplier, attempt - 1);
        if (this.maxDelayMillis != null) {
            delay = Math.min(delay, this.maxDelayMillis);
        }
        return (long) delay;
    }
}

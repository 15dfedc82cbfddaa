/*
 * Base for one-shot GraphQL calls. Each instance can be started once, and starting it hands the
 * work to the executor. On the executor, the HTTP call is built from the operation, the call
 * factory, the cache, the client and the cache policy. It is then given to a CallDispatcher along
 * with the parser, the retry options, the handler and the result function. enqueue delegates to
 * executeAsync with fixed RetryOptions that use RetryCondition.NONE.
 */
package app.graphql

import android.os.Handler
import androidx.annotation.VisibleForTesting
import app.annotation.CustomerAccessRequest
import app.annotation.GraphQLWriter
import storefront.ApiResult
import storefront.GraphCall
import graphcall.HttpCachePolicy
import graphcall.RetryCondition
import graphcall.RetryOptions
import http.Endpoint
import http.HttpCall
import httpcache.HttpCache
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1

abstract class GraphQueryCall<T : CustomerAccessRequest<T>>(
    val operation: GraphQLWriter<*>,
    val httpClient: Endpoint,
    val callFactory: HttpCall.Factory,
    val parser: ResponseParser<T>,
    val executor: ScheduledExecutorService,
    @param:VisibleForTesting val httpCachePolicy: HttpCachePolicy,
    val cache: HttpCache?,
) : GraphCall<T>, Cloneable {
    /**
     * Set under the object lock, so a second enqueue or executeAsync fails the check with
     * IllegalStateException "Already Executed".
     */
    var executed: Boolean = false

    open fun enqueue(handler: Handler?,
                     function: Function1<in ApiResult<out T>, Unit>): GraphCall<T> = executeAsync(handler,
        RetryOptions(0, TimeUnit.MILLISECONDS.toMillis(0), 1.0f, RetryCondition.NONE, null),
        function)

    @Synchronized
    open fun executeAsync(
        handler: Handler?, options: RetryOptions<T>,
        function: Function1<in ApiResult<out T>, Unit>): GraphCall<T> = apply {
            check(!this.executed) { "Already Executed" }
            executed = true
            // The flag is set before the task is queued, so the call stays marked as executed even
            // if the executor rejects the task.
            executor.execute {
                // Building and dispatching hold the same lock as executeAsync, so this work never
                // overlaps a concurrent executeAsync on this instance.
                synchronized(this@GraphQueryCall) {
                    val call = CallBuilder.build(
                            callFactory,
                            operation,
                            cache,
                            httpClient,
                            this@GraphQueryCall.httpCachePolicy)
                    CallDispatcher(call,
                            parser,
                            cache,
                            options,
                            executor,
                            handler,
                            function).start()
                }
            }
        }
}

// Stands for the Storefront GraphQL client: sends one HTTP call, sends it again while the retry
// options ask for it, and hands the last result on, on the handler's thread when there is one.
package app.graphql

import android.os.Handler
import app.annotation.CustomerAccessRequest
import graphcall.RetryOptions
import http.HttpCall
import httpcache.HttpCache
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import kotlin.jvm.functions.Function1
import storefront.ApiResult

class CallDispatcher<T : CustomerAccessRequest<T>>(
    private val call: HttpCall,
    private val parser: ResponseParser<T>,
    private val cache: HttpCache?,
    private val options: RetryOptions<T>,
    private val executor: ScheduledExecutorService,
    private val handler: Handler?,
    private val function: Function1<in ApiResult<out T>, Unit>,
) {
    private var attempt = 0

    fun start() {
        attempt++
        call.enqueue(GraphQlCallback(parser, cache, object : Function1<ApiResult<out T>, Unit> {
            override fun invoke(result: ApiResult<out T>) = onResult(result)
        }))
    }

    private fun onResult(result: ApiResult<out T>) {
        if (options.retries(attempt, result)) {
            executor.schedule({ start() }, options.delayBefore(attempt), TimeUnit.MILLISECONDS)
            return
        }
        if (handler != null) {
            handler.post { function.invoke(result) }
        } else {
            function.invoke(result)
        }
    }
}

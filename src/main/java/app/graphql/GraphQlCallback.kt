/*
 * Turns HTTP callbacks into ApiResult callbacks. A network failure becomes a NetworkError failure,
 * and a response is parsed and passed on as success or failure. If parsing throws a ParseError, or
 * the parsed value reports errors, the cached response named by the request's cache-key header is
 * removed from the store.
 */
package app.graphql

import app.annotation.CustomerAccessRequest
import storefront.GraphError
import storefront.ApiResult
import http.HttpCall
import http.HttpCallback
import http.HttpRequest
import http.Response2
import httpcache.HttpCache
import java.io.IOException
import kotlin.jvm.functions.Function1
import logging.Tracker

/**
 * InternalのCallback処理。ここで、キャッシュ更新と、レスポンス解析を行う
 */
class GraphQlCallback<T : CustomerAccessRequest<T>>(
    val parser: ResponseParser<T>,
    val cache: HttpCache?,
    val callback: Function1<in ApiResult<out T>, Unit>,
) : HttpCallback {
    /**
     * A missing or blank key skips removal. An IOException from the store is logged and not
     * rethrown, so the caller still receives its result.
     */
    fun evictCachedResponse(cache: HttpCache, request: HttpRequest) {
        val responseId = request.headers.value(CacheKey)
        if (!responseId.isNullOrBlank()) {
            try {
                cache.store.remove(responseId)
            } catch (e: IOException) {
                Tracker.root.logError(e, "failed to remove cached response by key: %s", responseId)
            }
        }
    }

    override fun onFailure(call: HttpCall, e: IOException) {
        callback.invoke(ApiResult.Failure(GraphError.NetworkError("Failed to execute GraphQL http request", e)))
    }

    override fun onResponse(call: HttpCall, response: Response2) {
        val value = try {
            // use closes the response whether parsing returns or throws.
            response.use { parser.parse(it) }
        } catch (error: GraphError) {
            // in case of parse error clear cached response
            if (error is GraphError.ParseError) {
                cache?.let { evictCachedResponse(it, response.request) }
            }
            callback.invoke(ApiResult.Failure(error))
            return
        }
        // A value that has errors is still passed on as FetcherHolder; only its cached copy is
        // removed.
        if (value.hasErrors) {
            cache?.let { evictCachedResponse(it, response.request) }
        }
        callback.invoke(ApiResult.FetcherHolder(value))
    }

    companion object {
        private const val CacheKey = "X-BUY3-SDK-CACHE-KEY"
    }
}

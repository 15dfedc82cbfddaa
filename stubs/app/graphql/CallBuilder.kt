// Stands for the Storefront GraphQL client: makes the HTTP POST that carries one query or
// mutation as {"query": "..."}.
package app.graphql

import app.annotation.GraphQLWriter
import com.google.gson.JsonObject
import graphcall.HttpCachePolicy
import http.Endpoint
import http.HttpCall
import http.HttpRequest
import httpcache.HttpCache
import java.security.MessageDigest

object CallBuilder {

    // The header GraphQlCallback reads to find a cached answer again.
    const val CACHE_KEY_HEADER = "X-BUY3-SDK-CACHE-KEY"

    fun build(
        callFactory: HttpCall.Factory,
        operation: GraphQLWriter<*>,
        cache: HttpCache?,
        endpoint: Endpoint,
        httpCachePolicy: HttpCachePolicy,
    ): HttpCall {
        val query = operation.toString()
        val body = JsonObject()
        body.addProperty("query", query)
        val headers = HttpRequest.Headers()
            .set("Content-Type", "application/json")
            .set("Accept", "application/json")
        // Only a call that may use the cache gets a key; the key is the query text's hash.
        if (cache != null && httpCachePolicy != HttpCachePolicy.NETWORK_ONLY) {
            headers.set(CACHE_KEY_HEADER, sha256(endpoint.url + "\n" + query))
        }
        return callFactory.newCall(HttpRequest(endpoint.url, "POST", headers, body.toString()))
    }

    private fun sha256(text: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
        return digest.joinToString("") { String.format("%02x", it) }
    }
}

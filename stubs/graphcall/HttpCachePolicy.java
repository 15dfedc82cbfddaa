// Stands for the Storefront GraphQL client: whether a call may use the HTTP cache.
package graphcall;

public enum HttpCachePolicy {
    // Always asks the server; a cache, if any, only keeps the answer.
    NETWORK_ONLY,
    // Asks the server and keeps the answer under the query's cache key.
    NETWORK_FIRST
}

// Stands for the Storefront GraphQL client: the call the client makes for one query or mutation.
package storefront;

import java.util.concurrent.ScheduledExecutorService;

import app.annotation.CustomerAccessRequest;
import app.annotation.GraphQLWriter;
import app.graphql.GraphQueryCall;
import app.graphql.ResponseParser;
import graphcall.HttpCachePolicy;
import http.Endpoint;
import http.HttpCall;
import httpcache.HttpCache;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class QueryCall<T extends CustomerAccessRequest<T>> extends GraphQueryCall<T> {

    public QueryCall(GraphQLWriter<?> operation, Endpoint endpoint, HttpCall.Factory callFactory,
                     ResponseParser<T> parser, ScheduledExecutorService executor,
                     HttpCachePolicy httpCachePolicy, HttpCache cache) {
        super(operation, endpoint, callFactory, parser, executor, httpCachePolicy, cache);
    }

    /**
     * Sends the call; the callback runs on a background thread. Its return value is not used, so
     * handlers that implement the plain Function1 (MainThreadResultHandler) fit too.
     */
    public GraphCall<T> enqueue(Function1<? super ApiResult<? extends T>, ?> callback) {
        return enqueue(null, (Function1<? super ApiResult<? extends T>, Unit>) (Function1) callback);
    }
}

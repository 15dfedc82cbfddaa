/*
 * Handles one response in a batch of collection-by-id requests that share an AtomicInteger
 * counter. A failed result, an error response or an exception while checking it logs the query and
 * bumps the counter. If that request was the last of total, the listener is told true. A clean
 * response instead posts a LoadAllProductsTask to the main thread, passing the shared collection
 * list, counter, total and listener to that task.
 */
package app.shopify;

import android.os.Handler;
import android.os.Looper;

import analytics.BooleanResultListener;
import storefront.ApiResult;
import storefront.ShopifyModels;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CollectionsByIdsCallback implements Function1 {
  public final ShopifyModels.ListQueryBuilder client;
  // counts finished requests; the listener is told once all of them are done
  public final AtomicInteger completed;
  /**
   * Number of requests in the batch; the listener fires only when the counter reads exactly this
   * value.
   */
  public final int total;
  public final BooleanResultListener listener;
  public final ArrayList collections;

  public CollectionsByIdsCallback(final ShopifyModels.ListQueryBuilder client, final AtomicInteger completed, final int total,
                                  final BooleanResultListener listener, final ArrayList collections) {
    this.client = client;
    this.completed = completed;
    this.total = total;
    this.listener = listener;
    this.collections = collections;
  }

  @Override
  public final Object invoke(final Object response) {
    final ShopifyModels.ListQueryBuilder query = client;
    final AtomicInteger finished = completed;
    final int count = total;
    final BooleanResultListener resultListener = listener;
    final ArrayList collectionList = collections;
    final ApiResult result = (ApiResult) response;
    // Failed requests still count toward total and still give the listener true, so a batch that
    // ends on failures completes.
    if (!(result instanceof ApiResult.FetcherHolder)) {
      ErrorLogger.log(query, result, "Shopify", "getCollectionsByIds", null);
      finished.getAndIncrement();
      // With total 3, the third finished request reads 3 here and fires the listener; the first
      // two read 1 and 2 and do nothing.
      if (finished.get() == count) {
          resultListener.onResult2(true);
      }
    } else {
      try {
        if (((ApiResult.FetcherHolder) result).response.hasErrors) {
          ErrorLogger.log(query, result, "Shopify", "getCollectionsByIds", null);
          finished.getAndIncrement();
          if (finished.get() == count) {
              resultListener.onResult2(true);
          }
        } else {
          (new Handler(Looper.getMainLooper()))
              .post(new LoadAllProductsTask(result, collectionList, finished, count, resultListener));
        }
      } catch (Exception e) {
        ErrorLogger.log(query, result, "Shopify", "getCollectionsByIds", null);
        finished.getAndIncrement();
        if (finished.get() == count) {
            resultListener.onResult2(true);
        }
      }

    }

    return Unit.INSTANCE;
  }
}

/*
 * Builds one nodes query from the given global ids and sends it through the app's graph client.
 * The answer then goes to PagesSaveRunnable, together with the callback and the query.
 */
package services;

import com.belrito.BelritoApplication;

import java.util.ArrayList;
import java.util.List;

import analytics.ShopUtils;
import app.annotation.ProductRequest;
import app.dispatch2.PagesSaveRunnable;
import app.shopify.ResultCallback2;
import kotlin.Unit;
import storefront.ShopifyModels;

/**
 * The shop's pages for the product page's tabs, asked for by their global ids.
 */
public final class PageService {

    private PageService() {
    }

    /**
     * Asks for nodes(ids:[...]){... on Page{body,handle,title,onlineStoreUrl}} and stores the
     * pages that come back; the callback is told whether the answer held a node list, on the
     * thread the answer arrives on.
     */
    public static void fetchPages(List<String> pageIds, ResultCallback2 callback) {
        // Each id becomes a ProductRequest so the nodes field can write it into its id list. An
        // empty list still sends a query, just with no ids.
        ArrayList<ProductRequest> ids = new ArrayList<>();
        for (String pageId : pageIds) {
            ids.add(new ProductRequest(pageId));
        }
        ShopifyModels.ListQueryBuilder query = ShopifyModels.query(ShopUtils.buildCountryLanguageList(),
                builder -> builder.nodes(ids, node -> {
                    // The fields after this inline fragment only apply to nodes that are pages.
                    // Other node types come back as empty objects.
                    node.startInlineFragment("Page");
                    ShopifyModels.PageQuery pageQuery = new ShopifyModels.PageQuery(node.builder);
                    pageQuery.startField("body");
                    pageQuery.startField("handle");
                    pageQuery.startField("title");
                    pageQuery.startField("onlineStoreUrl");
                    // Closes the brace of the Page fragment opened above.
                    node.builder.append('}');
                }));
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            // Kind 1 is the runnable's page-saving step.
            new PagesSaveRunnable(result, callback, query, 1).run();
            return Unit.INSTANCE;
        });
    }
}

/*
 * Handles a blog articles answer on the main thread. It checks for a fetched, error-free response
 * whose node is a blog with articles. It then converts each article edge through toArticle, stores
 * the list and reports it through the callback. Any failed check is logged with the query and
 * reported as onResult(false).
 */
package handlers;

import android.text.TextUtils;

import java.util.List;

import analytics.ProductUtils;
import app.shopify.ErrorLogger;
import app.shopify.ResultCallback;
import io.realm.RealmList;
import model.Attachment;
import model.Blog;
import model.Upload;
import storefront.ApiResult;
import storefront.ShopifyModels;

/**
 * Runs on the main thread with a query's answer; kind 1 reads a page of blog articles. The
 * articles are stored and reported as [articles, cursor of the last one, whether more follow].
 */
public final class ResponseTask implements Runnable {
    public final ApiResult result;
    public final ResultCallback callback;
    public final ShopifyModels.ListQueryBuilder query;
    public final int kind;

    public ResponseTask(ApiResult result, ResultCallback callback, ShopifyModels.ListQueryBuilder query, int kind) {
        this.result = result;
        this.callback = callback;
        this.query = query;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Anything other than a FetcherHolder, or one whose response has errors, counts as a
        // failure; this check runs before the casts below.
        if (!(result instanceof ApiResult.FetcherHolder) || ((ApiResult.FetcherHolder) result).response.hasErrors) {
            ErrorLogger.log(query, result, "Shopify", "getBlogArticles", null);
            callback.onResult(false);
            return;
        }
        ShopifyModels.ResponseData data = (ShopifyModels.ResponseData) ((ApiResult.FetcherHolder) result).response.data;
        // A null data map gives a null node, which the next check treats like a missing blog.
        Object node = data != null ? data.get("node") : null;
        if (!(node instanceof ShopifyModels.Blog) || ((ShopifyModels.Blog) node).getArticles() == null) {
            ErrorLogger.log(query, result, "Shopify", "getBlogArticles", null);
            callback.onResult(false);
            return;
        }
        ShopifyModels.ArticleConnection connection = ((ShopifyModels.Blog) node).getArticles();
        RealmList<Blog> articles = new RealmList<>();
        String cursor = null;
        List<ShopifyModels.ArticleEdge> edges = connection.getEdges();
        if (edges != null) {
            for (ShopifyModels.ArticleEdge edge : edges) {
                // The cursor is taken from every edge, even one without a node, so after the loop
                // it is the last edge's; with no edges it stays null.
                cursor = edge.getCursor();
                if (edge.getNode() != null) {
                    articles.add(toArticle(edge.getNode()));
                }
            }
        }
        // A missing pageInfo or a null hasNextPage both read as false, without unboxing a null.
        boolean hasNextPage = connection.getPageInfo() != null
                && Boolean.TRUE.equals(connection.getPageInfo().getHasNextPage());
        // The articles are saved before the callback runs, so a listener reading the store already
        // finds them.
        ProductUtils.saveList(articles);
        callback.onResult(true, articles, cursor, hasNextPage);
    }

    public static Blog toArticle(ShopifyModels.ArticleData item) {
        Blog article = new Blog();
        // getId has to be non-null here; its value becomes the article's id.
        article.setId(item.getId().value);
        article.setTitle(item.getTitle());
        article.setBody(item.getBody());
        article.setSummary(item.getSummary());
        article.setUrl(item.getOnlineStoreUrl());
        // An empty image url leaves the article's image unset.
        if (item.getImage() != null && !TextUtils.isEmpty(item.getImage().getUrl())) {
            article.setImageUrl(item.getImage().getUrl());
        }
        if (item.getAuthor() != null) {
            // Only the author's name is copied, into an Upload.
            Upload author = new Upload();
            author.setName(item.getAuthor().getName());
            article.setAuthor(author);
        }
        if (item.getTags() != null) {
            // Each tag string becomes an Attachment holding it as its value; when the tag list is
            // null, the tags stay unset.
            RealmList<Attachment> tags = new RealmList<>();
            for (String tag : item.getTags()) {
                Attachment attachment = new Attachment();
                attachment.setValue(tag);
                tags.add(attachment);
            }
            article.setTags(tags);
        }
        return article;
    }
}

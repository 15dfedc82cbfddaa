/*
 * Writes one page of a blog's articles through two define overloads. The list-level overload adds
 * a node lookup keyed by the blog id and carrying the cursor. The blog-level overload appends the
 * articles field as raw text. The cursor of the last edge, together with pageInfo.hasNextPage, is
 * what a caller uses to ask for the following page.
 */
package queries;

import app.annotation.GraphQLWriter;
import app.annotation.ProductRequest;
import app.shopify.CustomerAccessTokenRenewQuery;
import storefront.ShopifyModels;

/**
 * One page of a blog's articles: node(id:"blog"){... on Blog{articles(first:20,after:"cursor")
 * {edges{cursor,node{...}},pageInfo{hasNextPage}}}}. A null cursor asks for the first page.
 */
public final class BlogQueryDefinition implements ShopifyModels.ListWriter {

    public static final int PAGE_SIZE = 20;

    public final String cursor;
    public final String blogId;

    public BlogQueryDefinition(String cursor) {
        this(cursor, null);
    }

    public BlogQueryDefinition(String cursor, String blogId) {
        this.cursor = cursor;
        this.blogId = blogId;
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder query) {
        // The inline fragment on Blog is opened by the selection, which writes this page's
        // articles inside it.
        query.node(new ProductRequest(blogId), new CustomerAccessTokenRenewQuery(cursor));
    }

    /**
     * The articles field of a blog, with the article fields the blog screens show.
     */
    public void define(ShopifyModels.BlogQuery blog) {
        blog.startField("articles");
        StringBuilder builder = blog.builder;
        // Example: a null cursor gives (first:20). A cursor c1 gives (first:20,after:"c1"), with
        // the cursor quoted by appendQuotedString.
        builder.append("(first:").append(PAGE_SIZE);
        if (cursor != null) {
            builder.append(",after:");
            GraphQLWriter.appendQuotedString(builder, cursor);
        }
        builder.append(')');
        builder.append("{edges{cursor,node{");
        builder.append("id,title,contentHtml,content,tags,onlineStoreUrl,publishedAt,");
        builder.append("image{url},authorV2{name}");
        // The two braces close node and edges, pageInfo opens and closes its own pair, and the
        // last brace closes the articles selection. No brace outside articles is closed here.
        builder.append("}},pageInfo{hasNextPage}}");
    }
}

/*
 * Builds the GraphQL selection text for a blog (looked up by handle when one is given) and, inside
 * it, one article looked up by handle. For that article it selects the content, the author name,
 * the title, the HTML content, the tags, the image id and URL, and the online-store URL. Every
 * writer appends to the same StringBuilder taken from the query builder, so the text follows call
 * order. Each opening brace must be matched by a closing brace appended later in that order.
 */
package app.shopify;

import java.util.HashSet;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

public final class ArticleByHandleQuery implements ShopifyModels.ListWriter {
    public final String blogHandle;
    public final String articleHandle;

    @Override
    public final void define(ShopifyModels.ListQueryBuilder queryBuilder) {
        String blogHandle = this.blogHandle;
        String articleHandle = this.articleHandle;
        queryBuilder.startField("blog");
        StringBuilder builder = queryBuilder.builder;
        // firstArgument stays true when blogHandle is null, so neither an argument list nor a
        // closing parenthesis is written and blog is selected without arguments.
        boolean firstArgument = true;
        // Tracks the argument names written in this call; adding a name that is already present
        // throws instead of writing the argument twice.
        HashSet arguments = new HashSet<>();
        if (blogHandle != null) {
            if (!arguments.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.c(builder, '(', "handle", ':');
            GraphQLWriter.appendQuotedString(queryBuilder.builder, blogHandle);
            firstArgument = false;
        }
        if (!firstArgument) {
            builder.append(')');
        }

        queryBuilder.builder.append('{');
        StringBuilder blogBuilder = queryBuilder.builder;
        new ShopifyModels.BlogQuery(blogBuilder).startField("articleByHandle");
        blogBuilder.append("(handle:");
        // articleHandle must be non-null, since toString on null throws a NullPointerException
        // part way through the text.
        GraphQLWriter.appendQuotedString(blogBuilder, articleHandle.toString());
        blogBuilder.append(')');
        blogBuilder.append('{');
        GraphQLWriter<ShopifyModels.ArticleQuery> articleQuery = new ShopifyModels.ArticleQuery(blogBuilder);
        articleQuery.startField("content");
        new HashSet<>();
        articleQuery.startField("authorV2");
        // Author is an object, so its name must be selected inside its own braces.
        blogBuilder.append('{');
        blogBuilder.append("name");
        blogBuilder.append('}');
        articleQuery.startField("title");
        articleQuery.startField("contentHtml");
        articleQuery.startField("tags");
        articleQuery.startField("image");
        // The image object needs a nested selection, opened here and closed after the URL.
        blogBuilder.append('{');
        ShopifyModels.ImageQuery imageQuery = new ShopifyModels.ImageQuery(blogBuilder);
        imageQuery.startField("id");
        imageQuery.url();
        // append returns the same builder, so articleBuilder is blogBuilder: the next closing
        // brace ends the articleByHandle selection and the final one ends blog.
        StringBuilder articleBuilder = blogBuilder.append('}');
        articleQuery.startField("onlineStoreUrl");
        articleBuilder.append('}');
        queryBuilder.builder.append('}');
    }

    public ArticleByHandleQuery(String blogHandle, String articleHandle) {
        this.blogHandle = blogHandle;
        this.articleHandle = articleHandle;
    }
}

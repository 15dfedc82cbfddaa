/*
 * Writes the GraphQL selection for a blog into the shared query builder: the field name, an
 * optional handle argument written as a quoted string, and a body that selects only title.
 * Everything is appended to the builder in place, so define must be called at the point in the
 * query where this field belongs.
 */
package app.shopify;

import java.util.HashSet;
import java.util.Set;

import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

public final class BlogQuery implements ShopifyModels.ListWriter {
    public final String handle;

    public BlogQuery(String handle) {
        this.handle = handle;
    }

    @Override
    public void define(ShopifyModels.ListQueryBuilder builder) {
        String handle = this.handle;
        builder.startField("blog");
        StringBuilder stringBuilder = builder.builder;
        boolean isFirstArg = true;

        // argNames rejects an argument that is added twice. With handle as the only argument, it
        // never rejects.
        Set<String> argNames = new HashSet<>();

        if (handle != null) {
            if (!argNames.add("handle")) {
                throw new RuntimeException("Already specified argument handle");
            }
            androidx.constraintlayout.core.state.i_2.c(stringBuilder, '(', "handle", ':');
            GraphQLWriter.appendQuotedString(builder.builder, handle);
            isFirstArg = false;
        }

        // A false isFirstArg means an argument list was opened, so it is closed here. When handle
        // is null, no parentheses are written at all.
        if (!isFirstArg) {
            stringBuilder.append(')');
        }
        builder.builder.append('{');
        ShopifyModels.BlogQuery nodeBuilder = new ShopifyModels.BlogQuery(builder.builder);
        nodeBuilder.startField("title");
        builder.builder.append('}');
    }
}

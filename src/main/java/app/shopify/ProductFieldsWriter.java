/*
 * Writes the product field selection of a GraphQL query by appending text to the query's shared
 * StringBuilder, mixing startField calls with raw braces and parentheses. Order matters: each
 * opening brace must meet its closing one on the same builder. The nested selections for prices,
 * metafields, options, media, featured image, images and variants are therefore each opened and
 * closed before the next field starts. Sub-query objects wrap that same builder, so all text lands
 * in one string. Metafield identifiers come from ShopUtils, the image size from the application
 * instance, and media and variant node fields from shared definitions.
 */
package app.shopify;

import analytics.ShopUtils;
import com.belrito.BelritoApplication;
import app.annotation.GraphQLWriter;
import schema.CatalogSchema;
import query.ProductArguments;
import query.ProductSelection;
import storefront.ShopifyModels;
import variants.VariantQueryDefinition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProductFieldsWriter implements ShopifyModels.ProductFieldsDefinition {

    /**
     * The local builder variables all alias query.builder, so the order of statements is exactly
     * the order of the text written.
     */
    @Override
    public void writeProductFields(ShopifyModels.ProductQuery query) {
        query.startField("priceRange");
        // This brace opens the priceRange selection; the brace after the amount field closes it.
        query.builder.append('{');
        StringBuilder priceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.l_2.a(priceRangeBuilder, "minVariantPrice", '{', "currencyCode", ',');
        priceRangeBuilder.append("amount").append('}');
        query.builder.append('}');
        query.startField("compareAtPriceRange");
        query.builder.append('{');
        StringBuilder compareAtPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.l_2.a(compareAtPriceRangeBuilder, "minVariantPrice", '{', "currencyCode", ',');
        compareAtPriceRangeBuilder.append("amount").append('}');
        query.builder.append('}');
        query.startField("descriptionHtml");
        query.startField("totalInventory");
        query.startField("title");
        query.startField("handle");
        query.startField("onlineStoreUrl");
        query.startField("availableForSale");
        query.startField("tags");
        // Identifiers are gathered before the metafields field starts, and each one writes itself
        // into the same builder through appendTo.
        List<ShopifyModels.MetafieldIdentifier> metafieldIdentifiers = ShopUtils.collectMetafieldRefs();
        query.startField("metafields");
        query.builder.append("(identifiers:");
        query.builder.append('[');
        // The separator starts empty and becomes a comma after the first identifier, so two
        // identifiers give [a,b] with no stray commas; an empty list writes identifiers:[].
        String separator = "";
        for (ShopifyModels.MetafieldIdentifier identifier
                : (ArrayList<ShopifyModels.MetafieldIdentifier>) (ArrayList) metafieldIdentifiers) {
            query.builder.append(separator);
            identifier.appendTo(query.builder);
            separator = ",";
        }
        query.builder.append(']');
        query.builder.append(')');
        query.builder.append('{');
        // MetafieldQuery writes into the same builder, so these five fields land inside the brace
        // opened just above.
        GraphQLWriter<ShopifyModels.MetafieldQuery> metafieldQuery = new ShopifyModels.MetafieldQuery(query.builder);
        metafieldQuery.startField("namespace");
        metafieldQuery.startField("key");
        metafieldQuery.startField("value");
        metafieldQuery.startField("type");
        metafieldQuery.startField("description");
        query.builder.append('}');
        query.addSelection(ProductArguments.DEFAULT, ProductSelection.DEFAULT);

        // options
        query.startField("options");
        new HashSet<>();
        query.builder.append('{');
        GraphQLWriter<ShopifyModels.ProductOptionQuery> optionQuery = new ShopifyModels.ProductOptionQuery(query.builder);
        optionQuery.startField("name");
        optionQuery.startField("values");
        query.builder.append('}');
        query.startField("productType");
        query.startField("vendor");
        query.startField("description");
        new HashSet<>();
        // Unlike the first compareAtPriceRange block, this one passes both minVariantPrice and
        // maxVariantPrice to the helper calls.
        query.startField("compareAtPriceRange");
        query.builder.append('{');
        StringBuilder fullCompareAtPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.l_2.a(fullCompareAtPriceRangeBuilder, "minVariantPrice", '{', "amount", ',');
        android.support.v4.media.e_2.d(fullCompareAtPriceRangeBuilder, "currencyCode", '}', ',', "maxVariantPrice");
        androidx.constraintlayout.core.state.j_2.b(fullCompareAtPriceRangeBuilder, '{', "amount", ',', "currencyCode");
        fullCompareAtPriceRangeBuilder.append('}');
        query.builder.append('}');
        query.startField("priceRange");
        query.builder.append('{');
        StringBuilder fullPriceRangeBuilder = query.builder;
        androidx.constraintlayout.core.state.l_2.a(fullPriceRangeBuilder, "minVariantPrice", '{', "amount", ',');
        android.support.v4.media.e_2.d(fullPriceRangeBuilder, "currencyCode", '}', ',', "maxVariantPrice");
        // Same shape as the compareAtPriceRange block above, except that the last helper call gets
        // currencyCode before amount.
        androidx.constraintlayout.core.state.j_2.b(fullPriceRangeBuilder, '{', "currencyCode", ',', "amount");
        fullPriceRangeBuilder.append('}');
        query.builder.append('}');

        // media(first:250), node fields come from the shared media definition
        query.startField("media");
        StringBuilder mediaBuilder = query.builder;
        // The set rejects a repeated argument name; adding first twice throws a RuntimeException
        // built from the message text and the name.
        Set mediaArguments = new HashSet<>();
        // mediaCount is a fixed 250, so the null branch is never taken and mediaNoArguments is
        // always 0, which closes the argument list with ')'.
        Integer mediaCount = 250;
        // Declared here but read only in the variants section, where it keeps this 0 because the
        // variants count is also non-null.
        int variantsNoArguments = 0;
        int mediaNoArguments;
        if (mediaCount != null) {
            if (!mediaArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.b("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.c(mediaBuilder, '(', "first", ':');
            query.builder.append(mediaCount);
            mediaNoArguments = 0;
        } else {
            mediaNoArguments = 1;
        }
        if (mediaNoArguments == 0) {
            mediaBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder mediaEdgesBuilder = query.builder;
        mediaEdgesBuilder.append("edges");
        mediaEdgesBuilder.append('{');
        // Media node fields come from the CatalogSchema.TYPE_EIGHT definition, written inside node
        // under edges.
        CatalogSchema mediaDefinition = CatalogSchema.TYPE_EIGHT;
        mediaEdgesBuilder.append("node");
        mediaEdgesBuilder.append('{');
        mediaDefinition.define(new ShopifyModels.MediaQuery(mediaEdgesBuilder));
        // These two braces close node and edges; the next brace closes the media selection itself.
        mediaEdgesBuilder.append('}').append('}');
        query.builder.append('}');

        // featured image url, transformed to the size computed from the application
        query.startField("featuredImage");
        query.builder.append('{');
        StringBuilder featuredImageBuilder;
        ShopifyModels.ImageQuery featuredImageQuery = new ShopifyModels.ImageQuery(featuredImageBuilder = query.builder);
        featuredImageQuery.startField("id");
        featuredImageQuery.startField("url");
        // Arguments created after url append to the shared builder, so the transform follows the
        // url field in the text.
        ShopifyModels.ImageQuery.Arguments featuredImageArguments = featuredImageQuery.new Arguments(featuredImageBuilder);
        ShopifyModels.ImageTransformInput transform = new ShopifyModels.ImageTransformInput();
        // Width and height get the same value from the same call, so the requested bound is
        // square.
        transform.maxWidth = android.support.v4.media.c.a(BelritoApplication.instance);
        transform.maxHeight = android.support.v4.media.c.a(BelritoApplication.instance);
        featuredImageArguments.transform(transform);
        // The closing parenthesis is written only when the arguments object reports, through first
        // being false, that its list was opened.
        if (!featuredImageArguments.first) {
            featuredImageArguments.builder.append(')');
        }
        query.builder.append('}');

        query.startField("images");
        StringBuilder imagesBuilder = query.builder;
        Set imagesArguments = new HashSet<>();
        // Same fixed count and duplicate check as media; by the GraphQL connection convention,
        // first limits images to 250 entries.
        Integer imagesCount = 250;
        int imagesNoArguments;
        if (imagesCount != null) {
            if (!imagesArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.b("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.c(imagesBuilder, '(', "first", ':');
            query.builder.append(imagesCount);
            imagesNoArguments = 0;
        } else {
            imagesNoArguments = 1;
        }
        if (imagesNoArguments == 0) {
            imagesBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder imageEdgesBuilder = query.builder;
        imageEdgesBuilder.append("edges");
        imageEdgesBuilder.append('{');
        imageEdgesBuilder.append("node");
        imageEdgesBuilder.append('{');
        ShopifyModels.ImageQuery imageNodeQuery = new ShopifyModels.ImageQuery(imageEdgesBuilder);
        imageNodeQuery.startField("id");
        // url() writes the image url field; the two closing braces below end node and edges.
        imageNodeQuery.url();
        imageEdgesBuilder.append('}').append('}');
        query.builder.append('}');

        // variants
        query.startField("variants");
        StringBuilder variantsBuilder = query.builder;
        Set variantsArguments = new HashSet<>();
        // Also fixed at 250, so variantsNoArguments keeps its earlier 0 and ')' is written.
        Integer variantsCount = 250;
        if (variantsCount != null) {
            if (!variantsArguments.add("first")) {
                throw new RuntimeException(androidx.appcompat.view.a_2.b("Already specified argument ", "first"));
            }
            androidx.constraintlayout.core.state.i_2.c(variantsBuilder, '(', "first", ':');
            query.builder.append(variantsCount);
        } else {
            variantsNoArguments = 1;
        }
        if (variantsNoArguments == 0) {
            variantsBuilder.append(')');
        }
        query.builder.append('{');
        StringBuilder variantEdgesBuilder = query.builder;
        variantEdgesBuilder.append("edges");
        variantEdgesBuilder.append('{');
        VariantQueryDefinition variantDefinition = VariantQueryDefinition.instance;
        variantEdgesBuilder.append("node");
        variantEdgesBuilder.append('{');
        // Variant node fields come from the shared VariantQueryDefinition instance.
        variantDefinition.define(new ShopifyModels.ProductVariantQuery(variantEdgesBuilder));
        variantEdgesBuilder.append('}').append('}');
        query.builder.append('}');
    }
}

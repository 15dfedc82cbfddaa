package schema;

import androidx.constraintlayout.core.state.i_2;
import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.l_2;

import app.annotation.GraphQLWriter;

import app.shopify.ResultCallback2;

import analytics.CartWebViewClient;

import util.QueryOutlines;

import graphql.ShopifyModels;

/**
 * Writes GraphQL selection text straight into a shared StringBuilder, so every opened brace must
 * be closed in this same order.
 */
public final class CatalogSchema implements ShopifyModels.FragmentDefinition, ResultCallback2, ShopifyModels.NodeFragmentDefinition {
    public static final CatalogSchema TYPE_NONE = new CatalogSchema(0);
    public static final CatalogSchema TYPE_SIX = new CatalogSchema(6);
    public static final CatalogSchema TYPE_EIGHT = new CatalogSchema(8);
    public static final CatalogSchema TYPE_NINE = new CatalogSchema(9);
    public final int code;

    public CatalogSchema(int code) {
        this.code = code;
    }

    @Override
    public void appendCheckoutSchema(ShopifyModels.BlogBuilder query) {
        // The value read here is never used below.
        int flags = CartWebViewClient.flags;
        query.startInlineFragment("Checkout");
        StringBuilder builder;
        GraphQLWriter<ShopifyModels.CheckoutQuery> checkout = new ShopifyModels.CheckoutQuery(builder = query.queryBuilder);
        checkout.appendField("ready");
        checkout.appendField("order");
        builder.append('{');
        GraphQLWriter<ShopifyModels.OrderQuery> order = new ShopifyModels.OrderQuery(builder);
        order.appendField("totalPrice");
        builder.append('{');
        builder.append("amount");
        builder.append(',');
        builder.append("currencyCode");
        builder.append('}');
        order.appendField("totalShippingPrice");
        // The helper call supplies the opening brace, amount, a comma and currencyCode, and the
        // closing brace follows on the next line.
        j_2.b(builder, '{', "amount", ',', "currencyCode");
        builder.append('}');
        order.appendField("totalTax");
        builder.append('{');
        l_2.a(builder, "amount", ',', "currencyCode", '}');
        builder.append('}');
        // Closes the inline fragment that startInlineFragment opened.
        query.queryBuilder.append('}');
    }

    @Override
    public void onResult(boolean success, Object[] data) {

    }

    /**
     * Appends one inline fragment per media type in a fixed order: ExternalVideo, Model3d, Video,
     * then MediaImage.
     */
    public void appendVideoSchemas(ShopifyModels.MediaQuery builder) {
        builder.startInlineFragment("ExternalVideo");
        StringBuilder externalVideoBuilder;
        GraphQLWriter<ShopifyModels.ExternalVideoQuery> externalVideo = new ShopifyModels.ExternalVideoQuery(externalVideoBuilder = builder.queryBuilder);
        externalVideo.appendField("embeddedUrl");
        externalVideo.appendField("mediaContentType");
        externalVideo.appendField("previewImage");
        externalVideoBuilder.append('{');
        ShopifyModels.ImageQuery image = new ShopifyModels.ImageQuery(externalVideoBuilder);
        image.appendField("id");
        image.appendDefaultField();
        externalVideoBuilder.append('}');
        // Each fragment ends with its own closing brace before the next one starts, which keeps
        // the nesting balanced.
        builder.queryBuilder.append('}');
        builder.startInlineFragment("Model3d");
        StringBuilder model3dBuilder;
        GraphQLWriter<ShopifyModels.Model3dQuery> model3d = new ShopifyModels.Model3dQuery(model3dBuilder = builder.queryBuilder);
        model3d.appendField("previewImage");
        model3dBuilder.append('{');
        QueryOutlines.appendFieldAndClose(new ShopifyModels.ImageQuery(model3dBuilder), "id", model3dBuilder, '}');
        model3d.appendField("sources");
        // The sources selection for Model3d is url and format, with a closing brace.
        i_2.c(model3dBuilder.append('{').append("url"), ',', "format", '}');
        builder.queryBuilder.append('}');
        builder.startInlineFragment("Video");
        StringBuilder videoBuilder;
        GraphQLWriter<ShopifyModels.VideoQuery> video = new ShopifyModels.VideoQuery(videoBuilder = builder.queryBuilder);
        video.appendField("previewImage");
        videoBuilder.append('{');
        QueryOutlines.appendFieldAndClose(new ShopifyModels.ImageQuery(videoBuilder), "id", videoBuilder, '}');
        video.appendField("sources");
        videoBuilder.append('{');
        videoBuilder.append("url");
        // Video sources select url, height, width and format, so they carry two more fields than
        // Model3d.
        j_2.b(videoBuilder, ',', "height", ',', "width");
        i_2.c(videoBuilder, ',', "format", '}');
        builder.queryBuilder.append('}');
        builder.startInlineFragment("MediaImage");
        StringBuilder mediaImageBuilder;
        GraphQLWriter<ShopifyModels.MediaImageQuery> mediaImage = new ShopifyModels.MediaImageQuery(mediaImageBuilder = builder.queryBuilder);
        mediaImage.appendField("previewImage");
        mediaImageBuilder.append('{');
        QueryOutlines.appendFieldAndClose(new ShopifyModels.ImageQuery(mediaImageBuilder), "id", mediaImageBuilder, '}');
        mediaImage.appendField("image");
        mediaImageBuilder.append('{');
        QueryOutlines.appendFieldAndClose(new ShopifyModels.ImageQuery(mediaImageBuilder), "id", mediaImageBuilder, '}');
        builder.queryBuilder.append('}');
    }
}

/*
 * Appends GraphQL selection text to a query's StringBuilder. One method selects a checkout's
 * readiness and its order's price totals, and the other selects preview images and sources for
 * each media type. Every writer created inside a method wraps that same builder, so the output
 * follows call order exactly. Each nested selection is opened with '{' and closed with '}' by
 * hand. The static instances differ only in the integer code they carry.
 */
package schema;

import androidx.constraintlayout.core.state.i_2;
import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.l_2;

import app.annotation.GraphQLWriter;

import app.shopify.ResultCallback2;

import analytics.CartWebViewClient;

import app.adapters.FrameworkDrmFactory;

import storefront.ShopifyModels;

public final class CatalogSchema implements ShopifyModels.Selection, ResultCallback2, ShopifyModels.MediaDefinition {
    /**
     * Shared instances carrying codes 0, 6, 8 and 9. The constructor is public, so instances with
     * other codes can also be made.
     */
    public static final CatalogSchema TYPE_NONE = new CatalogSchema(0);
    public static final CatalogSchema TYPE_SIX = new CatalogSchema(6);
    public static final CatalogSchema TYPE_EIGHT = new CatalogSchema(8);
    public static final CatalogSchema TYPE_NINE = new CatalogSchema(9);
    public final int code;

    public CatalogSchema(int code) {
        this.code = code;
    }

    @Override
    public void define(ShopifyModels.NodeQuery query) {
        int flags = CartWebViewClient.INITIAL_STATE;
        query.startInlineFragment("Checkout");
        StringBuilder builder;
        // The checkout writer and the builder variable both point at query.builder, so fields
        // written through either land in one stream.
        GraphQLWriter<ShopifyModels.CheckoutQuery> checkout = new ShopifyModels.CheckoutQuery(builder = query.builder);
        checkout.startField("ready");
        checkout.startField("order");
        // Opens the order sub-selection, and each money field below gets its own braced amount and
        // currencyCode pair.
        builder.append('{');
        GraphQLWriter<ShopifyModels.OrderQuery> order = new ShopifyModels.OrderQuery(builder);
        order.startField("totalPrice");
        // Selects amount and currencyCode under totalPrice by raw appends rather than through a
        // writer.
        builder.append('{');
        builder.append("amount");
        builder.append(',');
        builder.append("currencyCode");
        builder.append('}');
        order.startField("totalShippingPrice");
        j_2.b(builder, '{', "amount", ',', "currencyCode");
        builder.append('}');
        order.startField("totalTax");
        builder.append('{');
        l_2.a(builder, "amount", ',', "currencyCode", '}');
        // Closes the order selection opened after startField("order").
        builder.append('}');
        // This is one more '}' than the '{' characters appended in this method, so it closes the
        // inline fragment started at the top.
        query.builder.append('}');
    }

    @Override
    public void onResult(boolean success, Object[] data) {

    }

    /**
     * Selects fields for four media types in turn: ExternalVideo, Model3d, Video and MediaImage.
     * Each is an inline fragment closed through builder.builder before the next one starts.
     */
    public void define(ShopifyModels.MediaQuery builder) {
        builder.startInlineFragment("ExternalVideo");
        StringBuilder externalVideoBuilder;
        GraphQLWriter<ShopifyModels.ExternalVideoQuery> externalVideo = new ShopifyModels.ExternalVideoQuery(externalVideoBuilder = builder.builder);
        externalVideo.startField("embeddedUrl");
        externalVideo.startField("mediaContentType");
        externalVideo.startField("previewImage");
        // Opens the previewImage selection of id and url, which is closed two lines below, before
        // the fragment's own brace.
        externalVideoBuilder.append('{');
        ShopifyModels.ImageQuery image = new ShopifyModels.ImageQuery(externalVideoBuilder);
        image.startField("id");
        image.url();
        externalVideoBuilder.append('}');
        builder.builder.append('}');
        builder.startInlineFragment("Model3d");
        StringBuilder model3dBuilder;
        GraphQLWriter<ShopifyModels.Model3dQuery> model3d = new ShopifyModels.Model3dQuery(model3dBuilder = builder.builder);
        model3d.startField("previewImage");
        model3dBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(model3dBuilder), "id", model3dBuilder, '}');
        model3d.startField("sources");
        // Model3d sources select url and format, and the Video sources below add height and width
        // between them.
        i_2.c(model3dBuilder.append('{').append("url"), ',', "format", '}');
        builder.builder.append('}');
        builder.startInlineFragment("Video");
        StringBuilder videoBuilder;
        GraphQLWriter<ShopifyModels.VideoQuery> video = new ShopifyModels.VideoQuery(videoBuilder = builder.builder);
        video.startField("previewImage");
        videoBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(videoBuilder), "id", videoBuilder, '}');
        video.startField("sources");
        videoBuilder.append('{');
        videoBuilder.append("url");
        j_2.b(videoBuilder, ',', "height", ',', "width");
        i_2.c(videoBuilder, ',', "format", '}');
        builder.builder.append('}');
        builder.startInlineFragment("MediaImage");
        StringBuilder mediaImageBuilder;
        GraphQLWriter<ShopifyModels.MediaImageQuery> mediaImage = new ShopifyModels.MediaImageQuery(mediaImageBuilder = builder.builder);
        mediaImage.startField("previewImage");
        mediaImageBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(mediaImageBuilder), "id", mediaImageBuilder, '}');
        // MediaImage selects id for both previewImage and image, each through the same helper
        // call.
        mediaImage.startField("image");
        mediaImageBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(mediaImageBuilder), "id", mediaImageBuilder, '}');
        // Closes the MediaImage fragment, the last one, which ends this method's output.
        builder.builder.append('}');
    }

    /**
     * Definition marks the compiler-made helpers that serve as a filter (MediaProbe); it declares
     * no methods of its own.
     */
    public static final class Filter {
        public interface Definition {
        }
    }
}

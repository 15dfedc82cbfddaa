/*
 * Writes fixed GraphQL selection text for discount applications, orders and media by appending to
 * the StringBuilder reached through the writer passed in; none of these methods returns text.
 * Helper writers are built around that same builder so that nested selections land at the current
 * position, and the order of the calls plus the balance of opening and closing braces decide the
 * final query. The same object also serves as several callbacks: it reports an app's target SDK,
 * rebuilds a MediaMetadata from a Bundle and forwards an event. Instances differ only in the
 * version number given at construction.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.media.e_2;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.MediaMetadata;

import java.util.HashSet;

import app.shopify.LineItemDefinition;
import helpers.QueryFields;
import media.BundleCreator;
import platform.VersionComponent;
import playback.ValueConsumer;
import app.annotation.GraphQLWriter;
import storefront.ShopifyModels;

public final class MixedQueryAdapter implements Bundleable.Creator, ValueConsumer, com.google.crypto.tink.internal.d_2.a_2, VersionComponent.VersionExtractor {
    /**
     * Set once in the constructor; the presets below cover the values 0, 2, 3, 5, 8 and 10.
     */
    public final int version;

    /**
     * Shared preset instances, one per version number, so callers can reuse them instead of
     * constructing new ones.
     */
    public static final MixedQueryAdapter ADAPTER_V0 = new MixedQueryAdapter(0);
    public static final MixedQueryAdapter ADAPTER_V2 = new MixedQueryAdapter(2);
    public static final MixedQueryAdapter ADAPTER_V3 = new MixedQueryAdapter(3);
    public static final MixedQueryAdapter ADAPTER_V5 = new MixedQueryAdapter(5);
    public static final MixedQueryAdapter ADAPTER_V8 = new MixedQueryAdapter(8);
    public static final MixedQueryAdapter ADAPTER_V10 = new MixedQueryAdapter(10);

    public MixedQueryAdapter(int version) {
        this.version = version;
    }

    /**
     * Appends three inline fragments, one for each discount application kind. Each fragment has
     * its own scalar fields and a value selection that can hold a percentage or a money amount.
     * Every local StringBuilder here is the same object as discountWriter.builder, so appends made
     * through either name interleave in call order.
     */
    public void writeDiscountApplicationQuery(ShopifyModels.DiscountApplicationWriter discountWriter) {
        discountWriter.startInlineFragment("DiscountCodeApplication");
        StringBuilder codeBuilder = discountWriter.builder;
        androidx.constraintlayout.core.state.l_2.a(codeBuilder, "applicable", ',', "targetType", ',');
        androidx.constraintlayout.core.state.l_2.a(codeBuilder, "code", ',', "targetSelection", ',');
        codeBuilder.append("allocationMethod");
        codeBuilder.append(',');
        codeBuilder.append("value");
        // Opens the value selection, which stays open until both pricing variants have been
        // written and is closed before the fragment itself.
        codeBuilder.append('{');
        // The pricing writer is built on the same builder, so its inline fragments are written at
        // the current position inside value.
        GraphQLWriter<ShopifyModels.PricingValueWriter> codeValue = new ShopifyModels.PricingValueWriter(codeBuilder);
        codeValue.startInlineFragment("PricingPercentageValue");
        codeBuilder.append("percentage");
        // Ends the PricingPercentageValue fragment before MoneyV2 starts, which keeps the two
        // variants as siblings inside value.
        codeBuilder.append('}');
        codeValue.startInlineFragment("MoneyV2");
        androidx.constraintlayout.core.state.l_2.a(codeBuilder, "currencyCode", ',', "amount", '}');
        // This brace ends value and the next one ends the DiscountCodeApplication fragment;
        // dropping either would leave the following fragment nested inside this one.
        codeBuilder.append('}');
        discountWriter.builder.append('}');

        // Built the same way as the fragment above: its own scalar fields, then a value selection
        // with both pricing variants, then two closing braces.
        discountWriter.startInlineFragment("ManualDiscountApplication");
        StringBuilder manualBuilder = discountWriter.builder;
        androidx.constraintlayout.core.state.l_2.a(manualBuilder, "allocationMethod", ',', "description", ',');
        manualBuilder.append("targetType");
        manualBuilder.append(',');
        manualBuilder.append("value");
        manualBuilder.append('{');
        GraphQLWriter<ShopifyModels.PricingValueWriter> manualValue = new ShopifyModels.PricingValueWriter(manualBuilder);
        manualValue.startInlineFragment("PricingPercentageValue");
        manualBuilder.append("percentage");
        manualBuilder.append('}');
        manualValue.startInlineFragment("MoneyV2");
        androidx.constraintlayout.core.state.l_2.a(manualBuilder, "currencyCode", ',', "amount", '}');
        manualBuilder.append('}');
        discountWriter.builder.append('}');

        // Here MoneyV2 is written first, and the PricingPercentageValue part goes to a helper
        // together with the writer, the builder and its closing brace.
        discountWriter.startInlineFragment("AutomaticDiscountApplication");
        StringBuilder automaticBuilder = discountWriter.builder;
        androidx.constraintlayout.core.state.l_2.a(automaticBuilder, "title", ',', "targetType", ',');
        androidx.constraintlayout.core.state.l_2.a(automaticBuilder, "targetSelection", ',', "allocationMethod", ',');
        automaticBuilder.append("value");
        automaticBuilder.append('{');
        ShopifyModels.PricingValueWriter automaticValue = new ShopifyModels.PricingValueWriter(automaticBuilder);
        automaticValue.startInlineFragment("MoneyV2");
        androidx.constraintlayout.core.state.l_2.a(automaticBuilder, "amount", ',', "currencyCode", '}');
        androidx.constraintlayout.core.state.n_2.a(automaticValue, "PricingPercentageValue", automaticBuilder, "percentage", '}');
        // Closes value; the next brace closes the AutomaticDiscountApplication fragment.
        automaticBuilder.append('}');
        discountWriter.builder.append('}');
    }

    /**
     * Appends a full order selection: scalar fields, money amounts as nested selections, paged
     * lists of discount applications, fulfillments and line items, the shipping address and
     * shipping discount allocations. Every local StringBuilder in this method aliases
     * orderWriter.builder, so the output is one continuous sequence, and each '{' written after a
     * field name must be matched by a '}' after its contents. Page sizes are fixed at 1 for
     * discount applications and 250 each for fulfillments, fulfillment line items and line items.
     */
    public void writeOrderQuery(ShopifyModels.OrderQuery orderWriter) {
        // Scalar fields are written by startField alone, with no braces after them.
        orderWriter.startField("financialStatus");
        orderWriter.startField("fulfillmentStatus");
        orderWriter.startField("originalTotalPrice");
        // Each money field gets its own pair of braces around the amount and currency code text.
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("currentTotalTax");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "currencyCode", ',', "amount");
        orderWriter.builder.append('}');
        orderWriter.startField("currentTotalPrice");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("currentSubtotalPrice");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "currencyCode", ',', "amount");
        orderWriter.builder.append('}');
        orderWriter.startField("canceledAt");
        orderWriter.startField("cancelReason");
        orderWriter.startField("statusUrl");
        orderWriter.startField("discountApplications");
        StringBuilder discountsBuilder = orderWriter.builder;
        // Each paged field gets a fresh set of argument names; adding a name already in the set
        // throws, so first can appear at most once per field.
        HashSet discountArgs = new HashSet<>();
        // Stays 1 until an argument is written, and decides whether a closing parenthesis is
        // needed.
        int discountsNoArgs = 1;
        // Fixed at 1, so the null check always passes and discountApplications always carries a
        // first argument.
        Integer discountsFirst = 1;
        if (discountsFirst != null) {
            if (!discountArgs.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.i_2.c(discountsBuilder, '(', "first", ':');
            // Appends the number after the argument name and colon, so the text reads first:1.
            orderWriter.builder.append(discountsFirst);
            discountsNoArgs = 0;
        }
        // the argument list is closed only when an argument was written
        if (discountsNoArgs == 0) {
            discountsBuilder.append(')');
        }
        // Opens the connection selection: it holds edges, each edge holds node, and the node's
        // fields are written by the static instance below.
        orderWriter.builder.append('{');
        StringBuilder edgesBuilder = orderWriter.builder;
        edgesBuilder.append("edges");
        edgesBuilder.append('{');
        // The node contents are written by passing a DiscountApplicationWriter built on this same
        // builder to the static instance read here.
        androidx.constraintlayout.core.state.d_2 discountDefinition = androidx.constraintlayout.core.state.d_2.i;
        edgesBuilder.append("node");
        edgesBuilder.append('{');
        discountDefinition.b(new ShopifyModels.DiscountApplicationWriter(edgesBuilder));
        // Closes node and then edges; the next brace closes discountApplications.
        edgesBuilder.append('}').append('}');
        orderWriter.builder.append('}');
        orderWriter.startField("currencyCode");
        orderWriter.startField("customerUrl");
        orderWriter.startField("email");
        orderWriter.startField("orderNumber");
        orderWriter.startField("phone");
        orderWriter.startField("processedAt");
        orderWriter.startField("shippingDiscountAllocations");
        orderWriter.builder.append('{');
        StringBuilder allocationsBuilder = orderWriter.builder;
        androidx.constraintlayout.core.state.l_2.a(allocationsBuilder, "allocatedAmount", '{', "amount", ',');
        allocationsBuilder.append("currencyCode").append('}');
        orderWriter.builder.append('}');
        orderWriter.startField("totalPrice");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("totalRefunded");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("totalShippingPrice");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("totalTax");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("subtotalPrice");
        orderWriter.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(orderWriter.builder, "amount", ',', "currencyCode");
        orderWriter.builder.append('}');
        orderWriter.startField("customerLocale");
        orderWriter.startField("shippingAddress");
        orderWriter.builder.append('{');
        // The address writer is built on the same builder, so its fields land inside the braces
        // opened just before.
        ShopifyModels.AddressQuery address = new ShopifyModels.AddressQuery(orderWriter.builder);
        QueryFields.addFields(address, "formattedArea", "company", "address1", "countryCodeV2");
        androidx.constraintlayout.core.state.m_2.c(address, "address2", "city", "province", "country");
        androidx.constraintlayout.core.state.m_2.c(address, "firstName", "lastName", "name", "phone");
        address.startField("zip");
        orderWriter.builder.append('}');
        orderWriter.startField("successfulFulfillments");
        StringBuilder fulfillmentsBuilder = orderWriter.builder;
        HashSet fulfillmentArgs = new HashSet<>();
        // Fixed at 250, so the null check always passes and successfulFulfillments always gets a
        // first argument.
        Integer fulfillmentsFirst = 250;
        int fulfillmentsNoArgs;
        if (fulfillmentsFirst != null) {
            if (!fulfillmentArgs.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.i_2.c(fulfillmentsBuilder, '(', "first", ':');
            orderWriter.builder.append(fulfillmentsFirst);
            fulfillmentsNoArgs = 0;
        } else {
            fulfillmentsNoArgs = 1;
        }
        if (fulfillmentsNoArgs == 0) {
            fulfillmentsBuilder.append(')');
        }
        orderWriter.builder.append('{');
        StringBuilder fulfillmentBuilder = orderWriter.builder;
        fulfillmentBuilder.append("trackingInfo");
        new HashSet<>();
        fulfillmentBuilder.append('{');
        fulfillmentBuilder.append("url");
        fulfillmentBuilder.append(',');
        e_2.d(fulfillmentBuilder, "number", '}', ',', "trackingCompany");
        fulfillmentBuilder.append(',');
        fulfillmentBuilder.append("fulfillmentLineItems");
        HashSet lineItemArgs = new HashSet<>();
        Integer fulfillmentLineItemsFirst = 250;
        int fulfillmentLineItemsNoArgs;
        if (fulfillmentLineItemsFirst != null) {
            if (!lineItemArgs.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            // The four appends here, followed by the parenthesis added after the check, produce
            // the text (first:250).
            fulfillmentBuilder.append('(');
            fulfillmentBuilder.append("first");
            fulfillmentBuilder.append(':');
            fulfillmentBuilder.append(fulfillmentLineItemsFirst);
            fulfillmentLineItemsNoArgs = 0;
        } else {
            fulfillmentLineItemsNoArgs = 1;
        }
        if (fulfillmentLineItemsNoArgs == 0) {
            fulfillmentBuilder.append(')');
        }
        androidx.constraintlayout.core.state.j_2.b(fulfillmentBuilder, '{', "edges", '{', "cursor");
        androidx.constraintlayout.core.state.j_2.b(fulfillmentBuilder, ',', "node", '{', "quantity");
        androidx.constraintlayout.core.state.j_2.b(fulfillmentBuilder, ',', "lineItem", '{', "title");
        androidx.constraintlayout.core.state.j_2.b(fulfillmentBuilder, ',', "quantity", ',', "variant");
        // Opens the variant selection, which holds scalar fields plus nested product, price,
        // compareAtPrice and image selections, each closed right after its contents.
        fulfillmentBuilder.append('{');
        GraphQLWriter variant = new ShopifyModels.ProductVariantQuery(fulfillmentBuilder);
        variant.startField("requiresShipping");
        variant.startField("title");
        variant.startField("product");
        variant.builder.append('{');
        // The product selection asks only for title.
        new ShopifyModels.ProductQuery(variant.builder).startField("title");
        variant.builder.append('}');
        variant.startField("price");
        variant.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(variant.builder, "amount", ',', "currencyCode");
        variant.builder.append('}');
        variant.startField("compareAtPrice");
        variant.builder.append('{');
        androidx.constraintlayout.core.state.k_2.c(variant.builder, "amount", ',', "currencyCode");
        variant.builder.append('}');
        variant.startField("image");
        variant.builder.append('{');
        new ShopifyModels.ImageQuery(variant.builder).url();
        variant.builder.append('}');
        // These five braces must balance the selections opened since the fulfillmentLineItems
        // argument list; otherwise the trackingInfo written next lands inside the wrong selection.
        StringBuilder trackingBuilder = fulfillmentBuilder.append('}').append('}').append('}').append('}').append('}')
                .append(',').append("trackingInfo");
        new HashSet<>();
        // trackingInfo is requested again here, with url and number.
        trackingBuilder.append('{').append("url").append(',').append("number").append('}');
        // Closes the successfulFulfillments selection opened before the first trackingInfo.
        orderWriter.builder.append('}');
        orderWriter.startField("lineItems");
        StringBuilder lineItemsBuilder = orderWriter.builder;
        HashSet orderLineItemArgs = new HashSet<>();
        // Fixed at 250, so lineItems always gets a first argument as well.
        Integer lineItemsFirst = 250;
        int lineItemsNoArgs;
        if (lineItemsFirst != null) {
            if (!orderLineItemArgs.add("first")) {
                throw new RuntimeException("Already specified argument first");
            }
            androidx.constraintlayout.core.state.i_2.c(lineItemsBuilder, '(', "first", ':');
            orderWriter.builder.append(lineItemsFirst);
            lineItemsNoArgs = 0;
        } else {
            lineItemsNoArgs = 1;
        }
        if (lineItemsNoArgs == 0) {
            lineItemsBuilder.append(')');
        }
        orderWriter.builder.append('{');
        StringBuilder itemBuilder = orderWriter.builder;
        androidx.constraintlayout.core.state.l_2.a(itemBuilder, "edges", '{', "cursor", ',');
        itemBuilder.append("node");
        itemBuilder.append('{');
        // The line item writer shares the builder, so its fields follow the node brace opened just
        // above.
        ShopifyModels.OrderLineItemQuery lineItem = new ShopifyModels.OrderLineItemQuery(itemBuilder);
        lineItem.startField("discountedTotalPrice");
        androidx.constraintlayout.core.state.j_2.b(itemBuilder, '{', "amount", ',', "currencyCode");
        itemBuilder.append('}');
        lineItem.startField("currentQuantity");
        lineItem.startField("originalTotalPrice");
        androidx.constraintlayout.core.state.j_2.b(itemBuilder, '{', "currencyCode", ',', "amount");
        // append returns the same StringBuilder, so nodeBuilder is still the shared buffer.
        StringBuilder nodeBuilder = itemBuilder.append('}');
        lineItem.startField("quantity");
        lineItem.startField("title");
        // The remaining node fields are handed off to a new LineItemDefinition.
        lineItem.define(new LineItemDefinition());
        // Closes node and edges; the final brace closes lineItems, which is the last field this
        // method writes.
        nodeBuilder.append('}').append('}');
        orderWriter.builder.append('}');
    }

    /**
     * Appends one inline fragment for each of four media kinds. Each fragment asks for a
     * previewImage with id and url, plus its kind-specific fields. Every writer here is built on
     * the builder taken from mediaWriter, and each fragment ends with a brace appended straight to
     * mediaWriter.builder.
     */
    public void writeMediaQuery(ShopifyModels.MediaQuery mediaWriter) {
        mediaWriter.startInlineFragment("ExternalVideo");
        StringBuilder externalVideoBuilder = mediaWriter.builder;
        GraphQLWriter<ShopifyModels.ExternalVideoQuery> externalVideo = new ShopifyModels.ExternalVideoQuery(externalVideoBuilder);
        externalVideo.startField("embeddedUrl");
        externalVideo.startField("mediaContentType");
        externalVideo.startField("previewImage");
        // This preview image is written inline, while the other fragments use
        // FrameworkDrmFactory.appendField, which also appends the closing brace.
        externalVideoBuilder.append('{');
        ShopifyModels.ImageQuery externalPreview = new ShopifyModels.ImageQuery(externalVideoBuilder);
        externalPreview.startField("id");
        externalPreview.url();
        externalVideoBuilder.append('}');
        mediaWriter.builder.append('}');

        mediaWriter.startInlineFragment("Model3d");
        StringBuilder modelBuilder = mediaWriter.builder;
        GraphQLWriter<ShopifyModels.Model3dQuery> model = new ShopifyModels.Model3dQuery(modelBuilder);
        model.startField("previewImage");
        modelBuilder.append('{');
        // appendField writes id, then url, then the '}' that closes previewImage, in that order.
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(modelBuilder), "id", modelBuilder, '}');
        model.startField("sources");
        // Opens sources and asks for url first; the remaining text comes from the helper call.
        androidx.constraintlayout.core.state.i_2.c(modelBuilder.append('{').append("url"), ',', "format", '}');
        mediaWriter.builder.append('}');

        mediaWriter.startInlineFragment("Video");
        StringBuilder videoBuilder = mediaWriter.builder;
        GraphQLWriter<ShopifyModels.VideoQuery> video = new ShopifyModels.VideoQuery(videoBuilder);
        video.startField("previewImage");
        videoBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(videoBuilder), "id", videoBuilder, '}');
        video.startField("sources");
        videoBuilder.append('{');
        videoBuilder.append("url");
        // Video sources also pass height and width, which the Model3d sources leave out.
        androidx.constraintlayout.core.state.j_2.b(videoBuilder, ',', "height", ',', "width");
        androidx.constraintlayout.core.state.i_2.c(videoBuilder, ',', "format", '}');
        mediaWriter.builder.append('}');

        mediaWriter.startInlineFragment("MediaImage");
        StringBuilder imageBuilder = mediaWriter.builder;
        GraphQLWriter<ShopifyModels.MediaImageQuery> image = new ShopifyModels.MediaImageQuery(imageBuilder);
        image.startField("previewImage");
        imageBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(imageBuilder), "id", imageBuilder, '}');
        // MediaImage has both previewImage and image, and each is closed by the brace that
        // appendField writes.
        image.startField("image");
        imageBuilder.append('{');
        FrameworkDrmFactory.appendField(new ShopifyModels.ImageQuery(imageBuilder), "id", imageBuilder, '}');
        mediaWriter.builder.append('}');
    }

    /**
     * The event must be a Context, or the cast throws ClassCastException. The target SDK comes
     * back as decimal text, so 33 becomes "33", and an empty string stands for missing application
     * info.
     */
    @Override
    public String getTargetSdk(Object event) {
        ApplicationInfo applicationInfo = ((Context) event).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Rebuilds MediaMetadata field by field from keys made by MediaMetadata.keyForField. Text, Uri
     * and Bundle fields are read directly, so a missing key leaves null. Number and flag fields
     * are read only when their key exists, because Bundle.getInt and getBoolean return 0 and false
     * for absent keys and would turn a missing value into one.
     */
    @Override
    public Bundleable fromBundle(Bundle bundle) {
        MediaMetadata.Builder builder = new MediaMetadata.Builder();
        builder.a = bundle.getCharSequence(MediaMetadata.keyForField(0));
        builder.b = bundle.getCharSequence(MediaMetadata.keyForField(1));
        builder.c = bundle.getCharSequence(MediaMetadata.keyForField(2));
        builder.d = bundle.getCharSequence(MediaMetadata.keyForField(3));
        builder.e = bundle.getCharSequence(MediaMetadata.keyForField(4));
        builder.f = bundle.getCharSequence(MediaMetadata.keyForField(5));
        builder.g = bundle.getCharSequence(MediaMetadata.keyForField(6));
        builder.h = (Uri) bundle.getParcelable(MediaMetadata.keyForField(7));
        // Cloned below so the metadata does not share the array held in the bundle; a missing
        // array stays null.
        byte[] byteArray = bundle.getByteArray(MediaMetadata.keyForField(10));
        // An absent key gives null rather than the 0 that getInt reports for a missing key.
        Integer dataType = bundle.containsKey(MediaMetadata.keyForField(29)) ? BundleIntReader.getIntFromBundle(29, bundle) : null;
        builder.k = byteArray != null ? (byte[]) byteArray.clone() : null;
        builder.l = dataType;
        builder.m = (Uri) bundle.getParcelable(MediaMetadata.keyForField(11));
        builder.x = bundle.getCharSequence(MediaMetadata.keyForField(22));
        builder.y = bundle.getCharSequence(MediaMetadata.keyForField(23));
        builder.z = bundle.getCharSequence(MediaMetadata.keyForField(24));
        builder.C = bundle.getCharSequence(MediaMetadata.keyForField(27));
        builder.D = bundle.getCharSequence(MediaMetadata.keyForField(28));
        builder.E = bundle.getCharSequence(MediaMetadata.keyForField(30));
        builder.F = bundle.getBundle(MediaMetadata.keyForField(1000));
        // A nested bundle is decoded only when the key exists and holds a non-null Bundle;
        // otherwise the builder field is left untouched.
        if (bundle.containsKey(MediaMetadata.keyForField(8))) {
            Bundle nestedBundle = bundle.getBundle(MediaMetadata.keyForField(8));
            if (nestedBundle != null) {
                builder.i = (com.google.android.exoplayer2.v_2) ((BundleCreator) com.google.android.exoplayer2.v_2.a).fromBundle(nestedBundle);
            }
        }
        if (bundle.containsKey(MediaMetadata.keyForField(9))) {
            Bundle nestedBundle = bundle.getBundle(MediaMetadata.keyForField(9));
            if (nestedBundle != null) {
                builder.j = (com.google.android.exoplayer2.v_2) ((BundleCreator) com.google.android.exoplayer2.v_2.a).fromBundle(nestedBundle);
            }
        }
        // Each integer field from here on is set only when its key is present, and the same holds
        // for the boolean in between.
        if (bundle.containsKey(MediaMetadata.keyForField(12))) {
            builder.n = BundleIntReader.getIntFromBundle(12, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(13))) {
            builder.o = BundleIntReader.getIntFromBundle(13, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(14))) {
            builder.p = BundleIntReader.getIntFromBundle(14, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(15))) {
            builder.q = bundle.getBoolean(MediaMetadata.keyForField(15));
        }
        if (bundle.containsKey(MediaMetadata.keyForField(16))) {
            builder.r = BundleIntReader.getIntFromBundle(16, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(17))) {
            builder.s = BundleIntReader.getIntFromBundle(17, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(18))) {
            builder.t = BundleIntReader.getIntFromBundle(18, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(19))) {
            builder.u = BundleIntReader.getIntFromBundle(19, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(20))) {
            builder.v = BundleIntReader.getIntFromBundle(20, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(21))) {
            builder.w = BundleIntReader.getIntFromBundle(21, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(25))) {
            builder.A = BundleIntReader.getIntFromBundle(25, bundle);
        }
        if (bundle.containsKey(MediaMetadata.keyForField(26))) {
            builder.B = BundleIntReader.getIntFromBundle(26, bundle);
        }
        return builder.build();
    }

    /**
     * The event is cast without a check, so only events of that exact type can be passed here.
     */
    @Override
    public void accept(Object event) {
        ((com.google.android.exoplayer2.drm.b_2.a_2) event).c();
    }
}

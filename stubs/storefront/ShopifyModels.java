// Stands for the Storefront GraphQL client: the schema of the shop's Storefront API as the app
// uses it. Its query builders write GraphQL text into one shared StringBuilder, its input objects
// write themselves as GraphQL literals, and its response objects are read from the response JSON.
package storefront;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.joda.time.DateTime;

import java.util.List;

import app.annotation.AnnotationArgsBuilder;
import app.annotation.AnnotationBase;
import app.annotation.CustomerAccessRequest;
import app.annotation.GraphQLWriter;
import app.annotation.InputValue;
import app.annotation.ProductRequest;

public final class ShopifyModels {

    private ShopifyModels() {
    }

    // ---------------------------------------------------------------------------------------
    // Operations

    /**
     * A query, e.g. "query @inContext(country:TR,language:TR){...}"; without directives "{...}".
     */
    public static ListQueryBuilder query(List<? extends AnnotationBase> directives, ListWriter definition) {
        StringBuilder builder = new StringBuilder();
        if (directives != null && !directives.isEmpty()) {
            builder.append("query");
            appendDirectives(builder, directives);
        }
        builder.append('{');
        ListQueryBuilder query = new ListQueryBuilder(builder);
        definition.define(query);
        builder.append('}');
        return query;
    }

    public static ListQueryBuilder query(ListWriter definition) {
        return query(null, definition);
    }

    /**
     * A mutation, e.g. "mutation @inContext(country:TR,language:TR){...}".
     */
    public static CheckoutMutation mutation(List<? extends AnnotationBase> directives, Mutation definition) {
        StringBuilder builder = new StringBuilder("mutation");
        if (directives != null && !directives.isEmpty()) {
            appendDirectives(builder, directives);
        }
        builder.append('{');
        CheckoutMutation mutation = new CheckoutMutation(builder);
        definition.buildMutation(mutation);
        builder.append('}');
        return mutation;
    }

    private static void appendDirectives(StringBuilder builder, List<? extends AnnotationBase> directives) {
        for (AnnotationBase directive : directives) {
            builder.append(' ').append(directive.toString());
        }
    }

    /**
     * @inContext(country:XX,language:YY): prices and texts for one market and language.
     */
    public static final class InContextDirective extends AnnotationBase {
        public final String country;
        public final String language;

        public InContextDirective(String country, String language) {
            super("inContext");
            this.country = country;
            this.language = language;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder(super.toString()).append('(');
            String separator = "";
            if (this.country != null) {
                builder.append("country:").append(this.country);
                separator = ",";
            }
            if (this.language != null) {
                builder.append(separator).append("language:").append(this.language);
            }
            return builder.append(')').toString();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Definitions: the app's code that fills one selection set

    public interface ListWriter {
        void define(ListQueryBuilder query);
    }

    public interface Mutation {
        void buildMutation(CheckoutMutation mutation);
    }

    /**
     * Fills the selection of a node; the definition opens and closes its own inline fragment.
     */
    public interface Selection {
        void define(NodeQuery query);
    }

    public interface CustomerQueryDefinition {
        void define(CustomerQuery query);
    }

    public interface ProductFieldsDefinition {
        void writeProductFields(ProductQuery query);
    }

    public interface CheckoutFieldsDefinition {
        void writeFields(CheckoutQuery query);
    }

    /**
     * Fills the selection of a product variant.
     */
    public interface QueryFragment {
        void write(ProductVariantQuery query);
    }

    public interface ProductPageDefinition {
        void writeFragment(ProductPageQuery query);
    }

    public interface MediaDefinition {
        void define(MediaQuery query);
    }

    public interface CollectionsArgumentsDefinition {
        void define(CollectionsArguments arguments);
    }

    public interface CollectionConnectionDefinition {
        void define(CollectionConnectionQuery query);
    }

    // ---------------------------------------------------------------------------------------
    // Query builders

    /**
     * The fields of the query root.
     */
    public static final class ListQueryBuilder extends GraphQLWriter<ListQueryBuilder> {
        ListQueryBuilder(StringBuilder builder) {
            super(builder);
        }

        /**
         * customer(customerAccessToken:"..."){...}
         */
        public ListQueryBuilder customer(String customerAccessToken, CustomerQueryDefinition definition) {
            startField("customer");
            this.builder.append("(customerAccessToken:");
            appendQuotedString(this.builder, customerAccessToken);
            this.builder.append(')');
            this.builder.append('{');
            definition.define(new CustomerQuery(this.builder));
            this.builder.append('}');
            return this;
        }

        /**
         * node(id:"..."){__typename,id,...}
         */
        public ListQueryBuilder node(ProductRequest id, Selection definition) {
            startField("node");
            this.builder.append("(id:");
            appendQuotedString(this.builder, id.value);
            this.builder.append(')');
            this.builder.append('{');
            definition.define(new NodeQuery(this.builder));
            this.builder.append('}');
            return this;
        }

        /**
         * nodes(ids:["...","..."]){__typename,id,...}
         */
        public ListQueryBuilder nodes(List<ProductRequest> ids, Selection definition) {
            startField("nodes");
            this.builder.append("(ids:");
            this.builder.append('[');
            String separator = "";
            for (ProductRequest id : ids) {
                this.builder.append(separator);
                appendQuotedString(this.builder, id.value);
                separator = ",";
            }
            this.builder.append(']');
            this.builder.append(')');
            this.builder.append('{');
            definition.define(new NodeQuery(this.builder));
            this.builder.append('}');
            return this;
        }

        /**
         * Further arguments after a first one the caller has written, e.g. "(query:..." then
         * ",first:10".
         */
        public class SearchArguments extends AnnotationArgsBuilder {
            public SearchArguments(StringBuilder builder) {
                super(builder, false);
            }
        }
    }

    public static final class CheckoutMutation extends GraphQLWriter<CheckoutMutation> {
        CheckoutMutation(StringBuilder builder) {
            super(builder);
        }
    }

    /**
     * A node of any type: asks for its __typename, so the response can be read as the right type,
     * and its id.
     */
    public static final class NodeQuery extends GraphQLWriter<NodeQuery> {
        public NodeQuery(StringBuilder builder) {
            super(builder);
            startField("__typename");
            startField("id");
        }

        public NodeQuery onProduct(ProductFieldsDefinition definition) {
            startInlineFragment("Product");
            definition.writeProductFields(new ProductQuery(this.builder));
            this.builder.append('}');
            return this;
        }

        public NodeQuery onCheckout(CheckoutFieldsDefinition definition) {
            startInlineFragment("Checkout");
            definition.writeFields(new CheckoutQuery(this.builder));
            this.builder.append('}');
            return this;
        }
    }

    public static final class CheckoutQuery extends GraphQLWriter<CheckoutQuery> {
        public CheckoutQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class OrderQuery extends GraphQLWriter<OrderQuery> {
        public OrderQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class ProductQuery extends GraphQLWriter<ProductQuery> {
        public ProductQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        /**
         * collections(first:..){...}: the collections the product is in.
         */
        public ProductQuery addSelection(CollectionsArgumentsDefinition arguments,
                                         CollectionConnectionDefinition definition) {
            startField("collections");
            CollectionsArguments argumentsBuilder = new CollectionsArguments(this.builder);
            arguments.define(argumentsBuilder);
            if (!argumentsBuilder.first) {
                this.builder.append(')');
            }
            this.builder.append('{');
            definition.define(new CollectionConnectionQuery(this.builder));
            this.builder.append('}');
            return this;
        }
    }

    public static final class CollectionsArguments extends AnnotationArgsBuilder {
        public CollectionsArguments(StringBuilder builder) {
            super(builder, true);
        }

        public CollectionsArguments first(Integer value) {
            if (value != null) {
                addArgument("first");
                this.builder.append(value);
            }
            return this;
        }
    }

    public static final class CollectionConnectionQuery extends GraphQLWriter<CollectionConnectionQuery> {
        public CollectionConnectionQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static final class ProductVariantQuery extends GraphQLWriter<ProductVariantQuery> {
        public ProductVariantQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    /**
     * A collection, with its products argument writer.
     */
    public static final class CollectionQuery extends GraphQLWriter<CollectionQuery> {
        public CollectionQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        /**
         * products(first:..,after:..,reverse:..,sortKey:..){...}; the arguments come from the
         * given writer.
         */
        public CollectionQuery products(ProductsArgsWriter arguments, ProductPageDefinition definition) {
            startField("products");
            ProductsArgsBuilder argumentsBuilder = new ProductsArgsBuilder(this.builder);
            arguments.writeTo(argumentsBuilder);
            if (!argumentsBuilder.first) {
                this.builder.append(')');
            }
            this.builder.append('{');
            definition.writeFragment(new ProductPageQuery(this.builder));
            this.builder.append('}');
            return this;
        }

        public interface ProductsArgsWriter {
            void writeTo(ProductsArgsBuilder arguments);
        }

        public class ProductsArgsBuilder extends AnnotationArgsBuilder {
            // The collection these arguments belong to.
            public final CollectionQuery query = CollectionQuery.this;

            public ProductsArgsBuilder(StringBuilder builder) {
                super(builder, true);
            }

            public ProductsArgsBuilder writeIntArg(Integer first) {
                if (first != null) {
                    addArgument("first");
                    this.builder.append(first);
                }
                return this;
            }

            public ProductsArgsBuilder writeStringArg(String after) {
                if (after != null) {
                    addArgument("after");
                    appendQuotedString(this.builder, after);
                }
                return this;
            }

            public ProductsArgsBuilder writeBoolArg(Boolean reverse) {
                if (reverse != null) {
                    addArgument("reverse");
                    this.builder.append(reverse);
                }
                return this;
            }

            public ProductsArgsBuilder writeSortArg(CollectionSortKeys sortKey) {
                if (sortKey != null) {
                    addArgument("sortKey");
                    this.builder.append(sortKey.toString());
                }
                return this;
            }

            /**
             * The name of a further argument, for arguments this writer has no method for.
             */
            public ProductsArgsBuilder writeName(String name) {
                addArgument(name);
                return this;
            }
        }
    }

    /**
     * A page of products: pageInfo, filters and edges.
     */
    public static final class ProductPageQuery extends GraphQLWriter<ProductPageQuery> {
        public ProductPageQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static final class CustomerQuery extends GraphQLWriter<CustomerQuery> {
        public CustomerQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /**
     * A mailing address; its id is asked for only through addDefaultFields.
     */
    public static final class AddressQuery extends GraphQLWriter<AddressQuery> {
        public AddressQuery(StringBuilder builder) {
            super(builder);
        }

        /**
         * The address id, which every later update of the address needs.
         */
        public AddressQuery addDefaultFields() {
            startField("id");
            return this;
        }
    }

    public static final class ImageQuery extends GraphQLWriter<ImageQuery> {
        public ImageQuery(StringBuilder builder) {
            super(builder);
        }

        public ImageQuery url() {
            startField("url");
            return this;
        }

        /**
         * The arguments of the url field just written, e.g. "(transform:{maxWidth:600})"; the
         * caller closes the parenthesis when an argument was written.
         */
        public class Arguments extends AnnotationArgsBuilder {
            public Arguments(StringBuilder builder) {
                super(builder, true);
            }

            public Arguments transform(ImageTransformInput transform) {
                if (transform != null) {
                    addArgument("transform");
                    transform.appendTo(this.builder);
                }
                return this;
            }
        }
    }

    public static final class GiftCardFields extends GraphQLWriter<GiftCardFields> {
        public GiftCardFields(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class LineItemFields extends GraphQLWriter<LineItemFields> {
        public LineItemFields(StringBuilder builder) {
            super(builder);
            startField("id");
        }

        /**
         * variant{id,...}
         */
        public LineItemFields addVariant(QueryFragment definition) {
            startField("variant");
            this.builder.append('{');
            definition.write(new ProductVariantQuery(this.builder));
            this.builder.append('}');
            return this;
        }
    }

    public static final class OrderLineItemQuery extends GraphQLWriter<OrderLineItemQuery> {
        public OrderLineItemQuery(StringBuilder builder) {
            super(builder);
        }

        /**
         * variant{id,...}
         */
        public OrderLineItemQuery define(QueryFragment definition) {
            startField("variant");
            this.builder.append('{');
            definition.write(new ProductVariantQuery(this.builder));
            this.builder.append('}');
            return this;
        }
    }

    /**
     * A discount application; each kind is read through its own inline fragment.
     */
    public static final class DiscountApplicationWriter extends GraphQLWriter<DiscountApplicationWriter> {
        public DiscountApplicationWriter(StringBuilder builder) {
            super(builder);
            startField("__typename");
        }
    }

    /**
     * A discount value: MoneyV2 or PricingPercentageValue.
     */
    public static final class PricingValueWriter extends GraphQLWriter<PricingValueWriter> {
        public PricingValueWriter(StringBuilder builder) {
            super(builder);
            startField("__typename");
        }
    }

    public static final class MetafieldQuery extends GraphQLWriter<MetafieldQuery> {
        public MetafieldQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class ProductOptionQuery extends GraphQLWriter<ProductOptionQuery> {
        public ProductOptionQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    /**
     * A media item of any kind: ExternalVideo, Model3d, Video or MediaImage.
     */
    public static final class MediaQuery extends GraphQLWriter<MediaQuery> {
        public MediaQuery(StringBuilder builder) {
            super(builder);
            startField("__typename");
        }
    }

    public static final class ExternalVideoQuery extends GraphQLWriter<ExternalVideoQuery> {
        public ExternalVideoQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class Model3dQuery extends GraphQLWriter<Model3dQuery> {
        public Model3dQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class VideoQuery extends GraphQLWriter<VideoQuery> {
        public VideoQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class MediaImageQuery extends GraphQLWriter<MediaImageQuery> {
        public MediaImageQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class BlogQuery extends GraphQLWriter<BlogQuery> {
        public BlogQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class ArticleQuery extends GraphQLWriter<ArticleQuery> {
        public ArticleQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class PageQuery extends GraphQLWriter<PageQuery> {
        public PageQuery(StringBuilder builder) {
            super(builder);
            startField("id");
        }
    }

    public static final class FilterQuery extends GraphQLWriter<FilterQuery> {
        public FilterQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static final class FilterValueQuery extends GraphQLWriter<FilterValueQuery> {
        public FilterValueQuery(StringBuilder builder) {
            super(builder);
        }
    }

    public static final class SearchResultConnectionQuery extends GraphQLWriter<SearchResultConnectionQuery> {
        public SearchResultConnectionQuery(StringBuilder builder) {
            super(builder);
        }
    }

    /**
     * A search result of any type; products are read through "... on Product".
     */
    public static final class SearchResultItemQuery extends GraphQLWriter<SearchResultItemQuery> {
        public SearchResultItemQuery(StringBuilder builder) {
            super(builder);
            startField("__typename");
        }
    }

    // ---------------------------------------------------------------------------------------
    // Input objects, written as GraphQL literals: only defined fields, a defined null as null

    private static final class InputWriter {
        private final StringBuilder builder;
        private String separator = "";

        InputWriter(StringBuilder builder) {
            this.builder = builder;
            builder.append('{');
        }

        private StringBuilder name(String name) {
            this.builder.append(this.separator).append(name).append(':');
            this.separator = ",";
            return this.builder;
        }

        InputWriter string(String name, InputValue<String> value) {
            if (value != null && value.defined) {
                name(name);
                if (value.value != null) {
                    GraphQLWriter.appendQuotedString(this.builder, value.value);
                } else {
                    this.builder.append("null");
                }
            }
            return this;
        }

        InputWriter string(String name, String value) {
            GraphQLWriter.appendQuotedString(name(name), value);
            return this;
        }

        InputWriter literal(String name, InputValue<?> value) {
            if (value != null && value.defined) {
                name(name).append(value.value != null ? value.value.toString() : "null");
            }
            return this;
        }

        InputWriter literal(String name, Object value) {
            if (value != null) {
                name(name).append(value);
            }
            return this;
        }

        InputWriter object(String name, InputValue<? extends GraphQLInput> value) {
            if (value != null && value.defined) {
                name(name);
                if (value.value != null) {
                    value.value.appendTo(this.builder);
                } else {
                    this.builder.append("null");
                }
            }
            return this;
        }

        InputWriter list(String name, InputValue<? extends List<? extends GraphQLInput>> value) {
            if (value != null && value.defined) {
                name(name);
                if (value.value != null) {
                    this.builder.append('[');
                    String separator = "";
                    for (GraphQLInput item : value.value) {
                        this.builder.append(separator);
                        item.appendTo(this.builder);
                        separator = ",";
                    }
                    this.builder.append(']');
                } else {
                    this.builder.append("null");
                }
            }
            return this;
        }

        void close() {
            this.builder.append('}');
        }
    }

    /**
     * An input object that writes itself as a GraphQL literal.
     */
    public interface GraphQLInput {
        void appendTo(StringBuilder builder);
    }

    /**
     * MailingAddressInput.
     */
    public static final class AddressInput implements GraphQLInput {
        public InputValue<String> address1 = InputValue.undefined();
        public InputValue<String> address2 = InputValue.undefined();
        public InputValue<String> city = InputValue.undefined();
        public InputValue<String> company = InputValue.undefined();
        public InputValue<String> country = InputValue.undefined();
        public InputValue<String> firstName = InputValue.undefined();
        public InputValue<String> lastName = InputValue.undefined();
        public InputValue<String> phone = InputValue.undefined();
        public InputValue<String> province = InputValue.undefined();
        public InputValue<String> zip = InputValue.undefined();

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("address1", this.address1);
            writer.string("address2", this.address2);
            writer.string("city", this.city);
            writer.string("company", this.company);
            writer.string("country", this.country);
            writer.string("firstName", this.firstName);
            writer.string("lastName", this.lastName);
            writer.string("phone", this.phone);
            writer.string("province", this.province);
            writer.string("zip", this.zip);
            writer.close();
        }
    }

    public static final class CustomerUpdateInput implements GraphQLInput {
        public InputValue<String> firstName = InputValue.undefined();
        public InputValue<String> lastName = InputValue.undefined();
        public InputValue<String> email = InputValue.undefined();
        public InputValue<String> phone = InputValue.undefined();
        public InputValue<String> password = InputValue.undefined();
        public InputValue<Boolean> acceptsMarketing = InputValue.undefined();

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("firstName", this.firstName);
            writer.string("lastName", this.lastName);
            writer.string("email", this.email);
            writer.string("phone", this.phone);
            writer.string("password", this.password);
            writer.literal("acceptsMarketing", this.acceptsMarketing);
            writer.close();
        }
    }

    /**
     * CustomerCreateInput: email and password are required, the others optional.
     */
    public static final class CustomerCreateInput implements GraphQLInput {
        public final String a;
        public final String h;
        public InputValue<String> i = InputValue.undefined();
        public InputValue<String> j = InputValue.undefined();
        public InputValue<String> k = InputValue.undefined();
        public InputValue<Boolean> l = InputValue.undefined();

        public CustomerCreateInput(String email, String password) {
            this.a = email;
            this.h = password;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("email", this.a);
            writer.string("password", this.h);
            writer.string("firstName", this.i);
            writer.string("lastName", this.j);
            writer.string("phone", this.k);
            writer.literal("acceptsMarketing", this.l);
            writer.close();
        }
    }

    public static final class AttributeInput implements GraphQLInput {
        public final String key;
        public final String value;

        public AttributeInput(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("key", this.key);
            writer.string("value", this.value);
            writer.close();
        }
    }

    /**
     * CheckoutAttributesUpdateV2Input.
     */
    public static final class CheckoutAttributesInput implements GraphQLInput {
        public InputValue<String> note = InputValue.undefined();
        public InputValue<List<AttributeInput>> customAttributes = InputValue.undefined();
        public InputValue<Boolean> allowPartialAddresses = InputValue.undefined();

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("note", this.note);
            writer.list("customAttributes", this.customAttributes);
            writer.literal("allowPartialAddresses", this.allowPartialAddresses);
            writer.close();
        }
    }

    /**
     * CheckoutLineItemInput: a variant and its quantity.
     */
    public static final class LineItemInput implements GraphQLInput {
        public final int quantity;
        public final ProductRequest variantId;
        public InputValue<List<AttributeInput>> customAttributes = InputValue.undefined();

        public LineItemInput(int quantity, ProductRequest variantId) {
            this.quantity = quantity;
            this.variantId = variantId;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.list("customAttributes", this.customAttributes);
            writer.literal("quantity", this.quantity);
            writer.string("variantId", this.variantId.value);
            writer.close();
        }
    }

    /**
     * ImageTransformInput: the largest size the image is wanted in.
     */
    public static final class ImageTransformInput implements GraphQLInput {
        public Integer maxWidth;
        public Integer maxHeight;

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.literal("maxWidth", this.maxWidth);
            writer.literal("maxHeight", this.maxHeight);
            writer.close();
        }
    }

    /**
     * HasMetafieldsIdentifier: which metafield to read.
     */
    public static final class MetafieldIdentifier implements GraphQLInput {
        public final String namespace;
        public final String key;

        public MetafieldIdentifier(String namespace, String key) {
            this.namespace = namespace;
            this.key = key;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("namespace", this.namespace);
            writer.string("key", this.key);
            writer.close();
        }
    }

    /**
     * ProductFilter: one filter of a collection or search, e.g. {available:true} or
     * {variantOption:{name:"Size",value:"M"}}.
     */
    public static final class ProductFilter implements GraphQLInput {
        public InputValue<Boolean> a = InputValue.undefined();
        public InputValue<MoneyRangeFilter> k = InputValue.undefined();
        public InputValue<MetafieldFilter> l = InputValue.undefined();
        public InputValue<String> i = InputValue.undefined();
        public InputValue<String> j = InputValue.undefined();
        public InputValue<String> n = InputValue.undefined();
        public InputValue<MetafieldFilter> m = InputValue.undefined();
        public InputValue<VariantOptionFilter> h = InputValue.undefined();

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.literal("available", this.a);
            writer.object("price", this.k);
            writer.object("productMetafield", this.l);
            writer.string("productType", this.i);
            writer.string("productVendor", this.j);
            writer.string("tag", this.n);
            writer.object("variantMetafield", this.m);
            writer.object("variantOption", this.h);
            writer.close();
        }
    }

    /**
     * PriceRangeFilter: min and max price.
     */
    public static final class MoneyRangeFilter implements GraphQLInput {
        public InputValue<Double> a = InputValue.undefined();
        public InputValue<Double> h = InputValue.undefined();

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.literal("min", this.a);
            writer.literal("max", this.h);
            writer.close();
        }
    }

    public static final class VariantOptionFilter implements GraphQLInput {
        public final String name;
        public final String value;

        public VariantOptionFilter(String name, String value) {
            this.name = name;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("name", this.name);
            writer.string("value", this.value);
            writer.close();
        }
    }

    public static final class MetafieldFilter implements GraphQLInput {
        public final String namespace;
        public final String key;
        public final String value;

        public MetafieldFilter(String namespace, String key, String value) {
            this.namespace = namespace;
            this.key = key;
            this.value = value;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("namespace", this.namespace);
            writer.string("key", this.key);
            writer.string("value", this.value);
            writer.close();
        }
    }

    /**
     * MoneyInput: an amount and its currency.
     */
    public static final class CheckoutUpdateInput implements GraphQLInput {
        public final String amount;
        public final String currencyCode;

        public CheckoutUpdateInput(String amount, String currencyCode) {
            this.amount = amount;
            this.currencyCode = currencyCode;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.string("amount", this.amount);
            writer.literal("currencyCode", this.currencyCode);
            writer.close();
        }
    }

    /**
     * CreditCardPaymentInputV2: pays a checkout with a card already stored in the card vault.
     */
    public static final class CreditCardPaymentInput implements GraphQLInput {
        public final CheckoutUpdateInput paymentAmount;
        public final String idempotencyKey;
        public final AddressInput billingAddress;
        public final String vaultId;
        public InputValue<Boolean> test = InputValue.undefined();

        public CreditCardPaymentInput(CheckoutUpdateInput paymentAmount, String idempotencyKey,
                                      AddressInput billingAddress, String vaultId) {
            this.paymentAmount = paymentAmount;
            this.idempotencyKey = idempotencyKey;
            this.billingAddress = billingAddress;
            this.vaultId = vaultId;
        }

        @Override
        public void appendTo(StringBuilder builder) {
            InputWriter writer = new InputWriter(builder);
            writer.object("paymentAmount", InputValue.value(this.paymentAmount));
            writer.string("idempotencyKey", this.idempotencyKey);
            writer.object("billingAddress", InputValue.value(this.billingAddress));
            writer.string("vaultId", this.vaultId);
            writer.literal("test", this.test);
            writer.close();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Enums, written by name

    public enum CollectionSortKeys {
        BEST_SELLING,
        COLLECTION_DEFAULT,
        CREATED,
        ID,
        MANUAL,
        PRICE,
        RELEVANCE,
        TITLE;

        /**
         * The key with this GraphQL name, or null for a name the API does not have.
         */
        public static CollectionSortKeys fromGraphQl(String name) {
            if (name == null) {
                return null;
            }
            for (CollectionSortKeys key : values()) {
                if (key.name().equals(name)) {
                    return key;
                }
            }
            // A name this enum lacks gives null in this stub, unlike the generated enums of the
            // Storefront GraphQL client, which return UNKNOWN_VALUE for it.
            return null;
        }
    }

    public enum ProductSortKeys {
        BEST_SELLING,
        CREATED_AT,
        ID,
        PRICE,
        PRODUCT_TYPE,
        RELEVANCE,
        TITLE,
        UPDATED_AT,
        VENDOR;

        /**
         * The key with this GraphQL name, or null for a name the API does not have.
         */
        public static ProductSortKeys fromGraphQl(String name) {
            if (name == null) {
                return null;
            }
            for (ProductSortKeys key : values()) {
                if (key.name().equals(name)) {
                    return key;
                }
            }
            // A name this enum lacks gives null in this stub, unlike the generated enums of the
            // Storefront GraphQL client, which return UNKNOWN_VALUE for it.
            return null;
        }
    }

    public enum SearchSortKeys {
        PRICE,
        RELEVANCE;

        /**
         * The key with this GraphQL name, or null for a name the API does not have.
         */
        public static SearchSortKeys fromGraphQl(String name) {
            for (SearchSortKeys key : values()) {
                if (key.name().equals(name)) {
                    return key;
                }
            }
            // A name this enum lacks, null included, gives null in this stub, unlike the generated
            // enums of the Storefront GraphQL client, which return UNKNOWN_VALUE for a name they
            // don't have.
            return null;
        }
    }

    public enum SearchType {
        ARTICLE,
        PAGE,
        PRODUCT
    }

    public enum SearchableField {
        AUTHOR,
        BODY,
        PRODUCT_TYPE,
        TAG,
        TITLE,
        VARIANTS_BARCODE,
        VARIANTS_SKU,
        VARIANTS_TITLE,
        VENDOR
    }

    public enum PredictiveSearchType {
        ARTICLE,
        COLLECTION,
        PAGE,
        PRODUCT,
        QUERY
    }

    /**
     * Whether each result type or all of them together are limited.
     */
    public enum PredictiveSearchLimitScope {
        ALL,
        EACH
    }

    /**
     * SearchUnavailableProductsType: hide products that can't be bought, show them, or show them
     * last.
     */
    public enum ProductAvailability {
        HIDE,
        LAST,
        SHOW
    }

    // ---------------------------------------------------------------------------------------
    // Responses

    /**
     * Builds the object for a value of an interface or union type from its __typename.
     */
    static Object readTyped(JsonObject fields) {
        JsonElement typeName = fields.get("__typename");
        String type = typeName != null && typeName.isJsonPrimitive() ? typeName.getAsString() : "";
        switch (type) {
            case "Product":
                return new ProductNode(fields);
            case "ProductVariant":
                return new VariantItem(fields);
            case "Collection":
                return new CollectionData(fields);
            case "Checkout":
                return new Checkout(fields);
            case "CheckoutLineItem":
                return new CheckoutLineItem(fields);
            case "Order":
                return new Order(fields);
            case "MailingAddress":
                return new Address(fields);
            case "Page":
                return new PageData(fields);
            case "Blog":
                return new Blog(fields);
            case "Article":
                return new ArticleData(fields);
            case "Payment":
                return new Payment(fields);
            case "AppliedGiftCard":
                return new AppliedGiftCard(fields);
            case "MediaImage":
                return new MediaImage(fields);
            case "ExternalVideo":
                return new ExternalVideo(fields);
            case "Model3d":
                return new Model3d(fields);
            case "Video":
                return new Video(fields);
            case "MoneyV2":
                return new MoneyV2(fields);
            case "PricingPercentageValue":
                return new PricingPercentageValue(fields);
            case "DiscountCodeApplication":
            case "ManualDiscountApplication":
            case "AutomaticDiscountApplication":
            case "ScriptDiscountApplication":
                return new DiscountApplication(fields);
            default:
                return new UnknownNode(fields);
        }
    }

    /**
     * An object with a global id.
     */
    public interface Node {
        ProductRequest getId();
    }

    /**
     * The common reading of every response object: ids as ProductRequest, *At fields as
     * DateTime, and object fields through the subclass's readObject.
     */
    abstract static class Response<T extends Response<T>> extends CustomerAccessRequest<T> {
        Response(JsonObject fields) {
            readFields(fields);
        }

        @Override
        protected Object readScalar(String field, JsonPrimitive value) {
            if (field.equals("id")) {
                return new ProductRequest(value.getAsString());
            }
            if (field.endsWith("At") && value.isString()) {
                return new DateTime(value.getAsString());
            }
            return super.readScalar(field, value);
        }

        public ProductRequest getId() {
            return (ProductRequest) get("id");
        }

        @SuppressWarnings("unchecked")
        <E> List<E> list(String field) {
            return (List<E>) get(field);
        }

        String string(String field) {
            Object value = get(field);
            return value == null ? null : value.toString();
        }

        Integer integer(String field) {
            Object value = get(field);
            if (value == null) {
                return null;
            }
            return value instanceof Number ? ((Number) value).intValue() : Integer.valueOf(value.toString());
        }
    }

    /**
     * A node of a type the app does not read.
     */
    public static final class UnknownNode extends Response<UnknownNode> implements Node {
        public UnknownNode(JsonObject fields) {
            super(fields);
        }
    }

    public static final class ResponseData extends Response<ResponseData> {
        public ResponseData(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "blog":
                    return new Blog(value);
                case "collection":
                    return new CollectionData(value);
                case "collections":
                    return new CollectionConnection(value);
                case "customer":
                    return new Customer(value);
                case "localization":
                    return new Localization(value);
                case "node":
                case "nodes":
                    return readTyped(value);
                case "page":
                    return new PageData(value);
                case "predictiveSearch":
                    return new PredictiveSearchResult(value);
                case "product":
                case "productRecommendations":
                    return new ProductNode(value);
                case "products":
                    return new ProductConnection(value);
                case "search":
                    return new SearchConnection(value);
                case "shop":
                    return new Shop(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public Blog getBlog() {
            return (Blog) get("blog");
        }

        public CollectionData getCollection() {
            return (CollectionData) get("collection");
        }

        public Customer getCustomer() {
            return (Customer) get("customer");
        }

        public Localization getLocalization() {
            return (Localization) get("localization");
        }

        public Node getNode() {
            return (Node) get("node");
        }

        /**
         * The nodes asked for by id, typed as the caller reads them; an unknown id gives null.
         */
        public <N extends Node> List<N> getNodes() {
            return list("nodes");
        }

        public SearchConnection getSearch() {
            return (SearchConnection) get("search");
        }
    }

    // Money and prices

    public static final class MoneyV2 extends Response<MoneyV2> {
        public MoneyV2(JsonObject fields) {
            super(fields);
        }

        /**
         * The decimal amount as sent, e.g. "12.50".
         */
        public String getAmount() {
            return string("amount");
        }

        public String getCurrencyCode() {
            return string("currencyCode");
        }

        // The currency code, under the short name the review screen calls.
        public String o() {
            return getCurrencyCode();
        }
    }

    public static final class PricingPercentageValue extends Response<PricingPercentageValue> {
        public PricingPercentageValue(JsonObject fields) {
            super(fields);
        }
    }

    public static final class ProductPriceRange extends Response<ProductPriceRange> {
        public ProductPriceRange(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return new MoneyV2(value);
        }

        public MoneyV2 getMinVariantPrice() {
            return (MoneyV2) get("minVariantPrice");
        }
    }

    public static final class PageInfo extends Response<PageInfo> {
        public PageInfo(JsonObject fields) {
            super(fields);
        }

        public Boolean getHasNextPage() {
            return (Boolean) get("hasNextPage");
        }
    }

    public static final class Image extends Response<Image> {
        public Image(JsonObject fields) {
            super(fields);
        }

        public String getUrl() {
            return string("url");
        }
    }

    // Products

    public static final class ProductNode extends Response<ProductNode> implements Node {
        public ProductNode(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "priceRange":
                case "compareAtPriceRange":
                    return new ProductPriceRange(value);
                case "metafields":
                    return new Metafield(value);
                case "options":
                    return new ProductOption(value);
                case "media":
                    return new MediaConnection(value);
                case "featuredImage":
                    return new Image(value);
                case "images":
                    return new ImageConnection(value);
                case "variants":
                    return new VariantConnection(value);
                case "collections":
                    return new CollectionConnection(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public String getHandle() {
            return string("handle");
        }

        /**
         * The product's tags joined as one text, e.g. "sale, summer".
         */
        public String getTags() {
            List<String> tags = list("tags");
            return tags == null ? null : String.join(", ", tags);
        }

        public VariantConnection getVariants() {
            return (VariantConnection) get("variants");
        }
    }

    public static final class ProductEdge extends Response<ProductEdge> {
        public ProductEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new ProductNode(value) : super.readObject(field, value);
        }

        public String getCursor() {
            return string("cursor");
        }

        public ProductNode getNode() {
            return (ProductNode) get("node");
        }
    }

    /**
     * A page of products: its edges, page info and the filters that apply to it.
     */
    public static final class ProductConnection extends Response<ProductConnection> {
        public ProductConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "edges":
                    return new ProductEdge(value);
                case "nodes":
                    return new ProductNode(value);
                case "pageInfo":
                    return new PageInfo(value);
                case "filters":
                    return new FilterItem(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<ProductEdge> getEdges() {
            return list("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }

        public List<FilterItem> getFilters() {
            return list("filters");
        }
    }

    public static final class ProductOption extends Response<ProductOption> {
        public ProductOption(JsonObject fields) {
            super(fields);
        }

        public String getName() {
            return string("name");
        }

        public List<String> getValues() {
            return list("values");
        }
    }

    public static final class Metafield extends Response<Metafield> {
        public Metafield(JsonObject fields) {
            super(fields);
        }

        public String getNamespace() {
            return string("namespace");
        }

        public String getKey() {
            return string("key");
        }

        public String getValue() {
            return string("value");
        }
    }

    public static final class SelectedOption extends Response<SelectedOption> {
        public SelectedOption(JsonObject fields) {
            super(fields);
        }

        public String getName() {
            return string("name");
        }

        public String getValue() {
            return string("value");
        }
    }

    public static final class VariantItem extends Response<VariantItem> implements Node {
        public VariantItem(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "price":
                case "compareAtPrice":
                    return new MoneyV2(value);
                case "image":
                    return new Image(value);
                case "product":
                    return new ProductNode(value);
                case "selectedOptions":
                    return new SelectedOption(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public Boolean getAvailableForSale() {
            return (Boolean) get("availableForSale");
        }

        public Integer getQuantityAvailable() {
            return integer("quantityAvailable");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }

        public MoneyV2 getCompareAtPrice() {
            return (MoneyV2) get("compareAtPrice");
        }

        public ProductNode getProduct() {
            return (ProductNode) get("product");
        }
    }

    public static final class VariantEdge extends Response<VariantEdge> {
        public VariantEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new VariantItem(value) : super.readObject(field, value);
        }

        public VariantItem getNode() {
            return (VariantItem) get("node");
        }
    }

    public static final class VariantConnection extends Response<VariantConnection> {
        public VariantConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new VariantEdge(value) : super.readObject(field, value);
        }

        public List<VariantEdge> getEdges() {
            return list("edges");
        }
    }

    public static final class ImageEdge extends Response<ImageEdge> {
        public ImageEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new Image(value) : super.readObject(field, value);
        }

        public Image getNode() {
            return (Image) get("node");
        }
    }

    public static final class ImageConnection extends Response<ImageConnection> {
        public ImageConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new ImageEdge(value) : super.readObject(field, value);
        }

        public List<ImageEdge> getEdges() {
            return list("edges");
        }
    }

    // Media

    public static final class MediaImage extends Response<MediaImage> implements Node {
        public MediaImage(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return new Image(value);
        }
    }

    public static final class ExternalVideo extends Response<ExternalVideo> implements Node {
        public ExternalVideo(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return new Image(value);
        }
    }

    public static final class MediaSource extends Response<MediaSource> {
        public MediaSource(JsonObject fields) {
            super(fields);
        }
    }

    public static final class Model3d extends Response<Model3d> implements Node {
        public Model3d(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("sources") ? new MediaSource(value) : new Image(value);
        }
    }

    public static final class Video extends Response<Video> implements Node {
        public Video(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("sources") ? new MediaSource(value) : new Image(value);
        }
    }

    public static final class MediaEdge extends Response<MediaEdge> {
        public MediaEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? readTyped(value) : super.readObject(field, value);
        }
    }

    public static final class MediaConnection extends Response<MediaConnection> {
        public MediaConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new MediaEdge(value) : super.readObject(field, value);
        }
    }

    // Collections

    public static final class CollectionData extends Response<CollectionData> implements Node {
        public CollectionData(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "image":
                    return new Image(value);
                case "products":
                    return new ProductConnection(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public String getHandle() {
            return string("handle");
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public ProductConnection getProducts() {
            return (ProductConnection) get("products");
        }
    }

    public static final class CollectionEdge extends Response<CollectionEdge> {
        public CollectionEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new CollectionData(value) : super.readObject(field, value);
        }

        public CollectionData getNode() {
            return (CollectionData) get("node");
        }
    }

    public static final class CollectionConnection extends Response<CollectionConnection> {
        public CollectionConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "edges":
                    return new CollectionEdge(value);
                case "nodes":
                    return new CollectionData(value);
                case "pageInfo":
                    return new PageInfo(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<CollectionEdge> getEdges() {
            return list("edges");
        }
    }

    // Filters

    public static final class FilterValue extends Response<FilterValue> {
        public FilterValue(JsonObject fields) {
            super(fields);
        }

        public String getLabel() {
            return string("label");
        }

        /**
         * The ProductFilter this value stands for, as JSON text.
         */
        public String getInput() {
            return string("input");
        }

        public Integer getCount() {
            return integer("count");
        }
    }

    public static final class FilterItem extends Response<FilterItem> {
        public FilterItem(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("values") ? new FilterValue(value) : super.readObject(field, value);
        }

        public String getLabel() {
            return string("label");
        }

        public String getType() {
            return string("type");
        }

        public List<FilterValue> getValues() {
            return list("values");
        }
    }

    // Search

    public static final class SearchEdge extends Response<SearchEdge> {
        public SearchEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? readTyped(value) : super.readObject(field, value);
        }

        public String getCursor() {
            return string("cursor");
        }
    }

    /**
     * SearchResultItemConnection.
     */
    public static final class SearchConnection extends Response<SearchConnection> {
        public SearchConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "edges":
                    return new SearchEdge(value);
                case "pageInfo":
                    return new PageInfo(value);
                case "productFilters":
                    return new FilterItem(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<SearchEdge> getEdges() {
            return list("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }

        public Integer getTotalCount() {
            return integer("totalCount");
        }
    }

    public static final class SearchQuerySuggestion extends Response<SearchQuerySuggestion> {
        public SearchQuerySuggestion(JsonObject fields) {
            super(fields);
        }

        public String getText() {
            return string("text");
        }
    }

    public static final class PredictiveSearchResult extends Response<PredictiveSearchResult> {
        public PredictiveSearchResult(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "collections":
                    return new CollectionData(value);
                case "products":
                    return new ProductNode(value);
                case "queries":
                    return new SearchQuerySuggestion(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<CollectionData> getCollections() {
            return list("collections");
        }

        public List<ProductNode> getProducts() {
            return list("products");
        }
    }

    // Checkout

    public static final class Checkout extends Response<Checkout> implements Node {
        public Checkout(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "appliedGiftCards":
                    return new AppliedGiftCard(value);
                case "availableShippingRates":
                    return new AvailableShippingRates(value);
                case "customAttributes":
                    return new Attribute(value);
                case "discountApplications":
                    return new DiscountApplicationConnection(value);
                case "lineItems":
                    return new CheckoutLineItemConnection(value);
                case "order":
                    return new Order(value);
                case "shippingAddress":
                    return new Address(value);
                case "shippingLine":
                    return new ShippingRate(value);
                case "lineItemsSubtotalPrice":
                case "paymentDue":
                case "subtotalPrice":
                case "totalPrice":
                case "totalTax":
                    return new MoneyV2(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<AppliedGiftCard> getAppliedGiftCards() {
            return list("appliedGiftCards");
        }

        public AvailableShippingRates getShippingRates() {
            return (AvailableShippingRates) get("availableShippingRates");
        }

        public String getCurrencyCode() {
            return string("currencyCode");
        }

        // The currency code, under the short name the review screen calls.
        public String p() {
            return getCurrencyCode();
        }

        public DiscountApplicationConnection getDiscountApplications() {
            return (DiscountApplicationConnection) get("discountApplications");
        }

        public CheckoutLineItemConnection getLineItems() {
            return (CheckoutLineItemConnection) get("lineItems");
        }

        public String getNote() {
            return string("note");
        }

        public Address getShippingAddress() {
            return (Address) get("shippingAddress");
        }

        public Checkout setShippingAddress(Address address) {
            this.responseData.put(getKey("shippingAddress"), address);
            return this;
        }

        public ShippingRate getShippingLine() {
            return (ShippingRate) get("shippingLine");
        }

        public MoneyV2 getSubtotalPrice() {
            return (MoneyV2) get("subtotalPrice");
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) get("totalPrice");
        }

        /**
         * Replaces the total price, e.g. after a mutation changed it.
         */
        public Checkout setSecondaryValue(MoneyV2 totalPrice) {
            this.responseData.put(getKey("totalPrice"), totalPrice);
            return this;
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) get("totalTax");
        }

        /**
         * Replaces the total tax, e.g. after a mutation changed it.
         */
        public Checkout setPrimaryValue(MoneyV2 totalTax) {
            this.responseData.put(getKey("totalTax"), totalTax);
            return this;
        }

        public String getWebUrl() {
            return string("webUrl");
        }
    }

    public static final class Attribute extends Response<Attribute> {
        public Attribute(JsonObject fields) {
            super(fields);
        }

        public String getKey() {
            return string("key");
        }

        public String getValue() {
            return string("value");
        }
    }

    public static final class AppliedGiftCard extends Response<AppliedGiftCard> implements Node {
        public AppliedGiftCard(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return new MoneyV2(value);
        }

        public String getLastCharacters() {
            return string("lastCharacters");
        }

        public MoneyV2 getBalance() {
            return (MoneyV2) get("balance");
        }

        public MoneyV2 getAmountUsed() {
            return (MoneyV2) get("amountUsed");
        }
    }

    public static final class ShippingRate extends Response<ShippingRate> {
        public ShippingRate(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("price") ? new MoneyV2(value) : super.readObject(field, value);
        }

        public String getHandle() {
            return string("handle");
        }

        public String getTitle() {
            return string("title");
        }

        public MoneyV2 getPrice() {
            return (MoneyV2) get("price");
        }

        // The price, under the short name the review screen calls.
        public MoneyV2 o() {
            return getPrice();
        }
    }

    public static final class AvailableShippingRates extends Response<AvailableShippingRates> {
        public AvailableShippingRates(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("shippingRates") ? new ShippingRate(value) : super.readObject(field, value);
        }

        public List<ShippingRate> getRates() {
            return list("shippingRates");
        }
    }

    public static final class DiscountAllocation extends Response<DiscountAllocation> {
        public DiscountAllocation(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("allocatedAmount") ? new MoneyV2(value) : super.readObject(field, value);
        }
    }

    public static final class CheckoutLineItem extends Response<CheckoutLineItem> implements Node {
        public CheckoutLineItem(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "variant":
                    return new VariantItem(value);
                case "discountAllocations":
                    return new DiscountAllocation(value);
                case "customAttributes":
                    return new Attribute(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public Integer getQuantity() {
            return integer("quantity");
        }

        public VariantItem getVariant() {
            return (VariantItem) get("variant");
        }
    }

    public static final class LineItemEdge extends Response<LineItemEdge> {
        public LineItemEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new CheckoutLineItem(value) : super.readObject(field, value);
        }

        public String getCursor() {
            return string("cursor");
        }

        public CheckoutLineItem getNode() {
            return (CheckoutLineItem) get("node");
        }
    }

    public static final class CheckoutLineItemConnection extends Response<CheckoutLineItemConnection> {
        public CheckoutLineItemConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new LineItemEdge(value) : super.readObject(field, value);
        }

        public List<LineItemEdge> getEdges() {
            return list("edges");
        }
    }

    /**
     * A discount code, manual, automatic or script discount; which one is in getType.
     */
    public static final class DiscountApplication extends Response<DiscountApplication> {
        public DiscountApplication(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("value") ? readTyped(value) : super.readObject(field, value);
        }

        public String getTypeName() {
            return string("__typename");
        }

        public String getCode() {
            return string("code");
        }

        public String getTitle() {
            return string("title");
        }

        /**
         * A MoneyV2 or a PricingPercentageValue.
         */
        public Object getValue() {
            return get("value");
        }
    }

    public static final class DiscountApplicationEdge extends Response<DiscountApplicationEdge> {
        public DiscountApplicationEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new DiscountApplication(value) : super.readObject(field, value);
        }

        public DiscountApplication getNode() {
            return (DiscountApplication) get("node");
        }
    }

    public static final class DiscountApplicationConnection extends Response<DiscountApplicationConnection> {
        public DiscountApplicationConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new DiscountApplicationEdge(value) : super.readObject(field, value);
        }

        public List<DiscountApplicationEdge> getEdges() {
            return list("edges");
        }
    }

    public static final class Payment extends Response<Payment> implements Node {
        public Payment(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "amount":
                    return new MoneyV2(value);
                case "checkout":
                    return new Checkout(value);
                default:
                    return super.readObject(field, value);
            }
        }
    }

    // Customers and addresses

    public static final class Address extends Response<Address> implements Node {
        public Address(JsonObject fields) {
            super(fields);
        }

        public String getAddress1() {
            return string("address1");
        }

        public String getAddress2() {
            return string("address2");
        }

        public String getCity() {
            return string("city");
        }

        public String getCompany() {
            return string("company");
        }

        public String getCountry() {
            return string("country");
        }

        public String getCountryCodeV2() {
            return string("countryCodeV2");
        }

        public String getFirstName() {
            return string("firstName");
        }

        public String getLastName() {
            return string("lastName");
        }

        public String getName() {
            return string("name");
        }

        public String getPhone() {
            return string("phone");
        }

        public String getProvince() {
            return string("province");
        }

        public String getZip() {
            return string("zip");
        }
    }

    public static final class AddressEdge extends Response<AddressEdge> {
        public AddressEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new Address(value) : super.readObject(field, value);
        }

        public Address getNode() {
            return (Address) get("node");
        }
    }

    public static final class AddressConnection extends Response<AddressConnection> {
        public AddressConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new AddressEdge(value) : super.readObject(field, value);
        }

        public List<AddressEdge> getEdges() {
            return list("edges");
        }
    }

    public static final class Customer extends Response<Customer> {
        public Customer(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "defaultAddress":
                    return new Address(value);
                case "addresses":
                    return new AddressConnection(value);
                case "orders":
                    return new OrderConnection(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getFirstName() {
            return string("firstName");
        }

        public String getLastName() {
            return string("lastName");
        }

        public String getEmail() {
            return string("email");
        }

        public String getPhone() {
            return string("phone");
        }
    }

    /**
     * CustomerAccessToken: the token and when it stops working.
     */
    public static final class AccessToken extends Response<AccessToken> {
        public AccessToken(JsonObject fields) {
            super(fields);
        }

        public String getAccessToken() {
            return string("accessToken");
        }
    }

    // Errors reported inside a successful response

    /**
     * UserError: a field path and a message.
     */
    public static final class UserError extends Response<UserError> {
        public UserError(JsonObject fields) {
            super(fields);
        }

        public List<String> getField() {
            return list("field");
        }

        public String getMessage() {
            return string("message");
        }
    }

    public static final class CheckoutUserError extends Response<CheckoutUserError> {
        public CheckoutUserError(JsonObject fields) {
            super(fields);
        }

        public String getCode() {
            return string("code");
        }

        public String getMessage() {
            return string("message");
        }
    }

    public static final class CustomerUserError extends Response<CustomerUserError> {
        public CustomerUserError(JsonObject fields) {
            super(fields);
        }

        public String getCode() {
            return string("code");
        }

        public String getMessage() {
            return string("message");
        }
    }

    // Orders

    public static final class Order extends Response<Order> implements Node {
        public Order(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "discountApplications":
                    return new DiscountApplicationConnection(value);
                case "lineItems":
                    return new OrderLineItemConnection(value);
                case "shippingAddress":
                    return new Address(value);
                case "shippingDiscountAllocations":
                    return new DiscountAllocation(value);
                case "currentSubtotalPrice":
                case "currentTotalPrice":
                case "currentTotalTax":
                case "originalTotalPrice":
                case "subtotalPrice":
                case "totalPrice":
                case "totalRefunded":
                case "totalShippingPrice":
                case "totalTax":
                    return new MoneyV2(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getCurrencyCode() {
            return string("currencyCode");
        }

        public String getEmail() {
            return string("email");
        }

        public OrderLineItemConnection getLineItems() {
            return (OrderLineItemConnection) get("lineItems");
        }

        public Address getShippingAddress() {
            return (Address) get("shippingAddress");
        }

        public MoneyV2 getSubtotalPrice() {
            return (MoneyV2) get("subtotalPrice");
        }

        public MoneyV2 getTotalPrice() {
            return (MoneyV2) get("totalPrice");
        }

        public MoneyV2 getTotalShipping() {
            return (MoneyV2) get("totalShippingPrice");
        }

        public MoneyV2 getTotalTax() {
            return (MoneyV2) get("totalTax");
        }
    }

    public static final class OrderEdge extends Response<OrderEdge> {
        public OrderEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new Order(value) : super.readObject(field, value);
        }

        public String getCursor() {
            return string("cursor");
        }

        public Order getNode() {
            return (Order) get("node");
        }
    }

    public static final class OrderConnection extends Response<OrderConnection> {
        public OrderConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "edges":
                    return new OrderEdge(value);
                case "pageInfo":
                    return new PageInfo(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<OrderEdge> getOrders() {
            return list("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static final class OrderLineItemNode extends Response<OrderLineItemNode> {
        public OrderLineItemNode(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("variant") ? new VariantItem(value) : new MoneyV2(value);
        }

        public String getTitle() {
            return string("title");
        }

        public Integer getQuantity() {
            return integer("quantity");
        }

        public MoneyV2 getOriginalTotalPrice() {
            return (MoneyV2) get("originalTotalPrice");
        }

        public VariantItem getVariant() {
            return (VariantItem) get("variant");
        }
    }

    /**
     * OrderLineItemEdge.
     */
    public static final class OrderLineItem extends Response<OrderLineItem> {
        public OrderLineItem(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new OrderLineItemNode(value) : super.readObject(field, value);
        }

        public OrderLineItemNode getNode() {
            return (OrderLineItemNode) get("node");
        }
    }

    public static final class OrderLineItemConnection extends Response<OrderLineItemConnection> {
        public OrderLineItemConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("edges") ? new OrderLineItem(value) : super.readObject(field, value);
        }

        public List<OrderLineItem> getEdges() {
            return list("edges");
        }
    }

    // Shop, localization, content

    public static final class Country extends Response<Country> {
        public Country(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("currency") ? new Currency(value) : super.readObject(field, value);
        }

        public String getIsoCode() {
            return string("isoCode");
        }

        public String getName() {
            return string("name");
        }

        public Currency getCurrency() {
            return (Currency) get("currency");
        }
    }

    public static final class Currency extends Response<Currency> {
        public Currency(JsonObject fields) {
            super(fields);
        }

        public String getIsoCode() {
            return string("isoCode");
        }

        public String getName() {
            return string("name");
        }

        public String getSymbol() {
            return string("symbol");
        }
    }

    public static final class Localization extends Response<Localization> {
        public Localization(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return new Country(value);
        }

        public List<Country> getAvailableCountries() {
            return list("availableCountries");
        }

        public Country getCountry() {
            return (Country) get("country");
        }
    }

    public static final class Shop extends Response<Shop> {
        public Shop(JsonObject fields) {
            super(fields);
        }

        public String getName() {
            return string("name");
        }
    }

    public static final class Blog extends Response<Blog> implements Node {
        public Blog(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "articleByHandle":
                    return new ArticleData(value);
                case "articles":
                    return new ArticleConnection(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public ArticleConnection getArticles() {
            return (ArticleConnection) get("articles");
        }
    }

    public static final class ArticleAuthor extends Response<ArticleAuthor> {
        public ArticleAuthor(JsonObject fields) {
            super(fields);
        }

        public String getName() {
            return string("name");
        }
    }

    public static final class ArticleData extends Response<ArticleData> implements Node {
        public ArticleData(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "authorV2":
                    return new ArticleAuthor(value);
                case "image":
                    return new Image(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public String getTitle() {
            return string("title");
        }

        public String getBody() {
            return string("contentHtml");
        }

        public String getSummary() {
            return string("content");
        }

        public ArticleAuthor getAuthor() {
            return (ArticleAuthor) get("authorV2");
        }

        public Image getImage() {
            return (Image) get("image");
        }

        public List<String> getTags() {
            return list("tags");
        }

        public String getOnlineStoreUrl() {
            return string("onlineStoreUrl");
        }
    }

    public static final class ArticleEdge extends Response<ArticleEdge> {
        public ArticleEdge(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.equals("node") ? new ArticleData(value) : super.readObject(field, value);
        }

        public String getCursor() {
            return string("cursor");
        }

        public ArticleData getNode() {
            return (ArticleData) get("node");
        }
    }

    public static final class ArticleConnection extends Response<ArticleConnection> {
        public ArticleConnection(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "edges":
                    return new ArticleEdge(value);
                case "pageInfo":
                    return new PageInfo(value);
                default:
                    return super.readObject(field, value);
            }
        }

        public List<ArticleEdge> getEdges() {
            return list("edges");
        }

        public PageInfo getPageInfo() {
            return (PageInfo) get("pageInfo");
        }
    }

    public static final class PageData extends Response<PageData> implements Node {
        public PageData(JsonObject fields) {
            super(fields);
        }

        public String getTitle() {
            return string("title");
        }

        public String getHandle() {
            return string("handle");
        }

        public String getBody() {
            return string("body");
        }

        public String getOnlineStoreUrl() {
            return string("onlineStoreUrl");
        }
    }

    // Mutations

    /**
     * What a mutation payload holds: the changed checkout, customer, address, token or payment,
     * and the user errors of the input.
     */
    abstract static class Payload<T extends Payload<T>> extends Response<T> {
        Payload(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            switch (field) {
                case "checkout":
                    return new Checkout(value);
                case "checkoutUserErrors":
                    return new CheckoutUserError(value);
                case "userErrors":
                    return new UserError(value);
                case "customerUserErrors":
                    return new CustomerUserError(value);
                case "customer":
                    return new Customer(value);
                case "customerAddress":
                    return new Address(value);
                case "customerAccessToken":
                    return new AccessToken(value);
                case "payment":
                    return new Payment(value);
                default:
                    return super.readObject(field, value);
            }
        }
    }

    /**
     * The payload of a checkout mutation.
     */
    public static final class CheckoutMutationPayload extends Payload<CheckoutMutationPayload> {
        public CheckoutMutationPayload(JsonObject fields) {
            super(fields);
        }

        public Checkout getCheckout() {
            return (Checkout) get("checkout");
        }

        public List<CheckoutUserError> getCheckoutUserErrors() {
            return list("checkoutUserErrors");
        }

        public List<UserError> getUserErrors() {
            return list("userErrors");
        }
    }

    /**
     * The payload of a customer mutation.
     */
    public static final class CustomerMutationPayload extends Payload<CustomerMutationPayload> {
        public CustomerMutationPayload(JsonObject fields) {
            super(fields);
        }

        public List<CustomerUserError> getCustomerUserErrors() {
            return list("customerUserErrors");
        }
    }

    /**
     * The mutation root: one payload per mutation that was sent.
     */
    public static final class CheckoutPayload extends Response<CheckoutPayload> {
        public CheckoutPayload(JsonObject fields) {
            super(fields);
        }

        @Override
        protected Object readObject(String field, JsonObject value) {
            return field.startsWith("checkout") ? new CheckoutMutationPayload(value) : new CustomerMutationPayload(value);
        }

        public CheckoutMutationPayload getCheckoutCompleteWithCreditCardV2() {
            return (CheckoutMutationPayload) get("checkoutCompleteWithCreditCardV2");
        }

        public CheckoutMutationPayload getCheckoutCreate() {
            return (CheckoutMutationPayload) get("checkoutCreate");
        }

        public CheckoutMutationPayload getCheckoutCustomerAssociateV2() {
            return (CheckoutMutationPayload) get("checkoutCustomerAssociateV2");
        }

        public CheckoutMutationPayload getCheckoutDiscountCodeApplyV2() {
            return (CheckoutMutationPayload) get("checkoutDiscountCodeApplyV2");
        }

        public CheckoutMutationPayload getCheckoutDiscountCodeRemove() {
            return (CheckoutMutationPayload) get("checkoutDiscountCodeRemove");
        }

        public CheckoutMutationPayload getEmailUpdate() {
            return (CheckoutMutationPayload) get("checkoutEmailUpdateV2");
        }

        public CheckoutMutationPayload getGiftCardRemoval() {
            return (CheckoutMutationPayload) get("checkoutGiftCardRemoveV2");
        }

        public CheckoutMutationPayload getCheckoutGiftCardsAppend() {
            return (CheckoutMutationPayload) get("checkoutGiftCardsAppend");
        }

        public CheckoutMutationPayload getLineItemsUpdatePayload() {
            return (CheckoutMutationPayload) get("checkoutLineItemsReplace");
        }

        public CheckoutMutationPayload getNoteUpdate() {
            return (CheckoutMutationPayload) get("checkoutAttributesUpdateV2");
        }

        public CheckoutMutationPayload getCheckoutShippingAddressUpdateV2() {
            return (CheckoutMutationPayload) get("checkoutShippingAddressUpdateV2");
        }

        public CheckoutMutationPayload getCheckoutShippingLineUpdate() {
            return (CheckoutMutationPayload) get("checkoutShippingLineUpdate");
        }

        public CustomerMutationPayload getCustomerAddressCreate() {
            return (CustomerMutationPayload) get("customerAddressCreate");
        }

        public CustomerMutationPayload getCustomerAddressDelete() {
            return (CustomerMutationPayload) get("customerAddressDelete");
        }

        public CustomerMutationPayload getCustomerAddressUpdate() {
            return (CustomerMutationPayload) get("customerAddressUpdate");
        }

        public CustomerMutationPayload getCustomerCreatePayload() {
            return (CustomerMutationPayload) get("customerCreate");
        }

        public CustomerMutationPayload getCustomerDefaultAddressUpdate() {
            return (CustomerMutationPayload) get("customerDefaultAddressUpdate");
        }

        public CustomerMutationPayload getCustomerRecover() {
            return (CustomerMutationPayload) get("customerRecover");
        }
    }
}

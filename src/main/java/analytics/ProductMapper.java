/*
 * Converts Storefront API nodes (products, media, variants, collections, pages, gift cards and
 * countries) and backend DTOs (authentication, menus, categories, uploads, integrations, shop and
 * theme config, and social accounts) into the app's models. All methods are static and keep no
 * state. Product and collection ids go through ShopUtils.decodeBase64, and the product id is
 * passed down so that each attribute's variantTypeId equals the id of its option type,
 * "productId/optionName". Most optional node fields are read through instanceof checks, so a field
 * that is missing or of another type is skipped rather than failing.
 */
package analytics;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import io.swagger.client.model.AuthenticateDto;
import io.swagger.client.model.CategoryDto;
import io.swagger.client.model.IntegrationDto;
import io.swagger.client.model.MenuDtoV2;
import io.swagger.client.model.ShopConfigDTO;
import io.swagger.client.model.SocialMediaAccountDto;
import io.swagger.client.model.ThemeConfigDTO;
import io.swagger.client.model.UploadDto;
import model.AttributeModel;
import model.CartItem;
import model.Category;
import model.FastAction;
import model.GiftCard;
import model.Integration;
import model.MenuItem;
import model.Metafield;
import model.Page;
import model.Product;
import model.SelectionItem;
import model.ShopInfo;
import model.StoreLanguage;
import model.Theme;
import model.Upload;
import model.VariantType;
import storefront.ShopifyModels;

/**
 * Turns what the app's backend and the shop's Storefront API send into the models the app
 * stores.
 */
public final class ProductMapper {

    // ---------------------------------------------------------------------------------------
    // Storefront products

    /**
     * A product with its prices, images, options, variants, tags and metafields; null for a node
     * without an id.
     */
    public static Product toProduct(ShopifyModels.ProductNode node) {
        // Returns null for a null node or one without an id. toProducts and toRealmProducts drop
        // these nulls.
        if (node == null || node.getId() == null) {
            return null;
        }
        Product product = new Product();
        // The decoded id becomes the product id and also the prefix of the option type and
        // attribute ids built below.
        String id = ShopUtils.decodeBase64(node.getId().toString());
        product.setId(id);
        product.setTitle(node.getTitle());
        product.setHandle(node.getHandle());
        // string() returns null for a field that is absent from the node, never the text "null".
        product.setDescription(string(node, "descriptionHtml"));
        product.setVendor(string(node, "vendor"));
        product.setProductType(string(node, "productType"));
        product.setOnlineStoreUrl(string(node, "onlineStoreUrl"));
        // The share link is the same online store address.
        product.setShareUrl(string(node, "onlineStoreUrl"));
        Object available = node.get("availableForSale");
        // Only Boolean.TRUE counts as available. A missing or non-Boolean value leaves the product
        // unavailable.
        product.setAvailableForSale(Boolean.TRUE.equals(available));
        Object inventory = node.get("totalInventory");
        // Without a numeric totalInventory the product keeps its default inventory.
        if (inventory instanceof Number) {
            product.setTotalInventory(((Number) inventory).intValue());
        }

        // The product price is the lowest variant price of the range. For example, variants at
        // 10.00 and 12.50 give 10.0, with that amount's currency code.
        ShopifyModels.MoneyV2 price = minPrice(node, "priceRange");
        if (price != null) {
            product.setPrice(ShopUtils.parseAmount(price.getAmount()));
            product.setCurrencyCode(price.getCurrencyCode());
        }
        ShopifyModels.MoneyV2 compareAt = minPrice(node, "compareAtPriceRange");
        // A compare-at amount of zero or less is not stored, so such a product shows no
        // struck-through price.
        if (compareAt != null && ShopUtils.parseAmount(compareAt.getAmount()) > 0) {
            product.setCompareAtPrice(ShopUtils.parseAmount(compareAt.getAmount()));
        }

        RealmList<Upload> images = toImages(node);
        product.setImages(images);
        // The first image also becomes the product's main image address. With no images that
        // address is left unset.
        if (!images.isEmpty()) {
            product.setImageUrl(images.get(0).getUrl());
        }

        RealmList<String> tags = new RealmList<>();
        // Each tag is stored as its text. If the field is missing, the product gets an empty tag
        // list.
        if (node.get("tags") instanceof List) {
            for (Object tag : (List<?>) node.get("tags")) {
                tags.add(String.valueOf(tag));
            }
        }
        product.setTags(tags);
        product.setMetafields(toMetafields(node));
        product.setVariantTypes(toVariantTypes(id, node));
        product.setVariants(toVariants(id, node));
        product.setCollections(toCollectionIds(node));
        product.setMediaList(toMedia(node));
        return product;
    }

    /**
     * The product's media: a photo keeps its image address, a video or 3D model the address of
     * its first source, a hosted video its embed address.
     */
    public static RealmList<com.belrito.base.model.Media> toMedia(ShopifyModels.ProductNode node) {
        RealmList<com.belrito.base.model.Media> mediaList = new RealmList<>();
        Object connection = node.get("media");
        // A missing media connection, or one without an edges list, gives an empty list.
        if (!(connection instanceof ShopifyModels.MediaConnection)
                || !(((ShopifyModels.MediaConnection) connection).get("edges") instanceof List)) {
            return mediaList;
        }
        for (Object edge : (List<?>) ((ShopifyModels.MediaConnection) connection).get("edges")) {
            Object item = ((ShopifyModels.MediaEdge) edge).get("node");
            com.belrito.base.model.Media media = new com.belrito.base.model.Media();
            if (item instanceof ShopifyModels.MediaImage) {
                Object image = ((ShopifyModels.MediaImage) item).get("image");
                // Falls back to the preview image when the image field is missing or of another
                // type.
                if (!(image instanceof ShopifyModels.Image)) {
                    image = ((ShopifyModels.MediaImage) item).get("previewImage");
                }
                media.setMediaContentType("IMAGE");
                media.setUrl(image instanceof ShopifyModels.Image ? ((ShopifyModels.Image) image).getUrl() : null);
            } else if (item instanceof ShopifyModels.ExternalVideo) {
                Object url = ((ShopifyModels.ExternalVideo) item).get("embeddedUrl");
                media.setMediaContentType("EXTERNAL_VIDEO");
                media.setUrl(url != null ? url.toString() : null);
            } else if (item instanceof ShopifyModels.Video || item instanceof ShopifyModels.Model3d) {
                Object sources = item instanceof ShopifyModels.Video
                        ? ((ShopifyModels.Video) item).get("sources") : ((ShopifyModels.Model3d) item).get("sources");
                media.setMediaContentType(item instanceof ShopifyModels.Video ? "VIDEO" : "MODEL_3D");
                if (sources instanceof List && !((List<?>) sources).isEmpty()) {
                    Object url = ((ShopifyModels.MediaSource) ((List<?>) sources).get(0)).get("url");
                    media.setUrl(url != null ? url.toString() : null);
                }
            } else {
                // Media of any other kind is skipped.
                continue;
            }
            // Media without an address, such as a video with no sources, is left out.
            if (!TextUtils.isEmpty(media.getUrl())) {
                mediaList.add(media);
            }
        }
        return mediaList;
    }

    public static RealmList<Product> toProducts(List<ShopifyModels.ProductEdge> edges) {
        RealmList<Product> products = new RealmList<>();
        // A null edge list gives an empty list. Null edges and products without an id are skipped.
        if (edges == null) {
            return products;
        }
        for (ShopifyModels.ProductEdge edge : edges) {
            Product product = edge == null ? null : toProduct(edge.getNode());
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    public static RealmList<Product> toRealmProducts(List<ShopifyModels.ProductNode> nodes) {
        RealmList<Product> products = new RealmList<>();
        if (nodes == null) {
            return products;
        }
        for (ShopifyModels.ProductNode node : nodes) {
            Product product = toProduct(node);
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /**
     * A page of product nodes. The product settings the page was queried with are already in the
     * query, so the nodes carry only what they asked for.
     */
    public static List<Product> mapNodes(List<ShopifyModels.ProductNode> nodes, Object productSettings) {
        return toRealmProducts(nodes);
    }

    public static String string(ShopifyModels.ProductNode node, String field) {
        Object value = node.get(field);
        // Gives the value's text, so a numeric field becomes its decimal text. A missing field
        // gives null.
        return value == null ? null : value.toString();
    }

    public static ShopifyModels.MoneyV2 minPrice(ShopifyModels.ProductNode node, String rangeField) {
        Object range = node.get(rangeField);
        // Returns null when the range field is missing or is not a ProductPriceRange.
        return range instanceof ShopifyModels.ProductPriceRange
                ? ((ShopifyModels.ProductPriceRange) range).getMinVariantPrice() : null;
    }

    public static RealmList<Upload> toImages(ShopifyModels.ProductNode node) {
        RealmList<Upload> images = new RealmList<>();
        Object connection = node.get("images");
        // When an images connection with an edge list is present, only its images are used. The
        // featured image stands in only when there is no such connection, so a present but empty
        // connection gives no images.
        if (connection instanceof ShopifyModels.ImageConnection
                && ((ShopifyModels.ImageConnection) connection).getEdges() != null) {
            for (ShopifyModels.ImageEdge edge : ((ShopifyModels.ImageConnection) connection).getEdges()) {
                if (edge != null && edge.getNode() != null) {
                    images.add(toUpload(edge.getNode()));
                }
            }
        } else if (node.get("featuredImage") instanceof ShopifyModels.Image) {
            images.add(toUpload((ShopifyModels.Image) node.get("featuredImage")));
        }
        return images;
    }

    public static Upload toUpload(ShopifyModels.Image image) {
        Upload upload = new Upload();
        // An image without an id is keyed by its url.
        upload.setId(image.getId() != null ? image.getId().toString() : image.getUrl());
        upload.setUrl(image.getUrl());
        return upload;
    }

    @SuppressWarnings("unchecked")
    public static RealmList<Metafield> toMetafields(ShopifyModels.ProductNode node) {
        RealmList<Metafield> metafields = new RealmList<>();
        Object list = node.get("metafields");
        if (list instanceof List) {
            // Metafields the shop does not have come back as null entries.
            for (Object item : (List<Object>) list) {
                if (item instanceof ShopifyModels.Metafield) {
                    ShopifyModels.Metafield source = (ShopifyModels.Metafield) item;
                    Metafield metafield = new Metafield();
                    metafield.setNamespace(source.getNamespace());
                    metafield.setKey(source.getKey());
                    metafield.setValue(source.getValue());
                    metafields.add(metafield);
                }
            }
        }
        return metafields;
    }

    /**
     * One option type per product option ("Size", "Color"), with an id made of the product id
     * and the option name so variants can point at it.
     */
    @SuppressWarnings("unchecked")
    public static RealmList<VariantType> toVariantTypes(String productId, ShopifyModels.ProductNode node) {
        RealmList<VariantType> types = new RealmList<>();
        Object options = node.get("options");
        if (options instanceof List) {
            for (Object item : (List<Object>) options) {
                if (item instanceof ShopifyModels.ProductOption) {
                    String name = ((ShopifyModels.ProductOption) item).getName();
                    VariantType type = new VariantType();
                    // For example, product id P with the option "Size" gives "P/Size". toVariant
                    // writes the same value as each attribute's variantTypeId.
                    type.setId(productId + "/" + name);
                    type.setTypeName(name);
                    types.add(type);
                }
            }
        }
        return types;
    }

    public static RealmList<CartItem> toVariants(String productId, ShopifyModels.ProductNode node) {
        RealmList<CartItem> variants = new RealmList<>();
        // A missing variants connection or edge list gives an empty list.
        if (node.getVariants() == null || node.getVariants().getEdges() == null) {
            return variants;
        }
        // Zakeke tags the products it customizes, and the designs it keeps as products of their
        // own; a customizable product's variants for sale can be customized.
        List<?> tags = node.get("tags") instanceof List ? (List<?>) node.get("tags") : new ArrayList<>();
        // For example, tags that contain only zakeke-product-tag make the product customizable,
        // but tags that also contain zakeke-design-tag do not.
        boolean customizable = tags.contains("zakeke-product-tag") && !tags.contains("zakeke-design-tag");
        for (ShopifyModels.VariantEdge edge : node.getVariants().getEdges()) {
            if (edge != null && edge.getNode() != null) {
                CartItem variant = toVariant(productId, node.getTitle(), edge.getNode());
                // Only variants that are available for sale are marked customizable.
                variant.setCustomizable(customizable && variant.isAvailableForSale());
                variant.setHandle(node.getHandle());
                // A variant without its own image takes the product's images. toImages runs again
                // for each such variant, so every variant gets its own list.
                if (variant.getImages().isEmpty()) {
                    variant.setImages(toImages(node));
                }
                variants.add(variant);
            }
        }
        return variants;
    }

    @SuppressWarnings("unchecked")
    public static CartItem toVariant(String productId, String productTitle, ShopifyModels.VariantItem source) {
        CartItem variant = new CartItem();
        // The decoded id serves as both the variant id and its Shopify unique id.
        String id = ShopUtils.decodeBase64(source.getId().toString());
        variant.setId(id);
        variant.setShopifyVariantUniqueId(id);
        variant.setProductId(productId);
        variant.setProductTitle(productTitle);
        variant.setTitle(source.getTitle());
        variant.setAvailableForSale(Boolean.TRUE.equals(source.getAvailableForSale()));
        variant.setQuantityAvailable(source.getQuantityAvailable());
        if (source.getPrice() != null) {
            variant.setPrice(ShopUtils.parseAmount(source.getPrice().getAmount()));
            variant.setCurrencyCode(source.getPrice().getCurrencyCode());
        }
        // With a compare-at price the variant is on sale: the sale price is what is paid and the
        // price the struck-through one.
        Object compareAt = source.get("compareAtPrice");
        if (compareAt instanceof ShopifyModels.MoneyV2 && source.getPrice() != null) {
            double compare = ShopUtils.parseAmount(((ShopifyModels.MoneyV2) compareAt).getAmount());
            // For example, price 20 with compare-at 25 gives salePrice 20 and price 25. A
            // compare-at of 20 or less leaves price 20 and no sale price.
            if (compare > ShopUtils.parseAmount(source.getPrice().getAmount())) {
                variant.setSalePrice(ShopUtils.parseAmount(source.getPrice().getAmount()));
                variant.setPrice(compare);
            }
        }
        RealmList<AttributeModel> attributes = new RealmList<>();
        Object options = source.get("selectedOptions");
        if (options instanceof List) {
            for (Object item : (List<Object>) options) {
                if (item instanceof ShopifyModels.SelectedOption) {
                    ShopifyModels.SelectedOption option = (ShopifyModels.SelectedOption) item;
                    AttributeModel attribute = new AttributeModel();
                    // Uses the same "productId/optionName" form as toVariantTypes, which links the
                    // attribute to its option type.
                    attribute.setVariantTypeId(productId + "/" + option.getName());
                    attribute.setKey(option.getName());
                    attribute.setValue(option.getValue());
                    // Every attribute starts out enabled.
                    attribute.setEnabled(true);
                    attributes.add(attribute);
                }
            }
        }
        variant.setAttributes(attributes);
        RealmList<Upload> images = new RealmList<>();
        // Only the variant's own image is read here; toVariants fills in the product's images when
        // this list stays empty.
        if (source.get("image") instanceof ShopifyModels.Image) {
            images.add(toUpload((ShopifyModels.Image) source.get("image")));
        }
        variant.setImages(images);
        return variant;
    }

    public static RealmList<String> toCollectionIds(ShopifyModels.ProductNode node) {
        RealmList<String> ids = new RealmList<>();
        Object connection = node.get("collections");
        if (connection instanceof ShopifyModels.CollectionConnection
                && ((ShopifyModels.CollectionConnection) connection).getEdges() != null) {
            for (ShopifyModels.CollectionEdge edge : ((ShopifyModels.CollectionConnection) connection).getEdges()) {
                // Edges, nodes or ids that are null are skipped. The ids kept are decoded like
                // product ids.
                if (edge != null && edge.getNode() != null && edge.getNode().getId() != null) {
                    ids.add(ShopUtils.decodeBase64(edge.getNode().getId().toString()));
                }
            }
        }
        return ids;
    }

    // ---------------------------------------------------------------------------------------
    // Storefront collections, pages, gift cards, countries

    /**
     * A collection as a category. The name the backend gives the collection, when it has one,
     * wins over the collection title.
     */
    public static Category toCategory(ShopifyModels.CollectionData collection, List<CategoryDto> categoryDtos) {
        Category category = new Category();
        // The category id is the decoded collection id, so it can be compared with decoded backend
        // collection ids.
        String id = ShopUtils.decodeBase64(collection.getId().toString());
        category.setCategoryId(id);
        category.setHandle(collection.getHandle());
        category.setName(collection.getTitle());
        if (categoryDtos != null) {
            for (CategoryDto dto : categoryDtos) {
                // The backend collection id is decoded before the comparison. If several DTOs
                // match with a name, the last one in the list wins.
                if (id.equals(ShopUtils.decodeBase64(dto.getCollectionId())) && !TextUtils.isEmpty(dto.getName())) {
                    category.setName(dto.getName());
                }
            }
        }
        if (collection.getImage() != null) {
            category.setImage(toUpload(collection.getImage()));
        }
        return category;
    }

    public static Page toPage(ShopifyModels.PageData source, boolean withBody) {
        Page page = new Page();
        // The page id is kept as it arrives, without decoding, unlike product and collection ids.
        page.setId(source.getId().toString());
        page.setHandle(source.getHandle());
        page.setName(source.getTitle());
        page.setUrl(source.getOnlineStoreUrl());
        // When withBody is false the description is left unset.
        if (withBody) {
            page.setDescription(source.getBody());
        }
        return page;
    }

    /**
     * The gift cards applied to the checkout; a card keeps the code it was added with when the
     * last characters match one of the entered codes.
     */
    public static ArrayList<GiftCard> toGiftCards(List<ShopifyModels.AppliedGiftCard> appliedCards, List<String> enteredCodes) {
        ArrayList<GiftCard> cards = new ArrayList<>();
        if (appliedCards == null) {
            return cards;
        }
        for (ShopifyModels.AppliedGiftCard applied : appliedCards) {
            GiftCard card = new GiftCard();
            card.setId(applied.getId().toString());
            card.setLastCharacters(applied.getLastCharacters());
            if (applied.getBalance() != null) {
                card.setBalance(ShopUtils.parseAmount(applied.getBalance().getAmount()));
            }
            if (applied.getAmountUsed() != null) {
                card.setAmountUsed(ShopUtils.parseAmount(applied.getAmountUsed().getAmount()));
            }
            if (enteredCodes != null && applied.getLastCharacters() != null) {
                for (String code : enteredCodes) {
                    // Matching is by suffix: a card ending in "ABCD" takes an entered code
                    // "XXXXABCD". If several entered codes share that ending, the last one wins. A
                    // card with no match keeps no code.
                    if (code != null && code.endsWith(applied.getLastCharacters())) {
                        card.setCode(code);
                    }
                }
            }
            cards.add(card);
        }
        return cards;
    }

    public static SelectionItem toSelectionItem(ShopifyModels.Country country) {
        // A null country gives null instead of an empty item.
        if (country == null) {
            return null;
        }
        SelectionItem item = new SelectionItem();
        // The ISO code serves as both the id and the code.
        item.id = country.getIsoCode();
        item.code = country.getIsoCode();
        item.name = country.getName();
        return item;
    }

    // ---------------------------------------------------------------------------------------
    // Backend

    /**
     * The /authenticate request: the shop, live or preview, and the preview token when
     * previewing.
     */
    public static AuthenticateDto b(String shopName, AuthenticateDto.EnvironmentEnum environment, String previewToken) {
        AuthenticateDto dto = new AuthenticateDto();
        dto.setShopName(shopName);
        dto.setEnvironment(environment);
        dto.setPreviewToken(previewToken);
        return dto;
    }

    /**
     * A menu entry with its sub menus; the sequence is the entry's place among its siblings.
     */
    public static MenuItem a(MenuDtoV2 dto) {
        // A top-level entry has no parent and sequence 0.
        return toMenuItem(dto, null, 0);
    }

    public static MenuItem toMenuItem(MenuDtoV2 dto, String parentId, int sequence) {
        MenuItem item = new MenuItem();
        item.setId(dto.getId());
        // The menu id repeats the entry's own id.
        item.setMenuId(dto.getId());
        item.setParentId(parentId);
        item.setSequence(sequence);
        item.setTitle(dto.getTitle());
        item.setType(dto.A() != null ? dto.A().getValue() : null);
        item.setReferenceId(dto.getReferenceId());
        item.setUrl(dto.getUrl());
        item.setColor(dto.getColor());
        RealmList<MenuItem> children = new RealmList<>();
        if (dto.getChildren() != null) {
            int index = 0;
            for (MenuDtoV2 child : dto.getChildren()) {
                // Each child gets this entry's id as parentId and its index as sequence, so the
                // third child gets sequence 2. The recursion covers sub menus of any depth.
                children.add(toMenuItem(child, dto.getId(), index++));
            }
        }
        item.setSubMenus(children);
        return item;
    }

    /**
     * The backend's category list as categories, keyed by their collection.
     */
    public static List<Category> c(List<CategoryDto> dtos) {
        List<Category> categories = new ArrayList<>();
        // A null list gives an empty list.
        if (dtos == null) {
            return categories;
        }
        for (CategoryDto dto : dtos) {
            Category category = new Category();
            // Only the decoded collection id and the name are set. Image and handle stay unset.
            category.setCategoryId(ShopUtils.decodeBase64(dto.getCollectionId()));
            category.setName(dto.getName());
            categories.add(category);
        }
        return categories;
    }

    public static Upload d(UploadDto dto) {
        // A null DTO gives null, so callers can pass an optional upload straight through.
        if (dto == null) {
            return null;
        }
        Upload upload = new Upload();
        upload.setId(dto.getId());
        upload.setUrl(dto.e());
        return upload;
    }

    /**
     * The shop's integrations; each keeps its settings as JSON.
     */
    public static RealmList<Integration> e(List<IntegrationDto> dtos) {
        RealmList<Integration> integrations = new RealmList<>();
        Gson gson = new Gson();
        // The list is iterated directly, so it must not be null. An empty list gives an empty
        // result.
        for (IntegrationDto dto : dtos) {
            Integration integration = new Integration();
            integration.setName(dto.getName());
            // A missing enabled flag counts as disabled.
            integration.setEnabled(Boolean.TRUE.equals(dto.getEnabled()));
            // The settings are kept as Gson JSON text. Null data stays null.
            integration.setData(dto.getData() != null ? gson.toJson(dto.getData()) : null);
            integrations.add(integration);
        }
        return integrations;
    }

    /**
     * The shop's stored record, kept under the app's id: the host of the shop's web address and
     * the shop's currency.
     */
    public static ShopInfo f(ShopConfigDTO dto, String appId) {
        ShopInfo shop = new ShopInfo();
        shop.setId(appId);
        // Only the host of the parsed value is kept, without scheme, port or path. A null value
        // leaves the domain null.
        shop.setDomain(dto.h() != null ? Uri.parse(dto.h()).getHost() : null);
        shop.setCurrencyCode(dto.getCurrency());
        // Languages are copied into a RealmList only when the DTO has them; otherwise none are
        // set.
        if (dto.getLanguages() != null) {
            RealmList<StoreLanguage> languages = new RealmList<>();
            languages.addAll(dto.getLanguages());
            shop.setLanguages(languages);
        }
        return shop;
    }

    public static Theme q(ThemeConfigDTO dto, String appId) {
        Theme theme = new Theme();
        // The theme is keyed by the app id, like the shop record.
        theme.setId(appId);
        theme.setName(dto.L());
        theme.setMenuType(dto.t() != null ? dto.t().getValue() : null);
        theme.setVariantSelectorType(dto.getVariantSelectorType() != null ? dto.getVariantSelectorType().getValue() : null);
        theme.setImageRatio(dto.getImageRatio());
        // Missing flags count as false.
        theme.setTabsEnabled(Boolean.TRUE.equals(dto.getTabsEnabled()));
        theme.setProductPageConfig(dto.getProductPageConfig());
        theme.setRecommendedProductsEnabled(Boolean.TRUE.equals(dto.getRecommendedProductsEnabled()));
        return theme;
    }

    /**
     * A contact action of the menu footer (phone, WhatsApp, Instagram ...) in slot 1 or 2.
     */
    public static FastAction createSocialAction(SocialMediaAccountDto account, int slot) {
        FastAction action = new FastAction();
        // The slot number, 1 or 2, is used as the action's id.
        action.setId(slot);
        action.setType(account.getType());
        action.setValue(account.getValue());
        return action;
    }
}

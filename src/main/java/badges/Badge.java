/*
 * Gson model of one configured badge, with nested Details for content and Styling for shape.
 * appliesTo decides whether a product gets the badge. textFor builds the badge text by filling the
 * custom text's placeholders from that product. The other methods only return the parsed fields,
 * so a field missing from the JSON reads as null, 0 or false.
 */
package badges;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

import model.FeatureFlags;
import model.Product;

/**
 * A product badge the shop set up: where it sits on the product image, which products get it
 * (the condition), what it shows and how it is styled. Read from the badges integration.
 */
public class Badge {
    @SerializedName("position")
    public String position;
    @SerializedName("conditionType")
    public String conditionType;
    @SerializedName("conditionValue")
    public String conditionValue;
    @SerializedName("details")
    public Details details;
    @SerializedName("styling")
    public Styling styling;

    public Details details() {
        return details;
    }

    // Whether the product gets this badge.
    public boolean appliesTo(Product product) {
        // The decision rests wholly on FeatureFlags.matchesCondition with the stored condition
        // type and value. Nothing about the product is checked here.
        return FeatureFlags.matchesCondition(product, null, conditionType, conditionValue);
    }

    /**
     * What the badge shows: a text (the shop's own text, or a label per language) or an image.
     */
    public static class Details {
        // "TXT" or "IMG"
        @SerializedName("displayType")
        public String displayType;
        @SerializedName("customText")
        public String customText;
        // texts by language ("en-US", "de"...); they may hold {{sale_amount}}, {{sale_percent}}
        // and {{inventory}}
        @SerializedName("labels")
        public Map<String, Object> labels;
        @SerializedName("backgroundColor")
        public String backgroundColor;
        @SerializedName("textColor")
        public String textColor;
        @SerializedName("imageUrl")
        public String imageUrl;
        // image height in dp, in product grids and elsewhere; 0 for the default
        @SerializedName("gridImageHeight")
        public int gridImageHeight;
        @SerializedName("imageHeight")
        public int imageHeight;
        @SerializedName("hiddenInGrid")
        public boolean hiddenInGrid;
        @SerializedName("hiddenOutsideGrid")
        public boolean hiddenOutsideGrid;

        public String displayType() {
            return displayType;
        }

        public String customText() {
            return customText;
        }

        // The custom text for this product, with its placeholders filled; empty when a
        // placeholder cannot be filled.
        public String textFor(Product product) {
            // A null custom text gives null, while a placeholder that cannot be filled gives "". A
            // caller can therefore tell "no text set" from "nothing to show for this product".
            if (customText == null) {
                return null;
            }
            String text = customText;
            if (text.contains("{{inventory}}")) {
                // A null, zero or negative inventory blanks the whole text, not just the
                // placeholder. For example, "Only {{inventory}} left" with 3 in stock gives "Only
                // 3 left", and with 0 in stock gives "".
                if (product.getTotalInventory() == null || product.getTotalInventory() <= 0) {
                    return "";
                }
                text = text.replace("{{inventory}}", product.getTotalInventory().toString());
            }
            // Inventory is filled first, so one text may use both kinds of placeholder. An empty
            // sale price blanks the text even when the inventory was already filled.
            if (text.contains("{{sale_amount}}") || text.contains("{{sale_percent}}")) {
                if (TextUtils.isEmpty(product.getSalePrice())) {
                    return "";
                }
                double price = product.getPriceAsDouble();
                double sale = product.getSalePriceAsDouble();
                // The amount is the price minus the sale price, formatted in the product's
                // currency. For a price of 50 and a sale price of 40, the amount is 10.
                text = text.replace("{{sale_amount}}", analytics.ShopUtils.formatMoney(price - sale, product.getCurrency()));
                // Percent off, rounded, with the percent sign in front. For price 50 and sale 40,
                // 100 - 100*40/50 = 20, giving "%20".
                text = text.replace("{{sale_percent}}", "%" + Math.round(100 - 100 * sale / price));
            }
            return text;
        }

        public Object labels() {
            return labels;
        }

        public String backgroundColor() {
            return backgroundColor;
        }

        public String textColor() {
            return textColor;
        }

        public String imageUrl() {
            return imageUrl;
        }

        public int gridImageHeight() {
            return gridImageHeight;
        }

        public int imageHeight() {
            return imageHeight;
        }

        public boolean hiddenInGrid() {
            return hiddenInGrid;
        }

        public boolean hiddenOutsideGrid() {
            return hiddenOutsideGrid;
        }
    }

    /**
     * The badge's shape: "SQUARE_CORNER", "ROUNDED_CORNER" or "ELLIPSE_CORNER".
     */
    public static class Styling {
        @SerializedName("cornerStyle")
        public String cornerStyle;
    }
}

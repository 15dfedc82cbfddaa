/*
 * Maps one section of a showcase, with fields for every section kind (search bar, countdown,
 * separator, grid layout, title row and more) plus the list of ShowcaseItemDetailDto entries it
 * shows. Getters a() to G() return the fields in declaration order, lowercase first and then
 * uppercase, while the three link fields keep conventional getters. Three nested enums type the
 * section kind, the image shape and the text layout, and Gson leaves each null when the JSON
 * string matches no constant. Every field but clickable is a wrapper or reference and stays null
 * when its key is missing.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.joda.time.DateTime;

/**
 * One section of a showcase (banner, slider, grid, title, countdown, ...) and its entries.
 */
public class ShowcaseItemDto {
    @SerializedName("title")
    private String title = null;

    @SerializedName("viewAllText")
    private String viewAllText = null;

    @SerializedName("discountCode")
    private String discountCode = null;

    @SerializedName("searchKeyword")
    private String searchKeyword = null;

    @SerializedName("featured")
    private Boolean featured = null;

    @SerializedName("imageUrl")
    private String imageUrl = null;

    /**
     * startDate and endDate are Joda DateTime values, read through g() and F(); nothing here
     * checks that the start comes before the end.
     */
    @SerializedName("startDate")
    private DateTime startDate = null;

    @SerializedName("searchBarType")
    private String searchBarType = null;

    @SerializedName("hasPadding")
    private Boolean hasPadding = null;

    @SerializedName("url")
    private String url = null;

    @SerializedName("bordered")
    private Boolean bordered = null;

    /**
     * Read through l(); like every flag here except clickable, it is null when absent, so callers
     * must choose a default.
     */
    @SerializedName("hideWhenFinished")
    private Boolean hideWhenFinished = null;

    @SerializedName("id")
    private String id = null;

    /**
     * The section's entries in JSON order, read through n(); null rather than empty when the key
     * is missing.
     */
    @SerializedName("items")
    private List<ShowcaseItemDetailDto> items = null;

    @SerializedName("text")
    private String text = null;

    /**
     * Read through p() and stored apart from items, so it need not equal the size of items.
     */
    @SerializedName("itemCount")
    private Integer itemCount = null;

    /**
     * separatorType and size are plain strings read through q() and r(), so any value from the
     * JSON is kept without checking.
     */
    @SerializedName("separatorType")
    private String separatorType = null;

    @SerializedName("size")
    private String size = null;

    /**
     * An UploadDto read through s(), separate from the imageUrl string read through f().
     */
    @SerializedName("customImage")
    private UploadDto customImage = null;

    @SerializedName("titleAlignment")
    private String titleAlignment = null;

    /**
     * Kept as a string read through u(), like backgroundColor through C(); no colour format is
     * checked here.
     */
    @SerializedName("textColor")
    private String textColor = null;

    /**
     * Read through v(); the detail entries carry their own field of the same name.
     */
    @SerializedName("shopifyReferenceUniqueId")
    private String shopifyReferenceUniqueId = null;

    @SerializedName("showItemText")
    private Boolean showItemText = null;

    @SerializedName("showPrice")
    private Boolean showPrice = null;

    /**
     * The one primitive field: a missing or null JSON value leaves it false, so y() cannot tell an
     * absent key from an explicit false.
     */
    @SerializedName("clickable")
    private boolean clickable;

    @SerializedName("flush")
    private Boolean flush = null;

    /**
     * Read into ImageRatioEnum through A(); an unknown ratio string leaves it null.
     */
    @SerializedName("imageRatio")
    private ImageRatioEnum imageRatio = null;

    /**
     * Null when absent, so unboxing B() straight into an int would throw NullPointerException.
     */
    @SerializedName("columnCount")
    private Integer columnCount = null;

    @SerializedName("backgroundColor")
    private String backgroundColor = null;

    /**
     * Read into LayoutModeEnum through D(); null when the key is missing or names no constant.
     */
    @SerializedName("layoutMode")
    private LayoutModeEnum layoutMode = null;

    /**
     * The section kind, read through E(); null for a string that names no TypeEnum constant, so a
     * switch over it needs a null branch.
     */
    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("endDate")
    private DateTime endDate = null;

    /**
     * A free string read through G(), unlike type, so no set of values is enforced here.
     */
    @SerializedName("displayType")
    private String displayType = null;

    // What the section's title row ("View all") opens: CATEGORY, PRODUCT or URL, the collection
    // or product id or the address, and the title of a URL's screen.
    @SerializedName("linkType")
    private String linkType = null;

    @SerializedName("linkValue")
    private String linkValue = null;

    @SerializedName("linkTitle")
    private String linkTitle = null;

    public String a() {
        return title;
    }

    public String b() {
        return viewAllText;
    }

    public String c() {
        return discountCode;
    }

    public String d() {
        return searchKeyword;
    }

    public Boolean e() {
        return featured;
    }

    public String f() {
        return imageUrl;
    }

    public DateTime g() {
        return startDate;
    }

    public String h() {
        return searchBarType;
    }

    public Boolean i() {
        return hasPadding;
    }

    public String j() {
        return url;
    }

    public Boolean k() {
        return bordered;
    }

    public Boolean l() {
        return hideWhenFinished;
    }

    public String m() {
        return id;
    }

    public List<ShowcaseItemDetailDto> n() {
        return items;
    }

    public String o() {
        return text;
    }

    public Integer p() {
        return itemCount;
    }

    public String q() {
        return separatorType;
    }

    public String r() {
        return size;
    }

    public UploadDto s() {
        return customImage;
    }

    public String t() {
        return titleAlignment;
    }

    public String u() {
        return textColor;
    }

    public String v() {
        return shopifyReferenceUniqueId;
    }

    public Boolean w() {
        return showItemText;
    }

    public Boolean x() {
        return showPrice;
    }

    public boolean y() {
        return clickable;
    }

    public Boolean z() {
        return flush;
    }

    public ImageRatioEnum A() {
        return imageRatio;
    }

    public Integer B() {
        return columnCount;
    }

    public String C() {
        return backgroundColor;
    }

    public LayoutModeEnum D() {
        return layoutMode;
    }

    public TypeEnum E() {
        return type;
    }

    public DateTime F() {
        return endDate;
    }

    public String G() {
        return displayType;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    /**
     * Shape of the section's images.
     */
    public enum ImageRatioEnum {
        /**
         * The value strings equal the constant names, so toString() gives back the JSON text and
         * Gson matches by name.
         */
        SQUARE("SQUARE"),
        HORIZONTAL_RECTANGLE("HORIZONTAL_RECTANGLE"),
        VERTICAL_RECTANGLE("VERTICAL_RECTANGLE"),
        AUTO_SCALE("AUTO_SCALE");

        private final String value;

        ImageRatioEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Whether texts sit on the image or under it.
     */
    public enum LayoutModeEnum {
        /**
         * Only two layouts; any other string in the JSON parses to null, not to a default.
         */
        INNER("INNER"),
        OUTER("OUTER");

        private final String value;

        LayoutModeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Kind of section.
     */
    public enum TypeEnum {
        SHOWCASE_BANNER_WITH_INDICATOR("SHOWCASE_BANNER_WITH_INDICATOR"),
        SLIDER("SLIDER"),
        SHOWCASE_CAROUSEL("SHOWCASE_CAROUSEL"),
        SHOWCASE_DISCOUNT("SHOWCASE_DISCOUNT"),
        SHOWCASE_LOYALTY("SHOWCASE_LOYALTY"),
        SHOWCASE_BANNER("SHOWCASE_BANNER"),
        HORIZONTAL_SCROLL("HORIZONTAL_SCROLL"),
        SEARCH_BAR("SEARCH_BAR"),
        GRID("GRID"),
        TITLE("TITLE"),
        /**
         * Spelt SEPERATOR to match the JSON text exactly; Gson matches by constant name, so
         * renaming this constant would make such sections parse with a null type.
         */
        SEPERATOR("SEPERATOR"),
        SHOWCASE_COUNTDOWNTIMER("SHOWCASE_COUNTDOWNTIMER"),
        SHOWCASE_VIDEO("SHOWCASE_VIDEO"),
        CIRCLE("CIRCLE"),
        SHOWCASE_RECENTLY_VIEW("SHOWCASE_RECENTLY_VIEW");

        private final String value;

        TypeEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
}

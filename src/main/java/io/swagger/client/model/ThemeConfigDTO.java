/*
 * Gson-read theme settings: the theme name, where the menu sits, how variants are picked, the
 * image framing and the product page switches. Each enum constant's value equals its name, and
 * getValue and toString both return that value, so writing a constant out gives the same string
 * Gson matched when reading it in. Every field, the Boolean switches included, stays null when the
 * JSON leaves it out.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import model.DetailTab;

/**
 * The theme the app is drawn with.
 */
public class ThemeConfigDTO {
    @SerializedName("name")
    private String name = null;

    /**
     * Gson picks the constant whose name equals the JSON string; a string that names no constant
     * leaves this null.
     */
    @SerializedName("menuType")
    private MenuTypeEnum menuType = null;

    @SerializedName("variantSelectorType")
    private VariantSelectorTypeEnum variantSelectorType = null;

    // How product images are framed in the product lists ("SQUARE", ...).
    @SerializedName("imageRatio")
    private String imageRatio = null;

    // The product page's options: its detail tabs and their layout, and its recommended products.
    @SerializedName("tabsEnabled")
    private Boolean tabsEnabled = null;

    /**
     * The product page options arrive as one nested DetailTab object, null when absent.
     */
    @SerializedName("productPageConfig")
    private DetailTab productPageConfig = null;

    @SerializedName("recommendedProductsEnabled")
    private Boolean recommendedProductsEnabled = null;

    /**
     * L and O read and write the theme name; O is the only setter in this class.
     */
    public String L() {
        return name;
    }

    public void O(String name) {
        this.name = name;
    }

    public MenuTypeEnum t() {
        return menuType;
    }

    public VariantSelectorTypeEnum getVariantSelectorType() {
        return variantSelectorType;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    /**
     * Returns the boxed flag, which is null when absent; unboxing it without a check throws
     * NullPointerException, and the same holds for getRecommendedProductsEnabled.
     */
    public Boolean getTabsEnabled() {
        return tabsEnabled;
    }

    public DetailTab getProductPageConfig() {
        return productPageConfig;
    }

    public Boolean getRecommendedProductsEnabled() {
        return recommendedProductsEnabled;
    }

    /**
     * Where the main menu sits.
     */
    public enum MenuTypeEnum {
        LEFT_MENU("LEFT_MENU"),
        TAB_BAR("TAB_BAR");

        private final String value;

        MenuTypeEnum(String value) {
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
     * How product variants are picked.
     */
    public enum VariantSelectorTypeEnum {
        BLOCK("BLOCK"),
        DROPDOWN("DROPDOWN");

        private final String value;

        VariantSelectorTypeEnum(String value) {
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

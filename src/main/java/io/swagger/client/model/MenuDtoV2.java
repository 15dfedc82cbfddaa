/*
 * Maps one menu entry and, through children, the entries nested below it, so a menu arrives as a
 * tree that Gson builds recursively. The entry's kind comes back from A() as a TypeEnum; a type
 * string that matches no constant leaves it null, so callers switching on it need a null case.
 * children is null, not empty, for entries whose JSON has no such key.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One entry of the app's menu; GROUP entries hold their children.
 */
public class MenuDtoV2 {
    @SerializedName("id")
    private String id = null;

    @SerializedName("title")
    private String title = null;

    @SerializedName("referenceId")
    private String referenceId = null;

    @SerializedName("url")
    private String url = null;

    /**
     * Of the same type as the enclosing class, so the nesting depth is limited only by the JSON
     * itself.
     */
    @SerializedName("children")
    private List<MenuDtoV2> children = null;

    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("color")
    private String color = null;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public String getUrl() {
        return url;
    }

    public List<MenuDtoV2> getChildren() {
        return children;
    }

    public TypeEnum A() {
        return type;
    }

    public String getColor() {
        return color;
    }

    /**
     * What the menu entry opens.
     */
    public enum TypeEnum {
        /**
         * Gson matches the JSON text to the constant names, and every value string equals its
         * constant's name, so toString() gives back the same text the JSON carries; renaming a
         * constant would make that type parse as null.
         */
        SEARCH("SEARCH"),
        NOTIFICATION("NOTIFICATION"),
        ALL_PRODUCT("ALL_PRODUCT"),
        URL("URL"),
        BLOG("BLOG"),
        PAGE("PAGE"),
        GROUP("GROUP"),
        RECENTLY_VIEWED("RECENTLY_VIEWED"),
        PRODUCT("PRODUCT"),
        SHOWCASE("SHOWCASE"),
        MORE_TAB("MORE_TAB"),
        CATEGORY("CATEGORY"),
        FAVORITES("FAVORITES"),
        LOYALTY("LOYALTY"),
        MY_ORDER("MY_ORDER"),
        SHOPNEY_MESSAGE("SHOPNEY_MESSAGE"),
        ALL_COLLECTION("ALL_COLLECTION"),
        BASKET("BASKET"),
        MY_ACCOUNT("MY_ACCOUNT");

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

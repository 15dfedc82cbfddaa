/*
 * Top-level object of the start-up reply; Gson fills each nested section from its own key in one
 * pass, so the whole tree is ready once parsing returns. A section missing from the JSON is left
 * null rather than given a default, so the result of every getter may be null. The getters mix
 * conventional names with a(), d(), f() and g(), which return the application config, the menus,
 * the shop config and the theme config.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.AppSettings;

/**
 * Everything the app needs at start: app settings, categories, menus, shop, theme and social
 * media accounts.
 */
public class InitialDataConfigDto {
    @SerializedName("applicationConfig")
    private ApplicationConfigInitialDataDto applicationConfig = null;

    @SerializedName("categories")
    private List<CategoryDto> categories = null;

    @SerializedName("menus")
    private List<MenuDtoV2> menus = null;

    @SerializedName("shopConfig")
    private ShopConfigDTO shopConfig = null;

    @SerializedName("themeConfig")
    private ThemeConfigDTO themeConfig = null;

    @SerializedName("socialMedia")
    private SocialMediaDto socialMedia = null;

    /**
     * Typed with model.AppSettings from outside this package, so the shape of this part of the
     * JSON follows that class.
     */
    @SerializedName("appSettings")
    private AppSettings appSettings = null;

    public ApplicationConfigInitialDataDto a() {
        return applicationConfig;
    }

    public List<CategoryDto> getCategories() {
        return categories;
    }

    public List<MenuDtoV2> d() {
        return menus;
    }

    public ShopConfigDTO f() {
        return shopConfig;
    }

    public ThemeConfigDTO g() {
        return themeConfig;
    }

    public SocialMediaDto getSocialMedia() {
        return socialMedia;
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }
}

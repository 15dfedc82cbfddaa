/*
 * The request body for the sign-in calls. It is filled through its setters and written to JSON by
 * Gson under the shopName, environment and previewToken keys.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

/**
 * Sign-in of the app to its backend for one shop.
 */
public class AuthenticateDto {
    @SerializedName("shopName")
    private String shopName = null;

    /**
     * By default Gson writes the enum by its constant name, so LIVE goes out as "LIVE"; value and
     * toString give the same text.
     */
    @SerializedName("environment")
    private EnvironmentEnum environment = null;

    /**
     * Nothing here ties previewToken to PREVIEW; the setters accept any combination, including
     * nulls.
     */
    @SerializedName("previewToken")
    private String previewToken = null;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public EnvironmentEnum getEnvironment() {
        return environment;
    }

    public void setEnvironment(EnvironmentEnum environment) {
        this.environment = environment;
    }

    public String getPreviewToken() {
        return previewToken;
    }

    public void setPreviewToken(String previewToken) {
        this.previewToken = previewToken;
    }

    /**
     * Which version of the app's settings is asked for.
     */
    public enum EnvironmentEnum {
        LIVE("LIVE"),
        PREVIEW("PREVIEW");

        private final String value;

        EnvironmentEnum(String value) {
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

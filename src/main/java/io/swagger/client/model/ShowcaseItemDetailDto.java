/*
 * Maps one entry inside a showcase section, with fields for several kinds of entry: images, links,
 * discount codes, a countdown target and video settings. No field is required, and each absent key
 * stays null. Getters a() to u() return the fields in declaration order, from customerDiscountCode
 * through videoRestartBtn. targetDate is a Joda DateTime rather than a string, so how it parses
 * depends on how the Gson instance handles that type.
 */
package io.swagger.client.model;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

/**
 * One entry of a showcase section: what it shows and what a tap opens.
 */
public class ShowcaseItemDetailDto {
    /**
     * Two separate codes, customerDiscountCode from a() and discountCode from b(); both are plain
     * strings with no link between them here.
     */
    @SerializedName("customerDiscountCode")
    private String customerDiscountCode = null;

    @SerializedName("discountCode")
    private String discountCode = null;

    @SerializedName("id")
    private String id = null;

    @SerializedName("image")
    private UploadDto image = null;

    @SerializedName("openExternalBrowser")
    private Boolean openExternalBrowser = null;

    @SerializedName("referenceId")
    private String referenceId = null;

    /**
     * shopifyReferenceId and shopifyReferenceUniqueId are separate strings alongside referenceId;
     * g() and h() return them, and nothing here keeps the three consistent.
     */
    @SerializedName("shopifyReferenceId")
    private String shopifyReferenceId = null;

    @SerializedName("shopifyReferenceUniqueId")
    private String shopifyReferenceUniqueId = null;

    /**
     * Despite its name, a Boolean flag and not an address; i() returns it.
     */
    @SerializedName("storyUrl")
    private Boolean storyUrl = null;

    @SerializedName("targetDate")
    private DateTime targetDate = null;

    @SerializedName("textColor")
    private String textColor = null;

    @SerializedName("title")
    private String title = null;

    /**
     * Read into the nested TypeEnum; a string that names no constant leaves it null, so a switch
     * over m() needs a null branch.
     */
    @SerializedName("type")
    private TypeEnum type = null;

    @SerializedName("url")
    private String url = null;

    /**
     * The video settings: five flags and two strings for the display type and the ratio, returned
     * by o() to u(); each is null when its key is missing.
     */
    @SerializedName("videoAutoPlay")
    private Boolean videoAutoPlay = null;

    @SerializedName("videoControlBar")
    private Boolean videoControlBar = null;

    @SerializedName("videoDisplayType")
    private String videoDisplayType = null;

    @SerializedName("videoLoop")
    private Boolean videoLoop = null;

    @SerializedName("videoMuteBtn")
    private Boolean videoMuteBtn = null;

    /**
     * Kept as a string, not a number, so any ratio arithmetic has to parse it first.
     */
    @SerializedName("videoRatio")
    private String videoRatio = null;

    @SerializedName("videoRestartBtn")
    private Boolean videoRestartBtn = null;

    public String a() {
        return customerDiscountCode;
    }

    public String b() {
        return discountCode;
    }

    public String c() {
        return id;
    }

    public UploadDto d() {
        return image;
    }

    public Boolean e() {
        return openExternalBrowser;
    }

    public String f() {
        return referenceId;
    }

    public String g() {
        return shopifyReferenceId;
    }

    public String h() {
        return shopifyReferenceUniqueId;
    }

    public Boolean i() {
        return storyUrl;
    }

    public DateTime j() {
        return targetDate;
    }

    public String k() {
        return textColor;
    }

    public String l() {
        return title;
    }

    public TypeEnum m() {
        return type;
    }

    public String n() {
        return url;
    }

    public Boolean o() {
        return videoAutoPlay;
    }

    public Boolean p() {
        return videoControlBar;
    }

    public String q() {
        return videoDisplayType;
    }

    public Boolean r() {
        return videoLoop;
    }

    public Boolean s() {
        return videoMuteBtn;
    }

    public String t() {
        return videoRatio;
    }

    public Boolean u() {
        return videoRestartBtn;
    }

    /**
     * What a tap on the entry opens.
     */
    public enum TypeEnum {
        /**
         * The value strings equal the constant names, so toString() gives back the JSON text; an
         * unlisted kind parses to null rather than to NONE.
         */
        PRODUCT("PRODUCT"),
        CATEGORY("CATEGORY"),
        URL("URL"),
        NONE("NONE"),
        LOYALTY("LOYALTY"),
        DISCOUNT("DISCOUNT");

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

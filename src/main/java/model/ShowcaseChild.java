/*
 * Stores one showcase item as a Realm record: what it links to, its image and title, its discount
 * codes and its video playback flags. Each field has a getter and setter, plus alias getters that
 * return the same value under other names. For example, getProductId returns the productId field,
 * getText returns the title and getScaleType returns the display type. Only isStory turns an unset
 * value into false. The other Boolean getters and aliases return null when the value is unset.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One item of a showcase section: what it points at (a product, a collection, a link, a
 * discount ...), its image and title, and the playback settings of a video item. Stored as
 * "ShowcaseItemDetail". Aliases such as isMuted() read through the getters, which a stored object
 * answers from its row.
 */
public class ShowcaseChild extends RealmObject {

    /**
     * Public, but on a stored object read it through getId. A stored object answers its getters
     * from its row, while its plain Java fields are not filled in.
     */
    @PrimaryKey
    public String id;
    private Upload image;
    /**
     * Kept apart from productId and shopifyReferenceUniqueId. Each has its own getter and setter,
     * and none falls back to another.
     */
    private String referenceId;
    // The Shopify id of the product or collection the item points at.
    public String productId;
    private String shopifyReferenceUniqueId;
    /**
     * Public like id and productId, so on a stored object it must likewise be read through
     * getType.
     */
    public String type;
    private String url;
    /**
     * Boxed like the video flags below, so it is null until set.
     */
    private Boolean openExternalBrowser;
    private String title;
    private String customerDiscountCode;
    private String discountCode;
    /**
     * getStoryUrl returns null when unset; only isStory turns that null into false.
     */
    private Boolean storyUrl;
    private String videoRatio;
    private Boolean videoAutoPlay;
    private Boolean videoLoop;
    private Boolean videoMuteBtn;
    private Boolean videoRestartBtn;
    private Boolean videoControlBar;
    private String videoDisplayType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Upload getImage() {
        return image;
    }

    public void setImage(Upload image) {
        this.image = image;
    }

    /**
     * The image a countdown item draws behind its timer.
     */
    public Upload getBackgroundImage() {
        // Returns the same Upload as getImage. A countdown item has no separate background field.
        return getImage();
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getShopifyReferenceId() {
        // The reference getter and setter use the productId field, so setShopifyReferenceId
        // changes what getProductId returns.
        return productId;
    }

    public void setShopifyReferenceId(String shopifyReferenceId) {
        this.productId = shopifyReferenceId;
    }

    public String getProductId() {
        // Goes through getShopifyReferenceId instead of the field, so a stored object answers from
        // its row.
        return getShopifyReferenceId();
    }

    public String getShopifyReferenceUniqueId() {
        return shopifyReferenceUniqueId;
    }

    public void setShopifyReferenceUniqueId(String shopifyReferenceUniqueId) {
        this.shopifyReferenceUniqueId = shopifyReferenceUniqueId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Boolean getOpenExternalBrowser() {
        return openExternalBrowser;
    }

    public void setOpenExternalBrowser(Boolean openExternalBrowser) {
        this.openExternalBrowser = openExternalBrowser;
    }

    public Boolean isExternalUrl() {
        // Returns null, not false, when openExternalBrowser is unset. Unboxing the result in a
        // condition then throws.
        return getOpenExternalBrowser();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return getTitle();
    }

    public String getCustomerDiscountCode() {
        return customerDiscountCode;
    }

    public void setCustomerDiscountCode(String customerDiscountCode) {
        this.customerDiscountCode = customerDiscountCode;
    }

    public String getDiscountCode() {
        return discountCode;
    }

    public void setDiscountCode(String discountCode) {
        this.discountCode = discountCode;
    }

    public Boolean getStoryUrl() {
        return storyUrl;
    }

    public void setStoryUrl(Boolean storyUrl) {
        this.storyUrl = storyUrl;
    }

    /**
     * Whether the link opens as a story; an unset value reads as false.
     */
    public boolean isStory() {
        return Boolean.TRUE.equals(getStoryUrl());
    }

    public String getVideoRatio() {
        return videoRatio;
    }

    public void setVideoRatio(String videoRatio) {
        this.videoRatio = videoRatio;
    }

    public String getAspectRatio() {
        return getVideoRatio();
    }

    public Boolean getVideoAutoPlay() {
        return videoAutoPlay;
    }

    public void setVideoAutoPlay(Boolean videoAutoPlay) {
        this.videoAutoPlay = videoAutoPlay;
    }

    public Boolean isAutoPlay() {
        // Like the other video aliases, returns the boxed flag unchanged, so null means the flag
        // is unset.
        return getVideoAutoPlay();
    }

    public Boolean getVideoLoop() {
        return videoLoop;
    }

    public void setVideoLoop(Boolean videoLoop) {
        this.videoLoop = videoLoop;
    }

    public Boolean isRepeatEnabled() {
        return getVideoLoop();
    }

    public Boolean getVideoMuteBtn() {
        return videoMuteBtn;
    }

    public void setVideoMuteBtn(Boolean videoMuteBtn) {
        this.videoMuteBtn = videoMuteBtn;
    }

    public Boolean isMuted() {
        // Returns the videoMuteBtn value, the same flag that getVideoMuteBtn returns.
        return getVideoMuteBtn();
    }

    public Boolean getVideoRestartBtn() {
        return videoRestartBtn;
    }

    public void setVideoRestartBtn(Boolean videoRestartBtn) {
        this.videoRestartBtn = videoRestartBtn;
    }

    public Boolean isShowRestart() {
        return getVideoRestartBtn();
    }

    public Boolean getVideoControlBar() {
        return videoControlBar;
    }

    public void setVideoControlBar(Boolean videoControlBar) {
        this.videoControlBar = videoControlBar;
    }

    public Boolean isShowControls() {
        return getVideoControlBar();
    }

    public String getVideoDisplayType() {
        return videoDisplayType;
    }

    public void setVideoDisplayType(String videoDisplayType) {
        this.videoDisplayType = videoDisplayType;
    }

    /**
     * How a video fills its frame: "FIT" or "FILL".
     */
    public String getScaleType() {
        // Returns videoDisplayType unchanged, or null when it is unset.
        return getVideoDisplayType();
    }
}

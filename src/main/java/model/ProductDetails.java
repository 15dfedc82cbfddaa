/*
 * Holds the stored settings of one showcase section as a Realm object, with a getter and setter
 * for each field and no other logic. The section's items live in one RealmList, which getItems and
 * getChildren both return, so either name reads and changes the same list. Optional flags are
 * boxed Booleans that stay null until set. The plain boolean flags read false until set, except
 * clickable, which starts true. On a stored object every setter must run inside a Realm write
 * transaction.
 */
package model;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One section of a showcase (a banner, slider, grid, carousel, countdown, search bar ...): its
 * type and layout settings and the items it shows. A section that opens a collection also keeps
 * the collection id and the sort to open it with.
 */
public class ProductDetails extends RealmObject {

    /**
     * The primary key, unique among stored sections. Set it before the object is stored, because
     * Realm does not allow a stored object's primary key to be changed.
     */
    @PrimaryKey
    private String id;
    private String title;
    private String type;
    /**
     * The items in the order the section keeps them. On an object that is not yet stored, this is
     * null until a list is set.
     */
    private RealmList<ShowcaseChild> items;
    private String viewAllText;
    /**
     * showTitle, showPrice, showItemText and bordered are plain booleans, so they read false until
     * set and are never null.
     */
    private boolean showTitle;
    private boolean showPrice;
    private boolean showItemText;
    /**
     * Boxed, so null tells an unset value apart from false. Callers that unbox hasPadding() or
     * isFlush() in a condition must handle null first.
     */
    private Boolean padding;
    private Boolean flush;
    private boolean bordered;
    // The showcase loader copies no clickable flag from the backend, so sections open on tap.
    private boolean clickable = true;
    /**
     * Boxed like padding, so it is null until set.
     */
    private Boolean featured;
    private String layoutMode;
    private String imageRatio;
    private String size;
    private String separatorType;
    /**
     * A linked Upload record, stored along with the section; null when none is set.
     */
    private Upload customImage;
    private String titleAlignment;
    private String searchBarType;
    private String searchKeyword;
    // The end of a countdown section, as an ISO date text.
    private String countdownEnd;
    /**
     * Boxed, so it is null until set, unlike the plain flags.
     */
    private Boolean hideWhenFinished;
    private String textColor;
    /**
     * Kept as Date values, unlike the ISO text dates that Showcase stores and parses itself.
     */
    private Date startDate;
    private Date endDate;
    /**
     * The sort key is kept as plain text. sortReverse reads false, which keeps the plain order,
     * until set.
     */
    private String categoryId;
    private String sortKey;
    private boolean sortReverse;
    // What tapping the section opens: the kind of target, its id or address, and the title shown.
    private String linkType;
    private String linkValue;
    private String linkTitle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public RealmList<ShowcaseChild> getItems() {
        return items;
    }

    /**
     * Replaces the whole list. On a stored object, Realm writes the items of the new list into the
     * database as well.
     */
    public void setItems(RealmList<ShowcaseChild> items) {
        this.items = items;
    }

    /**
     * The items of the section, as the translation helpers walk them.
     */
    public RealmList<ShowcaseChild> getChildren() {
        // Returns the same items as getItems, not a copy, so a change made through either getter
        // shows in both.
        return items;
    }

    public String getViewAllText() {
        return viewAllText;
    }

    public void setViewAllText(String viewAllText) {
        this.viewAllText = viewAllText;
    }

    public boolean showTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean showPrice() {
        return showPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.showPrice = showPrice;
    }

    public boolean showItemText() {
        return showItemText;
    }

    public void setShowItemText(boolean showItemText) {
        this.showItemText = showItemText;
    }

    /**
     * Returns null, not false, when padding was never set.
     */
    public Boolean hasPadding() {
        return padding;
    }

    public void setPadding(Boolean padding) {
        this.padding = padding;
    }

    public Boolean isFlush() {
        return flush;
    }

    public void setFlush(Boolean flush) {
        this.flush = flush;
    }

    public boolean isBordered() {
        return bordered;
    }

    public void setBordered(boolean bordered) {
        this.bordered = bordered;
    }

    /**
     * True for a new section until setClickable(false) is called, because of the field's initial
     * value.
     */
    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public Boolean getFeatured() {
        return featured;
    }

    public void setFeatured(Boolean featured) {
        this.featured = featured;
    }

    public String getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public String getImageRatio() {
        return imageRatio;
    }

    public void setImageRatio(String imageRatio) {
        this.imageRatio = imageRatio;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSeparatorType() {
        return separatorType;
    }

    public void setSeparatorType(String separatorType) {
        this.separatorType = separatorType;
    }

    public Upload getCustomImage() {
        return customImage;
    }

    public void setCustomImage(Upload customImage) {
        this.customImage = customImage;
    }

    public String getTitleAlignment() {
        return titleAlignment;
    }

    public void setTitleAlignment(String titleAlignment) {
        this.titleAlignment = titleAlignment;
    }

    public String getSearchBarType() {
        return searchBarType;
    }

    public void setSearchBarType(String searchBarType) {
        this.searchBarType = searchBarType;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public String getCountdownEnd() {
        return countdownEnd;
    }

    public void setCountdownEnd(String countdownEnd) {
        this.countdownEnd = countdownEnd;
    }

    public Boolean isHideWhenFinished() {
        return hideWhenFinished;
    }

    public void setHideWhenFinished(Boolean hideWhenFinished) {
        this.hideWhenFinished = hideWhenFinished;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    /**
     * Named with "get" although it returns a plain boolean. False keeps the sort in its plain
     * order.
     */
    public boolean getSortReverse() {
        return sortReverse;
    }

    public void setSortReverse(boolean sortReverse) {
        this.sortReverse = sortReverse;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkValue() {
        return linkValue;
    }

    public void setLinkValue(String linkValue) {
        this.linkValue = linkValue;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }
}

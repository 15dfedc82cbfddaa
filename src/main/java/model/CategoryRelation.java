/*
 * Stores one menu entry as a flat Realm record keyed by id, and the tree is formed from parentId,
 * menuId and sequence across records. Each entry names what it refers to in two forms, referenceId
 * and shopifyReferenceUniqueId, and also holds its display data and state flags. Nothing here
 * checks that parentId matches an existing entry or that sequences are distinct.
 */
package model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of a category menu: its place in the menu tree (menu, parent, sequence), what it
 * refers to, and how it is shown. linked marks an entry whose collection has been matched with a
 * stored category, whose id it then also keeps.
 */
public class CategoryRelation extends RealmObject {

    @PrimaryKey
    private String id;
    /**
     * A plain id string rather than a Realm link, so finding the parent takes a separate query by
     * id.
     */
    private String parentId;
    private String referenceId;
    /**
     * One of two image sources, an Upload here and a URL string in imageUrl; nothing here picks
     * between them.
     */
    private Upload image;
    /**
     * Stored rather than computed from other entries' parentId values, so the two can disagree if
     * only one of them is changed.
     */
    private boolean hasChildren;
    private String menuId;
    /**
     * An int, so an entry saved without a sequence gets 0, the same as any other entry saved
     * without one.
     */
    private int sequence;
    private String shopifyReferenceUniqueId;
    private String imageUrl;
    private String title;
    /**
     * Boxed, so null is possible and differs from false.
     */
    private Boolean updatedFromShopify;
    private String handle;
    private String categoryId;
    private boolean hidden;
    /**
     * Stored apart from categoryId; nothing here clears categoryId when linked is set to false.
     */
    private boolean linked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public Upload getImage() {
        return image;
    }

    public void setImage(Upload image) {
        this.image = image;
    }

    public boolean getHasChildren() {
        return hasChildren;
    }

    public void setHasChildren(boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getShopifyReferenceUniqueId() {
        return shopifyReferenceUniqueId;
    }

    public void setShopifyReferenceUniqueId(String shopifyReferenceUniqueId) {
        this.shopifyReferenceUniqueId = shopifyReferenceUniqueId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Boolean getUpdatedFromShopify() {
        return updatedFromShopify;
    }

    public void setUpdatedFromShopify(Boolean updatedFromShopify) {
        this.updatedFromShopify = updatedFromShopify;
    }

    public String getHandle() {
        return handle;
    }

    public void setHandle(String handle) {
        this.handle = handle;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public boolean isLinked() {
        return linked;
    }

    public void setLinked(boolean linked) {
        this.linked = linked;
    }
}

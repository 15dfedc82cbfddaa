/*
 * Stores the menu as a tree of Realm rows: each entry holds its children in subMenus and also
 * names its parent by parentId, and sequence orders siblings. Several accessors are aliases over
 * one field (getMenuType over type, getName and setName over title, getChildren over subMenus), so
 * a write through one is seen through the others.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An entry of the app's menu or tab bar: its type (CATEGORY, URL, BASKET, ...), title and
 * colour, its place in the menu (parent, sequence), its sub entries and the category menu it
 * opens.
 */
public class MenuItem extends RealmObject {

    @PrimaryKey
    private String id;
    private String menuId;
    /**
     * parentId is plain text and subMenus is a link list. Nothing in this class keeps the two in
     * step, so code that moves an entry must update both.
     */
    private String parentId;
    /**
     * An int, so a sequence that was never set reads 0, the same as an explicit first position.
     */
    private int sequence;
    private String type;
    private String title;
    private String color;
    private String referenceId;
    private String url;
    private RealmList<MenuItem> subMenus;
    /**
     * Links to CategoryRelation rows, kept apart from the subMenus tree.
     */
    private RealmList<CategoryRelation> categoryRelations;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Same value as getType; setType is the only writer of it.
     */
    public String getMenuType() {
        return getType();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The entry's name, as the translation helpers read and write it: the title.
     */
    public String getName() {
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public RealmList<MenuItem> getSubMenus() {
        return subMenus;
    }

    public void setSubMenus(RealmList<MenuItem> subMenus) {
        this.subMenus = subMenus;
    }

    /**
     * Returns the very list held in subMenus, not a copy.
     */
    public RealmList<MenuItem> getChildren() {
        return subMenus;
    }

    public RealmList<CategoryRelation> getCategoryRelations() {
        return categoryRelations;
    }

    public void setCategoryRelations(RealmList<CategoryRelation> categoryRelations) {
        this.categoryRelations = categoryRelations;
    }

    /**
     * The id of what the entry opens (a collection, product, page ...), by its type.
     */
    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    /**
     * The address a URL entry opens.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

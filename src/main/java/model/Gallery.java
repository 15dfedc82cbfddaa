/*
 * Stores one gallery as a Realm row keyed by id, tied to a menu entry by the plain string menuId
 * rather than by a link. Its top-level files and folders sit in two lists, and deeper content
 * hangs under each Folder.
 */
package model;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A gallery of a menu entry: its files and folders, when it was created and changed, and whether it
 * is shown.
 */
public class Gallery extends RealmObject {

    @PrimaryKey
    private String id;
    /**
     * menuId is only text. Nothing here checks that a menu with this id exists, and deleting the
     * menu leaves this value in place.
     */
    private String menuId;
    private Date updateDate;
    private Date createDate;
    /**
     * Boxed, so active may be null; a caller that unboxes it to boolean gets a
     * NullPointerException.
     */
    private Boolean active;
    private RealmList<File2> files;
    private RealmList<Folder> folders;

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

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    public RealmList<File2> getFiles() {
        return files;
    }

    public void setFiles(RealmList<File2> files) {
        this.files = files;
    }

    public RealmList<Folder> getFolders() {
        return folders;
    }

    public void setFolders(RealmList<Folder> folders) {
        this.folders = folders;
    }
}

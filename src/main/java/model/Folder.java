/*
 * Stores one gallery folder as a Realm row, and its accessors only read and write the fields, with
 * no checks. Folders nest through a list of Folder, so a gallery's content forms a tree of any
 * depth, with files at each level.
 */
package model;

import java.util.Date;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A folder of a gallery: its name and description, when it was changed, and the files and
 * folders in it.
 */
public class Folder extends RealmObject {

    /**
     * Realm keeps folderId unique across stored folders. Writing a second folder with an existing
     * id either fails or overwrites the first, depending on which insert call is used.
     */
    @PrimaryKey
    private String folderId;
    private RealmList<File2> files;
    private RealmList<Folder> folders;
    private Date modifiedDate;
    private String name;
    private String description;

    public String getFolderId() {
        return folderId;
    }

    public void setFolderId(String folderId) {
        this.folderId = folderId;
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

    public Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}

/*
 * Declares get and set access to two lists: folders holding Category2 and files holding Tag.
 */
package io.realm;

import model.Category2;
import model.Tag;

public interface GalleryLinks {

    public RealmList<Category2> getFolders();

    public void setFolders(RealmList<Category2> cl);

    public RealmList<Tag> getFiles();

    public void setFiles(RealmList<Tag> tl);

}

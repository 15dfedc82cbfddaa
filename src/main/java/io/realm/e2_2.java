/*
 * Declares accessors for text fields, creation and update dates, a linked Upload summary, a list
 * of Category tags, and several flags.
 */
package io.realm;

import model.Category;
import model.Upload;

import java.util.Date;

public interface e2_2 {
    Upload getSummary();

    void setNote(String note);

    /**
     * The Boolean wrapper flags can be null, unlike the primitive enabled flag.
     */
    void setActive(Boolean active);

    /**
     * The summary links to a single Upload, while the tag list is a RealmList of Category.
     */
    void setSummary(Upload summary);

    String getNote();

    void setRemark(String remark);

    void setComment(String comment);

    String getComment();

    Boolean getActive();

    String getRemark();

    void setEnabled(boolean enabled);

    boolean isEnabled();

    void setAuthor(String author);

    void setTitle(String title);

    void setTagList(RealmList<Category> tagList);

    String getAuthor();

    String getTitle();

    Date getCreatedAt();

    Date getUpdatedAt();

    void setCreatedAt(Date createdAt);

    Boolean getFlag();

    void setUpdatedAt(Date updatedAt);

    void setFlag(Boolean flag);

    void setSlug(String slug);

    String getSlug();

    String getImage();

    void setImage(String image);

    String getKind();

    void setKind(String kind);

    void setOptional(Boolean optional);

    Boolean getOptional();

    RealmList<Category> getTagList();
}

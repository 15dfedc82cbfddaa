/*
 * Declares accessors for a project's text fields such as title, name, summary, description, slug,
 * topic, note and category, its owner and location links, its lists of comments, attachments, tags
 * and labels, its timestamps and its boolean state flags. Some fields are exposed through boxed
 * types, so they can be absent.
 */
package io.realm;

import model.Attachment;
import model.AttributeModel;
import model.Comment;
import model.Location2;
import model.Owner;
import model.Upload;

public interface ProjectRealmProxyInterface {
  /**
   * Double and Integer are boxed, so these getters can return null, unlike the long and boolean
   * ones.
   */
  public Double getRating();
  public long getCreatedAt();
  public void setLocation(Location2 location);
  public String getSummary();
  public void setSummary(String summary);
  public void setSlug(String slug);
  public void setOwnerName(String ownerName);
  /**
   * List fields are exchanged as RealmList values of linked model objects: comments as Comment,
   * attachments as Attachment, tags as Upload and labels as AttributeModel.
   */
  public void setComments(RealmList<Comment> comments);
  public void setPublic(boolean isPublic);
  public boolean isPublic();
  public void setTopic(String topic);
  public void setCreatedAt(long createdAt);
  public String getTopic();
  public void setClosed(boolean closed);
  public RealmList<Attachment> getAttachments();
  public void setPinned(boolean pinned);
  public String getSlug();
  public void setTags(RealmList<Upload> tags);
  public void setTitle(String title);
  public void setRating(Double rating);
  public void setUpdatedAt(long updatedAt);
  public boolean isPinned();
  public long getUpdatedAt();
  /**
   * owner and location are single links to one Owner and one Location2 object.
   */
  public Owner getOwner();
  public String getOwnerName();
  public String getTitle();
  public boolean isClosed();
  public void setDescription(String description);
  public String getName();
  public RealmList<Upload> getTags();
  public void setName(String name);
  public String getDescription();
  public boolean isLocked();
  public void setNote(String note);
  public void setLocked(boolean locked);
  public void setArchived(boolean archived);
  public String getNote();
  public Integer getVersion();
  public void setVersion(long version);
  public String getColor();
  public long getId();
  public Integer getPriority();
  public Double getScore();
  public void setAttachments(RealmList<Attachment> attachments);
  public void setLabels(RealmList<AttributeModel> labels);
  public String getDeadline();
  public void setDeadline(String deadline);
  public String getKey();
  public void setOwner(Owner owner);
  public boolean isArchived();
  public void setFlagged(boolean flagged);
  public RealmList<Comment> getComments();
  public boolean isFlagged();
  public void setScore(Double score);
  public RealmList<AttributeModel> getLabels();
  public Location2 getLocation();
  public void setPriority(Integer priority);
  public void setKey(String key);
  public void setOwnerId(String ownerId);
  public void setVersionNumber(Integer versionNumber);
  public void setId(String id);
  public String getOwnerId();
  public String getDescriptionText();
  public boolean isDraft();
  public long getUpdatedBy();
  public void setDescriptionText(String descriptionText);
  public String getCategory();
  public void setCategory(String category);
  public void setUpdatedBy(long updatedBy);
  public void setDraft(boolean draft);
}

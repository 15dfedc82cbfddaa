/*
 * Declares paired getters and setters for an item's id, code, title, description and summary, all
 * held as strings.
 */
package io.realm;

public interface Describable {
    public String getId();

    public void setId(String id);

    public String getCode();

    public void setCode(String code);

    public String getTitle();

    public void setTitle(String title);

    public String getDescription();

    public void setDescription(String description);

    public String getSummary();

    public void setSummary(String summary);
}

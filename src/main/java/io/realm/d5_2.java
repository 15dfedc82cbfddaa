/*
 * Declares get and set accessors for a name, code, description and title string and an integer
 * count.
 */
package io.realm;

public interface d5_2 {
    String getName();
    void setCode(String code);
    String getCode();
    String getDescription();
    void setName(String name);
    String getTitle();

    int getCount();

    void setCount(int count);

    void setDescription(String description);

    void setTitle(String title);
}

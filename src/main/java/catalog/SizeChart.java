/*
 * Data holder for one size chart: five string fields read through getters, with url the only value
 * that can be changed after the object is made.
 */
package catalog;

import java.io.Serializable;

/**
 * A size chart of the size chart integration, read from its data with Gson: its title and icon,
 * the web page that shows it, and the condition that picks the products it is for. Passed to the
 * size guide screen in an intent, so it is serializable.
 */
public class SizeChart implements Serializable {

    private String title;
    private String imageUrl;
    private String url;
    private String conditionType;
    private String conditionValue;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The only setter, so the page address can be replaced while the title, image and condition
     * stay as read.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getConditionType() {
        return conditionType;
    }

    public String getConditionValue() {
        return conditionValue;
    }
}

package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The widget shown in the basket: its title, settings and sections.
 */
public class Cart extends RealmObject {

    private String title;
    private WidgetConfig config;
    private RealmList<CartWidgetSection> sections;

    public void O0(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void A9(WidgetConfig config) {
        this.config = config;
    }

    public WidgetConfig getConfig() {
        return config;
    }

    public void n8(RealmList<CartWidgetSection> sections) {
        this.sections = sections;
    }

    public RealmList<CartWidgetSection> getSections() {
        return sections;
    }
}

/*
 * Stores the basket widget as a keyless Realm record whose on or off state comes from its
 * WidgetConfig. isActive is true only when a config is set and reports itself enabled. The config
 * is written through A9 and the title through O0.
 */
package model;

import io.realm.RealmList;
import io.realm.RealmObject;

/**
 * The widget shown in the basket: its title, settings, rows and delivery settings.
 */
public class Cart extends RealmObject {

    private String title;
    private WidgetConfig config;
    private RealmList<WidgetConfig> widgets;
    private CartDelivery delivery;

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

    /**
     * The widget is shown when its settings turn it on.
     */
    public boolean isActive() {
        // A missing config counts as off rather than failing.
        return config != null && config.isEnabled();
    }

    public void setWidgets(RealmList<WidgetConfig> widgets) {
        this.widgets = widgets;
    }

    public RealmList<WidgetConfig> getWidgets() {
        return widgets;
    }

    public void setDelivery(CartDelivery delivery) {
        this.delivery = delivery;
    }

    public CartDelivery getDelivery() {
        return delivery;
    }
}

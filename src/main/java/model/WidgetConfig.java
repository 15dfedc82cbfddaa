package model;

import io.realm.RealmObject;

/**
 * Settings of the basket widget.
 */
public class WidgetConfig extends RealmObject {

    private boolean enabled;

    public void L8(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

/*
 * Immutable value holder: an id, a label and an address, each read back through an accessor of the
 * same name.
 */
package app.models;

/**
 * An action offered on a screen that opens an address, such as the shop's Instagram page, and is
 * reported as a quick action.
 */
public class QuickAction {

    // The platform the action belongs to, reported with it.
    private final Integer id;
    private final String label;
    private final String url;

    public QuickAction(Integer id, String label, String url) {
        this.id = id;
        this.label = label;
        this.url = url;
    }

    public Integer id() {
        return id;
    }

    public String label() {
        return label;
    }

    public String url() {
        return url;
    }
}

package app.models;

/**
 * An action offered on a screen that opens an address, such as the shop's Instagram page, and is
 * reported as a quick action.
 */
public class QuickAction {

    private final String id;
    private final String label;
    private final String url;

    public QuickAction(String id, String label, String url) {
        this.id = id;
        this.label = label;
        this.url = url;
    }

    public String id() {
        return id;
    }

    public String label() {
        return label;
    }

    public String url() {
        return url;
    }
}

/*
 * Event carrying one mutable public field, url, which the constructor sets.
 */
package events;

/**
 * Asks the product screen to show the gallery page whose image has this url.
 */
public class MediaSelectedEvent {
    public String url;

    public MediaSelectedEvent(String url) {
        this.url = url;
    }
}

/*
 * A mutable event record with public fields, plus the three enums whose constant names fill action
 * and category. setProductView writes action, category, name and value together. searchQuery is
 * set on its own and keeps its last value across reports.
 */
package model;

/**
 * An event the app reports to its analytics services: what happened (action, an EventName),
 * what it concerns (category, an EventType), a label such as an id or a title (name) and an
 * optional value. One event object is reused, so each report sets all four first; a search
 * query is carried along with the event in use.
 */
public class AnalyticsEvent {

    public String action;
    public String category;
    public String name;
    /**
     * Boxed so that a report can carry no value at all, as null.
     */
    public Float value;
    public String searchQuery;

    /**
     * What happened.
     */
    public enum EventName {
        ABANDON_CART_OPENED,
        ADDRESS_CREATED,
        ADDRESS_DELETED,
        ADDRESS_EDITED,
        ADD_BASKET,
        APP_OPEN,
        CATEGORY_VIEW,
        CHAT_REQUEST_FROM_MENU,
        CHAT_REQUEST_FROM_PRODUCT,
        CHECKOUT_TYPE,
        DOWNLOAD,
        FAVORI_PRODUCT_VIEW,
        FAVOURITE,
        LOGIN,
        MENU_ITEM_VIEW,
        OFFLINE_OPENED,
        ORDER_CREATED,
        ORDER_REORDER,
        ORDER_SHIPMENT_TRACKED,
        PAGE_VIEW,
        PRODUCT_VIEW,
        PUSH_NOTIFICATION_OPENED,
        PUSH_PERMISSION,
        RECENT_PRODUCT_VIEW,
        REMOVE_BASKET,
        SEARCH_EVENT,
        SHARE,
        SHOWCASE_ITEM_VIEW,
        SIGNUP,
        UNFAVOURITE
    }

    /**
     * What the event concerns.
     */
    public enum EventType {
        APPLICATION,
        APP_OPEN,
        BASKET,
        CATEGORY,
        CHAT,
        CHECKOUT,
        DOWNLOAD,
        FAVORITE,
        MENU,
        NOTIFICATION,
        ORDER,
        PAGE,
        PRODUCT,
        QUICK_ACTION,
        RECENT,
        SHOWCASE
    }

    /**
     * What the app-level events (download, app open) concern.
     */
    public enum EntityType {
        APPLICATION
    }

    public void setSearchQuery(String searchQuery) {
        this.searchQuery = searchQuery;
    }

    /**
     * Fills the event for a product view of the given product.
     */
    public void setProductView(String productId) {
        // These enums do not override toString, so it returns the constant name: action becomes
        // PRODUCT_VIEW and category becomes PRODUCT.
        action = EventName.PRODUCT_VIEW.toString();
        category = EventType.PRODUCT.toString();
        name = productId;
        // Cleared so that a value left by an earlier report is not sent with the product view;
        // searchQuery is left as it was.
        value = null;
    }
}

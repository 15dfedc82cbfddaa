// Stand-in for Branch's standard event names (io.branch.referral.util.BRANCH_STANDARD_EVENT, here
// ka.a_2): the ones the app logs.
package ka;

public enum a_2 {
    ADD_TO_CART,
    ADD_TO_WISHLIST,
    INITIATE_PURCHASE,
    LOGIN,
    RATE,
    SEARCH,
    VIEW_ITEM,
    VIEW_ITEMS
}

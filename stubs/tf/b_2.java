// Stand-in for Matomo's query parameters (org.matomo.sdk.QueryParams, here tf.b_2): each constant
// is the name the tracking request carries.
package tf;

public enum b_2 {
    ACTION_NAME("action_name"),
    EVENT_ACTION("e_a"),
    EVENT_CATEGORY("e_c"),
    EVENT_NAME("e_n"),
    EVENT_VALUE("e_v"),
    GOAL_ID("idgoal"),
    ORDER_ID("ec_id"),
    REVENUE("revenue"),
    SUBTOTAL("ec_st"),
    TAX("ec_tx"),
    SHIPPING("ec_sh"),
    DISCOUNT("ec_dt"),
    ECOMMERCE_ITEMS("ec_items"),
    URL_PATH("url"),
    USER_ID("uid"),
    VISIT_SCOPE_CUSTOM_VARIABLES("_cvar");

    public final String a;

    b_2(String name) {
        this.a = name;
    }

    @Override
    public String toString() {
        return a;
    }
}

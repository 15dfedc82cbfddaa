// Stand-in for Branch's JSON keys (io.branch.referral.Defines.Jsonkey, here io.branch.referral.r_2).
package io.branch.referral;

public enum r_2 {
    Identity("identity"),
    SearchQuery("search_query"),
    TransactionID("transaction_id");

    private final String key;

    r_2(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}

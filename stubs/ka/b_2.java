// Stand-in for Branch's content schema (io.branch.referral.util.BranchContentSchema, here ka.b_2).
package ka;

public enum b_2 {
    /**
     * Branch's own schema enum has many more constants; only this one is defined here.
     */
    COMMERCE_PRODUCT
}

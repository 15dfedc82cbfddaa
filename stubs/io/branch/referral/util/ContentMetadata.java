// Stand-in for Branch's content metadata (io.branch.referral.util.ContentMetadata): the fields the
// app sets on a content object.
package io.branch.referral.util;

import java.util.HashMap;

public class ContentMetadata {
    // custom metadata
    public final HashMap<String, String> C = new HashMap<>();
    // content schema
    public ka.b_2 a;
    // quantity
    public Double h;
    // price
    public Double i;
    // currency
    public ka.e_2 j;
    // product variant
    public String p;
}

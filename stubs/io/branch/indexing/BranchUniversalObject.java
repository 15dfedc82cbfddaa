// Stand-in for Branch's content object (io.branch.indexing.BranchUniversalObject): the fields the
// app fills before logging an event about the content.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {
    // canonical identifier
    public String a;
    // title
    public String i;
    // description
    public String j;
    public ContentMetadata l = new ContentMetadata();
    // index mode
    public b_2 m = b_2.PUBLIC;
    // local index mode
    public b_2 p = b_2.PUBLIC;

    // content index mode
    public enum b_2 {
        PUBLIC
    }
}

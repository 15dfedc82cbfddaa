// Stand-in for Branch's event (io.branch.referral.util.BranchEvent) under its readable names: the
// same event as ka.d_2, its content items, properties, description and logging.
package branch;

import android.content.Context;

import java.util.List;

import io.branch.indexing.BranchUniversalObject;

public class BranchTrackingEvent extends ka.d_2 {
    public final List<BranchUniversalObject> contentItems = f;

    public BranchTrackingEvent(ka.a_2 standardEvent) {
        super(standardEvent);
    }

    public BranchTrackingEvent(String customEventName) {
        super(customEventName);
    }

    public BranchTrackingEvent addCustomProperty(String key, String value) {
        a(key, value);
        return this;
    }

    public BranchTrackingEvent addStandardProperty(String key, String value) {
        b(key, value);
        return this;
    }

    public BranchTrackingEvent setDescription(String description) {
        e(description);
        return this;
    }

    public boolean log(Context context) {
        return c(context);
    }

    public boolean logEvent(Context context) {
        return c(context);
    }
}

// Stand-in for Matomo's tracker settings (org.matomo.sdk.TrackerBuilder, here tf.e_2).
package tf;

public class e_2 {
    public final String a;
    public final int b;
    public final String c;
    // application base URL
    public String d;

    public e_2(String apiUrl, int siteId, String trackerName) {
        this.a = apiUrl;
        this.b = siteId;
        this.c = trackerName;
    }
}

// Stand-in for Matomo's track helper (org.matomo.sdk.extra.TrackHelper, here
// downloadevents.EventSender): the base request every helper-built request starts from.
package downloadevents;

public class EventSender {
    // base request
    public final tf.c a;

    public EventSender(tf.c baseTrackMe) {
        this.a = baseTrackMe != null ? baseTrackMe : new tf.c();
    }
}

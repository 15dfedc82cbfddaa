/*
 * A TrackSink implementation whose only own member is the constant DEFAULT_VALUE, set to zero.
 */
package schema;

import extractor.TrackSink;

public final class PlaceholderTrackOutput implements TrackSink {

    public static final int DEFAULT_VALUE = 0;

}

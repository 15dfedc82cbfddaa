// Stand-in for Google Maps' map object (com.google.android.gms.maps.GoogleMap): only the snapshot
// callback the app implements. No map is drawn here.
package com.google.android.gms.maps;

import android.graphics.Bitmap;

public final class GoogleMap {
    private GoogleMap() {
    }

    public interface SnapshotReadyCallback {
        void onSnapshotReady(Bitmap snapshot);
    }
}

// Stand-in for the Firebase measurement event listener (com.google.android.gms.measurement.internal.zzix):
// told of every event the in-memory measurement client logs.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzix {
    void onEvent(String origin, String name, Bundle params, long timestampMillis);
}

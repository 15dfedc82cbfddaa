// Stand-in for the Firebase measurement event interceptor (com.google.android.gms.measurement.internal.zziy):
// sees each event before the in-memory measurement client stores it.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zziy {
    void interceptEvent(String origin, String name, Bundle params, long timestampMillis);
}

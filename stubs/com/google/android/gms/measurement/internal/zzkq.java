// Stand-in for the Firebase measurement service interface (com.google.android.gms.measurement.internal.zzkq),
// with the calls the app's adapter forwards.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface zzkq {
    // max user properties allowed for an origin
    int zza(String origin);

    // begin ad unit exposure
    void zzb(String adUnitId);

    // end ad unit exposure
    void zzc(String adUnitId);

    // a new event id
    long zzf();

    // current screen name
    String zzg();

    // current screen class
    String zzh();

    // app instance id
    String zzi();

    // app id
    String zzj();

    // a test value by type: 0 string, 1 long, 2 double, 3 int, 4 boolean
    Object zza(int type);

    // conditional user properties of an origin, optionally filtered by name prefix
    List<Bundle> zza(String name, String prefix);

    // user properties of an origin, optionally with internal ones
    Map<String, Object> zza(String origin, String prefix, boolean includeInternal);

    // set a conditional user property
    void zza(Bundle conditionalProperty);

    // log an event
    void zza(String origin, String name, Bundle params);

    // log an event at a given time
    void zza(String origin, String name, Bundle params, long timestampMillis);

    void zza(zziy interceptor);

    void zza(zzix listener);

    // clear a conditional user property
    void zzb(String name, String prefix, Bundle params);

    void zzb(zzix listener);
}

/*
 * Adapts a delegate object to the zzkq interface by forwarding every call to it and returning
 * whatever the delegate returns. The adapter keeps no state beyond the delegate reference, so
 * ordering, threading and null handling all come from the delegate. Most methods map to a delegate
 * method with the same name and parameters. The no-argument getters are the exception and map onto
 * differently named delegate methods.
 */
package app.analytics2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.measurement.zzds;
import com.google.android.gms.measurement.internal.zzix;
import com.google.android.gms.measurement.internal.zziy;
import com.google.android.gms.measurement.internal.zzkq;

import java.util.List;
import java.util.Map;

public final class AnalyticsServiceAdapter implements zzkq {
    /**
     * Set once in the constructor and never replaced; every method dereferences it, so a null
     * delegate makes each call throw NullPointerException.
     */
    public final zzds delegate;

    public AnalyticsServiceAdapter(zzds delegate) {
        this.delegate = delegate;
    }

    @Override 
    public final int zza(String str) {
        return this.delegate.zza(str);
    }

    @Override 
    public final void zzb(String str) {
        this.delegate.zzb(str);
    }

    @Override 
    public final void zzc(String str) {
        this.delegate.zzc(str);
    }

    /**
     * Maps the interface's zzf onto the delegate's no-argument zza, not onto a method named zzf.
     */
    @Override 
    public final long zzf() {
        return this.delegate.zza();
    }

    /**
     * From here to zzj each getter calls the delegate method one letter earlier: zzg calls zzf,
     * zzh calls zzg, zzi calls zzh and zzj calls zzi.
     */
    @Nullable
    @Override 
    public final String zzg() {
        return this.delegate.zzf();
    }

    @Nullable
    @Override 
    public final String zzh() {
        return this.delegate.zzg();
    }

    @Nullable
    @Override 
    public final String zzi() {
        return this.delegate.zzh();
    }

    @Nullable
    @Override 
    public final String zzj() {
        return this.delegate.zzi();
    }

    @Nullable
    @Override 
    public final Object zza(int i) {
        return this.delegate.zza(i);
    }

    @Override 
    public final List<Bundle> zza(@Nullable String str, @Nullable String str2) {
        return this.delegate.zza(str, str2);
    }

    @Override 
    public final Map<String, Object> zza(@Nullable String str, @Nullable String str2, boolean z) {
        return this.delegate.zza(str, str2, z);
    }

    @Override 
    public final void zza(Bundle bundle) {
        this.delegate.zza(bundle);
    }

    @Override 
    public final void zza(String str, @Nullable String str2, @Nullable Bundle bundle) {
        this.delegate.zza(str, str2, bundle);
    }

    @Override 
    public final void zza(String str, String str2, Bundle bundle, long j) {
        this.delegate.zza(str, str2, bundle, j);
    }

    @Override 
    public final void zza(zziy zziy) {
        this.delegate.zza(zziy);
    }

    @Override 
    public final void zza(zzix zzix) {
        this.delegate.zza(zzix);
    }

    @Override 
    public final void zzb(String str, String str2, Bundle bundle) {
        this.delegate.zzb(str, str2, bundle);
    }

    @Override 
    public final void zzb(zzix zzix) {
        this.delegate.zzb(zzix);
    }
}

/*
 * Holds two identical stateless instances. onCompleted sets MonitorService's enabled flag and
 * starts the service, inside a CrashGuard check, once a feature check reports enabled. fromBundle
 * reads the bundled list under the key Integer.toString(0, 36) and converts its entries with
 * TrackGroup.CREATOR. It then wraps the resulting groups in a TrackGroupArray.
 */
package app.startup;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;

import instrument.CrashGuard;
import monitoring.MonitorService;
import platform.FeatureCheck;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import util.BundleListHelper;

import java.util.ArrayList;
import java.util.List;

public final class PlayerBundleHandler implements FeatureCheck.Callback, Bundleable.Creator {
    public static final PlayerBundleHandler instance = new PlayerBundleHandler();
    public static final PlayerBundleHandler secondInstance = new PlayerBundleHandler();

    @Override
    public void onCompleted(boolean enabled) {
        if (enabled) {
            MonitorService monitorService = MonitorService.INSTANCE;
            if (!CrashGuard.isDisabled(MonitorService.class)) {
                try {
                    // The flag is set before start(), so it stays true even when start() throws.
                    MonitorService.enabled.set(true);
                    MonitorService.start();
                } catch (Throwable th) {
                    CrashGuard.handleThrowable(th, MonitorService.class);
                }
            }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        TrackGroupArray emptyArray = TrackGroupArray.EMPTY;
        Bundleable.Creator trackGroupCreator = TrackGroup.CREATOR;
        ArrayList parcelableArrayList = bundle.getParcelableArrayList(Integer.toString(0, 36));
        com.google.common.collect.UnmodifiableListIterator emptyIterator = com.google.common.collect.ImmutableList.of().listIterator();
        List list = BundleListHelper.fromBundleList(trackGroupCreator, parcelableArrayList, com.google.common.collect.ImmutableList.of());
        // toArray with a zero-length TrackGroup array returns a new array sized to the list, so
        // three bundled groups yield a TrackGroupArray of three.
        return new TrackGroupArray((TrackGroup[]) list.toArray(new TrackGroup[0]));
    }
}

// Stand-in for the Facebook SDK's fetched app settings (com.facebook.internal.FetchedAppSettings,
// here utility.AppSettings): what the SDK's settings answer turned on for this app.
package utility;

public final class AppSettings {
    // whether the app's screens may be indexed for codeless events
    public final boolean indexingEnabled;

    public AppSettings(boolean indexingEnabled) {
        this.indexingEnabled = indexingEnabled;
    }
}

/*
 * Does the same as RemoveIdCallback: on any result, success or not, it drops id from loadingKeys
 * if present, then calls cleanupShowcaseList and onStartupComplete in that order.
 */
package app.shopify;

public final class RemoveIdRefreshCallback implements ResultCallback {
    public final StartupManager service;
    public final String id;

    public RemoveIdRefreshCallback(StartupManager service, String id) {
        this.service = service;
        this.id = id;
    }

    @Override
    public final void onResult(boolean success, Object[] results) {
        StartupManager service = this.service;
        String key = this.id;
        if (service.loadingKeys.contains(key)) {
            service.loadingKeys.remove(key);
        }
        service.cleanupShowcaseList();
        service.onStartupComplete();
    }
}

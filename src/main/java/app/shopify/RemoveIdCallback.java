/*
 * When a result arrives, removes id from the startup manager's loadingKeys, then cleans up the
 * showcase list and signals startup completion, whatever the success flag.
 */
package app.shopify;

public final class RemoveIdCallback implements ResultCallback {
    public final StartupManager service;
    public final String id;

    public RemoveIdCallback(StartupManager service, String id) {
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

/*
 * Moves a search result onto the owning listener's activity UI thread by wrapping success and
 * response in a kind-1 SearchRefreshTask.
 */
package app.callbacks2;

import app.shopify.ResultCallback;

public final class SearchCallbackForwarder implements ResultCallback {
    public final IntegrationSearchListener owner;

    public SearchCallbackForwarder(IntegrationSearchListener integrationSearchListener) {
        this.owner = integrationSearchListener;
    }

    @Override
    public final void onResult(boolean success, Object[] response) {
        this.owner.activity.runOnUiThread(new SearchRefreshTask(success, response));
    }
}

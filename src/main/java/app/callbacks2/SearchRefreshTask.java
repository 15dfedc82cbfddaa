/*
 * Runs one of two modes, chosen by the constructor used. Kind 0 hides a sign-up activity's
 * progress layout and, when flag is true, finishes it with result -1, which is Activity.RESULT_OK.
 * Kind 1 turns a successful predictive-search response into a PredictiveSearchEvent on the default
 * EventBus.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonSignUpActivity;

import org.json.JSONObject;

import model.FeatureFlags;
import org.greenrobot.eventbus.EventBus;
import search.PredictiveSearchEvent;
import storefront.ApiResponse;
import storefront.ShopifyModels;

public final class SearchRefreshTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public SearchRefreshTask(CommonSignUpActivity loginActivity, boolean flag) {
        kind = 0;
        this.target = loginActivity;
        this.flag = flag;
    }

    public SearchRefreshTask(boolean flag, Object[] objArr) {
        kind = 1;
        this.flag = flag;
        this.target = objArr;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 : {
                CommonSignUpActivity activity = (CommonSignUpActivity) target;
                boolean z = flag;
                activity.progressLayout.setVisibility(View.GONE);
                if (z) {
                    activity.setResult(-1);
                    activity.finish();
                }
                break;
            }
            default : {
                boolean success = flag;
                Object[] objArr = (Object[]) target;
                if (success) {
                    // A JSONObject first element is posted as raw json. Otherwise, when predictive
                    // search is enabled, objArr[0] must be an ApiResponse holding a
                    // predictiveSearch entry, or the cast throws. A failed result posts nothing.
                    if (objArr != null && objArr.length > 0 && objArr[0] instanceof JSONObject) {
                        EventBus dispatcher = EventBus.getDefault();
                        PredictiveSearchEvent event = new PredictiveSearchEvent();
                        event.json = (JSONObject) objArr[0];
                        dispatcher.post(event);
                    } else if (objArr != null && objArr.length > 0 && FeatureFlags.isPredictiveSearchEnabled()) {
                        EventBus dispatcher = EventBus.getDefault();
                        PredictiveSearchEvent event = new PredictiveSearchEvent();
                        event.predictiveSearch = (ShopifyModels.PredictiveSearchResult) ((ApiResponse) objArr[0]).data.responseData.get("predictiveSearch");
                        dispatcher.post(event);
                    }
                }
                break;
            }
        }
    }
}

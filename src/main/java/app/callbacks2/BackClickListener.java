/*
 * Click listener that picks one of four behaviours from the action code given at construction, and
 * casts the stored target to the type that code expects. Codes 0 and 1 press back on an activity,
 * code 2 calls a fragment's click handler with null, and any other code hides a category
 * fragment's sort views.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

public final class BackClickListener implements View.OnClickListener {

    /**
     * Chooses the branch, so the target passed in must match the type that this code casts to, or
     * the click fails with a ClassCastException.
     */
    public final int action;
    public final Object target;

    public BackClickListener(Object target, int branch) {
        this.action = branch;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                BlogArticleDetailActivity activity = (BlogArticleDetailActivity) target;
                int id = BlogArticleDetailActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 1: {
                CommonShowcaseUrlActivity activity = (CommonShowcaseUrlActivity) target;
                int id = CommonShowcaseUrlActivity.initCounter;
                activity.onBackPressed();
                break;
            }
            case 2: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                fragment.clickHandler.handle(null);
                break;
            }
            default: {
                Theme5CategoryFragment fragment = (Theme5CategoryFragment) target;
                String keyword = Theme5CategoryFragment.searchKeyword;
                fragment.hideSortViews();
                break;
            }
        }
    }
}

/*
 * Runnable holding an untyped target and one boolean, both read differently per type. For type 0
 * the target is a CommonLoginActivity; the boolean picks which screen opens after the progress
 * layout is hidden, and every path finishes the login activity. For other types the target is a
 * FilterHierarchyTypeFragment.FilterLoadCallback. Its owner fragment always has its progress bar
 * hidden, and when the boolean is true its filter and item list are rebuilt from the hosting
 * CommonFiltersActivity.
 */
package app.callbacks2;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonLoginActivity;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;

import analytics.ShopUtils;
import filters.Filter;
import filters.FilterUtils;

import java.util.ArrayList;

/**
 * Runnable whose behaviour is selected by {@code type}: 0 finishes the login
 * and opens the chat screens, any other value reloads the hierarchy filter.
 */
public final class LoginOrFilterRunnable implements Runnable {
    public final Object target;
    public final int type;
    public final boolean flag;

    public LoginOrFilterRunnable(Object target, boolean flag, int type) {
        this.type = type;
        this.target = target;
        this.flag = flag;
    }


    @Override
    public final void run() {
        switch (type) {
            case 0:
                CommonLoginActivity cLogin = (CommonLoginActivity) target;
                boolean flag = this.flag;

                // With the flag set, any existing chat sends the user to the chat list. With no
                // chats, MessageScreenActivity opens with type "main", plus the login's productId
                // when that is non-empty.
                if (flag) {
                    if (BelritoApplication.instance.getChats().size() > 0) {
                        cLogin.progressLayout.setVisibility(View.GONE);
                        ShopUtils.openChatList(cLogin);
                        cLogin.finish();
                    } else {
                        cLogin.progressLayout.setVisibility(View.GONE);
                        Intent i = new Intent(cLogin,  MessageScreenActivity.class);
                        i.putExtra("type", "main");

                        if (!TextUtils.isEmpty(cLogin.productId)) {
                            i.putExtra("productId", cLogin.productId);
                        }

                        cLogin.startActivity(i);
                        cLogin.finish();
                    }
                } else {
                    // Without the flag the message screen opens with type "main" and never
                    // receives productId.
                    cLogin.progressLayout.setVisibility(View.GONE);
                    Intent i = new Intent(cLogin,  MessageScreenActivity.class);
                    i.putExtra("type", "main");

                    cLogin.startActivity(i);
                    cLogin.finish();
                }

                break;
            default:
                FilterHierarchyTypeFragment.FilterLoadCallback aHierType = (FilterHierarchyTypeFragment.FilterLoadCallback) target;
                boolean sync = this.flag;

                // The progress bar is hidden whatever sync is, so a false sync only ends the
                // loading state and leaves the list as it was.
                aHierType.owner.progressBar.setVisibility(View.GONE);
                if(sync) {
                    // look up the refreshed filter with the same id
                    Filter paramFilter = null;
                    ArrayList<Filter> auxFilters = ((CommonFiltersActivity) aHierType.owner.getActivity()).filters;
                    String id = aHierType.owner.filter.id;
                    // The loop keeps the first filter whose id matches the current one. The
                    // current filter's id must be non-null, because equals is called on it.
                    for (Filter f : auxFilters) {
                        if(id.equals(f.id)) {
                            paramFilter = f;
                            break;
                        }
                    }

                    // If no filter has the same id, the fragment backs out because there is
                    // nothing to show.
                    if (paramFilter == null) {
                        aHierType.owner.getActivity().onBackPressed();
                        break;
                    }
                    aHierType.owner.filter = paramFilter;
                    // Items are rebuilt from the new filter, the activity's selectedValues and the
                    // values collected from activeFilters, then the adapter is told to redraw
                    // every row.
                    aHierType.owner.filterItems = FilterUtils.buildFilterItems(aHierType.owner.filter, ((CommonFiltersActivity) aHierType.owner.getActivity()).selectedValues, FilterUtils.collectValues(((CommonFiltersActivity) aHierType.owner.getActivity()).activeFilters));
                    aHierType.owner.recyclerView.getAdapter().notifyDataSetChanged();

                    // A filter that comes back with no values still gets its list refreshed, but
                    // then the screen is left as well.
                    if(aHierType.owner.filter.values.size() < 1) {
                        aHierType.owner.getActivity().onBackPressed();
                    }
                }
                break;
        }
    }
}

/*
 * Handles three click actions picked by kind, with target cast to the type that kind expects. Kind
 * 0 sends an up-vote for the review shown in a review holder and disables both vote buttons. Kind
 * 1 makes a filter fragment's activity go back. Any other kind hides a category fragment's sort
 * views.
 */
package app.clicklisteners;

import android.view.View;

import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

/**
 * A ClickListener for many types.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public MultiActionClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ReviewListAdapter.ReviewHolder holder = (ReviewListAdapter.ReviewHolder) target;
                ReviewListAdapter.sendVote(holder.adapter, holder.adapter.context, holder.adapter.reviews.get(holder.position), true);
                // Both buttons are disabled and dimmed to alpha 0.5 right after sending, before
                // any result is known. The row cannot send another vote until they are enabled
                // again.
                holder.upVoteButton.setEnabled(false);
                holder.upVoteButton.setAlpha(0.5f);
                holder.downVoteButton.setEnabled(false);
                holder.downVoteButton.setAlpha(0.5f);
                break;
            case 1:
                FilterHierarchyTypeFragment f = (FilterHierarchyTypeFragment) target;
                f.getActivity().onBackPressed();
                break;
            default:
                Theme5CategoryFragment frag = (Theme5CategoryFragment) target;
                frag.hideSortViews();
                break;
        }
    }
}

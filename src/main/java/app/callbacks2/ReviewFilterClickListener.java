/*
 * Click listener that casts its untyped target according to type. Type 0 backs out of the showcase
 * URL screen, 1 sends a review vote, 2 clears a hierarchy filter, and any other value shows a
 * Theme5 category fragment's sort views. Each caller must pair the type with the matching target
 * class.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonShowcaseUrlActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.theme5.fragment.Theme5CategoryFragment;

public final class ReviewFilterClickListener implements View.OnClickListener {
  public final int type;
  public final Object target;

  public ReviewFilterClickListener(Object target, int type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    switch (this.type) {
      case 0:
        CommonShowcaseUrlActivity commonShowcaseUrlActivity = (CommonShowcaseUrlActivity) this.target;
        commonShowcaseUrlActivity.onBackPressed();
        break;
      case 1:
        ReviewListAdapter.ReviewHolder reviewHolder = (ReviewListAdapter.ReviewHolder) this.target;
        // both vote buttons are disabled until the vote is sent
        reviewHolder.upVoteButton.setEnabled(false);
        reviewHolder.upVoteButton.setAlpha(0.5f);
        reviewHolder.downVoteButton.setEnabled(false);
        reviewHolder.downVoteButton.setAlpha(0.5f);
        // The review is taken from the adapter's list at the holder's stored position, and false
        // is passed to sendVote as given.
        ReviewListAdapter.sendVote(reviewHolder.adapter, reviewHolder.adapter.context, reviewHolder.adapter.reviews.get(reviewHolder.position), false);
        break;
      case 2:
        FilterHierarchyTypeFragment filterHierarchyTypeFragment = (FilterHierarchyTypeFragment) this.target;
        ((CommonFiltersActivity) filterHierarchyTypeFragment.getActivity()).clearFilter(filterHierarchyTypeFragment.filter);
        filterHierarchyTypeFragment.refreshList();
        break;
      default:
        Theme5CategoryFragment theme5CategoryFragment = (Theme5CategoryFragment) this.target;
        theme5CategoryFragment.showSortViews();

        break;
    }
  }
}

/*
 * Wraps another VariantSelectionListener so each search result is tracked for analytics and the
 * activity's item counter is updated. It records the search text with the number of returned items
 * and forwards the call to the delegate. It then writes the total count, followed by the localized
 * items label, into itemCountText.
 */
package app.callbacks2;

import java.util.List;
import java.util.Objects;

import analytics.AnalyticsEvents;
import analytics.VariantSelectionListener;
import app.variant.StringRes2;

import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.view.BelritoTextView;

public final class SearchFilterCallback implements VariantSelectionListener {
   public final CommonSearchFilterActivity activity;
   public final VariantSelectionListener delegate;

   public SearchFilterCallback(CommonSearchFilterActivity activity, VariantSelectionListener delegate) {
      this.activity = activity;
      this.delegate = delegate;
   }

   @Override
   public final void onVariantsSelected(List items, String text, Integer count, Boolean flag, List filters, int totalCount) {
      CommonSearchFilterActivity activity = this.activity;
      VariantSelectionListener delegate = this.delegate;
      // Stays 0 when items is null, so a null list is tracked and forwarded as zero items.
      int itemCount = 0;
      Objects.requireNonNull(activity);
      AnalyticsEvents analyticsEvents = AnalyticsEvents.getInstance();
      String filterString = activity.searchText;
      if (items != null) {
         itemCount = items.size();
      }
      analyticsEvents.trackProductSearch(filterString, itemCount);
      if (items != null) {
         itemCount = items.size();
      }
      // The delegate receives the list size as its count argument instead of the count passed in;
      // for example, 5 items with a count of 12 forward 5.
      delegate.onVariantsSelected(items , text , itemCount , flag , filters , totalCount);
      BelritoTextView textItems = activity.itemCountText;
      StringBuilder sb = new StringBuilder();
      // The label shows totalCount, not the list size: a totalCount of 40 gives "40 " followed by
      // the items text.
      sb.append(totalCount);
      sb.append(" ");
      sb.append(activity.getString(StringRes2.search_filter_text_items));
      textItems.setText(sb.toString());
   }
}

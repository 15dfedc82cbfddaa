/*
 * Click handler for the suggestion button. It reads the suggested text from the event, puts it
 * into the hosting search screen's query and starts a new search.
 */
package app.callbacks2;

import android.view.View;

import com.belrito.base.activity.IntegrationSearchFilterActivity;

import g9.SearchSuggestionEvent;

/**
 * The button under a search that found nothing (its callers pass kind 6): it searches for the
 * suggested text instead. Suggestions come from the search integrations, whose results the
 * integration search screen hosts.
 */
public final class SearchSuggestionClickListener implements View.OnClickListener {
    public final SearchSuggestionEvent event;
    public final int kind;

    public SearchSuggestionClickListener(SearchSuggestionEvent event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // The cast needs the view's context to be the IntegrationSearchFilterActivity itself; any
        // other context throws ClassCastException.
        IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) view.getContext();
        // The query is set before search() runs, so the search uses the suggested text.
        activity.setQuery(event.suggestion);
        activity.search();
    }
}

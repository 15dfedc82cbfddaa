/*
 * Keeps two search histories in shared preferences and draws them under the search field.
 * recentSearches is a JSON array with the newest search first and at most MAX_ROWS entries.
 * searchCounts is a JSON object that maps each text to the number of times it was searched. The
 * static saveSearch writes both, and readRecent and readPopular read them. While the fragment is
 * started it receives SearchSuggestionEvent on the main thread. showSuggestions then rebuilds all
 * three row layouts, and a null list means the field is empty. A tapped row hands its text back to
 * the host activity's search.
 */
package com.belrito.base.fragment.search;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.IntegrationSearchFilterActivity;
import com.belrito.base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import searchevents.SearchSuggestionEvent;

/**
 * Shown under the search field while typing: the suggestions for the text, or with no text the
 * customer's recent searches and the ones made most often. A tap searches for the row's text.
 */
public class SearchRecentAndPopularFragments extends BaseFragment {

    /**
     * Caps both the recent list and the popular list. Suggestions from events are shown uncapped.
     */
    public static final int MAX_ROWS = 5;
    // Searches made since the process started.
    public static int searchCount;

    public LinearLayout suggestionsLy;
    public LinearLayout recentLy;
    public LinearLayout popularLy;
    public View recentTitle;
    public View popularTitle;

    /**
     * Remembers a search: it goes to the top of the recent ones and its count grows by one.
     */
    public static void saveSearch(String text) {
        // The count grows before anything is read, so it goes up even when storing fails.
        searchCount++;
        SharedPreferences preferences = BelritoApplication.instance.preferences;
        try {
            // Example: stored ["shoes","Hat","bag"] and text "hat" give ["hat","shoes","bag"]. The
            // duplicate is dropped regardless of case, and the new spelling is kept at the top.
            JSONArray recent = new JSONArray(preferences.getString("recentSearches", "[]"));
            JSONArray updated = new JSONArray();
            updated.put(text);
            // The loop stops once five entries are held, so with five stored and a new text the
            // oldest one drops out.
            for (int i = 0; i < recent.length() && updated.length() < MAX_ROWS; i++) {
                if (!text.equalsIgnoreCase(recent.getString(i))) {
                    updated.put(recent.getString(i));
                }
            }
            JSONObject counts = new JSONObject(preferences.getString("searchCounts", "{}"));
            // Counts are keyed by exact text, unlike the case-insensitive recent list, so "hat"
            // and "Hat" are counted apart. For example, {"hat":2} becomes {"hat":3}.
            counts.put(text, counts.optInt(text, 0) + 1);
            // Both keys are written in one edit, so the two lists change together.
            preferences.edit().putString("recentSearches", updated.toString())
                    .putString("searchCounts", counts.toString()).apply();
        } catch (Exception e) {
            // stored lists that cannot be read are started again
            preferences.edit().remove("recentSearches").remove("searchCounts").apply();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_recent_popular, container, false);
        suggestionsLy = view.findViewById(R.id.suggestionsLy);
        recentLy = view.findViewById(R.id.recentLy);
        popularLy = view.findViewById(R.id.popularLy);
        recentTitle = view.findViewById(R.id.recentTitleTv);
        popularTitle = view.findViewById(R.id.popularTitleTv);
        // Fills the recent and popular lists before any event arrives, which is why the layouts
        // must be bound first.
        showSuggestions(null);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered only between onStart and onStop, so events sent while stopped are missed and
        // the rows stay as last drawn.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * MAIN thread mode is needed because showSuggestions changes views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchSuggestionEvent event) {
        showSuggestions(event.suggestions);
    }

    /**
     * Suggestions when there are some, otherwise the recent and popular searches.
     */
    public void showSuggestions(List<String> suggestions) {
        // Only null counts as not typing. An empty list shows an empty suggestion area and still
        // hides the recent and popular lists.
        boolean typing = suggestions != null;
        suggestionsLy.setVisibility(typing ? View.VISIBLE : View.GONE);
        // Filling with an empty list clears the suggestion rows left by earlier text.
        fill(suggestionsLy, typing ? suggestions : new ArrayList<>());
        // The lists are read again on every call, so a search saved since the last call shows up.
        List<String> recent = readRecent();
        List<String> popular = readPopular();
        fill(recentLy, recent);
        fill(popularLy, popular);
        // A list with nothing stored loses its title, but its empty layout stays visible.
        recentTitle.setVisibility(!typing && !recent.isEmpty() ? View.VISIBLE : View.GONE);
        recentLy.setVisibility(!typing ? View.VISIBLE : View.GONE);
        popularTitle.setVisibility(!typing && !popular.isEmpty() ? View.VISIBLE : View.GONE);
        popularLy.setVisibility(!typing ? View.VISIBLE : View.GONE);
    }

    public void fill(LinearLayout layout, List<String> texts) {
        // Old rows are removed first, so repeated calls replace rows instead of adding more.
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(layout.getContext());
        for (final String text : texts) {
            TextView row = (TextView) inflater.inflate(R.layout.item_search_text, layout, false);
            row.setText(text);
            // A tap does something only when the host is IntegrationSearchFilterActivity. The page
            // is reset to 0 before searching, so results start from the first page.
            row.setOnClickListener(v -> {
                if (getActivity() instanceof IntegrationSearchFilterActivity) {
                    IntegrationSearchFilterActivity activity = (IntegrationSearchFilterActivity) getActivity();
                    activity.page = 0;
                    activity.setQuery(text);
                    activity.search();
                }
            });
            layout.addView(row);
        }
    }

    public static List<String> readRecent() {
        List<String> recent = new ArrayList<>();
        try {
            // An unreadable stored value gives an empty list, or the rows read before the failure.
            JSONArray stored = new JSONArray(BelritoApplication.instance.preferences.getString("recentSearches", "[]"));
            for (int i = 0; i < stored.length(); i++) {
                recent.add(stored.getString(i));
            }
        } catch (Exception e) {
            // nothing stored that can be read
        }
        return recent;
    }

    /**
     * The searches made most often, most often first.
     */
    public static List<String> readPopular() {
        List<String> popular = new ArrayList<>();
        try {
            final JSONObject counts = new JSONObject(BelritoApplication.instance.preferences.getString("searchCounts", "{}"));
            Iterator<String> keys = counts.keys();
            while (keys.hasNext()) {
                popular.add(keys.next());
            }
            // Sorts by count, highest first. Example: {"a":1,"b":3} gives [b,a]. List.sort is
            // stable, so ties keep the key iteration order.
            popular.sort((a, b) -> counts.optInt(b) - counts.optInt(a));
        } catch (Exception e) {
            // nothing stored that can be read
        }
        // The first five are copied into a new list rather than returned as a view of the full
        // list.
        return popular.size() > MAX_ROWS ? new ArrayList<>(popular.subList(0, MAX_ROWS)) : popular;
    }
}

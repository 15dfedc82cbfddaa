/*
 * Exercises the review screens against the backend server held in StartedApp.backend. Helpers open
 * a product from the home, open its list from the rating row, and wait until loading ends.
 * Robolectric launches nothing itself, so each screen is built from the intent its caller last
 * recorded. Screens are measured and laid out at 1080 by 1920 before their texts are read or their
 * rows reached. The tests cover the list's order, paging and votes, the form's validation and
 * photo flow, and logged failures while the backend is stopped; a new server on the same port is
 * put back afterwards.
 */
package com.belrito.base.pages;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.StartedApp;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.swagger.client.model.ProductReview;
import server.BackendServer;

/**
 * A product's reviews from the app's backend (its review integration), reached from the product
 * page's rating row: sorting and voting in the list, and writing one with a photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {

    /**
     * The sneakers' product id, under which the backend's stored reviews are read back once one is
     * written.
     */
    private static final String SNEAKERS = "gid://shopify/Product/1009";

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // The page of a home screen product, as its tap opens it, once its rating row shows.
    private static Theme5ProductDetailActivity openProduct(Activity home, String title) throws InterruptedException {
        tap(home, title);
        // The tap only recorded the product intent, so the page is built and set up from it here.
        Theme5ProductDetailActivity page = Robolectric.buildActivity(Theme5ProductDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        View rating = page.findViewById(com.belrito.R.id.ratingBarLinearLayoutRB);
        // Waits until the row is visible, so callers read counts and tap a row that is in place.
        await("the rating row", () -> rating.getVisibility() == View.VISIBLE);
        return page;
    }

    // The review list, as the rating row of the product page opens it.
    private static CommonReviewListActivity openReviews(Theme5ProductDetailActivity page) throws InterruptedException {
        page.findViewById(com.belrito.R.id.ratingBarLinearLayoutRB).performClick();
        // The row's click recorded the list intent; the list is built from it and returned only
        // after its first page has loaded.
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        awaitLoaded(list);
        return list;
    }

    private static void awaitLoaded(CommonReviewListActivity list) throws InterruptedException {
        // Polls the list's loading flag; the short idle after it lets the adapter's change reach
        // the views.
        await("review page", () -> !list.loading);
        idleFor(2);
    }

    private static List<ProductReview> reviews(CommonReviewListActivity list) {
        // Returns the adapter's field itself. The first test keeps this reference across paging
        // and sorting and expects it to reflect them.
        return ((ReviewListAdapter) list.recyclerView.getAdapter()).reviews;
    }

    private static List<String> shown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed phone-sized layout gives the recycler its row children. Without it, getChildAt
        // and the text search may find no rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return texts(root);
    }

    // Taps the shown text where it reacts: the text itself or the row around it.
    private static void tap(Activity activity, String text) throws InterruptedException {
        // Lays the screen out first, so the text is findable even in a list that has not been
        // drawn.
        shown(activity);
        View view = StartedApp.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text + " is not shown", view);
        // Climbs until it reaches a view with a click listener, stopping at the root. This way a
        // label inside a clickable row clicks the row.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        idleFor(4);
    }

    // Picks an order from the list's sort card.
    private static void sort(CommonReviewListActivity list, String order) throws InterruptedException {
        list.findViewById(R.id.reviewListSortBtn).performClick();
        // The order is picked by its shown text, so it must match the card's label exactly.
        tap(list, order);
        awaitLoaded(list);
    }

    /**
     * The rating row shows the product's stars and count and opens its reviews, newest first and
     * ten at a time; the sort card orders them as the start-up's sort options say; a helpful or
     * not helpful vote counts once.
     */
    @Test
    public void ratingRowOpensTheReviewsToSortAndVote() throws Exception {
        Theme5ProductDetailActivity page = openProduct(StartedApp.openHome(), "Classic Tee");
        assertTrue(shown(page).contains("(12)"));
        CommonReviewListActivity list = openReviews(page);
        assertTrue(shown(list).containsAll(Arrays.asList("4.3", "12 reviews")));
        List<ProductReview> reviews = reviews(list);
        assertEquals(10, reviews.size());
        // Newest first means each createdAt string is no greater than the one before. This relies
        // on the strings sorting as their times do.
        for (int i = 1; i < 10; i++) {
            assertTrue(reviews.get(i).getCreatedAt().compareTo(reviews.get(i - 1).getCreatedAt()) <= 0);
        }
        // Scrolled to its end, the list adds the other two, each once.
        list.recyclerView.scrollBy(0, 100000);
        // Both conditions are needed: loading may end before the size reaches twelve, and vice
        // versa.
        await("the second batch", () -> !list.loading && reviews.size() == 12);
        // Twelve distinct values of d among twelve entries mean the second page added no
        // duplicate.
        assertEquals(12, reviews.stream().map(ProductReview::d).distinct().count());

        list.findViewById(R.id.reviewListSortBtn).performClick();
        assertTrue(shown(list).containsAll(Arrays.asList("Most recent", "Oldest", "Highest rating", "Lowest rating", "Most helpful")));
        tap(list, "Lowest rating");
        awaitLoaded(list);
        // Choosing an order hides the sort card again.
        assertEquals(View.GONE, list.findViewById(R.id.reviewSortCard).getVisibility());
        // In the lowest rating order, ratings never fall from one row to the next.
        for (int i = 1; i < reviews.size(); i++) {
            assertTrue(reviews.get(i).getRating() >= reviews.get(i - 1).getRating());
        }

        // Up on the first review, down on the second: each counts once and the buttons turn off.
        ProductReview first = reviews.get(0);
        ProductReview second = reviews.get(1);
        // The counts are read before voting, so the shown numbers are expected to be these plus
        // one.
        long up = first.getUpVotes();
        long down = second.getDownVotes();
        // Lays the list out so rows 0 and 1 exist as children to click.
        shown(list);
        list.recyclerView.getChildAt(0).findViewById(R.id.reviewUpVoteBtn).performClick();
        list.recyclerView.getChildAt(1).findViewById(R.id.reviewDownVoteBtn).performClick();
        await("the votes", () -> shownCount(list, 0, R.id.reviewUpVoteTv).equals(String.valueOf(up + 1))
                && shownCount(list, 1, R.id.reviewDownVoteTv).equals(String.valueOf(down + 1)));
        assertFalse(list.recyclerView.getChildAt(0).findViewById(R.id.reviewUpVoteBtn).isEnabled());
        // The second row was voted down, yet its up button is the one checked: a vote either way
        // disables that row's up button.
        assertFalse(list.recyclerView.getChildAt(1).findViewById(R.id.reviewUpVoteBtn).isEnabled());

        // The backend counted them: in the most helpful order they stand where their votes say.
        sort(list, "Most helpful");
        // Loads the second page, so every review is in the order check.
        list.recyclerView.scrollBy(0, 100000);
        await("the second batch", () -> !list.loading && reviews.size() == 12);
        Map<String, ProductReview> byId = new HashMap<>();
        for (int i = 0; i < reviews.size(); i++) {
            byId.put(reviews.get(i).d(), reviews.get(i));
            // In the most helpful order, up votes minus down votes never rise from one row to the
            // next.
            assertTrue(i == 0 || reviews.get(i).getUpVotes() - reviews.get(i).getDownVotes()
                    <= reviews.get(i - 1).getUpVotes() - reviews.get(i - 1).getDownVotes());
        }
        // The reviews are looked up by d because the new order moved them.
        assertEquals(up + 1, (long) byId.get(first.d()).getUpVotes());
        assertEquals(down + 1, (long) byId.get(second.d()).getDownVotes());
    }

    // The vote count that a row of the list shows.
    private static String shownCount(CommonReviewListActivity list, int row, int count) {
        shown(list);
        return ((TextView) list.recyclerView.getChildAt(row).findViewById(count)).getText().toString();
    }

    /**
     * A review written from the list's button with stars, texts and a photo from the gallery joins
     * the list; one without stars or with a wrong e-mail address is not sent. A product without
     * reviews opens the review form from its rating row.
     */
    @Test
    public void aReviewWithAPhotoJoinsTheList() throws Exception {
        Activity home = StartedApp.openHome();
        Theme5ProductDetailActivity jeans = openProduct(home, "Slim Jeans");
        // The jeans have no reviews, so their rating row opens the form directly instead of the
        // list.
        assertTrue(shown(jeans).contains("(0)"));
        jeans.findViewById(com.belrito.R.id.ratingBarLinearLayoutRB).performClick();
        assertEquals(CommonCreateReviewListActivity.class.getName(), shadowOf(jeans).getNextStartedActivity().getComponent().getClassName());
        jeans.finish();

        Theme5ProductDetailActivity page = openProduct(home, "Canvas Sneakers");
        CommonReviewListActivity list = openReviews(page);
        // The newest date before writing, used later to show that the new review is newer.
        String newest = reviews(list).get(0).getCreatedAt();
        list.findViewById(R.id.reviewListWriteBtn).performClick();
        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        create.nameEdit.setText("Ada T.");
        create.emailEdit.setText("ada@example.com");
        create.titleEdit.setText("Nice fit");
        create.bodyEdit.setText("Comfortable from the first day.");
        // No stars are set yet, so sending shows the please-fill alert and nothing is sent.
        create.findViewById(R.id.createReviewSendBtn).performClick();
        awaitAlert(create.getString(app.variant.StringRes2.application_alert_message_please_fill));
        create.ratingBar.setRating(4);
        create.emailEdit.setText("ada.example.com");
        create.findViewById(R.id.createReviewSendBtn).performClick();
        // With stars set, the address without an at sign is the remaining fault, so the
        // invalid-email alert shows.
        awaitAlert(create.getString(app.variant.StringRes2.application_alert_message_invalid_email));
        create.emailEdit.setText("ada@example.com");

        // The add cell asks to read photos, then opens the gallery; the picked photo is shown.
        RecyclerView photos = create.findViewById(R.id.createReviewImageRecycler);
        // Lays the form out so the photo recycler's add cell exists as child 0.
        shown(create);
        photos.getChildAt(0).performClick();
        // The permission is taken from the activity, so the test follows whatever the activity
        // requested.
        String permission = create.imagePermission();
        assertEquals(permission, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);
        // Robolectric does not answer permission requests, so the grant and the result callback
        // are both delivered by hand.
        shadowOf(create.getApplication()).grantPermissions(permission);
        create.onRequestPermissionsResult(CommonCreateReviewListActivity.IMAGE_PERMISSION_REQUEST,
                new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult gallery = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // A 40 by 30 solid PNG is registered for the content URI, so the form can read the picked
        // photo's bytes as if from the gallery.
        Uri photo = Uri.parse("content://media/external/images/media/7");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2255AA);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(create.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(create).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        shown(create);
        // Two children: the add cell and the picked photo.
        assertEquals(2, photos.getChildCount());

        create.findViewById(R.id.createReviewSendBtn).performClick();
        // The success alert shows only after the backend accepts the review.
        awaitAlert(create.getString(app.variant.StringRes2.write_review_alert_message_success));
        // The backend keeps the photo with the review.
        List<JsonObject> written = StartedApp.backend.reviews(SNEAKERS);
        // The written review is the last one stored for the sneakers.
        JsonObject last = written.get(written.size() - 1);
        assertEquals("Nice fit", last.get("title").getAsString());
        assertEquals(1, last.getAsJsonArray("images").size());

        // Opening from the product page again fetches a fresh list, in which the new review is
        // first in newest order.
        List<ProductReview> again = reviews(openReviews(page));
        assertEquals("Nice fit", again.get(0).getTitle());
        assertEquals("Ada T.", again.get(0).getAuthor());
        assertEquals(4.0, again.get(0).getRating(), 0.0);
        // A createdAt later than the earlier newest shows this is the new review, not an old one
        // with the same title.
        assertTrue(again.get(0).getCreatedAt().compareTo(newest) > 0);
    }

    private static void awaitAlert(String message) throws InterruptedException {
        await("alert " + message, () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            // The latest dialog must be showing and contain the message, so an older alert with
            // other text does not satisfy the wait.
            return shown != null && shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(message);
        });
    }

    /**
     * With the backend gone a vote, a list page and a review fail as their screen shows it and
     * are logged with their endpoint: the vote is not counted, the list stops loading, the review
     * form stays open.
     */
    @Test
    public void failedReviewRequestsAreLogged() throws Exception {
        Theme5ProductDetailActivity page = openProduct(StartedApp.openHome(), "Classic Tee");
        CommonReviewListActivity list = openReviews(page);
        ProductReview first = reviews(list).get(0);
        list.findViewById(R.id.reviewListWriteBtn).performClick();
        // Both screens are set up while the backend still runs; only the requests below meet the
        // stopped server.
        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        // The port is kept so that the finally block can restart the server at the same address
        // the app uses.
        int port = StartedApp.backend.port();
        StartedApp.backend.stop();
        try {
            shown(list);
            list.recyclerView.getChildAt(0).findViewById(R.id.reviewUpVoteBtn).performClick();
            awaitLogged("/api/integration/productReviewVoteUp");
            // The static votedReviewIds set must not hold the review after a failed vote, so it
            // could be voted again.
            assertFalse(ReviewListAdapter.votedReviewIds.contains(first.d()));

            sort(list, "Oldest");
            awaitLogged("/api/integration/productReviewPaginated");
            // After the failed page request the list is empty.
            assertTrue(reviews(list).isEmpty());

            create.ratingBar.setRating(5);
            create.nameEdit.setText("Ada T.");
            create.emailEdit.setText("ada@example.com");
            create.bodyEdit.setText("Fits well.");
            create.findViewById(R.id.createReviewSendBtn).performClick();
            awaitAlert(create.getString(app.variant.StringRes2.ann_error_has_occured));
            awaitLogged("/api/integration/productReview");
            // The form stays open after the error, with the typed review still in it.
            assertFalse(create.isFinishing());
        } finally {
            // Restarts even when an assertion failed, so the class's other tests find a backend.
            StartedApp.backend = BackendServer.start(port);
        }
    }

    private static void awaitLogged(String endpoint) throws InterruptedException {
        // A leading space and a trailing " failed" pin the exact endpoint. For example,
        // "/api/integration/productReview" does not match a logged
        // "/api/integration/productReviewPaginated failed", because "Paginated" follows the name
        // instead of " failed".
        await("logged failure of " + endpoint, () -> ShadowLog.getLogsForTag("RequestError").stream()
                .anyMatch(entry -> entry.msg.contains(" " + endpoint + " failed")));
    }
}

package com.belrito.base.pages;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.belrito.StartedApp;
import com.belrito.base.R;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.adapter.ReviewListAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import io.swagger.client.model.ProductReview;
import server.BackendServer;

/**
 * A product's reviews from the app's backend (its review integration), and writing one, for the
 * app signed in by the start-up.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductReviewsTest {

    private static final String TEE = "gid://shopify/Product/1001";

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    private static ReviewListAdapter open(String productId) throws InterruptedException {
        CommonReviewListActivity list = Robolectric.buildActivity(CommonReviewListActivity.class,
                new Intent().putExtra("productId", productId)).setup().get();
        await("review page", () -> !list.loading);
        idleFor(2);
        return (ReviewListAdapter) list.recyclerView.getAdapter();
    }

    @Test
    public void reviewsListAndANewReviewJoinsThem() throws Exception {
        StartedApp.startUntilDialog();
        ReviewListAdapter adapter = open(TEE);
        // The first batch of ten of the Classic Tee's twelve, newest first.
        assertEquals(10, adapter.reviews.size());
        String newest = adapter.reviews.get(0).getCreatedAt();
        for (int i = 1; i < 10; i++) {
            assertTrue(adapter.reviews.get(i).getCreatedAt().compareTo(adapter.reviews.get(i - 1).getCreatedAt()) <= 0);
        }

        // Writing one from the list's button.
        CommonReviewListActivity list = (CommonReviewListActivity) adapter.activity;
        list.findViewById(R.id.reviewListWriteBtn).performClick();
        Intent write = shadowOf(list).getNextStartedActivity();
        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class, write).setup().get();
        create.ratingBar.setRating(4);
        create.nameEdit.setText("Ada T.");
        create.emailEdit.setText("ada@example.com");
        create.titleEdit.setText("Nice fit");
        create.bodyEdit.setText("Fits well and the white stays white.");
        create.findViewById(R.id.createReviewSendBtn).performClick();
        String success = create.getString(app.variant.StringRes2.write_review_alert_message_success);
        awaitAlert(success);

        ReviewListAdapter again = open(TEE);
        assertEquals("Nice fit", again.reviews.get(0).getTitle());
        assertEquals("Ada T.", again.reviews.get(0).getAuthor());
        assertEquals(4.0, again.reviews.get(0).getRating(), 0.0);
        assertTrue(again.reviews.get(0).getCreatedAt().compareTo(newest) > 0);
    }

    private static void awaitAlert(String message) throws InterruptedException {
        await("alert " + message, () -> {
            Dialog shown = ShadowDialog.getLatestDialog();
            return shown != null && shown.isShowing() && texts(shown.getWindow().getDecorView()).contains(message);
        });
    }

    /**
     * A product without reviews shows the empty note; scrolled to its end, the list adds the rest
     * of the reviews once each; a review without stars or with a wrong e-mail address is not
     * sent, and one the backend does not take shows the error.
     */
    @Test
    public void reviewRules() throws Exception {
        StartedApp.startUntilDialog();
        ReviewListAdapter none = open("gid://shopify/Product/1002");
        assertTrue(none.reviews.isEmpty());
        assertEquals(View.VISIBLE, ((CommonReviewListActivity) none.activity).emptyView.getVisibility());

        ReviewListAdapter tee = open(TEE);
        CommonReviewListActivity list = (CommonReviewListActivity) tee.activity;
        assertTrue(list.totalCount > 10);
        list.loadNextBatch();
        await("second batch", () -> !list.loading);
        idleFor(2);
        assertEquals(list.totalCount, tee.reviews.size());
        Set<String> ids = new HashSet<>();
        for (ProductReview review : tee.reviews) {
            assertTrue(review.d(), ids.add(review.d()));
        }

        CommonCreateReviewListActivity create = Robolectric.buildActivity(CommonCreateReviewListActivity.class,
                new Intent().putExtra("productId", TEE)).setup().get();
        create.nameEdit.setText("Ada T.");
        create.emailEdit.setText("ada@example.com");
        create.bodyEdit.setText("Fits well.");
        create.findViewById(R.id.createReviewSendBtn).performClick();
        awaitAlert(create.getString(app.variant.StringRes2.application_alert_message_please_fill));
        create.ratingBar.setRating(5);
        create.emailEdit.setText("ada.example.com");
        create.findViewById(R.id.createReviewSendBtn).performClick();
        awaitAlert(create.getString(app.variant.StringRes2.application_alert_message_invalid_email));

        // With the backend gone the review cannot be sent.
        int port = StartedApp.backend.port();
        StartedApp.backend.stop();
        try {
            create.emailEdit.setText("ada@example.com");
            create.findViewById(R.id.createReviewSendBtn).performClick();
            awaitAlert(create.getString(app.variant.StringRes2.ann_error_has_occured));
            awaitLogged("/api/integration/productReview");
            assertFalse(create.isFinishing());
        } finally {
            StartedApp.backend = BackendServer.start(port);
        }
    }

    /**
     * With the backend gone a vote and a list page fail as their screen shows it and are logged
     * with their endpoint: the vote is not counted, the list stops loading.
     */
    @Test
    public void failedReviewRequestsAreLogged() throws Exception {
        StartedApp.startUntilDialog();
        ReviewListAdapter tee = open(TEE);
        CommonReviewListActivity list = (CommonReviewListActivity) tee.activity;
        ProductReview first = tee.reviews.get(0);
        int port = StartedApp.backend.port();
        StartedApp.backend.stop();
        try {
            ReviewListAdapter.sendVote(tee, list, first, true);
            awaitLogged("/api/integration/productReviewVoteUp");
            assertFalse(ReviewListAdapter.votedReviewIds.contains(first.d()));

            list.reload();
            awaitLogged("/api/integration/productReviewPaginated");
            await("the list to stop loading", () -> !list.loading);
            assertTrue(tee.reviews.isEmpty());
        } finally {
            StartedApp.backend = BackendServer.start(port);
        }
    }

    private static void awaitLogged(String endpoint) throws InterruptedException {
        await("logged failure of " + endpoint, () -> ShadowLog.getLogsForTag("RequestError").stream()
                .anyMatch(entry -> entry.msg.contains(" " + endpoint + " failed")));
    }
}

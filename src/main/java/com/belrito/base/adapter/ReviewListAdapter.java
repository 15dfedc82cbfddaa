/*
 * Shows each ProductReview's author, day, title, body, rating and vote counts. The two vote
 * buttons are enabled only while the review's id, read from review.d(), is absent from
 * votedReviewIds. The vote buttons get their listeners once per holder, and the holder keeps the
 * bound position so those listeners can find the review. sendVote builds a VoteReviewRequest, puts
 * a fresh request id on the shared API client and sends the request asynchronously. The outcome
 * reaches a ReviewResultCallback that holds the adapter, the review and the vote direction.
 */
package com.belrito.base.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import app.callbacks2.ReviewFilterClickListener;
import app.clicklisteners.MultiActionClickListener;
import app.clicklisteners.ReviewResultCallback;
import app.shopify.ProductReviewVoteCallback;
import app.shopify.ResultCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.VoteReviewRequest;

/**
 * The reviews of the review list, each with its helpful and not helpful votes.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {

    // Reviews voted on since the app started; they cannot be voted on again.
    public static final Set<String> votedReviewIds = new HashSet<>();

    public final Activity activity;
    /**
     * This is the same object as activity, kept as a Context for inflating rows.
     */
    public final Context context;
    public final List<ProductReview> reviews;

    public ReviewListAdapter(Activity activity, List<ProductReview> reviews) {
        this.activity = activity;
        this.context = activity;
        this.reviews = reviews;
    }

    /**
     * Sends a helpful (up) or not helpful (down) vote for the review; the answer counts it.
     */
    public static void sendVote(ReviewListAdapter adapter, Context context, ProductReview review, boolean up) {
        // The result callback is built first, so a failure to send can report false to it
        // directly.
        ResultCallback callback = new ReviewResultCallback(adapter, review, up);
        VoteReviewRequest body = new VoteReviewRequest();
        // The review is identified by d(), which is the same value used as the key in
        // votedReviewIds.
        body.setReviewId(review.d());
        // The API object wraps the application's single ApiClient, so the header put below goes
        // into that client's default header map.
        IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
        // A new random UUID is made for each vote. It is sent as the header and also given to the
        // API callback, which ties the answer to this request.
        String requestId = UUID.randomUUID().toString();
        api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
        // Down votes are answered (and a failure logged) the same way as up votes.
        ProductReviewVoteCallback apiCallback = new ProductReviewVoteCallback(body, requestId, callback);
        try {
            if (up) {
                // Up votes use the generated async call.
                api.voteUpProductReviewAsync(body, apiCallback);
            } else {
                // The generated client has no call for down votes; the request is built the same way.
                ApiClient.Request request = api.apiClient.buildRequest("POST", "/api/integration/productReviewVoteDown", null, body);
                // The path and body are built by hand and executed asynchronously on the same
                // client.
                api.apiClient.executeAsync(request, null, apiCallback);
            }
        } catch (ApiException e) {
            callback.onResult(false);
        }
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        // The position is saved so the holder's listeners, which are set once in its constructor,
        // know which review the row shows now.
        holder.position = position;
        holder.authorText.setText(review.getAuthor());
        // Only the first 10 characters of the creation time are shown, which is the day part of an
        // ISO time. Null or shorter values pass through unchanged.
        holder.dateText.setText(review.getCreatedAt() != null && review.getCreatedAt().length() >= 10
                ? review.getCreatedAt().substring(0, 10) : review.getCreatedAt());
        holder.titleText.setText(review.getTitle());
        holder.bodyText.setText(review.getBody());
        // A null rating shows zero stars, and null vote counts below show 0.
        holder.ratingBar.setRating(review.getRating() != null ? review.getRating().floatValue() : 0f);
        holder.upVoteCountText.setText(String.valueOf(review.getUpVotes() != null ? review.getUpVotes() : 0L));
        holder.downVoteCountText.setText(String.valueOf(review.getDownVotes() != null ? review.getDownVotes() : 0L));
        // Both buttons are enabled and dimmed together: full alpha when voting is allowed, and
        // half alpha once the review's id is in votedReviewIds.
        boolean canVote = !votedReviewIds.contains(review.d());
        holder.upVoteButton.setEnabled(canVote);
        holder.upVoteButton.setAlpha(canVote ? 1f : 0.5f);
        holder.downVoteButton.setEnabled(canVote);
        holder.downVoteButton.setAlpha(canVote ? 1f : 0.5f);
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    public static final class ReviewHolder extends RecyclerView.ViewHolder {
        public final ReviewListAdapter adapter;
        public int position;
        public final TextView authorText;
        public final TextView dateText;
        public final TextView titleText;
        public final TextView bodyText;
        public final RatingBar ratingBar;
        public final View upVoteButton;
        public final View downVoteButton;
        public final TextView upVoteCountText;
        public final TextView downVoteCountText;

        public ReviewHolder(ReviewListAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            authorText = itemView.findViewById(R.id.reviewAuthorTv);
            dateText = itemView.findViewById(R.id.reviewDateTv);
            titleText = itemView.findViewById(R.id.reviewTitleTv);
            bodyText = itemView.findViewById(R.id.reviewBodyTv);
            ratingBar = itemView.findViewById(R.id.reviewRatingBar);
            upVoteButton = itemView.findViewById(R.id.reviewUpVoteBtn);
            downVoteButton = itemView.findViewById(R.id.reviewDownVoteBtn);
            upVoteCountText = itemView.findViewById(R.id.reviewUpVoteTv);
            downVoteCountText = itemView.findViewById(R.id.reviewDownVoteTv);
            // The vote listeners are attached once per holder. The 0 and 1 are passed as they
            // stand.
            upVoteButton.setOnClickListener(new MultiActionClickListener(this, 0));
            downVoteButton.setOnClickListener(new ReviewFilterClickListener(this, 1));
        }
    }
}

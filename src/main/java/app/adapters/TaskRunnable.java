/*
 * Runs one of four jobs chosen by kind, casting target and argument to the types that job needs.
 * Kind 0 folds a playback info update into the player's counters and applies it once the count
 * reaches zero. Kind 1 shows a bitmap in a chat message holder, kind 2 queries a blog through the
 * graph client, and any other kind shows a warning dialog on a review fragment. kind and the
 * argument types must match, or a cast fails with ClassCastException.
 */
package app.adapters;

import storefront.QueryCall;

import android.graphics.Bitmap;

import com.belrito.BelritoApplication;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.CommonReviewFragment;

import java.util.Arrays;
import java.util.List;

import analytics.DialogHelper;
import analytics.ShopUtils;
import app.variant.StringRes2;
import app.shopify.LineItemsUpdateCallback;
import app.callbacks.BlogLoadCallback;
import queries.BlogQueryDefinition;

public final class TaskRunnable implements Runnable {
    public final Object target;
    public final int kind;
    public final Object argument;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                com.google.android.exoplayer2.i_2 player = (com.google.android.exoplayer2.i_2) this.target;
                com.google.android.exoplayer2.k_2.d_2 playbackInfoUpdate = (com.google.android.exoplayer2.k_2.d_2) this.argument;
                // Updates accumulate. With player.w at 3, an update with c of 2 leaves 1 and
                // nothing is applied; a following update with c of 1 brings w to 0 and applies its
                // state.
                player.w -= playbackInfoUpdate.c;
                if (playbackInfoUpdate.d) {
                    // Setting y records that some update carried d, so the seek handling below
                    // still runs even if the update that reaches zero has d false.
                    player.x = playbackInfoUpdate.e;
                    player.y = true;
                }
                if (playbackInfoUpdate.f) {
                    player.z = playbackInfoUpdate.g;
                }
                if (player.w == 0) {
                    com.google.android.exoplayer2.a0_2 timeline = playbackInfoUpdate.b.timeline;
                    if (!player.E.timeline.r() && timeline.r()) {
                        player.F = -1;
                        player.G = 0L;
                    }
                    if (!timeline.r()) {
                        List arrayList = Arrays.asList(((l3.z0_2) timeline).o);
                        y4.a_2.d(arrayList.size() == player.l.size());
                        // Copies element i of the timeline's o array into the b field of player.l
                        // entry i, pairing the two by index.
                        for (int i = 0; i < arrayList.size(); i++) {
                            player.l.get(i).b = (com.google.android.exoplayer2.a0_2) arrayList.get(i);
                        }
                    }
                    boolean seekChanged = true;
                    long seekPositionUs = -9223372036854775807L;
                    if (player.y) {
                        // seekChanged turns false only when the period id equals player.E's and
                        // contentPositionUs equals player.E.currentPositionUs. Otherwise the seek
                        // position is contentPositionUs itself when timeline.r() or periodId.a()
                        // is true, and player.j0's result in every other case.
                        if (playbackInfoUpdate.b.periodId.equals(player.E.periodId) && playbackInfoUpdate.b.contentPositionUs == player.E.currentPositionUs) {
                            seekChanged = false;
                        }
                        if (seekChanged) {
                            seekPositionUs = (timeline.r() || playbackInfoUpdate.b.periodId.a()) ? playbackInfoUpdate.b.contentPositionUs : player.j0(timeline, playbackInfoUpdate.b.periodId, playbackInfoUpdate.b.contentPositionUs);
                        }
                    } else {
                        // Without a pending y flag, the seek position stays at Long.MIN_VALUE + 1
                        // and no seek change is reported.
                        seekPositionUs = -9223372036854775807L;
                        seekChanged = false;
                    }
                    // y is cleared before o0 runs, so the next batch of updates starts without a
                    // leftover flag.
                    player.y = false;
                    player.o0(playbackInfoUpdate.b, 1, player.z, false, seekChanged, player.x, seekPositionUs, -1);
                }
                break;
            case 1:
                ChatScreen.MessageAdapter.Holder holder = (ChatScreen.MessageAdapter.Holder) this.target;
                Bitmap bitmap = (Bitmap) this.argument;
                holder.image.setImageBitmap(bitmap);
                break;
            case 2:
                CommonBlogFragment fragment = (CommonBlogFragment) this.target;
                String url = (String) this.argument;
                String blogId = fragment.blogId;
                BlogLoadCallback callback = new BlogLoadCallback(fragment);
                // The query pairs the country and language list with the url and the fragment's
                // blogId, and the enqueue callback receives both the BlogLoadCallback and the
                // query.
                final storefront.ShopifyModels.ListQueryBuilder query = storefront.ShopifyModels.query(
                                ShopUtils.buildCountryLanguageList(),
                                        new BlogQueryDefinition(
                                                url,
                                                blogId));

                ((QueryCall) BelritoApplication.instance.
                        getGraphClient().
                        queryGraph(query)).
                        enqueue(new LineItemsUpdateCallback(callback, query));

                break;
            default:
                CommonReviewFragment fragment2 = (CommonReviewFragment) this.target;
                Object[] objArr = (Object[]) this.argument;
                int requestCode = CommonReviewFragment.REQUEST_CODE;
                DialogHelper errorDialog = new DialogHelper(fragment2.getContext());
                // A null or empty argument array gives an empty message; otherwise only element 0
                // is shown, and it must be a String. The button label is the upper-cased OK
                // string.
                errorDialog.showWarningAlert((objArr == null || objArr.length <= 0) ? "" : (String) objArr[0], fragment2.getString(StringRes2.button_title_ok).toUpperCase(), new com.google.android.exoplayer2.ui.d0_2(fragment2.getActivity(), 2), false);
                break;
        }
    }
}

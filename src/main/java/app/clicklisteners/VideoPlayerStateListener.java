/*
 * Implements the player listener interface but acts on only two callbacks, k0 and J; every other
 * override is empty. k0 with true hides the controlsView and posterView images. Every k0 call also
 * sets the controller to hide on touch and shows the loading layout. J with playback state 4 makes
 * the posterView field visible and hides the loading layout.
 */
package app.clicklisteners;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.PlaybackException;
import player.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.belrito.base.adapter.ProductDetailImagePagerAdapter;

/**
 * Toggles the video overlay views as playback starts and ends.
 */

public class VideoPlayerStateListener implements Player.c {
    public final ImageView controlsView;
    public final ImageView posterView;
    public final RelativeLayout loadingLayout;
    public final PlayerView playerView;

    public VideoPlayerStateListener(ProductDetailImagePagerAdapter adapter, ImageView controlsView, RelativeLayout loadingLayout, ImageView posterView, PlayerView playerView) {
        this.posterView = controlsView;
        this.loadingLayout = loadingLayout;
        this.controlsView = posterView;
        this.playerView =playerView;
    }

    @Override
    public void q() {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    @Override
    public void p(boolean b) {

    }

    @Override
    public void D(boolean b) {

    }

    @Override
    public void u(com.google.android.exoplayer2.Timeline timeline, int i) {

    }

    @Override
    public void f(Player.f_2 f12, Player.f_2 f22, int i) {

    }

    @Override
    public void w(int i) {

    }

    @Override
    public void g0(PlaybackException playbackException) {

    }

    @Override
    public void h(boolean b) {

    }

    @Override
    public void n(com.google.android.exoplayer2.Tracks b0_2) {

    }

    @Override
    public void d0(com.google.android.exoplayer2.PlaybackParameters t_2) {

    }

    @Override
    public void k(j4.j0_2 j0_2, w4.j_2 j_22) {

    }

    @Override
    public void b0(boolean b, int i) {

    }

    @Override
    public void k0(boolean b) {
        // Only a true argument hides the two images. A false one still shows the loading layout,
        // which stays visible until J sees state 4.
        if(b) {
            controlsView.setVisibility(View.GONE);
            posterView.setVisibility(View.GONE);
        }
        // Set on every call, whatever the argument.
        playerView.setControllerHideOnTouch(true);
        loadingLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void R(com.google.android.exoplayer2.MediaItem p_2, int i) {

    }

    @Override
    public void A(MediaMetadata mediaMetadata) {

    }

    @Override
    public void i(int i) {

    }

    @Override
    public void E(Player player, Player.d_2 d_2) {

    }

    @Override
    public void J(boolean playWhenReady, int playbackState) {
        // Any other state leaves the views as they are. The playWhenReady argument is not read.
        if(playbackState == 4) {
                posterView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void g(int i) {

    }

    @Override
    public void r(PlaybackException playbackException) {

    }

    @Override
    public void W(w4.l_2 l_2) {

    }

    @Override
    public void s(Player.b_2 b_2) {

    }
}

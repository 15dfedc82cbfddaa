/*
 * Implements Player.c with every callback left empty except J and k0, which change the player's
 * overlay views. J hides the control layout when the playback state equals Player.STATE_ENDED. k0
 * shows the controls and the mute button, and hides the thumbnail and loading images when its flag
 * is true. All five views are passed in at construction and are changed in place.
 */
package app.callbacks2

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import player.Player
import com.google.android.exoplayer2.ui.PlayerView

class PlayerVisibilityListener(
    val ll_playerControl: RelativeLayout,
    val thumbImg: ImageView,
    val loadImg: ImageView,
    val playerView: PlayerView,
    val muteYoutube: ImageView
) : Player.c {
    override fun r(error: PlaybackException) {}
    override fun s(events: Player.b_2) {}
    override fun w(value: Int) {}
    override fun u(mediaItem: com.google.android.exoplayer2.Timeline?, reason: Int) {}

    override fun k(trackGroups: j4.j0_2?, trackSelections: w4.j_2?) {}
    override fun p(isLoading: Boolean) {}

    override fun g(state: Int) {}

    override fun A(mediaMetadata: MediaMetadata) {}
    override fun q() {}

    override fun d0(tracks: com.google.android.exoplayer2.PlaybackParameters?) {}

    /**
     * Only the ended state has an effect here; playWhenReady is not read.
     */
    override fun J(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            ll_playerControl.visibility = View.GONE
        }
    }

    override fun f(oldPosition: Player.f_2, newPosition: Player.f_2, reason: Int) {}

    /**
     * Controls, the mute button and hide-on-touch are set on every call, whether isPlaying is true
     * or false. The thumbnail and loading images are hidden only when it is true; on false they
     * keep their current visibility.
     */
    override fun k0(isPlaying: Boolean) {
        if (isPlaying) {
            thumbImg.visibility = View.GONE
            loadImg.visibility = View.GONE
        }
        playerView.setControllerHideOnTouch(true)
        ll_playerControl.visibility = View.VISIBLE
        muteYoutube.visibility = View.VISIBLE
    }

    override fun h(isPlaying: Boolean) {}
    override fun i(shuffleModeEnabled: Int) {}
    override fun g0(error: PlaybackException?) {}
    override fun b0(shuffleModeEnabled: Boolean, reason: Int) {}

    override fun n(playbackParameters: com.google.android.exoplayer2.Tracks?) {}
    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun E(player: Player?, events: Player.d_2) {}

    override fun R(mediaItem: com.google.android.exoplayer2.MediaItem?, reason: Int) {}

    override fun D(isLoading: Boolean) {}
    override fun W(parameters: w4.l_2?) {}
}

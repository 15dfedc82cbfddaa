/*
 * Click listener whose type picks the action. Type 0 toggles a fullscreen video player's mute
 * state and swaps the icon in the given ImageView. Any other type forwards a product's link type,
 * value and title to a ShowcaseRenderer.
 */
package app.callbacks2

import analytics.ShowcaseRenderer
import android.view.View
import android.widget.ImageView
import imaging.CacheStrategy
import com.belrito.base.activity.VideoFullscreenActivity
import imaging.ImageLoader
import model.ProductDetails
import app.variant.DrawableRes

class VideoClickListener(val target: Any, val view: Any, val type: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (type) {
			0 -> {
				val activity = target as VideoFullscreenActivity
				// this.view is the constructor value, not the clicked view parameter, which
				// shadows it.
				val img = this.view as ImageView
				// Any positive volume becomes 0 and zero becomes 1, and the icon is picked from
				// the new volume, so after muting the unmute button shows.
				activity.player.setVolume(if (activity.player.volume > 0.0F) 0F else 1F)
				val requestBuilder = ImageLoader.with(activity)
					.load(if (activity.player.volume > 0.0F) DrawableRes.video_unmute_btn else DrawableRes.video_mute_btn)
				requestBuilder.cacheStrategy = CacheStrategy.ALL
				requestBuilder.into(img)
			}
			else -> {
				(target as ShowcaseRenderer).let { showcaseRenderer ->
					(this.view as ProductDetails).let { productDetails ->
						showcaseRenderer.handleClick(productDetails.linkType, productDetails.linkValue, productDetails.linkTitle, productDetails)
					}
				}
			}
		}
	}
}

/*
 * Click listener that dispatches on flag and casts the stored object to the type each case
 * expects. A flag paired with the wrong object throws ClassCastException on click. Cases 0 and 1
 * open or share a URL through system intents, case 2 goes back, and case 3 shares a page URL. Case
 * 4 clears filter selections, and the remaining case leaves a category screen depending on the
 * hosting activity.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.view.View
import com.belrito.base.activity.BlogArticleDetailActivity
import com.belrito.base.activity.CommonProfileDetailActivity
import com.belrito.base.activity.CommonShowcaseUrlActivity
import com.belrito.base.activity.ExternalVideoActivity
import com.belrito.base.fragment.CommonPageFragment
import com.belrito.base.fragment.filters.FilterListTypeFragment
import com.belrito.theme5.activity.Theme5MainActivity
import com.belrito.theme5.activity.Theme5MainTabbarActivity
import com.belrito.theme5.fragment.Theme5CategoryFragment
import events.ListRefreshEvent
import org.greenrobot.eventbus.EventBus

class MultiActionClickListener2(
    val activity: Any,
    val flag: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (flag) {
            0 -> {
                val activity = activity as BlogArticleDetailActivity
                // The article URL is parsed and passed to ACTION_VIEW. Any exception from
                // startActivity, such as no app handling the URI, is swallowed.
                val url: Uri = Uri.parse(
                  activity.blogArticle.getUrl()
                )
                try {
                  activity.startActivity(
                      Intent(Intent.ACTION_VIEW, url)
                  )
                } catch (e: Exception) {
                  /* Do nothing. */
                }
            }
            1 -> {
                val activity = activity as CommonShowcaseUrlActivity
                try {
                    // Shares the web view's current URL as plain text through a chooser, and
                    // exceptions are swallowed.
                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/plain"
                    val shareBody = activity.webView.url
                    val shareSubject = "subject here"
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    activity.startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Sharing Options"
                        )
                    )
                } catch (e: Exception) {
                    /* Do nothing. */
                }
            }
            2 -> {
                val activity = activity as ExternalVideoActivity
                activity.onBackPressed()
            }
            3 -> {
                val activity = activity as CommonPageFragment
                // Builds the same share intent as case 1 but without a try block, so exceptions
                // here reach the caller.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/plain"
                val shareBody = activity.webView.url
                val shareSubject = "subject here"
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject)
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
                activity.startActivity(Intent.createChooser(shareIntent, "Sharing Options"))
            }
            4 -> {
                val activity = activity as FilterListTypeFragment
                // Clears the selection and redraws the whole list so every row drops its selected
                // state. The list's adapter must be set, because !! throws otherwise.
                activity.selectedItems.clear()
                activity.recyclerView.adapter!!.notifyDataSetChanged()
            }
            else -> {
                val activity = activity as Theme5CategoryFragment
                // The hosting activity decides the action. When it is none of the three types,
                // nothing happens.
                val activityRef = activity.activity
                if (activityRef is Theme5MainActivity) {
                  activityRef.handleItemClick(0)
                  activityRef.menuButton.visibility = View.VISIBLE
                  activityRef.backButton.visibility = View.GONE
                } else if (activityRef is CommonProfileDetailActivity) {
                  // The refresh event is posted 50 ms later on the current thread's looper, after
                  // finish() has been called, so list listeners reload while this screen closes.
                  Handler().postDelayed(
                      { EventBus.getDefault().post(ListRefreshEvent()) }, 50
                  )
                  activityRef.finish()
                } else if (activity.activity is Theme5MainTabbarActivity) {
                  // Under the tabbar host the event is posted at once and nothing is finished.
                  EventBus.getDefault().post(ListRefreshEvent())
                }
            }
        }
    }
}

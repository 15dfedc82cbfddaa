/*
 * Removes the bitmap at position from the adapter's list and refreshes; a null list skips removal
 * but still refreshes.
 */
package app.clicklisteners

import android.view.View

import com.belrito.base.adapter.ImageReviewCreateAdapter

class RemoveImageClickListener(private val adapter: ImageReviewCreateAdapter, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.bitmaps?.let {
            it[position ].let { image ->
                it.remove(image)
            }
        }
        adapter.notifyDataSetChanged()
    }
}

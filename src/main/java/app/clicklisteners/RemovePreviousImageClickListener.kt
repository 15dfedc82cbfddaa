/*
 * Removes the bitmap at position - 1 and refreshes; position 3 drops entry 2, while position 0
 * throws IndexOutOfBoundsException.
 */
package app.clicklisteners

import android.view.View

import com.belrito.base.adapter.ImageReviewCreateAdapter

class RemovePreviousImageClickListener(private val adapter: ImageReviewCreateAdapter, private val position: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        adapter.bitmaps?.let {
            it[position - 1].let { image ->
                it.remove(image)
            }
        }
        adapter.notifyDataSetChanged()
    }
}

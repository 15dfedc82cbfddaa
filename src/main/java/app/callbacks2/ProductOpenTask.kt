/*
 * Dismisses the dialog held in swagCompareProductDetailResponseDto, then acts on the activity held
 * in progressView. On success it opens the product that ProductUtils.getProductByHandle returns
 * for the handle in url. On failure it opens the event URI instead.
 */
package app.callbacks2

import android.app.AlertDialog
import android.net.Uri
import com.belrito.base.activity.BaseProductDetailActivity
import io.realm.Realm
import analytics.ProductUtils

class ProductOpenTask(
    val swagCompareProductDetailResponseDto: AlertDialog,
    val isSuccess: Boolean,
    val progressView: BaseProductDetailActivity,
    val url: String?,
    val event: Uri
) : Runnable {
    override fun run() {
        swagCompareProductDetailResponseDto.dismiss()
        if (isSuccess) {
            val productDto =
                ProductUtils.getProductByHandle(
                    Realm.getDefaultInstance(),
                    url
                )
            progressView.openProduct(productDto)
        } else {
            progressView.openUrl(event)
        }
    }
}

/*
 * Dismisses a progress dialog, then may open CommonCategoryActivity with a "categoryId" extra. On
 * success the id is the category id of the record LocalDataStore.findCategoryByHandle returns for
 * the handle held in progressView. On failure the screen opens only when that handle equals "all"
 * in any case, and then the literal id "all" is passed. Any other handle opens nothing.
 */
package app.callbacks2

import android.app.AlertDialog
import android.content.Intent
import com.belrito.base.activity.CommonCategoryActivity
import com.belrito.base.activity.BelritoBaseActivity
import io.realm.Realm
import analytics.ProductUtils

class CategoryOpenTask(
    val swagCompareProductDetailResponseDto: BelritoBaseActivity,
    val responseCode: AlertDialog,
    val isSuccess: Boolean,
    val progressView: String?
) : Runnable {
    override fun run() {
        // The dialog is dismissed first, whatever the outcome.
        responseCode.dismiss()
        if (isSuccess) {
            val productDto: String =
                analytics.LocalDataStore.findCategoryByHandle(
                    Realm.getDefaultInstance(),
                    progressView
                )
                    .getCategoryID()
            val intent =
                Intent(
                    swagCompareProductDetailResponseDto,
                    CommonCategoryActivity::class.java
                )
            intent.putExtra("categoryId", productDto)
            swagCompareProductDetailResponseDto.startActivity(intent)
        } else if ("all".equals(progressView, ignoreCase = true)) {
            val intent =
                Intent(
                    swagCompareProductDetailResponseDto,
                    CommonCategoryActivity::class.java
                )
            intent.putExtra("categoryId", "all")
            swagCompareProductDetailResponseDto.startActivity(intent)
        }
    }
}

/*
 * Serves as two callbacks over three untyped values. onResult2 reads them as adapter, category id
 * holder and progress dialog. onErrorResponse reads them as JSON query, query string and
 * ResultCallback, logs the Volley error under Weglot and reports false.
 */
package app.clicklisteners

import android.app.AlertDialog
import android.os.Handler
import android.os.Looper

import com.android.volley.Response
import com.android.volley.VolleyError
import com.belrito.base.adapter.NotificationAdapter

import analytics.BooleanResultListener

import kotlin.jvm.internal.Ref

import app.shopify.ErrorLogger
import app.shopify.ResultCallback

import org.json.JSONObject

class WeglotLoginCallback(
    private val value1: Any,
    private val value2: Any,
    private val value3: Any
) : BooleanResultListener, Response.ErrorListener {

    override fun onResult2(success: Boolean) {
        val adapter = value1 as NotificationAdapter
        val categoryId = value2 as Ref.ObjectRef<String?>
        val progressDialog = value3 as AlertDialog

        // Posting to the main looper keeps the activity start and the dialog hide on the UI
        // thread, whichever thread reports the result.
        Handler(Looper.getMainLooper()).post(OpenCategoryRunnable(success, adapter, categoryId, progressDialog))
    }

    override fun onErrorResponse(error: VolleyError) {
        val query = value1 as JSONObject
        val strQuery = value2 as String
        val resultCallback = value3 as ResultCallback

        ErrorLogger.logError(query, error, "Weglot", strQuery, null)
        resultCallback.onResult(false)
        error.printStackTrace()
    }
}

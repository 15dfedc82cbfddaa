/*
 * Handles clicks in one of two modes picked by kind. Kind 0 treats the arguments as a
 * CommonVariant, a VariantType and a BelritoTextView, and opens a variant info bottom sheet. Any
 * other kind treats them as an ActionTarget, an optional Runnable and a Context, and opens the
 * target's action URL. The untyped constructor arguments are cast on each click, so a kind that
 * does not match the argument types fails with a ClassCastException at click time.
 */
package app.variant

import analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.belrito.base.CommonVariant
import com.belrito.base.activity.BelritoBaseActivity
import com.belrito.base.fragment.BaseFragment
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment
import com.belrito.base.view.BelritoTextView
import model.ActionTarget
import model.VariantType

class ActionClickListener(private val target: Any, private val payload: Any, private val extra: Any, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> (target as CommonVariant).let { sel ->
                val variantType = (payload as VariantType)
                val selectedVariantTypeTV = (extra as BelritoTextView)
                val bottomSheetFragment = VariantType2InfoBottomSheetFragment(
                    CommonVariant.InfoSheetListener(
                        sel,
                        selectedVariantTypeTV,
                        variantType
                    ), (sel.getVariantValues(variantType)), variantType, sel.product, sel
                )
                // The sheet needs a FragmentManager, taken from the context when it is a
                // BelritoBaseActivity or a BaseFragment; for any other context, or for a fragment
                // with no manager, nothing is shown.
                if (sel.context is BelritoBaseActivity) {
                    bottomSheetFragment.show(
                        (sel.context as BelritoBaseActivity).supportFragmentManager,
                        ""
                    )
                } else if ((sel.context as Any?) is BaseFragment) {
                    if (((sel.context as Any?) as BaseFragment).fragmentManager != null) bottomSheetFragment.show(
                        ((sel.context as Any?) as BaseFragment).fragmentManager!!,
                        ""
                    )
                }
                Unit
            }
            else -> (target as ActionTarget).let { sel ->
                val deepLinkAction = (payload as Runnable?)
                val origin = (extra as Context)
                // A null or empty URL makes the click a no-op, so no runnable, analytics or intent
                // follows.
                if (!TextUtils.isEmpty(sel.actionUrl())) {
                    // The optional runnable runs before tracking and launching, and only when a
                    // URL is present.
                    deepLinkAction?.run()
                    val action = "${sel.actionUrl()}"
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(action))
                    AnalyticsEvents.getInstance().trackQuickAction(
                        sel.actionId(),
                        sel.actionName(),
                        sel.actionUrl()
                    )
                    // Any exception from launching, such as no app handling the URI, is caught and
                    // ignored.
                    try {
                        origin.startActivity(intent)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}

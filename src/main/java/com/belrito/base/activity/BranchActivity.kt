/*
 * Activity that, on every start, sets branch_force_new_session to true on its launch intent,
 * stores a callback and the intent's data Uri in the object returned by e_2.c, and only then calls
 * that object's a().
 */
package com.belrito.base.activity

import android.net.Uri
import android.os.Bundle
import io.branch.referral.e_2
import io.branch.referral.j_2

class BranchActivity : BelritoBaseActivity() {

    companion object {
        const val INITIAL_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()

        // Start a new Branch session with the callback and the launch intent's data
        intent.putExtra("branch_force_new_session", true)
        val sessionBuilder = e_2.c(this, null)
        val callback = androidx.constraintlayout.core.state.c(this, 2)
        j_2.d("InitSessionBuilder setting BranchReferralInitListener withCallback with $callback")
        sessionBuilder.a = callback
        // data is null when the activity was launched without a Uri, and it is stored unchanged.
        val data: Uri? = intent.data
        j_2.d("InitSessionBuilder setting withData with $data")
        sessionBuilder.c = data
        sessionBuilder.a()
    }
}

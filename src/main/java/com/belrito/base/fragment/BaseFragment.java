/*
 * Keeps the context passed to onAttach and hands it out through several getters that all end in
 * getFragmentContext. When no context was stored, they fall back to getActivity.
 */
package com.belrito.base.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belrito.base.activity.BelritoBaseActivity;

/**
 * Root of the app's fragments. Keeps the context it was attached to, so callbacks that arrive
 * after the fragment left its screen still have one.
 */
public class BaseFragment extends Fragment {

    public Context fragmentContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        fragmentContext = context;
    }

    public Context getFragmentContext() {
        return fragmentContext != null ? fragmentContext : getActivity();
    }

    public Context currentContext() {
        return getFragmentContext();
    }

    public Context safeContext() {
        return getFragmentContext();
    }

    public Activity getHostActivity() {
        // The cast needs the stored context, or else the host, to be an Activity.
        return (Activity) getFragmentContext();
    }

    public Context getSafeContext() {
        return getFragmentContext();
    }

    public Context getActivityContext() {
        return getHostActivity();
    }

    /**
     * The host must be a BelritoBaseActivity, or the cast fails.
     */
    public BelritoBaseActivity getBaseActivity() {
        return (BelritoBaseActivity) getHostActivity();
    }
}

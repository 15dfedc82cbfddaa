/*
 * Base of every screen. On create it counts the screen, keeps the launch extras and tries to
 * register the screen on the default EventBus. It undoes the registration on destroy, but only
 * when the registration worked. replaceFragment swaps a fragment into a container, either as a new
 * root with an empty back stack or pushed under a tag. The context getters all return the activity
 * itself.
 */
package com.belrito.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrito.BelritoApplication;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * Root of every screen. Keeps the launch extras and a main-thread handler, registers the screen
 * on the event bus, and swaps fragments in the screen's container.
 */
public class BelritoBaseActivity extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;
    // Number of screens created since the process started.
    public static int initCounter;

    public Bundle extras;
    /**
     * Bound to the main looper, so a Runnable posted from any thread runs on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCounter++;
        // Null when the launching intent carried no extras, so readers must check before use.
        extras = getIntent().getExtras();
        // Screens stay registered until destroyed, so events posted from other screens still
        // reach them; a screen without @Subscribe methods is refused by EventBus.
        try {
            EventBus.getDefault().register(this);
        } catch (EventBusException e) {
            // nothing to deliver to this screen
        }
    }

    @Override
    protected void onDestroy() {
        // Registration in onCreate may have been refused, so only a registered screen is
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * This getter and the four after it all return this activity, never the application context.
     */
    public Context getContext() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context currentContext() {
        return this;
    }

    public Context activityContext() {
        return this;
    }

    public Activity getCurrentActivity() {
        return this;
    }

    /**
     * The user typed a new e-mail address (notify-me dialog); from now on it is used instead of
     * the customer's account address.
     */
    public void onEmailChanged() {
        // A flag on the application object, so it holds for every screen. Nothing in this class
        // sets it back to false.
        BelritoApplication.instance.useStoredEmail = true;
    }

    /**
     * Shows the fragment in the container. With a tag it goes on top of the current screen and on
     * the back stack under that tag; without one it becomes the root screen and the back stack is
     * emptied. A transition of 0 fades the fragments; null switches without animation.
     */
    public void replaceFragment(int containerId, Activity activity, Fragment fragment, String tag, Short transition) {
        // The activity passed in may be a different one than this, but it must be an
        // AppCompatActivity, or the cast throws.
        FragmentManager manager = ((AppCompatActivity) activity).getSupportFragmentManager();
        if (tag == null && manager.getBackStackEntryCount() > 0) {
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry. The pop is queued before
            // the transaction below, so it runs first and the new fragment becomes the only
            // screen.
            manager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        FragmentTransaction transaction = manager.beginTransaction();
        // Any non-null value gives the fade, not only 0. The number itself is never read.
        if (transition != null) {
            transaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out,
                    android.R.anim.fade_in, android.R.anim.fade_out);
        }
        transaction.replace(containerId, fragment, tag);
        // Only tagged fragments can be popped back off. An untagged replace cannot be undone with
        // back.
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        // Commits even after the state has been saved, without throwing. The change may then be
        // lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Same behaviour as replaceFragment under another name.
     */
    public void showFragment(int containerId, Activity activity, Fragment fragment, String tag, Short transition) {
        replaceFragment(containerId, activity, fragment, tag, transition);
    }
}

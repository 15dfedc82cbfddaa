/*
 * Each click opens the chat through ShopUtils.openChatScreen, casting target to the tab bar
 * activity. A target of any other type throws ClassCastException, and kind does not change what a
 * click does.
 */
package listeners;

import android.view.View;

import com.belrito.theme5.activity.Theme5MainTabbarActivity;

import analytics.ShopUtils;

/**
 * Chat button of the tab bar screen (its callers pass kind 2): opens the chat.
 */
public final class ChatButtonClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ChatButtonClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ShopUtils.openChatScreen((Theme5MainTabbarActivity) target);
    }
}

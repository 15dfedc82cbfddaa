/*
 * Marks the app's menu as needing an update when run.
 */
package chat;

import com.belrito.BelritoApplication;

/**
 * Posted when a sign-in asked for by a product question worked, before the message screen opens:
 * the main screen reads its menu again when it comes back, now for a signed-in customer.
 */
public final class ChatFunction implements Runnable {
    /**
     * The only instance, as the constructor is private.
     */
    public static final ChatFunction CHAT_CLICKED = new ChatFunction();

    private ChatFunction() {
    }

    @Override
    public void run() {
        // Sets a flag only; nothing is reloaded here.
        BelritoApplication.instance.menuUpdateNeeded = true;
    }
}

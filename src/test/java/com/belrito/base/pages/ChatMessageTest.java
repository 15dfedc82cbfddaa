package com.belrito.base.pages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrito.base.activity.chat.MessageScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import analytics.ShopUtils;

/**
 * The chat button of a shop without chats: a new message, which a guest sends through the e-mail
 * app once the e-mail address to answer to is valid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    @Test
    public void guestMessageGoesToTheMailApp() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ShopUtils.openChatScreen(host);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("main", opened.getStringExtra("type"));

        MessageScreenActivity message = Robolectric.buildActivity(MessageScreenActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, message.emailLayout.getVisibility());
        message.subjectInput.setText("Sizes");
        message.messageInput.setText("Is the Classic Tee true to size?");
        message.emailInput.setText("guest.example.com");
        message.sendButton.performClick();
        assertEquals(View.VISIBLE, message.emailErrorView.getVisibility());
        assertNull(shadowOf(message).getNextStartedActivity());

        message.emailInput.setText("guest@example.com");
        message.sendButton.performClick();
        Intent mail = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Sizes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Is the Classic Tee true to size?\n\nguest@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(message.isFinishing());
    }
}

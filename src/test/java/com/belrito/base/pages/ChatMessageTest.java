/*
 * Drives the guest contact flow under Robolectric against the servers started once for the class.
 * The tab bar home opens, the More tab is scrolled to its end, and its "Write to us" row launches
 * the message screen, which the test then builds from the recorded intent. An address without an
 * at sign must show the error view and start nothing. A valid address must start a mailto send
 * intent that carries the subject and the body, and it must finish the screen.
 */
package com.belrito.base.pages;

import static com.belrito.StartedApp.idleFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.StartedApp;
import com.belrito.base.activity.chat.MessageScreenActivity;
import com.belrito.theme5.activity.Theme5MainTabbarActivity;
import com.belrito.theme5.fragment.CategoryListTest;
import com.belrito.theme5.fragment.TabbarHomeTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

/**
 * The chat entry of the tab bar app's More tab, in a shop without chats: a new message, which a
 * guest sends through the e-mail app once the e-mail address to answer to is valid.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    @Test
    public void guestMessageGoesToTheMailApp() throws Exception {
        Theme5MainTabbarActivity tabs = TabbarHomeTest.openTabbarHome();
        assertEquals(View.VISIBLE, tabs.chatButton.getVisibility());
        CategoryListTest.tap(tabs.tabbar, "More");
        // The idle lets the More list fill before its adapter is read. With no items yet, the
        // count minus one would be -1.
        idleFor(30);
        RecyclerView more = tabs.findViewById(R.id.container).findViewById(R.id.recyclerView);
        // Scrolling to the last position brings the lower rows into view, so the tap by text can
        // find the contact row.
        more.scrollToPosition(more.getAdapter().getItemCount() - 1);
        idleFor(10);
        CategoryListTest.tap(more, "Write to us");
        idleFor(10);
        // Robolectric records started intents instead of launching them, so the message screen is
        // built from this one by hand below.
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        assertEquals(MessageScreenActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("main", opened.getStringExtra("type"));

        MessageScreenActivity message = Robolectric.buildActivity(MessageScreenActivity.class, opened).setup().get();
        assertEquals(View.VISIBLE, message.emailLayout.getVisibility());
        message.subjectInput.setText("Sizes");
        message.messageInput.setText("Is the Classic Tee true to size?");
        message.emailInput.setText("guest.example.com");
        message.sendButton.performClick();
        // Validation rejects the address, so the error view shows and the assertion below proves
        // no intent was started.
        assertEquals(View.VISIBLE, message.emailErrorView.getVisibility());
        assertNull(shadowOf(message).getNextStartedActivity());

        message.emailInput.setText("guest@example.com");
        message.sendButton.performClick();
        Intent mail = shadowOf(message).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("Sizes", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body is the message, then a blank line, then the reply address, because the mail
        // app's sender is not the address the guest typed.
        assertEquals("Is the Classic Tee true to size?\n\nguest@example.com", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(message.isFinishing());
    }
}

/*
 * Opens CommonBlogActivity with a blog id and name, and waits on the fragment's isLoading flag by
 * idling the main looper. It then checks the articles, paging state, empty view and first row that
 * the fragment holds. Unlike the other tests, it starts only the Storefront server, on the port
 * taken from the belrito.storefrontUrl system property, and keeps its handle to stop it after the
 * class.
 */
package com.belrito.base.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.URI;

import com.belrito.base.R;
import com.belrito.base.activity.CommonBlogActivity;
import model.Blog;
import server.StorefrontServer;

/**
 * A blog's article list as a blog link opens it, against the Storefront API replacement on the
 * port the Application reads.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogArticlesTest {

    /**
     * Handle of the running server. It is set once before all tests and used only to stop the
     * server.
     */
    private static StorefrontServer.Handle storefront;

    @BeforeClass
    public static void startServer() throws IOException {
        // The system property must be set, because URI.create throws on null.
        storefront = StorefrontServer.start(URI.create(System.getProperty("belrito.storefrontUrl")).getPort());
    }

    @AfterClass
    public static void stopServer() {
        storefront.stop();
    }

    // The blog screen as CommonBlogLauncher opens it, once its first page has come back.
    private static CommonBlogFragment open(String blogId) throws InterruptedException {
        // Sets both extras, with News as the blog name.
        Intent intent = new Intent().putExtra("blogId", blogId).putExtra("blogName", "News");
        AppCompatActivity activity = Robolectric.buildActivity(CommonBlogActivity.class, intent).setup().get();
        // The blog fragment is the activity's first fragment.
        CommonBlogFragment fragment = (CommonBlogFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // Polls up to 500 times, 20 ms apart, for roughly ten seconds. Each pass runs the posted
        // main-thread work so the answer can be applied.
        for (int i = 0; i < 500 && fragment.isLoading; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Fails the test when the time runs out with the load still running.
        assertFalse("no answer", fragment.isLoading);
        // One more idle lets the adapter and the empty view update after the last load.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    @Test
    public void blogListsItsArticles() throws Exception {
        CommonBlogFragment fragment = open("gid://shopify/Blog/801");
        assertEquals(3, fragment.articles.size());
        Blog first = fragment.articles.get(0);
        assertEquals("gid://shopify/Article/8101", first.getId());
        assertEquals("The summer collection is here", first.getTitle());
        assertEquals("https://cdn.theme5-outfitters.example/files/blog/summer-collection.jpg", first.getImageUrl());
        assertEquals("Ada Weaver", first.getAuthor().getName());
        assertEquals("Visit our new store", fragment.articles.get(2).getTitle());
        // All of them fit on the first page.
        assertFalse(fragment.hasNextPage);
        // With articles present, the empty view stays hidden.
        assertEquals(View.GONE, fragment.emptyView.getVisibility());
        assertEquals(3, fragment.adapter.getItemCount());
        // The first row is bound with the first article's title.
        View row = fragment.recyclerView.getChildAt(0);
        assertEquals("The summer collection is here", ((TextView) row.findViewById(R.id.articleTitleTv)).getText().toString());
    }

    @Test
    public void unknownBlogShowsTheEmptyView() throws Exception {
        // An unknown blog id comes back with no articles, so the empty view shows.
        CommonBlogFragment fragment = open("gid://shopify/Blog/999");
        assertTrue(fragment.articles.isEmpty());
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    }
}

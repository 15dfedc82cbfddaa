/*
 * WebViewClient for the cart and checkout pages. Each URL load goes one of three ways: to an
 * external app (Alipay and any non-network scheme), to native screens for product, collection,
 * login, register and blog links when the shop settings enable it, or back to the WebView. When a
 * page finishes, the client hides the progress bar and scrolls once to a configured checkout
 * element. It then either shows the loader on a thank-you page or fetches the current cart, and
 * keeps fetching until checkLoginAndNotify marks the login event as sent. Shop info and settings
 * are read from the default Realm on each use.
 */
package analytics;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.constraintlayout.core.state.j_2;
import androidx.constraintlayout.core.state.k_2;

import app.callbacks.ScrollOrDismissTask;
import app.callbacks2.CheckoutActionRunnable;
import app.shopify.BackgroundExecutor;

import com.belrito.BelritoApplication;
import com.belrito.base.view.ShopneyProgressBar;

import events.LoginEvent;

import java.util.ArrayList;

public class CartWebViewClient extends WebViewClient {

  /**
   * Read by the compiler-made helpers that need this class loaded before they go on; its value is
   * not used.
   */
  public static int INITIAL_STATE;

  /**
   * Set once the login event is posted; while it is false, each finished page other than a
   * thank-you page triggers a cart fetch whenever a checkout id exists.
   */
  public boolean loginEventSent = false;
  public Activity  activity;
  public ShopneyProgressBar progressBar;
  /**
   * Full URL of the shop's cart page; loading it again closes the activity.
   */
  public String cartUrl;
  /**
   * Counts scrolls done for the checkout selector; scrolling happens only while it is 0, and a
   * payment-method page resets it.
   */
  public int scrollAttempts = 0;
  /**
   * Set when the Alipay web client starts loading; once set, the first branch in
   * shouldOverrideUrlLoading is skipped.
   */
  public boolean alipayRedirected = false;

  // Properties used for determining which urls to intercept
  public ArrayList<String> excludedUrls = new ArrayList<>();

  public CartWebViewClient(Activity activity, ShopneyProgressBar progressBar) {
    // The cart URL is fixed when the client is built, and the shop info lookup is dereferenced
    // directly, so shop info must already be stored.
    this.cartUrl = "https://" + LocalDataStore.findFirstShopInfo(io.realm.Realm.getDefaultInstance()).getDomain() + "/cart";
    this.activity = activity;
    this.progressBar = progressBar;
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    // Alipay
    if (url.contains("https://mclient.alipay.com")) {
      this.alipayRedirected = true;
      // Posts CheckoutActionRunnable with argument 3 after five seconds, on the looper of the
      // calling thread, which for WebView callbacks is the UI thread.
      new Handler().postDelayed(new CheckoutActionRunnable(this, 3), 5000);
    }
    if (url.equals(this.cartUrl)) {
      // Reaching the cart URL closes the screen; the page load itself still proceeds through
      // super.
      activity.finish();
    }
    super.onPageStarted(view, url, favicon);
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    // Alipay
    if (j_2.c(request, "alipays://platformapi/startApp") && !this.alipayRedirected) {
      // Hands the request URI to any app that handles ACTION_VIEW. If no app can, the exception is
      // swallowed, and either way the default super result lets the WebView carry on loading.
      Uri intentUri = request.getUrl();
      try {
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
        alipayIntent.setData(intentUri);
        activity.startActivity(alipayIntent);
      } catch (Exception e) {

      }
      return super.shouldOverrideUrlLoading(view, request);
    }
    // Any URL that URLUtil does not count as network (neither http nor https), such as tel: or
    // mailto:, goes to an external app; returning true stops the WebView loading it even when no
    // app accepts it.
    if (!URLUtil.isNetworkUrl(request.getUrl().toString())) {
      // Non-network urls are handed to an external app
      Uri intentUri = request.getUrl();
      try {
        Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
        alipayIntent.setData(intentUri);
        activity.startActivity(alipayIntent);
      } catch (Exception e) {

      }
      return true;
    }

    // Intercept links only when native handling is enabled
    if (LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).isNativeLinkHandlingEnabled()) {
      // Register any product urls we want to intercept
      if (ShopUtils
          .hasPathSegment(request.getUrl(), "products")
          && !k_2.d(request, excludedUrls)) {
        // The handle is the last path segment, so .../products/blue-shirt opens "blue-shirt".
        // Products are checked before collections, so a URL passing both tests opens the product.
        String productHandleString = request.getUrl().getLastPathSegment();
        WebLinkNavigator.openProduct(activity,
            productHandleString,
            request.getUrl().toString(),
            excludedUrls,
            null,
            false);
        return true;
      }

      // Register any collection urls we want to intercept
      if (ShopUtils
          .hasPathSegment(request.getUrl(), "collections")
          && !k_2.d(request, excludedUrls)) {
        // Same rule for collections: .../collections/summer gives the handle "summer".
        String collectionHandleString = request.getUrl().getLastPathSegment();
        WebLinkNavigator.openCollection(activity,
            collectionHandleString,
            request.getUrl().toString(),
            excludedUrls,
            null,
            false);
        return true;
      }

      // Register address for the login land page
      if (j_2.c(request, "/account/login")) {
        // Login, register and blog links each return true after opening natively, so the WebView
        // never loads them; with native handling off they all fall through to super.
        WebLinkNavigator.openLogin(activity);
        return true;
      }

      // Register address for the signup land page
      if (j_2.c(request, "/account/register")) {
        WebLinkNavigator.openRegister(activity);
        return true;
      }
      //Register address for the blog articles page
      if (j_2.c(request, "/blogs")) {
        ShopUtils.openBlogLink(request.getUrl(), activity, Boolean.FALSE);
        return true;
      }
    }
    return super.shouldOverrideUrlLoading(view, request);
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    super.onPageFinished(view, url);

    if (this.progressBar != null) {
      this.progressBar.setVisibility(View.GONE);
    }

    // Automatically scroll to the configured checkout element
    if (url.contains("step=payment_method")) {
      // Arriving on the payment-method step resets the counter, so the scroll runs again there
      // even after an earlier page already scrolled.
      this.scrollAttempts = 0;
    }
    if (this.scrollAttempts == 0) {
      String elementId = LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).getCheckoutScrollSelector();
      if (elementId != null && !TextUtils.isEmpty(elementId)) {
        if (elementId.startsWith(".")) {
          // replaceFirst takes a regex and '.' matches any character, so this removes exactly the
          // leading dot: ".pay-button" becomes "pay-button", and the page scrolls to the first
          // element with that class.
          String elementClass = elementId.replaceFirst(".", "");
          view.loadUrl(
              "javascript:scrollTo(0,document.getElementsByClassName('" + elementClass + "')[0].offsetTop);");
        } else {
          // Anything else is treated as an id with one '#' stripped, so "#payment" and "payment"
          // both become "payment".
          String elementSelector = elementId.replaceFirst("#", "");
          view.loadUrl(
              "javascript:scrollTo(0,document.getElementById('" + elementSelector + "').offsetTop);");
        }
        // Counted only when a selector is configured, so with none set every finished page reads
        // the settings again.
        this.scrollAttempts++;
      }
    }

    // On the thank-you page show the loader for a while, otherwise check the current cart
    if (url.contains("thank_you") || url.contains("thank-you")) {
      showProgressThenHide();
    } else if (BelritoApplication.instance.checkout != null
        && BelritoApplication.instance.checkout.getId() != null
        && this.loginEventSent == false) {
      // The cart is fetched only while a checkout id exists and the login event has not been sent;
      // the callback object is built with this client.
      BackgroundExecutor.fetchCart(BelritoApplication.instance.checkout.getId(),
          new com.facebook.login.q_2(this));
    }

  }

  /**
   * When the shop enables the login event, this posts LoginEvent on the default EventBus and sets
   * loginEventSent, which stops further cart fetches in onPageFinished. Otherwise it runs
   * ScrollOrDismissTask with argument 1 through runOnUiThread, so it may be called from any
   * thread.
   */
  public final void checkLoginAndNotify() {
    if(LocalDataStore.findFirstShopSettings(io.realm.Realm.getDefaultInstance()).isLoginEventEnabled()) {
      org.greenrobot.eventbus.EventBus.getDefault().post(new LoginEvent());
      this.loginEventSent = true;
    } else {
      this.activity.runOnUiThread(new ScrollOrDismissTask(this, 1));
    }
  }

  /**
   * Shows the progress bar if there is one, then posts a task built with this client and 4 to run
   * two seconds later on the main looper.
   */
  public final void showProgressThenHide() {
    if (this.progressBar != null) {
      progressBar.setVisibility(View.VISIBLE);
    }
    new Handler(Looper.getMainLooper()).postDelayed(
        new com.google.android.exoplayer2.ui.e0_2(this, 4), 2000);
  }
}

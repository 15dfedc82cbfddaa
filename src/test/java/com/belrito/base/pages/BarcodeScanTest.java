/*
 * Drives the scan flow by calling the capture screen's decodeFrame with bitmaps drawn from ZXing
 * matrices, so no camera is involved. clickScan taps the home's scan button and returns the
 * for-result start. The capture screen's result is handed back to the home, whose next start is
 * the search screen carrying a scan_result extra. printed and draw turn a code into a
 * black-on-white bitmap, and findList searches a view tree for the first visible RecyclerView.
 */
package com.belrito.base.pages;

import static com.belrito.StartedApp.await;
import static com.belrito.StartedApp.idleFor;
import static com.belrito.StartedApp.openHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.StartedApp;
import com.belrito.base.activity.CaptureActivityPortrait;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.theme5.activity.Theme5ProductDetailActivity;
import com.belrito.theme5.adapter.Theme5ItemListAdapter;
import com.belrito.theme5.fragment.Theme5CategoryFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;


/**
 * The home's search bar scan button: the scan screen reads a printed EAN-13 and the search opens
 * for it with the product of that barcode, whose page opens from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class BarcodeScanTest {

    @BeforeClass
    public static void startServers() throws IOException {
        StartedApp.startServers();
    }

    @AfterClass
    public static void stopServers() {
        StartedApp.stopServers();
    }

    // A printed code as a camera would see it: black on white, with a quiet zone.
    private static Bitmap printed(String code) throws Exception {
        // Asks for 300 by 80 pixels. The writer checks the 13-digit code's check digit and throws
        // if it does not match, so a wrong code in a test fails here.
        return draw(new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 80));
    }

    /**
     * Copies every module of the matrix into an ARGB_8888 bitmap of the same size, one pixel per
     * module. Set bits become opaque black and clear bits opaque white.
     */
    private static Bitmap draw(BitMatrix matrix) {
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    // The home behind the update check, drawn with its showcase (and its search bar section).
    // The search bar's scan button and the scan screen it opens.
    private static ShadowActivity.IntentForResult clickScan(Activity home) {
        View scanButton = home.findViewById(app.variant.IdRes.barcodeIv);
        // The scan button must be visible, which needs the search bar section to be drawn.
        assertEquals(View.VISIBLE, scanButton.getVisibility());
        scanButton.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The button must start the portrait capture screen.
        assertEquals(CaptureActivityPortrait.class.getName(), scan.intent.getComponent().getClassName());
        return scan;
    }

    @Test
    public void scannedBarcodeFindsItsProduct() throws Exception {
        Activity home = openHome();
        ShadowActivity.IntentForResult scan = clickScan(home);
        // The scan screen with a frame of the Classic Tee's (white, S) barcode.
        CaptureActivityPortrait capture = Robolectric.buildActivity(CaptureActivityPortrait.class, scan.intent).setup().get();
        // decodeFrame returns true when it reads a code, and the screen then finishes with the
        // result.
        assertTrue(capture.decodeFrame(printed("4000001001019")));
        assertTrue(capture.isFinishing());
        Intent result = shadowOf(capture).getResultIntent();
        // The result names the format as EAN_13.
        assertEquals("EAN_13", result.getStringExtra("SCAN_RESULT_FORMAT"));
        // Hands the capture's own result code and data back to the home, as the system would.
        shadowOf(home).receiveResult(scan.intent, shadowOf(capture).getResultCode(), result);
        // Lets the home handle the result and start the search.
        idleFor(2);

        Intent searchIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonSearchFilterActivity.class.getName(), searchIntent.getComponent().getClassName());
        // The scanned digits reach the search unchanged.
        assertEquals("4000001001019", searchIntent.getStringExtra("scan_result"));
        CommonSearchFilterActivity search = Robolectric.buildActivity(CommonSearchFilterActivity.class, searchIntent).setup().get();
        // The shop's search finds the one product with that barcode.
        await("search answer", () -> search.itemCountText.getText().toString().startsWith("1 "));
        // The result list lives in the search screen's container.
        Theme5CategoryFragment list = (Theme5CategoryFragment) search.getSupportFragmentManager().findFragmentById(com.belrito.base.R.id.container);
        Theme5ItemListAdapter adapter = (Theme5ItemListAdapter) list.adapter;
        await("product row", () -> adapter.getItemCount() == 1);
        assertEquals("Classic Tee", adapter.items.get(0).getTitle());

        // Its row opens the product's page.
        RecyclerView rows = findList(search.getWindow().getDecorView());
        // The rows get no layout pass from a parent here. Measuring and laying them out at 1080 by
        // 1920 makes the first row exist so it can be clicked.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.getChildAt(0).performClick();
        Intent page = shadowOf(search).getNextStartedActivity();
        assertEquals(Theme5ProductDetailActivity.class.getName(), page.getComponent().getClassName());
        // The page is given the product's global id.
        assertEquals("gid://shopify/Product/1001", page.getStringExtra("productId"));
    }

    /**
     * A frame without a code keeps the screen scanning; a cancelled scan opens nothing; a scanned
     * product address searches for the product's handle.
     */
    @Test
    public void scanRules() throws Exception {
        Activity home = openHome();
        ShadowActivity.IntentForResult scan = clickScan(home);
        CaptureActivityPortrait capture = Robolectric.buildActivity(CaptureActivityPortrait.class, scan.intent).setup().get();
        // An all-white frame, the same size as the printed barcode, with no code to read.
        Bitmap blank = Bitmap.createBitmap(300, 80, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        // With no code, decodeFrame returns false and the screen stays open for the next frame.
        assertFalse(capture.decodeFrame(blank));
        assertFalse(capture.isFinishing());

        // Drops earlier starts, so the check below sees only what the cancel might start.
        shadowOf(home).clearNextStartedActivities();
        // A cancelled scan comes back as RESULT_CANCELED with no data.
        shadowOf(home).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        idleFor(2);
        assertNull(shadowOf(home).getNextStartedActivity());

        // A second scan from the same home.
        scan = clickScan(home);
        capture = Robolectric.buildActivity(CaptureActivityPortrait.class, scan.intent).setup().get();
        // A QR code that holds a product address instead of a barcode.
        BitMatrix qr = new QRCodeWriter().encode("https://theme5-outfitters.example/products/classic-tee", BarcodeFormat.QR_CODE, 200, 200);
        assertTrue(capture.decodeFrame(draw(qr)));
        assertEquals("QR_CODE", shadowOf(capture).getResultIntent().getStringExtra("SCAN_RESULT_FORMAT"));
        shadowOf(home).receiveResult(scan.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idleFor(2);
        // Only the handle after the products path is sent to the search.
        assertEquals("classic-tee", shadowOf(home).getNextStartedActivity().getStringExtra("scan_result"));
    }

    /**
     * Searches depth first, in child order. A hidden RecyclerView is not returned, but since it is
     * a ViewGroup its children are still searched.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView && view.getVisibility() == View.VISIBLE) {
            return (RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        // Returned when no visible RecyclerView is found in this subtree.
        return null;
    }
}


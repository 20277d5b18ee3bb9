/*
 * Checks that both web fragments load their URL with JavaScript on. The first page start shows a
 * progress dialog with the loading message, and the page finish hides it. A refresh installs a new
 * WebViewClient and reloads the same URL. After that, a page start shows the swipe spinner instead
 * of a new dialog, and the finish stops the spinner. The shadow WebView only records what is
 * loaded and fires no client callbacks, so the test calls them itself.
 */
package com.brivazo.chernobyltours.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivazo.chernobyltours.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProgressDialog;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentsTest {
    /**
     * Never fetched: the shadow WebView only records the last loaded URL.
     */
    private static final String PAGE = "http://localhost/tours";

    @Test
    public void pageLoadsWithDialogThenRefreshesWithSpinner() {
        WebViewFragment plain = new WebViewFragment();
        plain.setUrl(PAGE);
        // The plain fragment refreshes through onRefresh. The swipe fragment is refreshed by
        // calling loadUrl directly.
        showAndRefresh(plain, plain::onRefresh);

        SwipeWebViewFragment swipe = new SwipeWebViewFragment();
        swipe.setUrl(PAGE);
        showAndRefresh(swipe, () -> swipe.loadUrl(PAGE));
    }

    private void showAndRefresh(Fragment fragment, Runnable refresh) {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        // commitNow so the fragment's view exists before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        WebView webView = fragment.getView().findViewById(R.id.web_view);
        SwipeRefreshLayout spinner = fragment.getView().findViewById(R.id.swipe);
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // Kept so the test can later check that a refresh replaced it.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(host.getString(R.string.loading), ((ShadowProgressDialog) shadowOf(dialog)).getMessage());
        client.onPageFinished(webView, PAGE);
        assertFalse(dialog.isShowing());

        refresh.run();
        // After a refresh the saved client is stale, so the client is read again before firing its
        // callbacks.
        assertNotSame(client, shadowOf(webView).getWebViewClient());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());
        client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, PAGE, null);
        assertTrue(spinner.isRefreshing());
        // No new dialog was created, so the refreshed load shows only the spinner.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        client.onPageFinished(webView, PAGE);
        assertFalse(spinner.isRefreshing());
    }
}

/*
 * Fragment that shows a web page in a WebView wrapped in a pull-to-refresh layout. A URL given
 * through setUrl before the view is built is loaded in onCreateView, with progress shown as a
 * spinner dialog. Each later loadUrl call, including the one made by a pull gesture, installs a
 * new client that shows progress with the refresh indicator instead. The inner client picks
 * between these two displays by its flag, and onDestroyView dismisses the first client's dialog.
 */
package com.brivazo.chernobyltours.map;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brivazo.chernobyltours.R;

public class SwipeWebViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Last requested URL, set by setUrl or loadUrl and reused by onRefresh; if neither ran before
     * a pull, null is passed on to loadUrl.
     */
    private String url;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Holds only the client made in onCreateView; clients made by loadUrl are not stored, so
     * onDestroyView can reach only this one's dialog.
     */
    private SwipeWebViewClient pageClient;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_fragments, container, false);

        // With no URL set beforehand, nothing loads and the page stays blank until loadUrl is
        // called.
        if (url != null) {
            WebView webView = rootView.findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            // false puts this first load in dialog mode, so progress shows as a spinner dialog
            // rather than the pull indicator.
            pageClient = new SwipeWebViewClient(false);
            webView.setWebViewClient(pageClient);
            webView.loadUrl(url);

        }

        refreshLayout = rootView.findViewById(R.id.swipe);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.com_facebook_blue),
                getResources().getColor(R.color.colorYellow));
        refreshLayout.setOnRefreshListener(this);

        return rootView;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Needs the view to exist: getView() is null before onCreateView and after onDestroyView, and
     * the lookup would then throw NullPointerException.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        this.url = url;
        WebView webView = getView().findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A fresh swipe-mode client replaces the dialog-mode one, so from here on progress only
        // moves the refresh indicator.
        webView.setWebViewClient(new SwipeWebViewClient(true));
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes a dialog still on screen when the view is torn down, such as when the page had
        // not finished loading.
        if (pageClient != null && pageClient.progressDialog != null) {
            pageClient.progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        loadUrl(url);
    }

    private class SwipeWebViewClient extends WebViewClient {

        /**
         * Made lazily on the first page start in dialog mode and kept afterwards; package-private
         * so the fragment can dismiss it.
         */
        ProgressDialog progressDialog = null;
        private boolean useSwipe;

        SwipeWebViewClient(boolean useSwipe) {
            this.useSwipe = useSwipe;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (useSwipe) {
                refreshLayout.setRefreshing(false);
            } else {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (useSwipe) {
                refreshLayout.setRefreshing(true);
            } else {
                // Because of this null check only the first page start shows the dialog; later
                // starts on this client, such as a redirect, do not show it again.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    // Cancelable: pressing back hides the dialog, but the page keeps loading.
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                }
            }
        }
    }

}

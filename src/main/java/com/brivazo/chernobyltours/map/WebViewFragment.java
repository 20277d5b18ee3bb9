/*
 * Fragment that displays a web page in a WebView placed inside a pull-to-refresh layout. A URL set
 * with setUrl before the view exists is loaded when the view is created, and progress is shown as
 * a spinner dialog. Every later loadUrl call, including pulls handled by onRefresh, sets a new
 * client whose progress is shown by the refresh indicator. The inner client chooses its progress
 * display from a flag, and onDestroyView closes the dialog of the first client.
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

public class WebViewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Stores the last URL from setUrl or loadUrl; onRefresh reloads it, passing null if no URL was
     * ever set.
     */
    private String url;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Only the client created in onCreateView is kept here; those created by loadUrl are dropped,
     * so only this dialog can be dismissed later.
     */
    private DialogWebViewClient pageClient;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.webview_fragments, container, false);

        // Skipped when setUrl was not called first, leaving an empty page until loadUrl runs.
        if (url != null) {
            WebView webView = rootView.findViewById(R.id.web_view);
            webView.getSettings().setJavaScriptEnabled(true);
            // Dialog mode for the initial load: progress is shown in a spinner dialog, not by the
            // pull indicator.
            pageClient = new DialogWebViewClient(false);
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
     * Requires a live view: getView() returns null before onCreateView and after onDestroyView,
     * making the lookup throw NullPointerException.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void loadUrl(String url) {
        this.url = url;
        WebView webView = getView().findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // Swaps in a new swipe-mode client, so later progress drives only the refresh indicator.
        webView.setWebViewClient(new DialogWebViewClient(true));
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any dialog left open when the view goes away, for example while the first page is
        // still loading.
        if (pageClient != null && pageClient.progressDialog != null) {
            pageClient.progressDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        loadUrl(url);
    }

    private class DialogWebViewClient extends WebViewClient {

        /**
         * Created on the first page start in dialog mode and then reused; package-private so the
         * enclosing fragment can close it.
         */
        ProgressDialog progressDialog = null;
        private boolean useSwipe;

        DialogWebViewClient(boolean useSwipe) {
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
                // The null check lets only the first page start show the dialog; later starts on
                // this client, like redirects, leave it hidden.
                if (progressDialog == null) {
                    progressDialog = new ProgressDialog(getActivity());
                    // Back press can cancel the dialog, while loading continues underneath.
                    progressDialog.setCancelable(true);
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    progressDialog.setMessage(getString(R.string.loading));
                    progressDialog.show();
                }
            }
        }
    }

}

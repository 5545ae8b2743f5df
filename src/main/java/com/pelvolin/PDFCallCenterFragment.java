/*
 * Shows one region's call-centre PDF inside a WebView through the Google Drive embedded viewer.
 * onCreateView reads the CENTRE_TYPE argument, set by CallCentrePagerAdapter, and finds both views
 * before startWebView runs, because that method uses the WebView and the progress bar.
 * startWebView installs a client that keeps navigation inside the WebView and toggles the progress
 * bar, then loads the viewer for the chosen PDF. The client callbacks share isRedirected so that a
 * redirect does not show the spinner a second time.
 */
package com.pelvolin;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galrovo.R;
import com.utils.Utils;

public class PDFCallCenterFragment extends Fragment implements View.OnClickListener {

    private WebView webView;
    private ProgressBar mProgressView;
    private TextView mPayHeader;

    /**
     * Set when a URL load is taken over and cleared by the next onPageStarted; while it is set,
     * onPageStarted does not show the bar and onPageFinished does not hide it.
     */
    private boolean isRedirected;

    String url;
    String type;

    public String mCenterType;

    /**
     * Source PDF addresses, one per region tab.
     */
    public String pdfIndoreRegion="https://www.utility.example/ShowProperty/UCMRepository/Contribution%20Folders/Indore/PDF/customerCenter/fuseOfCallCenter/CCC_IR.pdf";
    public String pdfUjjainRegion="https://www.utility.example/ShowProperty/UCMRepository/Contribution%20Folders/Indore/PDF/customerCenter/fuseOfCallCenter/CCC_UR.pdf";




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pdf_call_centre, container, false);
        initializeComponents(view);
        // A missing CENTRE_TYPE leaves this null, and the equals call in startWebView then throws;
        // that exception is caught there, so nothing loads.
        mCenterType=getArguments().getString("CENTRE_TYPE");
        mProgressView = (ProgressBar) view.findViewById(R.id.progressBarCC);
        webView = (WebView) view.findViewById(R.id.pdf_view_cc);
        startWebView();


        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {


        }
    }


    /**
     * Show progress dialog box.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), "Searching..");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide progress dialog box.
     */
    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hide keyboard.
     */
    private void hideKeyBoard() {
        // Swallows any failure, such as there being no focused view, so callers need not check
        // first.
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                    Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Starting web view using url
     */
    private void startWebView() {

        webView.setWebViewClient(new WebViewClient() {


            // Every navigation is loaded in this WebView rather than handed elsewhere, and is
            // marked as a redirect.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {


                    view.loadUrl(urlNewString);

                    isRedirected = true;

                return true;
            }


            // Trace: on the first load the flag is false, so the bar shows and onPageFinished
            // later hides it. After an override the flag is true, so this start skips showing the
            // bar and clears the flag, letting the matching finish hide it.
            public void onPageStarted(WebView view, String url, Bitmap favicon) {


                if (!isRedirected)
                    mProgressView.setVisibility(View.VISIBLE);
                isRedirected=false;
                super.onPageStarted(view, url, favicon);
            }

            public void onLoadResource(WebView view, String url) {
                if (isRedirected)
                    return;
            }

            // Hides the bar unless a redirect has been flagged since the last page start; any
            // error is only logged.
            public void onPageFinished(WebView view, String url) {
                try {
                    if (!isRedirected)
                        mProgressView.setVisibility(View.GONE);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }




        });


        // Settings are applied before the loadUrl below, so the viewer page gets them on its first
        // load.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        // Use cached content when available, otherwise load from the network
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        try {

            // Only the exact string INDORE selects the first PDF; UJJAIN or any other value loads
            // the second. The PDF address is appended unchanged as the viewer's url parameter.
            if(mCenterType.equals("INDORE")){
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdfIndoreRegion);
            }else {
                webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + pdfUjjainRegion);
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeComponents(View view) {

    }


}

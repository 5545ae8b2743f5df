/*
 * Shows a document inside a WebView by loading an online viewer page whose address ends with the
 * name received under the PDF_NAME extra. onCreate reads that extra, then startWebView installs a
 * WebViewClient that keeps navigation inside the WebView and drives the progress bar, and starts
 * the load. The menu icon closes the screen.
 */
package com.brivalix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.brivalix.controller.PDFViewController;
import com.galrovo.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class PDFViewActivity extends AppCompatActivity implements View.OnClickListener{

    private WebView webView;

    public static final int PERMISSION_CODE = 42042;
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    private static final int REQUEST_CODE = 42;
    public static final String SAMPLE_FILE = "sample.pdf";
    /**
     * Set by shouldOverrideUrlLoading and cleared by the next onPageStarted, so a page reached
     * through a followed link does not show the progress bar again.
     */
    private boolean isRedirected;
    ImageView menuIcon;
    private String mPdfURL;
    private ProgressBar mProgressView;
    PDFViewController mPDFViewController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfview);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Setting the Status Bar colour for Lollipop and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        // Holds the file name passed by the list screen; it is appended to the viewer address as
        // is, with no encoding.
        mPdfURL = getIntent().getStringExtra("PDF_NAME");


        mProgressView = (ProgressBar) findViewById(R.id.progressBarPdf);

        webView = (WebView) findViewById(R.id.pdf_view);
        // mProgressView and webView must be assigned first, because startWebView configures the
        // WebView and starts loading at once.
        startWebView();


        menuIcon = (ImageView)findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);


    }

    private void startWebView() {
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Follows every link in this same WebView rather than handing it to another app,
                // and marks the next page start as coming from a link.
                view.loadUrl(url);
                isRedirected = true;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // On the first load the flag is false, so the bar appears. After a followed link
                // the flag is true, so the bar is not shown, and the flag drops back to false.
                if (!isRedirected) {
                    mProgressView.setVisibility(View.VISIBLE);
                }
                isRedirected = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                if (!isRedirected) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    if (!isRedirected) {
                        mProgressView.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Turns on JavaScript for the loaded viewer page and lets zoom use the WebView's built-in
        // controls.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        try {
            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + mPdfURL);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * OnClick Listener for all click events Handling
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
        }
    }
    /**
     * Base attached Context for Calligraphy
     *
     * @param newBase
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so that its font settings apply to this screen.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }
}

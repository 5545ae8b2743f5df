/*
 * Hosts an in-app browser that opens a fixed https payment page inside a WebView, with a progress
 * bar, close buttons and a help screen. onCreate reads intent extras and a stored value, binds the
 * views, then calls startWebView, which installs a WebViewClient and loads the page. The
 * WebViewClient callbacks share the isRedirected flag to decide when the progress bar is shown or
 * hidden. A persisted SHOW_ONCE flag in SharedPref limits the automatic help screen to the first
 * finished page load. Back presses walk the WebView history before closing the activity.
 */
package com.valvoza.payment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.HelpOnlineAppActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WebViewPaytmPayment extends AppCompatActivity implements View.OnClickListener {

    private String appid, mIVRS, encoded_data;

    String appType = null;
    boolean show_one_time;
    SharedPref mSharedPref;
    private WebView webView;
    private ImageView menuIcon, mCloseAct;
    private ProgressBar mProgressView;
    /**
     * Set when a link is loaded through shouldOverrideUrlLoading and cleared by the next
     * onPageStarted, so navigation inside the page does not bring back the progress bar.
     */
    private boolean isRedirected;
    private TextView mHelpPayment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm_payment);

        // setStatusBarColor exists only from API 21, so older devices keep the theme's default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        mSharedPref = new SharedPref(this);

        // Each value is read in its own try block, so a failure on one still lets the others be
        // read.
        try {
            mIVRS = getIntent().getStringExtra("IVRS");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            appid = getIntent().getStringExtra("APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            encoded_data = mSharedPref.getStringData("ENCDATA");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // getStringExtra returns null when APP_TYPE is absent, so toString throws here and the
        // catch leaves appType null.
        try {
            appType = getIntent().getStringExtra("APP_TYPE").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView = (WebView) findViewById(R.id.webViewPaytm);
        mProgressView = (ProgressBar) findViewById(R.id.progressBar);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        mCloseAct = (ImageView) findViewById(R.id.close_act);
        mCloseAct.setOnClickListener(this);
        mHelpPayment = (TextView) findViewById(R.id.help_payment);
        mHelpPayment.setOnClickListener(this);

        // Must run after the findViewById calls, because the WebViewClient callbacks use
        // mProgressView.
        startWebView();

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the Calligraphy library can apply its custom fonts to views
        // inflated by this activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The menu icon and the close icon both just finish the activity, and nothing is
            // passed back to the caller.
            case R.id.menuIcon:
                finish();
                break;
            case R.id.close_act:
                finish();
                break;
            case R.id.help_payment:
                showHelp();
                break;
        }
    }

    private void showHelp() {
        Intent intent = new Intent(WebViewPaytmPayment.this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "HELP_PAY");
        startActivity(new Intent(intent));
        // Slides the help screen in from the right while this screen leaves to the left.
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }


    private void startWebView() {

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads the link in this same WebView and returns true so the WebView does not
                // also process the original navigation; the flag then tells onPageStarted that
                // this load came from a link.
                view.loadUrl(url);
                isRedirected = true;
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Example: the first load starts with the flag false and shows the bar. After a
                // link tap, shouldOverrideUrlLoading sets the flag, so that start skips the bar,
                // and the reset to false below readies it for the next load.
                if (!isRedirected) {
                    mProgressView.setVisibility(View.VISIBLE);
                }
                isRedirected = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Hides the bar and may show help only for loads not flagged as redirected;
                    // the try block keeps a SharedPref error from breaking the page callback.
                    if (!isRedirected) {
                        mProgressView.setVisibility(View.GONE);
                        // Show the help screen only the first time a page finishes loading
                        if (!mSharedPref.getBooleanData("SHOW_ONCE")) {
                            mSharedPref.setBooleanData("SHOW_ONCE", true);
                            showHelp();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport together with overview mode makes a page laid out for a desktop width zoom
        // out to fit the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // With multiple windows off, links that ask for a new window load in this WebView instead.
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setSupportZoom(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // The load is wrapped so an exception here is logged instead of ending onCreate.
        try {
            webView.loadUrl("https://paytm.com");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages visited in this WebView; only when no history is left
        // does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }


}

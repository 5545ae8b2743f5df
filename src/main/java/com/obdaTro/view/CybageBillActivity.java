/*
 * Shows a consumer's bill page in a WebView, built from the bill type and consumer number passed
 * in the intent. The progress bar hides when a page finishes loading, and the menu icon closes the
 * screen.
 */
package com.obdaTro.view;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galrovo.R;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

/**
 * Full bill of a consumer billed outside RAPDRP: loads the bill portal's page for IVTRS_BILL and
 * the billing system named by BILL_TYPE ("NGB" or "CYBAGE") in a WebView.
 */
public class CybageBillActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String BILL_URL = "https://bills-portal.example/viewBill?billType=";
    private WebView webView;
    private ProgressBar mProgressView;
    private ImageView menuIcon;
    private String mIVRS, mBillType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cybage_bill);
        mIVRS = getIntent().getStringExtra("IVTRS_BILL");
        mBillType = getIntent().getStringExtra("BILL_TYPE");
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);
        mProgressView = (ProgressBar) findViewById(R.id.progressBar);
        webView = (WebView) findViewById(R.id.bill_view);
        // Setting a WebViewClient keeps link navigation inside this WebView; this one only hides
        // the progress bar when a page finishes.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressView.setVisibility(View.GONE);
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // Plain concatenation: bill type NGB and consumer number 12345 give a query ending
        // billType=NGB&consumerNo=12345.
        webView.loadUrl(BILL_URL + mBillType + "&consumerNo=" + mIVRS);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the menu icon is registered with this listener, and it acts as a back button.
            case R.id.menuIcon:
                finish();
                break;
        }
    }
}

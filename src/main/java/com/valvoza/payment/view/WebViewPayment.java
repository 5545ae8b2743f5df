/*
 * Opens a payment page in a WebView by posting the encoded application data as a form field to a
 * URL chosen from the APP_TYPE extra. A flag shared by the WebViewClient callbacks separates loads
 * the client starts itself from page loads it tracks with a progress bar. A help screen opens on a
 * finished page only while SharedPref has no true SHOW_ONCE value. The close, menu and help views
 * finish the screen or open the help activity.
 */
package com.valvoza.payment.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvitix.HelpOnlineAppActivity;
import com.galrovo.R;
import com.utils.SharedPref;

import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class WebViewPayment extends AppCompatActivity implements View.OnClickListener {

    private WebView webView;
    private ProgressBar mProgressView;
    /**
     * Static, so a value set by one instance stays for the next; an APP_TYPE other than null,
     * empty or OnlineBillPay keeps whichever URL was last set.
     */
    private static String URL_STRING = "https://203.0.113.20/portal/Services/MPEB/Citizen/HTLTConnection/MPWZLogin.aspx";
    boolean show_one_time;
    private String encoded_data;
    private String appid;
    private ImageView menuIcon;
    /**
     * Set by shouldOverrideUrlLoading and cleared by the next onPageStarted, which then skips
     * showing the progress bar for that load.
     */
    private boolean isRedirected = false;
    private ImageView mCloseAct;
    private TextView mHelpPayment;
    String appType=null;
    SharedPref mSharedPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wv_payment);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }
        mSharedPref = new SharedPref(this);

        try {
            appid = getIntent().getStringExtra("APP_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // toString throws NullPointerException when the extra is missing; the catch logs it
            // and encoded_data stays null, which later makes URL encoding in startWebView fail
            // inside its own catch, so nothing is posted.
            encoded_data = getIntent().getStringExtra("ENCDATA").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A missing APP_TYPE likewise leaves appType null, which selects the default URL
            // below.
            appType = getIntent().getStringExtra("APP_TYPE").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /*This is to change the PG Link based on the application type*/
        if(appType==null){
            URL_STRING = "https://203.0.113.20/portal/Services/MPEB/Citizen/HTLTConnection/MPWZLogin.aspx";
        }else if(appType.equals("")){
            URL_STRING = "https://203.0.113.20/portal/Services/MPEB/Citizen/HTLTConnection/MPWZLogin.aspx";

        } else if (appType.equals("OnlineBillPay")){
            URL_STRING="https://mponline.gov.in/Portal/Services/MPEB/Citizen/MPWZ/BillPayPG.aspx";
        }

        webView = (WebView) findViewById(R.id.webView1);
        mProgressView = (ProgressBar) findViewById(R.id.progressBar);
        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        startWebView();
        mCloseAct = (ImageView)findViewById(R.id.close_act);
        mCloseAct.setOnClickListener(this);
        mHelpPayment = (TextView)findViewById(R.id.help_payment);
        mHelpPayment.setOnClickListener(this);


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Calligraphy so inflated views pick up the library's
        // configured fonts.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View v){
        switch (v.getId()) {
            case  R.id.close_act:
                finish();
                break;
            case  R.id.menuIcon:
                finish();
                break;
            case R.id.help_payment:
                showHelp();
                break;


        }
    }

    private void showHelp(){
        Intent intent = new Intent(WebViewPayment.this, HelpOnlineAppActivity.class);
        intent.putExtra("APP_TYPE_HELP", "HELP_PAY");
        // The extra tells the help activity to show payment help; the intent is copied before it
        // is started.
        startActivity(new Intent(intent));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);

    }



    private void startWebView() {

        webView.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in this same WebView keeps navigation inside the app instead of
                // an external browser; returning true tells WebView the URL has been handled.
                view.loadUrl(url);
                isRedirected = true;
                return true;

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (!isRedirected) {

                        mProgressView.setVisibility(View.VISIBLE);

                }
                isRedirected = false;
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onLoadResource(WebView view, String url) {

                if (isRedirected) {

                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
               try {

                   // While getBooleanData returns false, the flag is saved as true and help opens;
                   // after that, finished pages only hide the progress bar.
                   if (!isRedirected) {
                           mProgressView.setVisibility(View.GONE);
                       if(!mSharedPref.getBooleanData("SHOW_ONCE")){
                           mSharedPref.setBooleanData("SHOW_ONCE",true);
                           showHelp();
                       }
                   }
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);

        try{
            String param1 = "param1=" + URLEncoder.encode(encoded_data, "UTF-8");
            // Sends a POST whose body is param1 set to the URL-encoded data, so characters such as
            // + and = can't break the form field.
            webView.postUrl(URL_STRING, EncodingUtils.getBytes(param1, "BASE64"));
        }catch (Exception e){
            e.printStackTrace();
        }

    }



    @Override
    public void onBackPressed() {

        // Back walks the WebView history first and leaves the activity only when there is no
        // earlier page.
        if(webView.canGoBack()) {
            webView.goBack();
        }else{
            super.onBackPressed();
        }

    }
}

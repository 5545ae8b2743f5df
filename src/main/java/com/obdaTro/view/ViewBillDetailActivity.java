/*
 * Shows the details of one electricity bill for an account number passed in the launching Intent,
 * and lets the user pay it, view payment history or download the bill. On creation the activity
 * binds its views and loads a portal page in a hidden WebView, then reads that page's cookies,
 * retrying until they exist, stores them in shared preferences and starts the bill,
 * payment-gateway and bill-id requests. The controllers are built with this activity, and the
 * public methods formSubmitted, techProcessData, historyResult, reconnectOnFail and updateId take
 * the fetched data and update the screen. Fields such as rapdrpbill, billUrl and the two download
 * flags are shared between the download button, the WebView's page callbacks and its download
 * listener.
 */
package com.obdaTro.view;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.transition.TransitionManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obdaTro.controller.BillDetailViewController;
import com.obdaTro.controller.PaymentHistoryBgController;
import com.obdaTro.controller.PreDownloadController2;
import com.obdaTro.controller.TechProcessBillFetchController;
import com.obdaTro.model.BillPayDataModel;
import com.obdaTro.model.PaymentHistoryModel;
import com.obdaTro.model.TPSLModel;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class ViewBillDetailActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Log tag used by MyClient when it logs a download URL and length.
     */
    private static final String TAG = "Valvoza Log ";
    private ImageView menuIcon;
    private EditText mIVRS, mServiceNo, mName, mMob, mCashDueDate, mChequeDueDate, mAmountWithoutSurcharge;
    private EditText mSurcharge, mAmountAfterSurcharge, mNetBillToPay, mTransID, mBillMonth;
    private Button mSubmit, mPaySubmit, mDownloadBill, mTransactionHistory;
    private BillDetailViewController mBillDataController;
    private TechProcessBillFetchController mTechProcessBillFetchController;
    private PreDownloadController2 mPreDownloadController;

    private PaymentHistoryBgController mPaymentHistoryBgController;
    private BillPayDataModel mBillModel;
    LinearLayout mLoaderLayout;
    private LinearLayout mLangLayout;
    private TextView mNoRecordsFound;
    private LinearLayout mShowLayout;
    private RelativeLayout mDownloadBillLayout;
    private WebView wv;
    /**
     * Due dates and amount copied from the bill model by formSubmitted; historyResult matches
     * payment history against the two dates, and transactionHistory forwards all three.
     */
    private String mCashCrossCheckDate, mChequeCrossCheckDate, mCheckAmountPay;
    private String mIVRSNo;
    private TextView mPayHeader, mHeaderDetail, mBillStatus;
    private YoYo.YoYoString rope;
    private TPSLModel mTPSLModel;
    private String mCookies;
    private File mFilePath;
    /**
     * Chooses the download path: true loads the PDF URL in the WebView, false opens a separate
     * bill activity. requestIVRSNo sets it from the account number's length, and formSubmitted may
     * overwrite it from the consumer type.
     */
    boolean rapdrpbill = false;
    private RadioGroup mRadioLang;
    /**
     * Set when any history entry's cheque due date equals either current due date; bill_no then
     * holds the index of the last such entry.
     */
    boolean bill_paid = false;

    SharedPref mSharedPref;
    private TextView loadingWhat;
    /**
     * downloadstart is true from the moment downloadBillNow loads a PDF URL until the outcome is
     * known; downloadSuccess is set by the download listener so onPageFinished can tell a started
     * download from a plain page load.
     */
    private boolean downloadstart, downloadSuccess;
    /**
     * PDF URL without its language parameter, built by updateId; downloadBillNow appends the
     * language.
     */
    String billUrl;
    int bill_no;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill_detail);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarBillDetial);
        setSupportActionBar(toolbar);

        // The status bar colour can only be set on API 21 and above, and needs the
        // system-bar-background flag to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_color));
        }

        mSharedPref = new SharedPref(this);

        wv = (WebView) findViewById(R.id.wv);

        // Must run before the account number is read, because it also starts the hidden portal
        // page load whose cookies CookiesGet waits for.
        initializeComponents();
        mIVRSNo = getIntent().getStringExtra("IVTRS_SEND");

        mRadioLang = (RadioGroup) findViewById(R.id.radioGroupBillLang);
        mRadioLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

            }
        });

        bill_paid = false;
        // Reads whatever cookies already exist for the portal page, even before it has loaded, and
        // stores them; CookiesGet reads them again and retries until they are non-null.
        mCookies = CookieManager.getInstance().getCookie("https://www.mpwz.co.in/portal/" +
                "Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind");
        mSharedPref.setStringData("COOKIES",mCookies);

        new CookiesGet().execute();

    }

    /**
     * HTTP post request to server with the stored COOKIES to validate the IVRS number
     * @param ivrsNo IVRS number sent as the account id
     */
    private void sendPostRequest(String ivrsNo) {

        // Posts an account-ID form with the stored cookies. The response body is read line by line
        // and joined without line breaks; any protocol, I/O or encoding error yields null.
        class SendPostReqAsyncTask extends AsyncTask<String, Void, String>{

            @Override
            protected String doInBackground(String... params) {
                String paramValue = params[0];

                HttpClient httpClient = new DefaultHttpClient();

                //Post Data
                String   strPostUrl = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentUnregValidate";
                HttpPost httpPost = new HttpPost(strPostUrl);
                httpPost.setHeader("Cookie", mSharedPref.getStringData("COOKIES"));

                BasicNameValuePair chosenIdentifier = new BasicNameValuePair("chooseIdentifier", "Account ID/IVRS");
                BasicNameValuePair ivrsNumber = new BasicNameValuePair("accntId", paramValue);
                BasicNameValuePair email = new BasicNameValuePair("emailId", "");
                BasicNameValuePair billIdValue = new BasicNameValuePair("gridValues", "");

                List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
                nameValuePairList.add(chosenIdentifier);
                nameValuePairList.add(ivrsNumber);
                nameValuePairList.add(email);
                nameValuePairList.add(billIdValue);

                try {
                    UrlEncodedFormEntity urlEncodedFormEntity = new UrlEncodedFormEntity(nameValuePairList, HTTP.UTF_8);

                    httpPost.setEntity(urlEncodedFormEntity);
                    try{
                        HttpResponse httpResponse = httpClient.execute(httpPost);
                        InputStream inputStream = httpResponse.getEntity().getContent();

                        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

                        StringBuilder stringBuilder = new StringBuilder();
                        String  bufferedStrChunk = null;
                        while((bufferedStrChunk = bufferedReader.readLine()) != null){
                            stringBuilder.append(bufferedStrChunk);
                        }
                        return stringBuilder.toString();

                    }catch (ClientProtocolException cpe) {
                        System.out.println("First Exception caz of HttpResponese :" + cpe);
                        cpe.printStackTrace();
                    } catch (IOException ioe) {
                        System.out.println("Second Exception caz of HttpResponse :" + ioe);
                        ioe.printStackTrace();
                    }

                } catch (UnsupportedEncodingException e) {
                    System.out.println("An Exception given because of UrlEncodedFormEntity argument :" + e);
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                // Only a body that is exactly the word "working" counts as success; any other text
                // gives the invalid-request toast.
                if(result.equals("working")){
                    Toast.makeText(getApplicationContext(), "HTTP POST is working...", Toast.LENGTH_LONG).show();
                }else{
                    Toast.makeText(getApplicationContext(), "Invalid POST req...", Toast.LENGTH_LONG).show();
                }
            }
        }

        SendPostReqAsyncTask sendPostReqAsyncTask = new SendPostReqAsyncTask();
        sendPostReqAsyncTask.execute(ivrsNo);
    }

    /**
     * HIDES KEYBOARD IF ITS SHOWN
     */
    private void hideKeyBoard() {
        // Failures are ignored, for example when no view has focus and getCurrentFocus returns
        // null.
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        } catch (Exception e) {

        }
    }

    /**
     * INITIALISING COMPONENTS OF THIS ACTIVITY
     */
    private void initializeComponents() {


        menuIcon = (ImageView) findViewById(R.id.menuIcon);
        menuIcon.setOnClickListener(this);

        mIVRS = (EditText) findViewById(R.id.pay1_ivrs_text_detail);
        mServiceNo = (EditText) findViewById(R.id.pay2_serviceno_detail);
        mName = (EditText) findViewById(R.id.pay3_name_detail);
        mMob = (EditText) findViewById(R.id.pay4_mobil_detail);
        mCashDueDate = (EditText) findViewById(R.id.pay5_cashduedate_detail);
        mChequeDueDate = (EditText) findViewById(R.id.pay6_chequeduedate_detail);
        mAmountWithoutSurcharge = (EditText) findViewById(R.id.pay7_amountwithoutsurcharge_detail);
        mAmountAfterSurcharge = (EditText) findViewById(R.id.pay8_amtaftersurcharge_detail);
        mSurcharge = (EditText) findViewById(R.id.pay9_surcharge_detail);
        mNetBillToPay = (EditText) findViewById(R.id.pay10_netbilltopay_detail);
        mTransID = (EditText) findViewById(R.id.pay11_trans_id_detail);
        mBillMonth = (EditText) findViewById(R.id.pay12_bill_month_detail);

        mLangLayout = (LinearLayout) findViewById(R.id.lang_layout);

        mNoRecordsFound = (TextView) findViewById(R.id.no_record_found);

        mShowLayout = (LinearLayout) findViewById(R.id.detail_layout);

        mPaySubmit = (Button) findViewById(R.id.pay_submit_detail);
        mPaySubmit.setOnClickListener(this);
        mDownloadBill = (Button) findViewById(R.id.download_bill);
        mDownloadBill.setOnClickListener(this);


        mLoaderLayout = (LinearLayout) findViewById(R.id.loader_layout);
        loadingWhat = (TextView) findViewById(R.id.loading_item);


        mTransactionHistory = (Button) findViewById(R.id.transaction_history_detail);
        mTransactionHistory.setOnClickListener(this);

        mHeaderDetail = (TextView) findViewById(R.id.header_events_detail);

        mBillStatus = (TextView) findViewById(R.id.bill_status);

        mDownloadBillLayout = (RelativeLayout) findViewById(R.id.download_bill_layout);


        // Schedules a flash animation on the net-amount field 2000 ms after setup; it runs 10
        // repeats of 2000 ms each. The handle is kept in rope.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rope = YoYo.with(Techniques.Flash)
                                .repeat(10)
                                .duration(2000)
                                .playOn(mNetBillToPay);
                    }
                }, 2000);
            }
        });


        // Loads the portal page and registers the download listener before any download button can
        // be pressed.
        billSetup();

        settingFonts();
    }

    public void settingFonts() {
        // Looks up the same view as mNetBillToPay and gives it the bold font from the app's
        // assets.
        mPayHeader = (TextView) findViewById(R.id.pay10_netbilltopay_detail);

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "fonts/roboto-bold.ttf");
        mPayHeader.setTypeface(typeface);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the font library can apply its fonts to views inflated by this
        // activity.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    /**
     * BUTTON CLICK HANDLING HERE
     *
     * @param v VIEW
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.menuIcon:
                finish();
                break;
            case R.id.pay_submit_detail:
                callPaymentPage();
                break;
            case R.id.download_bill:
                downloadBillNow();
                break;
            case R.id.transaction_history_detail:
                transactionHistory();
                break;
        }
    }

    private void transactionHistory() {
        Intent intent = new Intent(this, TransactionHistoryV2.class);
        intent.putExtra("IVTRS_BILL", mIVRSNo);
        intent.putExtra("AMOUNT_BILL", mCheckAmountPay);
        intent.putExtra("CHEQUE_DATE", mChequeCrossCheckDate);
        intent.putExtra("CASH_DATE", mCashCrossCheckDate);
        startActivity(intent);
    }

    /**
     * Needs mBillModel, which formSubmitted sets, so it is only valid after bill data has arrived.
     * mTPSLModel is passed as it stands, null if techProcessData has not yet run. The encrypted
     * data is also written to shared preferences under the same key.
     */
    private void callPaymentPage() {

        Intent intent = new Intent(this, PaymentOptionsActivity.class);

        intent.putExtra("APP_ID", "");
        intent.putExtra("ENCDATA", mBillModel.getTomponline());
        intent.putExtra("APP_TYPE", "OnlineBillPay");
        intent.putExtra("IVRS", mBillModel.getIvrs());
        intent.putExtra("TPSL_OBJECT", mTPSLModel);
        mSharedPref.setStringData("ENCDATA",mBillModel.getTomponline());
        startActivity(intent);

    }


    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(ViewBillDetailActivity.this,
                    getResources().getString(R.string.fetching_detail));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialogue() {
        try {
            Utils.hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the fetched bill and fills the screen. A non-null consumer type overrides the
     * download mode chosen in requestIVRSNo: "RAPDRP" shows the language choice and direct PDF
     * download, and any other type shows the full-bill button. A null type leaves the earlier
     * choice in place.
     */
    public void formSubmitted(BillPayDataModel model) {
        mBillModel = model;
        mChequeCrossCheckDate = model.getChequeduedate();
        mCashCrossCheckDate = model.getCashduedate();
        mCheckAmountPay = model.getAmountwithoutsurcharge();


        try {
            if (model.getConstype() != null) {
                if (model.getConstype().equals("RAPDRP")) {
                    mDownloadBill.setText(getResources().getText(R.string.download_bill));
                    mLangLayout.setVisibility(View.VISIBLE);
                    rapdrpbill = true;
                } else {
                    rapdrpbill = false;
                    mDownloadBillLayout.setVisibility(View.VISIBLE);
                    mLangLayout.setVisibility(View.GONE);
                    mDownloadBill.setText(getResources().getText(R.string.view_full_bill));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

        // This exact server message switches to the empty state; the detail fields and the history
        // request are skipped.
        if (model.getMsgres().equals("Consumer Bill Record Not Found")) {
            mNoRecordsFound.setVisibility(View.VISIBLE);
            mShowLayout.setVisibility(View.GONE);
        } else {
            mShowLayout.setVisibility(View.VISIBLE);
            mNoRecordsFound.setVisibility(View.GONE);
            // The "" + prefix turns a null value into the text "null" instead of throwing.
            mIVRS.setText("" + model.getIvrs());
            mServiceNo.setText("" + model.getServiceno());
            mName.setText("" + model.getName());
            mMob.setText("" + model.getMobileno());
            mCashDueDate.setText("" + model.getCashduedate());
            mChequeDueDate.setText("" + model.getChequeduedate());
            mAmountWithoutSurcharge.setText("" + model.getAmountwithoutsurcharge());
            mAmountAfterSurcharge.setText("" + model.getAmtaftersurcharge());
            mSurcharge.setText("" + model.getSurcharge());
            mNetBillToPay.setText("" + model.getNetbilltopay());
            mTransID.setText("" + model.getTrnid());
            mBillMonth.setText("" + model.getBillmon());
            mHeaderDetail.setText(mName.getText().toString());

            // A net amount below one disables payment, for example "0.50" shows the already-paid
            // label and "1.00" enables Pay Now.
            if (Double.parseDouble(model.getNetbilltopay()) < 1) {
                mPaySubmit.setEnabled(false);
                mPaySubmit.setText("" + getResources().getString(R.string.alreay_paid));
            } else {
                mPaySubmit.setEnabled(true);
                mPaySubmit.setText("" + getResources().getString(R.string.pay_now));
            }
            // Payment history is fetched only after the bill has loaded, because historyResult
            // compares entries with the due dates stored above.
            mPaymentHistoryBgController = new PaymentHistoryBgController(this);
            mPaymentHistoryBgController.getData(mIVRSNo);
        }
    }

    /**
     * Starts the bill, payment-gateway and, for 10-character account numbers, bill-id requests,
     * all using the cookies stored by CookiesGet. The length check reads mIVRSNo rather than the
     * parameter. With no network only a toast is shown.
     */
    private void requestIVRSNo(String ivrs) {
        if (Utils.isNetworkAvailable(this)) {

            mBillDataController = new BillDetailViewController(this);
            mBillDataController.getData(ivrs);

            mTechProcessBillFetchController = new TechProcessBillFetchController(this);
            mTechProcessBillFetchController.getData(ivrs);

            if(mIVRSNo.length() == 10){
                mPreDownloadController = new PreDownloadController2(this);
                mPreDownloadController.getData(ivrs, mSharedPref.getStringData("COOKIES"));
                mDownloadBill.setText(getResources().getText(R.string.download_bill));
                rapdrpbill = true;
            } else {
                rapdrpbill = false;
                mDownloadBillLayout.setVisibility(View.VISIBLE);
                mDownloadBill.setText(getResources().getText(R.string.view_full_bill));
            }
        } else {
            Toast.makeText(this, "No internet connection.", Toast.LENGTH_SHORT).show();
        }
    }

    public String getDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());

        // Formats the current time as a two-digit day, abbreviated month name and four-digit year,
        // separated by hyphens, in the default locale.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(c.getTime());
    }

    /**
     * Reads the portal page's cookies in the background. If none are set yet, a new task is
     * started from onPostExecute, so it polls until the hidden WebView has received cookies. The
     * first non-null value is stored and starts the account-number requests.
     */
    class CookiesGet extends AsyncTask<Void, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... voids) {
            mCookies = CookieManager.getInstance().getCookie("https://www.mpwz.co.in/portal/Indore_home.portal?" +
                    "_nfpb=true&_pageLabel=custCentre_viewBill_ind");
            return mCookies;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(final String result) {

            // retry until the portal page has set its cookies
            if (mCookies == null)
                new CookiesGet().execute();
            else {
                mSharedPref.setStringData("COOKIES", mCookies);
                requestIVRSNo(mIVRSNo);
            }
            super.onPostExecute(result);
        }
    }

    private void billSetup() {
        // The page is loaded so the WebView's cookie store gets the session cookies that later
        // requests and the PDF download send.
        wv.loadUrl("https://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind");

        wv.setWebViewClient(new MyClient());
        wv.setWebChromeClient(new ChromeClient());
        wv.getSettings().setJavaScriptEnabled(true);

        // Fires when a loaded URL turns out to be a file. The download is handed to
        // DownloadManager with the page's cookies and user agent so the server accepts it.
        wv.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
                // Tells onPageFinished that this load produced a download rather than a page.
                downloadSuccess = true;

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimeType);

                String cookies = CookieManager.getInstance().getCookie(url);
                request.addRequestHeader("cookie", cookies);
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription(getResources().getString(R.string.is_downloading));
                request.setTitle(getResources().getString(R.string.valvoza_bill));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // Needs a checked language button. getCheckedRadioButtonId returns -1 when none is
                // checked, and no view is found for that id.
                String billLanguage = ((RadioButton) findViewById(mRadioLang.getCheckedRadioButtonId())).getText().toString();

                // Keeps only the last three digits of the current milliseconds, for example
                // 1700000000123 gives "123", so a name like "Ram" becomes "Ram123_hindi.pdf".
                // Names can repeat across downloads.
                String uniqueTime = Long.toString(System.currentTimeMillis() % 1000);

                String consumerName = toFileNamePart(mName.getText().toString());
                String fileName = null;
                if (billLanguage.equals(getResources().getString(R.string.hindi_bill)))
                    fileName = consumerName + uniqueTime + "_hindi";
                else
                    fileName = consumerName + uniqueTime + "_english";

                request.setDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOCUMENTS,
                        fileName + ".pdf");

                final DownloadManager manager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
                final long downloadId = manager.enqueue(request);

                // Builds the same path the request was given so openPDF can open the file after it
                // finishes.
                mFilePath = getDestinationInExternalFilesDir(getApplicationContext(), Environment.DIRECTORY_DOCUMENTS,
                        fileName + ".pdf");

                Toast.makeText(getApplicationContext(), getResources().getString(R.string.is_downloading),
                        Toast.LENGTH_LONG).show();

                // Checks the download once, 7000 ms after enqueueing. A successful status opens
                // the PDF. A failed status, or no row for the id, shows the error message.
                // Pending, running or paused downloads show the still-downloading message.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Cursor download = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                        int status = download.moveToFirst() ? download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
                        download.close();
                        boolean downloaded = status == DownloadManager.STATUS_SUCCESSFUL;
                        // A download still under way is said to be so; the system's notification tells when it ends.
                        int said = downloaded ? R.string.bill_download : status == DownloadManager.STATUS_FAILED ? R.string.bill_download_error : R.string.is_downloading;
                        Toast.makeText(getApplicationContext(), getResources().getString(said),
                                Toast.LENGTH_LONG).show();
                        mLoaderLayout.setVisibility(View.GONE);
                        downloadstart = false;
                        if (downloaded) {
                            openPDF();
                        }
                    }
                }, 7000);


            }
        });
    }

    /**
     * A direct-download bill loads billUrl with a language parameter in the WebView. This needs
     * updateId to have set billUrl, since otherwise the URL starts with "null". The download
     * listener and onPageFinished then report the result. Other bills open a separate bill screen;
     * its type is "NGB" only when the loaded model says so.
     */
    private void downloadBillNow() {

        if (rapdrpbill) {
            String billLanguage = ((RadioButton) findViewById(mRadioLang.getCheckedRadioButtonId())).getText().toString();
            if (billLanguage.equals(getResources().getString(R.string.hindi_bill))) {

                wv.loadUrl(billUrl + "&langOption=Hindi");

            } else {
                wv.loadUrl(billUrl + "&langOption=English");

            }

            downloadstart = true;
            mLoaderLayout.setVisibility(View.VISIBLE);
            loadingWhat.setText(getResources().getString(R.string.downloading_bill));
        } else {

            Intent intent = new Intent(getApplicationContext(), CybageBillActivity.class);
            intent.putExtra("IVTRS_BILL", mIVRSNo);
            intent.putExtra("BILL_TYPE", mBillModel != null && "NGB".equals(mBillModel.getConstype()) ? "NGB" : "CYBAGE");
            startActivity(intent);

        }

    }

    public void techProcessData(TPSLModel tpslModel) {
        mTPSLModel = tpslModel;
    }

    /**
     * Scans every entry and keeps the last one whose cheque due date equals either current due
     * date; for example, matches at indexes 0 and 2 leave bill_no at 2. bill_paid is never reset
     * here, so an earlier match stays set until reconnectOnFail clears it.
     */
    public void historyResult(ArrayList<PaymentHistoryModel> historyModels) {

        for (int i = 0; i < historyModels.size(); i++) {
            if (historyModels.get(i).getChqduedate().equals(mChequeCrossCheckDate)
                    || historyModels.get(i).getChqduedate().equals(mCashCrossCheckDate)) {
                bill_paid = true;
                bill_no = i;
            }
        }

        if (bill_paid) {
            // Animates the layout change when the paid-status line appears.
            TransitionManager.beginDelayedTransition(mShowLayout);
            mBillStatus.setVisibility(View.VISIBLE);

            // The Hindi setting from shared preferences chooses the localised string resources;
            // otherwise an English sentence is built with the payment date and amount.
            if(mSharedPref.getBooleanData("IS_HINDI")){
                mBillStatus.setText(historyModels.get(bill_no).getDateamtpaid() + " " + getResources().getString(R.string.you) + " "
                        + historyModels.get(bill_no).getAmountpaid() + " "
                        + getResources().getString(R.string.paid_for) + ".");
            }else {
                mBillStatus.setText("You paid the bill on " + historyModels.get(bill_no).getDateamtpaid() + " of Rupees " + historyModels.get(bill_no).getAmountpaid() + ".");
            }
        } else {
            mBillStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Requests payment history again and clears the paid flag so the next historyResult starts
     * fresh.
     */
    public void reconnectOnFail() {
        mPaymentHistoryBgController = new PaymentHistoryBgController(this);
        mPaymentHistoryBgController.getData(mIVRSNo);

        bill_paid = false;
    }

    class ChromeClient extends WebChromeClient {


        @Override
        public void onProgressChanged(final WebView view, final int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    class MyClient extends WebViewClient implements DownloadListener {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        /**
         * Loads every navigated URL in this same WebView, keeping its cookies and download
         * listener, instead of handing it to an outside browser.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);

            return true;
        }

        /**
         * After a bill URL load, a finish with downloadSuccess set means the listener took the
         * download; the flag is cleared so the next load is judged afresh. A finish without it
         * means the server returned a page instead of a file, so the loader is hidden and an error
         * is shown.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (downloadstart) {
                if (downloadSuccess) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });

                    downloadSuccess = false;
                } else {
                    mLoaderLayout.setVisibility(View.GONE);
                    downloadstart = false;
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.bill_download_error),
                            Toast.LENGTH_LONG).show();
                }


            }
        }

        /**
         * Logs the URL and length of a download offered to this listener.
         */
        @Override
        public void onDownloadStart(final String url, final String userAgent, final String contentDisposition, final String mimeType, final long contentLength) {
            Log.i(TAG, "Download: " + url);
            Log.i(TAG, "Length: " + contentLength);

        }
    }


    /**
     * A null, empty or "n/a" id hides the download option. Otherwise it shows the option and
     * builds billUrl from the account number and id; the language is added later by
     * downloadBillNow.
     */
    public void updateId(String id){
        if (id == null || id.isEmpty() || id.equals("n/a"))
            mDownloadBillLayout.setVisibility(View.GONE);
        else {
            mDownloadBillLayout.setVisibility(View.VISIBLE);
           String billLanguage = ((RadioButton) findViewById(mRadioLang.getCheckedRadioButtonId())).getText().toString();
            if (billLanguage.equals(getResources().getString(R.string.hindi_bill))) {

                billUrl = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo="
                        +
                        mIVRSNo + "&billId=" + id;

            } else {
                billUrl = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo="
                        +
                        mIVRSNo + "&billId=" + id;

            }

        }
    }

    /**
     * Replaces both slash characters so a name cannot add path segments, for example "A/B" becomes
     * "A_B".
     */
    private static String toFileNamePart(String name) {
        return name.replace('/', '_').replace('\\', '_');
    }

    /**
     * Resolves the app's external files directory for the given type, creating it if needed, and
     * appends subPath. It throws IllegalStateException when external storage is unavailable, when
     * the path exists as a file, or when the directory cannot be created.
     */
    public static File getDestinationInExternalFilesDir(Context context, String dirType, String subPath) {

        final File file = context.getExternalFilesDir(dirType);
        if (file == null) {
            throw new IllegalStateException("Failed to get external storage files directory");
        } else if (file.exists()) {
            if (!file.isDirectory()) {
                throw new IllegalStateException(file.getAbsolutePath() +
                        " already exists and is not a directory");
            }
        } else {
            if (!file.mkdirs()) {
                throw new IllegalStateException("Unable to create directory: " +
                        file.getAbsolutePath());
            }
        }

        return new File(file.getAbsolutePath() + File.separator + subPath);
    }

    /**
     * Offers a chooser of PDF viewers for the downloaded file. The no-history flag keeps the
     * viewer out of the back stack, and a missing viewer is ignored silently.
     */
    public void openPDF() {

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(mFilePath), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        Intent chooserIntent = Intent.createChooser(intent, "Open bill for " + mName.getText().toString());
        try {
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
            //No Application available to view PDF
        }
    }

    /**
     * Shows the shared progress dialog with a cookie-loading message; any error is only printed.
     */
    public void showCookiesProgress() {
        try {
            Utils.showProgressDialog(ViewBillDetailActivity.this,
                    "Cookies Loading...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

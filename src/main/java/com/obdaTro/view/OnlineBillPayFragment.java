/*
 * Looks up a bill by the IVRS number typed in mIVRSAsk and starts bill, TPSL and payment-history
 * fetches through controller classes, then fills read-only fields from the BillPayDataModel it is
 * handed. By connection type, "RAPDRP" bills are fetched as a PDF in the embedded WebView, whose
 * DownloadListener queues the file with DownloadManager and opens it after a delay; other types
 * start a separate bill activity. Fields such as mBillModel, the due dates and the downloadstart,
 * downloadSuccess and viewTransHistory flags carry state between click handlers, WebView callbacks
 * and result methods. The pay, save and download buttons therefore rely on a bill having been
 * fetched first.
 */
package com.obdaTro.view;

import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.DatabaseHandler2;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obdaTro.controller.BillDataController;
import com.obdaTro.controller.PaymentHistoryBgController2;
import com.obdaTro.controller.PreDownloadController;
import com.obdaTro.controller.TechProcess2BillFetchController;
import com.obdaTro.model.BillPayDataModel;
import com.obdaTro.model.PaymentHistoryModel;
import com.obdaTro.model.TPSLModel;
import com.galrovo.R;
import com.utils.SharedPref;
import com.utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Handles every button click itself through onClick, switching on the view id, and takes fetched
 * results through its public methods techProcessData, formSubmitted, updateId, historyResult and
 * reconnectOnFail.
 */
public class OnlineBillPayFragment extends Fragment implements View.OnClickListener {

    /**
     * Log tag used by MyClient when it logs a download URL and length.
     */
    private static final String TAG = "Valvoza Log ";
    private LinearLayout mFrontLayout, mShowLayout;
    private Button mSubmit, mPaySubmit, mSaveProfile, mViewTransHistory, mTransactionHistory, mDownloadBill;
    /**
     * Set by the WebView download listener to the PDF's destination file and read later by
     * openPDF, so openPDF needs a download to have been queued first.
     */
    private File mFilePath;
    private RadioGroup mRadioLang, mBillLang;
    private EditText mIVRS, mIVRSAsk, mName, mMob, mServiceNo, mAmountWithoutSurcharge, mAmountAfterSurcharge, mSurcharge, mNetBillToPay, mTransID, mBillMonth;
    private EditText mCashDueDate, mChequeDueDate;
    /**
     * The two cross-check dates and mCheckAmountPay are copied from the last fetched bill;
     * historyResult matches payments against the dates, and transactionHistory passes all three
     * on.
     */
    private String mDefaultIVRS, mCashCrossCheckDate, mChequeCrossCheckDate, mLangDownload, mCheckAmountPay, postData, mCookies;
    private View rootView;
    private TextView mNoRecordsFound, mPayHeader;
    private BillDataController mBillDataController;
    private PreDownloadController mPreDownloadController;
    private TechProcess2BillFetchController mTechProcess2BillFetchController;
    /**
     * Null until formSubmitted runs; downloadBillNow, saveProfile and callPaymentPage all read it.
     */
    private BillPayDataModel mBillModel;
    private YoYo.YoYoString rope;
    private DatabaseHandler2 dbHandler2;
    private TPSLModel mTPSLModel;
    private LinearLayout mLoaderLayout, mLangLayout;
    private WebView wv;
    private RelativeLayout mDownloadBillLayout;
    /**
     * PDF link built by updateId from the typed IVRS and a bill id; downloadBillNow adds a
     * langOption parameter to it before loading it in the WebView.
     */
    String billUrl;
    private TextView loadingWhat, mBillStatus;
    SharedPref mSharedPref;
    boolean rapdrpbill = false;
    /**
     * Reset to false after each payment-history fetch is started, then set by historyResult when a
     * payment's cheque due date matches one of this bill's due dates.
     */
    boolean bill_paid = false;
    /**
     * Index in the last history list of the matching payment; when several match, the last one
     * wins.
     */
    int bill_no;
    private PaymentHistoryBgController2 mPaymentHistoryBgController2;
    /**
     * Set while a RAPDRP bill PDF is being fetched; the page-finished callback and the delayed
     * status check both hide the loader and clear it.
     */
    private boolean downloadstart;
    /**
     * Set when the WebView hands over a download, so onPageFinished can tell a download from a
     * page that produced none.
     */
    private boolean downloadSuccess;
    /**
     * Set when "view transaction history" is clicked, so the next formSubmitted opens the history
     * screen instead of showing the bill details.
     */
    boolean viewTransHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mSharedPref is created before initializeComponents because that method reads the saved
        // default IVRS from it.
        rootView = inflater.inflate(R.layout.online_pay_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());
        initializeComponents(rootView);
        settingFonts(rootView);
        // Reads the portal cookies off the UI thread and keeps retrying until some are present.
        new CookiesGet().execute();
        return rootView;
    }

    private void initializeComponents(View rootView) {
        mIVRSAsk = (EditText) rootView.findViewById(R.id.ivrsAsk);

        mIVRS = (EditText) rootView.findViewById(R.id.pay1_ivrs_text);
        mServiceNo = (EditText) rootView.findViewById(R.id.pay2_serviceno);
        mName = (EditText) rootView.findViewById(R.id.pay3_name);
        mMob = (EditText) rootView.findViewById(R.id.pay4_mobil);
        mCashDueDate = (EditText) rootView.findViewById(R.id.pay5_cashduedate);
        mChequeDueDate = (EditText) rootView.findViewById(R.id.pay6_chequeduedate);
        mAmountWithoutSurcharge = (EditText) rootView.findViewById(R.id.pay7_amountwithoutsurcharge);
        mAmountAfterSurcharge = (EditText) rootView.findViewById(R.id.pay8_amtaftersurcharge);
        mSurcharge = (EditText) rootView.findViewById(R.id.pay9_surcharge);
        mNetBillToPay = (EditText) rootView.findViewById(R.id.pay10_netbilltopay);
        mTransID = (EditText) rootView.findViewById(R.id.pay11_trans_id);
        mBillMonth = (EditText) rootView.findViewById(R.id.pay12_bill_month);

        mViewTransHistory = (Button) rootView.findViewById(R.id.view_trans_history);
        mViewTransHistory.setOnClickListener(this);
        mSubmit = (Button) rootView.findViewById(R.id.fetch_submit);
        mSubmit.setOnClickListener(this);
        mNoRecordsFound = (TextView) rootView.findViewById(R.id.no_record_found);
        mShowLayout = (LinearLayout) rootView.findViewById(R.id.detail_layout);
        mLangLayout = (LinearLayout) rootView.findViewById(R.id.lang_layout);
        mDownloadBillLayout = (RelativeLayout) rootView.findViewById(R.id.download_bill_layout);
        wv = (WebView) rootView.findViewById(R.id.wv);
        mPaySubmit = (Button) rootView.findViewById(R.id.pay_submit);
        mPaySubmit.setOnClickListener(this);

        mFrontLayout = (LinearLayout) rootView.findViewById(R.id.front_layout);

//        Default IVRS and the right clear button
        mDefaultIVRS = mSharedPref.getStringData("DEFAULT_IVRS");
        // An empty saved default shows the blank icon; otherwise the cross icon shows so the
        // prefilled number can be cleared.
        if (mDefaultIVRS.equals("")) {
            mIVRSAsk.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_blank, 0);
        } else {
            mIVRSAsk.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
        }
        mIVRSAsk.setText(mDefaultIVRS + "");
        mIVRSAsk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Any edit to the number hides the old bill details and the "no records" message,
                // so details never show for a number other than the one fetched.
                mShowLayout.setVisibility(View.GONE);
                mNoRecordsFound.setVisibility(View.GONE);
                mViewTransHistory.setVisibility(View.VISIBLE);
                TransitionManager.beginDelayedTransition(mFrontLayout);
                // Swaps the right-hand icon: a length above zero shows the cross, zero shows the
                // blank one.
                checkRightCrossBtn(charSequence.length());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mIVRSAsk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 is the right drawable in the left, top, right, bottom array from
                // getCompoundDrawables.
                final int DRAWABLE_RIGHT = 2;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A touch released at or right of the icon's left edge counts as a tap on the
                    // icon. For example, if the field's right edge is at 700 px and the icon is 48
                    // px wide, any release with raw x of 652 or more clears the text.
                    if (event.getRawX() >= (mIVRSAsk.getRight() - mIVRSAsk.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        mIVRSAsk.setText("");
                        // Returning true consumes the event, so the tap on the icon does not also
                        // move the cursor or open the keyboard.
                        return true;
                    }
                }
                return false;
            }
        });
//Save profile
        mSaveProfile = (Button) rootView.findViewById(R.id.save_profile);
        mSaveProfile.setOnClickListener(this);
//Download bill
        mDownloadBill = (Button) rootView.findViewById(R.id.download_bill);
        mDownloadBill.setOnClickListener(this);
//Transaction History
        mTransactionHistory = (Button) rootView.findViewById(R.id.transaction_history);
        mTransactionHistory.setOnClickListener(this);
        mLoaderLayout = (LinearLayout) rootView.findViewById(R.id.loader_layout);
        loadingWhat = (TextView) rootView.findViewById(R.id.loading_item);

        // Runs before mRadioLang is looked up, but its listener only reads mRadioLang when a
        // download starts, by which time the lookup has run.
        billSetup();

        mRadioLang = (RadioGroup) rootView.findViewById(R.id.radioGroupBillLang);
        mRadioLang.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
            }
        });
        mBillStatus = (TextView) rootView.findViewById(R.id.bill_status);
    }

    public void checkRightCrossBtn(int count) {
        if (count > 0)
            mIVRSAsk.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross, 0);
        else
            mIVRSAsk.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.cross_blank, 0);
    }

    private void billSetup() {
        // Loads the portal's view-bill page so the WebView gets the session cookies that later
        // downloads and the cookie fetch rely on.
        wv.loadUrl("https://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind");
        wv.setWebViewClient(new MyClient());
        wv.setWebChromeClient(new ChromeClient());
        wv.getSettings().setJavaScriptEnabled(true);
        // Read right after loadUrl starts, so it may be null; CookiesGet retries the read in the
        // background.
        mCookies = CookieManager.getInstance().getCookie("https://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind");
        System.out.println(mCookies);
        wv.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Marks that the WebView handed over a file; onPageFinished reports success and
                // clears this.
                downloadSuccess = true;
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
                request.setMimeType(mimetype);
                // Copies the WebView's cookies for the download URL into the request, so
                // DownloadManager fetches with the same session the page used.
                request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
                request.addRequestHeader("User-Agent", userAgent);
                request.setDescription(getResources().getString(R.string.is_downloading));
                request.setTitle(getResources().getString(R.string.valvoza_bill));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The checked language radio button decides the file name suffix, matching the
                // langOption sent in downloadBillNow.
                int bill_hindi_eng = mRadioLang.getCheckedRadioButtonId();
                View hindi_eng = rootView.findViewById(bill_hindi_eng);
                RadioButton rg = (RadioButton) hindi_eng;
                String selText = rg.getText().toString();
                String bill, stamp;
                long unique;
                unique = System.currentTimeMillis();
                // The last three digits of the current time keep repeated downloads apart, e.g.
                // 1700000123456 ms gives "456".
                stamp = Long.toString(unique % 1000);

                // Replaces forward and back slashes in the customer name with underscores so the
                // name cannot add path parts; for example "A/B" with stamp "456" in Hindi becomes
                // "A_B456_hindi.pdf".
                String billName = mName.getText().toString().replaceAll("[/\\\\]", "_");
                if (selText.equals(getResources().getString(R.string.hindi_bill))) {
                    bill = billName + stamp + "_hindi";
                } else {
                    bill = billName + stamp + "_english";
                }
                // Saves into the app's own external Documents folder, the same path
                // getDestinationInExternalFilesDir rebuilds for mFilePath.
                request.setDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOCUMENTS, bill + ".pdf");
                final DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                final long downloadId = manager.enqueue(request);
                mFilePath = getDestinationInExternalFilesDir(getActivity(), Environment.DIRECTORY_DOCUMENTS, bill + ".pdf");

                Toast.makeText(getActivity(), getResources().getString(R.string.is_downloading), Toast.LENGTH_LONG).show();
                // Set the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The check runs 7 seconds later, when the fragment may already be
                        // detached; without this guard getResources would fail.
                        if (!isAdded()) {
                            return;
                        }
                        Cursor download = manager.query(new DownloadManager.Query().setFilterById(downloadId));
                        // An empty cursor, meaning no record for the id, is treated as a failed
                        // download.
                        int status = download.moveToFirst() ? download.getInt(download.getColumnIndex(DownloadManager.COLUMN_STATUS)) : DownloadManager.STATUS_FAILED;
                        download.close();
                        boolean downloaded = status == DownloadManager.STATUS_SUCCESSFUL;
                        // A download still under way is said to be so; the system's notification tells when it ends.
                        int said = downloaded ? R.string.bill_download : status == DownloadManager.STATUS_FAILED ? R.string.bill_download_error : R.string.is_downloading;
                        Toast.makeText(getActivity(), getResources().getString(said), Toast.LENGTH_LONG).show();
                        // Clears the loader and downloadstart here too, in case the page-finished
                        // callback did not already do so.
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
     * Opens the file at mFilePath with any PDF viewer through a chooser titled with the customer
     * name; NO_HISTORY keeps the viewer out of the back stack.
     */
    public void openPDF() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = Uri.fromFile(mFilePath);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        Intent chooserIntent = Intent.createChooser(intent, "Open bill for " + mName.getText().toString());
        try {
            // With no app that can show a PDF, the ActivityNotFoundException is caught and nothing
            // is shown.
            startActivity(chooserIntent);
        } catch (ActivityNotFoundException e) {
        }
    }

    /**
     * Gives the same file DownloadManager uses for setDestinationInExternalFilesDir, creating the
     * directory when it is absent. It throws IllegalStateException when external storage is
     * unavailable, when the path exists as a plain file, or when mkdirs fails.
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
        // Joins the directory and the relative name with the platform separator, e.g.
        // ".../Documents" plus "A_B456_hindi.pdf".
        return new File(file.getAbsolutePath() + File.separator + subPath);
    }

    public void settingFonts(View rootView) {
        // Looks up the same view as mNetBillToPay, so the bold font is applied to the net-bill
        // field.
        mPayHeader = (TextView) rootView.findViewById(R.id.pay10_netbilltopay);
        Typeface font = Typeface.createFromAsset(getContext().getAssets(), "fonts/roboto-bold.ttf");
        mPayHeader.setTypeface(font);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fetch_submit:
                requestIVRSNo();
                break;
            case R.id.pay_submit:
                callPaymentPage();
                break;
            case R.id.save_profile:
                saveProfile();
                break;
            case R.id.download_bill:
                downloadBillNow();
                break;
            case R.id.transaction_history:
                transactionHistory();
                break;
            // The flag is set after the fetch starts; formSubmitted then checks it and opens the
            // history screen once a bill record comes back.
            case R.id.view_trans_history:
                requestIVRSNo();
                viewTransHistory = true;
                break;
        }
    }

    /**
     * Passes the typed IVRS with the amount and due dates of the last fetched bill; before any
     * fetch the three bill values are null.
     */
    private void transactionHistory() {
        Intent intent = new Intent(getActivity(), TransactionHistoryV2.class);
        intent.putExtra("IVTRS_BILL", mIVRSAsk.getText().toString());
        intent.putExtra("AMOUNT_BILL", mCheckAmountPay);
        intent.putExtra("CHEQUE_DATE", mChequeCrossCheckDate);
        intent.putExtra("CASH_DATE", mCashCrossCheckDate);
        startActivity(intent);
    }

    private void downloadBillNow() {
        // A null connection type does nothing; "RAPDRP" downloads in the WebView, and "NGB" or any
        // other type opens the bill activity with a matching BILL_TYPE.
        if (mBillModel.getConstype() != null) {
            if (mBillModel.getConstype().equals("RAPDRP")) {

//                CHECK BILL LANGUAGE
                int bill_hindi_eng = mRadioLang.getCheckedRadioButtonId();
                View hindi_eng = rootView.findViewById(bill_hindi_eng);
                RadioButton rg = (RadioButton) hindi_eng;
                String selText = rg.getText().toString();

                if (selText.equals(getResources().getString(R.string.hindi_bill))) {
                    // Loading billUrl with a langOption triggers the WebView download listener
                    // when the server returns a file; billUrl comes from updateId and is null
                    // until that runs.
                    wv.loadUrl(billUrl + "&langOption=Hindi");
                } else {
                    wv.loadUrl(billUrl + "&langOption=English");

                }
                // Shows the loader until onPageFinished or the delayed status check hides it
                // again.
                downloadstart = true;
                mLoaderLayout.setVisibility(View.VISIBLE);
                loadingWhat.setText(getResources().getString(R.string.downloading_bill));
            } else if (mBillModel.getConstype().equals("NGB")) {
                Intent intent = new Intent(getActivity(), CybageBillActivity.class);
                intent.putExtra("IVTRS_BILL", mIVRSAsk.getText().toString());
                intent.putExtra("BILL_TYPE", "NGB");
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), CybageBillActivity.class);
                intent.putExtra("IVTRS_BILL", mIVRSAsk.getText().toString());
                intent.putExtra("BILL_TYPE", "CYBAGE");
                startActivity(intent);
            }
        }
    }

    /**
     * Keeps the TPSL data so callPaymentPage can pass it to the payment screen.
     */
    public void techProcessData(TPSLModel tpslModel) {
        mTPSLModel = tpslModel;
    }

    //    After getting payment history
    public void historyResult(ArrayList<PaymentHistoryModel> paymentHistory) {
        // A payment counts as this bill's when its cheque due date equals either the bill's cheque
        // or cash due date.
        for (int i = 0; i < paymentHistory.size(); i++) {
            if (paymentHistory.get(i).getChqduedate().equals(mChequeCrossCheckDate)
                    || paymentHistory.get(i).getChqduedate().equals(mCashCrossCheckDate)) {
                bill_paid = true;
                bill_no = i;
            }
        }
        if (bill_paid) {
            TransitionManager.beginDelayedTransition(mShowLayout);
            mBillStatus.setVisibility(View.VISIBLE);
            // The saved IS_HINDI flag picks a message built from string resources; otherwise a
            // fixed English sentence is used.
            if (mSharedPref.getBooleanData("IS_HINDI")) {
                mBillStatus.setText(paymentHistory.get(bill_no).getDateamtpaid() + " " + getResources().getString(R.string.you) + " " + paymentHistory.get(bill_no).getAmountpaid() + " " +
                        getResources().getString(R.string.paid_for) + ".");
            } else {
                mBillStatus.setText("You paid the bill on " + paymentHistory.get(bill_no).getDateamtpaid() + " of Rupees " + paymentHistory.get(bill_no).getAmountpaid() + ".");
            }
        } else {
            mBillStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the payment-history fetch again for the typed IVRS and clears bill_paid so the new
     * results alone decide the status line.
     */
    public void reconnectOnFail() {
        mPaymentHistoryBgController2 = new PaymentHistoryBgController2(this);
        mPaymentHistoryBgController2.getData(mIVRSAsk.getText().toString());
        bill_paid = false;
    }

    /**
     * The location code is the part of the service number before the first hyphen, e.g. "12-345-6"
     * gives "12"; the service number needs at least one hyphen.
     */
    private void saveProfile() {
        String locationCode;
        String temp = mBillModel.getServiceno();
        locationCode = temp.substring(0, temp.indexOf('-'));
        temp = temp.substring(temp.indexOf('-') + 1, temp.lastIndexOf('-'));

        Intent intent = new Intent(getActivity(), AddAccountActivity.class);
        intent.putExtra("CUSTOMER_NAME", mBillModel.getName());
        intent.putExtra("LOCAION_CODE", locationCode);
        intent.putExtra("CUSTOMER_ADD", "N/A");
        intent.putExtra("IVRS", mIVRSAsk.getText().toString());
        startActivity(intent);
    }

    /**
     * Sends the bill's encoded payment data, IVRS and TPSL data to the payment options screen, and
     * also saves the encoded data in SharedPref under "ENCDATA".
     */
    private void callPaymentPage() {
        Intent intent = new Intent(getActivity(), PaymentOptionsActivity.class);
        intent.putExtra("APP_ID", "");
        intent.putExtra("ENCDATA", mBillModel.getTomponline());
        intent.putExtra("APP_TYPE", "OnlineBillPay");
        intent.putExtra("IVRS", mBillModel.getIvrs());
        intent.putExtra("TPSL_OBJECT", mTPSLModel);
        mSharedPref.setStringData("ENCDATA", mBillModel.getTomponline());
        startActivity(intent);
    }

    private void requestIVRSNo() {
        if (!mIVRSAsk.getText().toString().isEmpty() || !mIVRSAsk.getText().toString().equalsIgnoreCase("")) {
            // Without a network a toast is shown and no fetch starts; with one, the bill and TPSL
            // fetches both start for the same IVRS.
            if (Utils.isNetworkAvailable(getActivity())) {
                hideKeyBoard();
                mBillDataController = new BillDataController(this);
                String ivrs = mIVRSAsk.getText().toString();
                mBillDataController.getData(ivrs);
//           TPSL Process
                mTechProcess2BillFetchController = new TechProcess2BillFetchController(this);
                mTechProcess2BillFetchController.getData(ivrs);
            } else {
                Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            mIVRSAsk.setError(getResources().getString(R.string.field_empt));
        }
    }

    /**
     * Errors from the progress dialog helper are caught and only logged, e.g. when the fragment is
     * no longer attached.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), "Searching..");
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
     * Stores the bill and its due dates and amount before anything else, so later clicks and
     * historyResult see this bill even when no details are shown.
     */
    public void formSubmitted(final BillPayDataModel result) {
        mBillModel = result;
        mChequeCrossCheckDate = result.getChequeduedate();
        mCashCrossCheckDate = result.getCashduedate();
        mCheckAmountPay = result.getAmountwithoutsurcharge();
        try {
            // RAPDRP bills start a pre-download fetch with the stored cookies and show the
            // language choice; other types show the download layout right away with "view full
            // bill".
            if (mBillModel.getConstype() != null) {
                if (mBillModel.getConstype().equals("RAPDRP")) {
                    mPreDownloadController = new PreDownloadController(this);
                    mPreDownloadController.getData(mIVRSAsk.getText().toString(), mCookies);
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
        TransitionManager.beginDelayedTransition(mFrontLayout);
        // This exact message means the number has no bill record, so only the "no records" text is
        // shown.
        if (result.getMsgres().equals("Consumer Bill Record Not Found")) {
            mNoRecordsFound.setVisibility(View.VISIBLE);
            mShowLayout.setVisibility(View.GONE);
        } else if (viewTransHistory) {
            transactionHistory();
            viewTransHistory = false;
        } else {
            mViewTransHistory.setVisibility(View.GONE);
            mShowLayout.setVisibility(View.VISIBLE);
            expand(mShowLayout);
            mNoRecordsFound.setVisibility(View.GONE);
            mIVRS.setText(result.getIvrs() + "");
            mServiceNo.setText(result.getServiceno() + "");
            mName.setText(result.getName() + "");
            mMob.setText(result.getMobileno() + "");
            mCashDueDate.setText(result.getCashduedate() + "");
            mChequeDueDate.setText(result.getChequeduedate() + "");
            mAmountWithoutSurcharge.setText(result.getAmountwithoutsurcharge() + "");
            mAmountAfterSurcharge.setText(result.getAmtaftersurcharge() + "");
            mSurcharge.setText(result.getSurcharge() + "");
            mNetBillToPay.setText(result.getNetbilltopay() + "");
            mTransID.setText(result.getTrnid() + "");
            mBillMonth.setText(result.getBillmon() + "");
            // A net amount below 1, e.g. "0.50", disables the pay button and labels it already
            // paid; the amount must parse as a number.
            if (Double.parseDouble(result.getNetbilltopay()) < 1) {
                mPaySubmit.setEnabled(false);
                mPaySubmit.setText("" + getResources().getString(R.string.alreay_paid));
            } else {
                mPaySubmit.setEnabled(true);
                mPaySubmit.setText("" + getResources().getString(R.string.pay_now));
            }
            hideKeyBoard();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // After 2 seconds the net-bill field flashes 10 times at 2 seconds each to
                    // draw the eye to the amount due.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            rope = YoYo.with(Techniques.Flash).repeat(10).duration(2000).playOn(mNetBillToPay);
                        }
                    }, 2000);
                }
            });
            // Fetches payment history so historyResult can show whether this bill was already
            // paid; bill_paid is reset so an old match does not carry over.
            mPaymentHistoryBgController2 = new PaymentHistoryBgController2(this);
            mPaymentHistoryBgController2.getData(mIVRSAsk.getText().toString());
            bill_paid = false;
        }
    }

    /**
     * Any failure, such as no focused view, is caught and ignored, leaving the keyboard as it is.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
    }

    /**
     * Returns today's date as day, short month name and four-digit year, e.g. "05-Mar-2021" style,
     * in the default locale.
     */
    public String getDate() {
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        return df.format(c.getTime());
    }

    public void updateId(String billId) {
        // A null, empty or "n/a" bill id hides the download layout and leaves billUrl unchanged.
        if (billId == null || billId.isEmpty() || billId.equals("n/a")) {
            mDownloadBillLayout.setVisibility(View.GONE);
        } else {
            mDownloadBillLayout.setVisibility(View.VISIBLE);
            int bill_hindi_eng = mRadioLang.getCheckedRadioButtonId();
            View hindi_eng = rootView.findViewById(bill_hindi_eng);
            RadioButton rg = (RadioButton) hindi_eng;
            String selText = rg.getText().toString();
            if (selText.equals(getResources().getString(R.string.hindi_bill))) {
                // The link carries the typed IVRS as consumerNo and the given bill id; the
                // language is added later in downloadBillNow.
                billUrl = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo=" + mIVRSAsk.getText().toString()
                        + "&billId=" + billId;
            } else {
                billUrl = "https://www.mpwz.co.in/onlineBillPayment?do=onlineBillPaymentPdf&consumerNo=" + mIVRSAsk.getText().toString()
                        + "&billId=" + billId;
            }
        }
        TransitionManager.beginDelayedTransition(mFrontLayout);
    }

    /**
     * Plays the layout_anim animation on the detail layout over 1.5 seconds.
     */
    public void animateLayout() {
        Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.layout_anim);
        shake.setDuration(1500);
        mShowLayout.setAnimation(shake);
        mShowLayout.animate();
        shake.start();
    }

    /**
     * Grows the view from 0 height to its measured wrap-content height, then leaves it at
     * WRAP_CONTENT so later content changes still resize it.
     */
    public void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Height is forced to 0 before the view is made visible so it does not flash at full size
        // before the animation starts.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Mid-animation the height is a fraction of the target, e.g. target 600 px at time
                // 0.5 gives 300 px; at time 1 it switches to WRAP_CONTENT.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Expansion speed of 1dp/ms
        a.setDuration((int) (targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        // Duration is height in dp as milliseconds, e.g. 600 px at density 2.0 gives 300 ms.
        v.startAnimation(a);
    }

    /**
     * Shows a progress dialog for cookie loading; errors are caught and logged.
     */
    public void showCookiesProgress() {
        try {
            Utils.showProgressDialog(getActivity(), "Cookies Loading...");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps every link inside the embedded WebView and uses page-finished events to end the RAPDRP
     * download state.
     */
    class MyClient extends WebViewClient implements DownloadListener {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL here keeps navigation in this WebView instead
            // of an outside browser.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only reports when a bill download was started from downloadBillNow: success if the
            // listener received a file, the error message otherwise, and then it clears the loader
            // and the flag.
            if (downloadstart) {
                if (downloadSuccess) {
                    Toast.makeText(getActivity(), getResources().getString(R.string.bill_download), Toast.LENGTH_LONG).show();
                    downloadSuccess = false;
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.bill_download_error), Toast.LENGTH_LONG).show();
                }
                mLoaderLayout.setVisibility(View.GONE);
                downloadstart = false;
            }
        }

        /**
         * Only logs; the listener set in billSetup is the one that queues downloads.
         */
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i(TAG, "Download: " + url);
            Log.i(TAG, "Length: " + contentLength);
        }
    }

    /**
     * Shows a toast pointing to the notification when it receives a broadcast.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            Toast.makeText(getActivity(), "Bill has been downloaded. Look at notification.", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Passes progress updates to the default WebChromeClient behaviour.
     */
    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }
    }

    /**
     * Reads the portal cookies on a background thread and saves them in SharedPref under "COOKIES"
     * once they are present.
     */
    class CookiesGet extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            mCookies = CookieManager.getInstance().getCookie("https://www.mpwz.co.in/portal/Indore_home.portal?_nfpb=true&_pageLabel=custCentre_viewBill_ind");
            return mCookies;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(String result) {
            // Retry until the portal cookies are available
            if (mCookies == null) {
                // A null result starts a new task, so reading repeats until the WebView has stored
                // cookies for the portal page.
                new CookiesGet().execute();
            } else {
                mSharedPref.setStringData("COOKIES", mCookies);
            }
            super.onPostExecute(result);
        }
    }
}

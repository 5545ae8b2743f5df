/*
 * Sets AppConstant.USER_ID from the saved SIGNED_ID, builds the drawer list, shows the home
 * fragment and then sends any payment confirmation saved under TPSL_OFFLINE. Drawer picks either
 * replace the fragment in main_container or open another activity, except the bill-pay entry,
 * which swaps main_container for the tabbed payment pager. Only one of those two areas is visible
 * at a time, and onBackPressed reads that state to decide between the home screen and leaving. The
 * saved confirmation is cleared only when billSuccessUploaded sees response code 15, so any other
 * outcome resends it at the next start.
 */
package com.galrovo;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.brivalix.view.DiscomEventsActivity;
import com.cydevex.view.MobileRegistrationFragment;
import com.dordetor.view.MonthlyReadingFragment;
import com.dramenia.view.FeedBackFragment;
import com.draviTec.view.ComplaintFragment;
import com.elvimex.view.SmartConsumptionFragment;
import com.garlario.view.NewServiceHTActivity;
import com.garnovio.agriculture.application.view.NSCAgricultureActivity;
import com.garreto.view.GarreToActivity;
import com.misaRio.view.TraceApplicationFragment;
import com.obdaTro.controller.UploadSucessBillSavedController;
import com.obdaTro.model.BillDataUplodedModel;
import com.obdaTro.view.PaymentPagerAdapter;
import com.pelvolin.CallCenterFragment;
import com.ralrolin.view.MeterUploadFrontFragment;
import com.utils.AppConstant;
import com.utils.SharedPref;
import com.valnodex.view.SamadhaanYojnaActivity;
import com.valnodex.view.SaralBillYojnaActivity;

import java.util.ArrayList;

/**
 * Hosts the home screen (FirstFragment) and the screens it opens in main_container, the payment
 * pager in payment_layout, and the drawer with the list of sections. At start it sends a payment
 * confirmation that CheckoutActivity saved offline.
 */
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private DrawerLayout mDrawerLayout;
    /**
     * Either this container or mPaymentLayout is visible: showFragment and openPaymentFragment
     * switch them, and onBackPressed reads which one is shown.
     */
    private FrameLayout mContainer;
    private LinearLayout mPaymentLayout;
    /**
     * Keeps its adapter once set, which openPaymentFragment checks so the tabs are built only
     * once.
     */
    private ViewPager mPaymentPager;
    private ListView mSectionList;
    /**
     * Supplies SIGNED_ID at start and the pending TPSL_OFFLINE confirmation, which
     * billSuccessUploaded empties.
     */
    private SharedPref mSharedPref;
    /**
     * Stays null when nothing was saved offline at start.
     */
    private UploadSucessBillSavedController mUploadSucessBillSavedController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mContainer = (FrameLayout) findViewById(R.id.main_container);
        mPaymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        mPaymentPager = (ViewPager) findViewById(R.id.pager_payment);
        mSharedPref = new SharedPref(this);
        // The query part that carries the user in the status and records URLs ("" before registration).
        AppConstant.USER_ID = TextUtils.isEmpty(mSharedPref.getStringData("SIGNED_ID")) ? "" : "&userid=" + mSharedPref.getStringData("SIGNED_ID");
        // The drawer header is part of this layout; FirstFragment.settingView fills it whenever the
        // home view is made.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            // Registered before openFirstFragment runs, so the very first home view already gets
            // the drawer; the false flag leaves child fragments nested inside other fragments out.
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // Only the home fragment is handed the drawer; any other fragment in
                // main_container is left alone.
                if (f instanceof FirstFragment) {
                    ((FirstFragment) f).settingView(mDrawerLayout);
                }
            }
        }, false);
        // The list must exist before the home screen shows; its order fixes the positions
        // onItemClick switches on.
        settingSections();
        openFirstFragment();
        // Runs on each start and sends only when a confirmation is waiting.
        uploadOfflinePayment();
    }

    /**
     * Builds 16 labels; adding, removing or reordering one shifts every later case in onItemClick,
     * which has to change with it.
     */
    private void settingSections() {
        ArrayList<String> mSections = new ArrayList<String>();
        mSections.add(getResources().getString(R.string.dordetor));
        mSections.add(getResources().getString(R.string.online_apps));
        mSections.add(getResources().getString(R.string.trace_app));
        mSections.add(getResources().getString(R.string.online_bill_pay));
        mSections.add(getResources().getString(R.string.online_foc));
        mSections.add(getResources().getString(R.string.upload_reading));
        mSections.add(getResources().getString(R.string.view_reading));
        mSections.add(getResources().getString(R.string.pelvolin));
        mSections.add(getResources().getString(R.string.section_mobile_registration));
        mSections.add(getResources().getString(R.string.section_feedback));
        mSections.add(getResources().getString(R.string.section_events));
        mSections.add(getResources().getString(R.string.app11));
        mSections.add(getResources().getString(R.string.app12));
        mSections.add(getResources().getString(R.string.section_ht));
        mSections.add(getResources().getString(R.string.section_agri));
        mSections.add(getResources().getString(R.string.section_nt_request));
        mSectionList = (ListView) findViewById(R.id.section_list);
        mSectionList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mSections));
        mSectionList.setOnItemClickListener(this);
    }

    /**
     * Positions follow the order of settingSections.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The drawer is closed first so the chosen screen is not left behind it.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // A position beyond 15 matches no case and only closes the drawer.
        switch (position) {
            case 0:
                showFragment(new MonthlyReadingFragment());
                break;
            case 1:
                openValvozaServices();
                break;
            case 2:
                showFragment(new TraceApplicationFragment());
                break;
            case 3:
                openPaymentFragment();
                break;
            case 4:
                openComplaintFragment();
                break;
            case 5:
                showFragment(new MeterUploadFrontFragment());
                break;
            case 6:
                showFragment(new SmartConsumptionFragment());
                break;
            case 7:
                showFragment(new CallCenterFragment());
                break;
            case 8:
                showFragment(new MobileRegistrationFragment());
                break;
            case 9:
                openFeedbackPage();
                break;
            case 10:
                openActivity(DiscomEventsActivity.class);
                break;
            case 11:
                openActivity(SaralBillYojnaActivity.class);
                break;
            case 12:
                openActivity(SamadhaanYojnaActivity.class);
                break;
            case 13:
                openActivity(NewServiceHTActivity.class);
                break;
            case 14:
                openActivity(NSCAgricultureActivity.class);
                break;
            case 15:
                openActivity(GarreToActivity.class);
                break;
        }
    }

    /**
     * The slide animations replace the default transition and take effect because they are set
     * right after startActivity.
     */
    private void openActivity(Class<?> activityClass) {
        startActivity(new Intent(MainActivity.this, activityClass));
        overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    /**
     * Hides the payment pager and replaces whatever main_container holds; no back-stack entry is
     * added, so Back is handled by onBackPressed rather than by popping fragments.
     */
    private void showFragment(Fragment mFragment) {
        mPaymentLayout.setVisibility(View.GONE);
        mContainer.setVisibility(View.VISIBLE);
        // commit runs the replacement asynchronously, so findFragmentById sees the new fragment
        // only after the transaction has run.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, mFragment).commit();
    }

    public void openFirstFragment() {
        showFragment(new FirstFragment());
    }

    public void openComplaintFragment() {
        showFragment(new ComplaintFragment());
    }

    public void openValvozaServices() {
        showFragment(new com.zenlaVio.OnlineApplicationFragment());
    }

    public void openFeedbackPage() {
        showFragment(new FeedBackFragment());
    }

    /**
     * The pager and its tabs are made on the first call only.
     */
    public void openPaymentFragment() {
        // The fragment in main_container stays in place while hidden, and Back from the pager
        // rebuilds the home screen through openFirstFragment.
        mContainer.setVisibility(View.GONE);
        mPaymentLayout.setVisibility(View.VISIBLE);
        if (mPaymentPager.getAdapter() == null) {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout_payment);
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.online_bill_pay)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_saved_accounts)));
            tabLayout.addTab(tabLayout.newTab().setText(getResources().getString(R.string.tab_register)));
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            // The adapter gets the tab count, three here, so pager pages and tabs line up by
            // index.
            mPaymentPager.setAdapter(new PaymentPagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
            // These two listeners keep tabs and pages in step both ways: swiping selects the
            // matching tab, and tapping a tab moves the pager.
            mPaymentPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mPaymentPager));
        }
    }

    /**
     * Public way in for code outside this activity to open the drawer, from the same start edge
     * that onItemClick and onBackPressed close.
     */
    public void openLayout() {
        mDrawerLayout.openDrawer(GravityCompat.START);
    }

    /**
     * Back closes the drawer, then returns to the home screen, then leaves.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else if (mPaymentLayout.getVisibility() == View.VISIBLE
                || !(getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FirstFragment)) {
            // Reached when the pager is showing or main_container holds any screen but the home
            // one; for example, Back on the complaint screen rebuilds a fresh home fragment.
            openFirstFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The whole confirmation is kept as one string; an empty or absent value means nothing is
     * pending.
     */
    private void uploadOfflinePayment() {
        String mOfflineData = mSharedPref.getStringData(AppConstant.TPSL_OFFLINE);
        if (!TextUtils.isEmpty(mOfflineData)) {
            // A new controller is made on each start, and the saved string is handed over
            // unparsed.
            mUploadSucessBillSavedController = new UploadSucessBillSavedController(MainActivity.this);
            mUploadSucessBillSavedController.getData(mOfflineData);
        }
    }

    /**
     * responsecode 15 means the server took the saved confirmation, so it is not sent again.
     */
    public void billSuccessUploaded(BillDataUplodedModel uplodData) {
        // A null reply, a null code or any other code, such as 14, keeps the saved data for the
        // next start.
        if (uplodData != null && uplodData.getResponsecode() != null && uplodData.getResponsecode() == 15) {
            // The empty string makes the isEmpty check in uploadOfflinePayment skip sending at the
            // next start.
            mSharedPref.setStringData(AppConstant.TPSL_OFFLINE, "");
        }
    }

    /**
     * The saved confirmation stays and is sent again at the next start.
     */
    public void processFailed() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.bill_upload_fail), Toast.LENGTH_LONG).show();
    }
}

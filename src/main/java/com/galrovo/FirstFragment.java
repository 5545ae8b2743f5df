/*
 * Runs a home screen that greets the stored user, passes taps to navigation methods on the hosting
 * MainActivity, and manages a two-page card for a default bill. Page 1 invites the user to add a
 * default, and page 2 shows the bill fields. setDefault opens DefaultIVRSActivity for a result.
 * onActivityResult then marks DEFAULT_ENABLED and calls fetchDetail, which switches to page 2 and
 * hands the stored DEFAULT_IVRS to a FirstBillDataController built with this fragment. The fetched
 * results land in formSubmitted or refetchDataOnFail. onCreateView must run initPager before
 * settingFonts, because the fonts are applied to views looked up there.
 */
package com.galrovo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.obdaTro.controller.FirstBillDataController;
import com.obdaTro.model.BillPayDataModel;
import com.obdaTro.view.DefaultIVRSActivity;
import com.obdaTro.view.ViewBillDetailActivity;
import com.utils.SharedPref;

import java.util.ArrayList;

public class FirstFragment extends Fragment {
    private static ViewPager mPager;
    private static int currentPage = 0;
    /**
     * Empty, so the copy loop in initPager adds nothing and NUM_PAGES is set to 0.
     */
    private static final Integer[] IMAGES = {};
    private ArrayList<Integer> ImagesArray = new ArrayList<Integer>();
    private static int NUM_PAGES = 0;
    private RelativeLayout mUpperLayout;
    private TextView mBottomLayout;
    /**
     * Holds only the most recently started animation, because each YoYo call below overwrites it.
     */
    private YoYo.YoYoString rope;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.first_fragment_new, container, false);
        initPager(view);
        animate(view);
        // settingFonts dereferences the EditTexts and TextViews found in initPager, so it must
        // stay after that call.
        settingFonts();
        return view;
    }

    private void animate(final View view) {
        mUpperLayout = view.findViewById(R.id.upper_layout);
        mBottomLayout = (TextView) view.findViewById(R.id.bottom_layout);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Created inside the UI-thread runnable, so the Handler binds to the main looper
                // and both delayed runnables run on the UI thread, where views may be touched.
                Handler handler = new Handler();
                // Both delays are measured from this moment. The upper layout lands at 2000 ms and
                // runs for 3000 ms, ending at 5000 ms, so the bottom text's bounce at 7000 ms
                // starts 2 s after it finishes.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rope = YoYo.with(Techniques.Landing)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .duration(3000)
                                .playOn(mUpperLayout);
                    }
                }, 2000);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rope = YoYo.with(Techniques.BounceIn)
                                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                                .duration(3000)
                                .playOn(mBottomLayout);
                    }
                }, 7000);
            }
        });
    }

    private void initPager(View view) {
        // Created first because the user text and the DEFAULT_ENABLED check below both read from
        // it.
        mSharedPref = new SharedPref(getActivity());
        mPayBillNow = view.findViewById(R.id.pay_bill_now);
        mPayBillNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openPaymentFragment();
            }
        });
        mComplaint = view.findViewById(R.id.foc_layout);
        mComplaint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openComplaintFragment();
            }
        });
        mViewPagerLayout = view.findViewById(R.id.view_pager_layout);
        mViewPagerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLayout();
            }
        });


        // Cleared before refilling so that a recreated view does not append duplicates to the list
        // kept on this instance.
        ImagesArray.clear();
        for (int i = 0; i < IMAGES.length; i++)
            ImagesArray.add(IMAGES[i]);
        viewPagerInitialize(view);
        mNameUser = view.findViewById(R.id.name_user);
        mEMailUser = view.findViewById(R.id.email_user);
        mNameUser.setText("" + mSharedPref.getStringData("USERNAME"));
        // The email and the signed id share one TextView, separated by a line break.
        mEMailUser.setText(mSharedPref.getStringData("EMAILD_ID") + "\n" + mSharedPref.getStringData("SIGNED_ID"));
        float density = getResources().getDisplayMetrics().density;
        NUM_PAGES = IMAGES.length;

        mDefaultBtn = view.findViewById(R.id.add_default_btn);
        mDefaultBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDefault();
            }
        });
        // These three views must be looked up before the DEFAULT_ENABLED check, because
        // fetchDetail animates mContainer and toggles both pages.
        mContainer = view.findViewById(R.id.transitions_containerr);
        mDefaultPage1 = view.findViewById(R.id.default_page1);
        mDefaultPage2 = view.findViewById(R.id.default_page2);
        // With a default saved, the card opens on page 2 and refreshes right away; otherwise page
        // 1 is shown.
        if (mSharedPref.getBooleanData("DEFAULT_ENABLED")) {
            fetchDetail();
        } else {
            mDefaultPage1.setVisibility(View.VISIBLE);
            mDefaultPage2.setVisibility(View.GONE);
        }
        mDeleteBtn = view.findViewById(R.id.delete_default_btn);
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Animates the page swap, then clears the default so the next onCreateView starts
                // on page 1.
                TransitionManager.beginDelayedTransition(mContainer);
                mDefaultPage1.setVisibility(View.VISIBLE);
                mDefaultPage2.setVisibility(View.GONE);
                mSharedPref.setBooleanData("DEFAULT_ENABLED", false);
                mSharedPref.setStringData("DEFAULT_IVRS", "");
            }
        });


        mViewPayBtn = view.findViewById(R.id.pay_view_btn);
        mViewPayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against opening the detail screen twice before onResume resets the flag
                if (!wait) {
                    Intent mIntent = new Intent(getActivity(), ViewBillDetailActivity.class);
                    // The detail screen receives the same DEFAULT_IVRS value that fetchDetail
                    // used.
                    mIntent.putExtra("IVTRS_SEND", mSharedPref.getStringData("DEFAULT_IVRS"));
                    startActivity(mIntent);
                    // Cleared again in onResume, so a second tap while the first launch is pending
                    // does nothing.
                    wait = true;
                }
            }
        });
        mRefreshBtn = view.findViewById(R.id.refresh_btn);
        mRefreshBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These placeholders stay until the fetch result overwrites them via formSubmitted
                // or refetchDataOnFail.
                mIVRS.setText(getResources().getString(R.string.loading));
                mName.setText(getResources().getString(R.string.loading));
                mBillMonth.setText(getResources().getString(R.string.loading));
                mNetBill.setText(getResources().getString(R.string.loading));

                fetchDetail();
            }
        });
        mIVRS = view.findViewById(R.id.ivrs_default);
        mName = view.findViewById(R.id.name_default);
        mBillMonth = view.findViewById(R.id.billmonth_default);
        mNetBill = view.findViewById(R.id.netbill_default);
        mPayYourBill = view.findViewById(R.id.pay_your_bill);
        mValvozaServicesBtn = view.findViewById(R.id.valvoza_services_layout);
        mValvozaServicesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openValvozaServices();
            }
        });

        mPayArrow = view.findViewById(R.id.pay_arrow);
        mFOCArrow = view.findViewById(R.id.foc_arrow);
        mPayBillRightText = view.findViewById(R.id.pay_your_billl);

        // Each arrow flashes in 2000 ms runs repeated 20 times; rope ends up holding only the
        // second arrow's animation.
        rope = YoYo.with(Techniques.Flash)
                .repeat(20)
                .duration(2000)
                .playOn(mPayArrow);
        rope = YoYo.with(Techniques.Flash)
                .repeat(20)
                .duration(2000)
                .playOn(mFOCArrow);
    }

    /**
     * Any exception is swallowed and the call does nothing, for example when getCurrentFocus
     * returns null because no view has focus.
     */
    private void hideKeyBoard() {
        try {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    private void fetchDetail() {
        // Needs mContainer and both pages to be assigned already. The transition animates the page
        // swap, and a new controller is built on every call and given this fragment so it can call
        // back formSubmitted or refetchDataOnFail.
        TransitionManager.beginDelayedTransition(mContainer);
        mDefaultPage1.setVisibility(View.GONE);
        mDefaultPage2.setVisibility(View.VISIBLE);
        String ivrs = mSharedPref.getStringData("DEFAULT_IVRS");
        mFirstBillDataController = new FirstBillDataController(FirstFragment.this);
        mFirstBillDataController.getData(ivrs);
    }

    private void setDefault() {
        Intent mIntent = new Intent(getActivity(), DefaultIVRSActivity.class);
        // onActivityResult matches it against requestCode.
        startActivityForResult(mIntent, REQUEST_DEFAULT_IVRS);
    }

    SharedPref mSharedPref;
    private FirstBillDataController mFirstBillDataController;
    private TextView mNameUser, mEMailUser, mPayBillRightText;
    private RelativeLayout mPayBillNow, mComplaint;
    private LinearLayout mViewPagerLayout;
    private Button mDefaultBtn;
    EditText mIVRS, mName, mBillMonth, mNetBill;
    private LinearLayout mContainer, mDefaultPage1, mDefaultPage2;
    private ImageView mDeleteBtn, mViewPayBtn, mRefreshBtn, mPayArrow, mFOCArrow;
    private TextView mPayYourBill;
    private LinearLayout mValvozaServicesBtn;
    /**
     * The request code for DefaultIVRSActivity.
     */
    static final int REQUEST_DEFAULT_IVRS = 321;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void settingFonts() {
        Typeface type = Typeface.createFromAsset(getContext().getAssets(), "fonts/Lato-Medium.ttf");
        mIVRS.setTypeface(type);
        mName.setTypeface(type);
        mBillMonth.setTypeface(type);
        mNetBill.setTypeface(type);
        mPayYourBill.setTypeface(type);
        mNameUser.setTypeface(type);
        mEMailUser.setTypeface(type);
    }

    DrawerLayout drawer;
    LinearLayout ll_tap;

    TextView text, vers;

    /**
     * Copies the two strings into text and vers, so both views must be assigned before this is
     * called.
     */
    public void change(String mText, String mVersion) {
        text.setText(mText);
        vers.setText(mVersion);
    }

    /**
     * Set when the bill detail screen is launched and reset in onResume.
     */
    boolean wait;

    @Override
    public void onResume() {
        System.out.println("Lets check when does it call.");
        // Reset on every resume, including the return from ViewBillDetailActivity, so the view and
        // pay button works again.
        wait = false;
        super.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void viewPagerInitialize(View view) {
    }

    public void showProgressDialogue(String mMessage) {
    }

    public void hideProgressDialogue() {
    }


    /**
     * Parallax effect for ViewPager pages: the child with the given id slides against its page,
     * while pages away from the centre shrink slightly.
     */
    public class ParallaxPagerTransformer implements ViewPager.PageTransformer {

        private int id;
        private int border;
        private float speed;

        public ParallaxPagerTransformer(int id) {

            this.border = 1;
            this.speed = 0.5f;
            this.id = id;
        }

        @Override
        public void transformPage(View view, float position) {

            // Pages that lack that child are left untouched.
            View parallaxView = (View) view.findViewById(id);

            if (parallaxView != null && android.os.Build.VERSION.SDK_INT > 11) {
                // Only pages partly on screen, with position strictly between -1 and 1, are
                // changed; other pages keep whatever transform they last received.
                if (position > -1 && position < 1) {
                    float width = parallaxView.getWidth();
                    // Example: a child width of 400, position 0.5 and speed 0.5 give a
                    // translationX of -100.
                    parallaxView.setTranslationX(-(width * position * speed));
                    // With a page width of 400 and the default border of 1, sc = 399/400 = 0.9975.
                    float sc = ((float) view.getWidth() - border) / view.getWidth();
                    // Only the page at the exact centre gets full scale; any fractional offset
                    // uses sc.
                    if (position == 0.0f) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                    } else {
                        view.setScaleX(sc);
                        view.setScaleY(sc);
                    }
                }
            }
        }

        public void setBorder(int border) {
            this.border = border;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }
    }


    public void settingView(View view) {
        drawer = view.findViewById(R.id.drawer_layout);
        ll_tap = view.findViewById(R.id.ll_tap);
        ll_tap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).openLayout();
            }
        });
        mDev2 = view.findViewById(R.id.dev2);
        mDev3 = view.findViewById(R.id.dev3);
        mWUser = view.findViewById(R.id.welcome_user);
        mHeaderImg = view.findViewById(R.id.imageView1);
        // Falls back to the word User when no username is stored or it is empty. This reads
        // mSharedPref, so initPager must have created it first.
        if (mSharedPref.getStringData("USERNAME") == null ||
                mSharedPref.getStringData("USERNAME").equals("")) {
            mWUser.setText(getResources().getString(R.string.welcome) + " " + "User");
        } else {
            mWUser.setText(getResources().getString(R.string.welcome) + " " + mSharedPref.getStringData("USERNAME"));
        }
        mWMobile = view.findViewById(R.id.welcome_mobile);
        mWMobile.setText(getResources().getString(R.string.disc_mobile) + ": " + mSharedPref.getStringData("SIGNED_ID"));
        mWEmail = view.findViewById(R.id.welcome_email);
        mWEmail.setText(getResources().getString(R.string.register_email) + ": " + mSharedPref.getStringData("EMAILD_ID"));
        mViewValvoza = view.findViewById(R.id.imageView3);
        // Looks the view up again rather than using mViewValvoza; each tap replays a 2000 ms
        // bounce on it.
        view.findViewById(R.id.imageView3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rope = YoYo.with(Techniques.BounceIn)
                        .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                        .duration(2000)
                        .playOn(mViewValvoza);
            }
        });
    }

    private View mViewValvoza;
    private TextView mDev2, mDev3;
    private ImageView mHeaderImg;
    TextView mWUser, mWMobile, mWEmail;

    /**
     * Fills the card fields from the controller's model. If the message matches this exact text,
     * it then overwrites them all through refetchDataOnFail.
     */
    public void formSubmitted(BillPayDataModel mModel) {
        mIVRS.setText(mModel.getIvrs());
        mName.setVisibility(View.VISIBLE);
        mName.setText(mModel.getName());
        mBillMonth.setText(mModel.getBillmon());
        mNetBill.setText(mModel.getNetbilltopay());
        // Calls equals on the result of getMsgres, so a null message throws here.
        if (mModel.getMsgres().equals("Consumer Bill Record Not Found")) {
            refetchDataOnFail();
        }
    }

    /**
     * Returns to page 1 only when no default is enabled. With a default kept, page 2 stays visible
     * with not-available placeholders, so the refresh button can retry.
     */
    public void refetchDataOnFail() {
        if (!mSharedPref.getBooleanData("DEFAULT_ENABLED")) {
            mDefaultPage1.setVisibility(View.VISIBLE);
            mDefaultPage2.setVisibility(View.GONE);
        }
        mIVRS.setText("" + getResources().getString(R.string.not_available));
        mName.setText("" + getResources().getString(R.string.not_available));
        mName.setText("" + getResources().getString(R.string.not_available));
        mBillMonth.setText("" + getResources().getString(R.string.not_available));
        mNetBill.setText("" + getResources().getString(R.string.not_available));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts on any result that carries an Intent, whatever resultCode is; a null data leaves
        // the default unchanged.
        if (requestCode == REQUEST_DEFAULT_IVRS) {
            if (data != null) {
                mSharedPref.setBooleanData("DEFAULT_ENABLED", true);
                fetchDetail();
            }
        }
    }
}

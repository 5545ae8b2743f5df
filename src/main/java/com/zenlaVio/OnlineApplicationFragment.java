/*
 * Shows a two-column grid of online service applications and routes touches on its tiles.
 * initializeRecyclerView builds the tile labels from string resources and hands them, with an icon
 * array, to AppsListAdapter. It then attaches a RecyclerTouchListener to the grid. A tap opens the
 * matching application activity when a network is available and shows a toast otherwise, and a
 * long press opens HelpOnlineAppActivity with a code naming the help topic. Both handlers rely on
 * the order in which labels are added to mRecordData.
 */
package com.zenlaVio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.com.valvoza.db.AmountModel;
import com.com.valvoza.db.DatabaseHandler2;
import com.pelvitix.HelpOnlineAppActivity;
import com.pelbenex.view.NewServiceLTActivity;
import com.valvoza.billcorrection.view.BillCorrectionActivity;
import com.valvoza.cablereplacement.view.CableReplacementActivity;
import com.valvoza.disconnection.view.PermanentDisconnectionActivity;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;
import com.valvoza.meterreplacement.view.MeterReplacementActivity;
import com.valvoza.nametransfer.view.NameTransferActivity;
import com.valvoza.transformerfailure.view.TransformerFailureActivity;
import com.galrovo.R;
import com.utils.RecyclerTouchListener;
import com.utils.Utils;

import java.util.ArrayList;

public class OnlineApplicationFragment extends Fragment implements View.OnClickListener {

    private Button mDisconnection,mNSCAgriBtn;
    private Button mLoadEnhanceBtn;
    private TextView mHeaderOnline;
    private Button mNameTransfer;
    private Button mMeterReplacement;
    private Button mBillCorrection;
    private Button mTransformerFail;
    private Button mCableReplacement;
    private DatabaseHandler2 db;
    ArrayList<AmountModel> record_data = new ArrayList<AmountModel>();

    private Button mHTButton;
    Button mLTButton;
    private GridLayoutManager gridLayoutManager;
    private static RecyclerView rView;
    /**
     * Paired by index with the labels in mRecordData: position 0 shows connection, position 1
     * shows load_enhance, and so on. Reordering one list without the other puts the wrong icon
     * beside a label.
     */
    private int[] app_icons = {
            R.drawable.connection,
            R.drawable.load_enhance,
            R.drawable.name_transfer,
            R.drawable.permanent_disconnection,
            R.drawable.bill_correction,
            R.drawable.meter,
            R.drawable.cable_replace,
            R.drawable.transformer,
            R.drawable.damaged_pole,
    };
    private RecyclerView recyclerView;
    private ArrayList<String> mRecordData;
    AppsListAdapter mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.onlineapps_fragment, container, false);
        // The grid is set up on the freshly inflated view passed in here, because getView() only
        // returns this view after onCreateView has returned it.
        initializeRecyclerView(view);
        return view;
    }

    private void initializeRecyclerView(View view) {
        // A fresh list is built each time the view is created, so recreating the view does not add
        // the labels twice.
        mRecordData = new ArrayList<String>();
        // Labels are added in tile order, and the resource numbers do not follow the positions:
        // position 1 shows R.string.app4 and position 7 shows R.string.app10.
        String appname1 = getResources().getString(R.string.app1);
        mRecordData.add(appname1);
        String appname2 = getResources().getString(R.string.app4);
        mRecordData.add(appname2);
        String appname3 = getResources().getString(R.string.app5);
        mRecordData.add(appname3);
        String appname4 = getResources().getString(R.string.app6);
        mRecordData.add(appname4);
        String appname5 = getResources().getString(R.string.app7);
        mRecordData.add(appname5);
        String appname6 = getResources().getString(R.string.app8);
        mRecordData.add(appname6);
        String appname7 = getResources().getString(R.string.app9);
        mRecordData.add(appname7);
        String appname9 = getResources().getString(R.string.app10);
        mRecordData.add(appname9);

        // The adapter keeps this list and the icon array as they are, so it shows
        // mRecordData.size() tiles, which is eight here.
        mAdapter = new AppsListAdapter(mRecordData, app_icons, getActivity());
        // With two columns, positions fill row by row: 0 and 1 are in the first row, 2 and 3 in
        // the second, and so on.
        gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rView = (RecyclerView)view.findViewById(R.id.recycler_view_apps);
        // Tells the RecyclerView that changes to the adapter's content do not change its own size,
        // which lets it skip some layout passes.
        rView.setHasFixedSize(true);
        rView.setLayoutManager(gridLayoutManager);
        rView.setAdapter(mAdapter);

        // The callbacks below receive the touched tile's adapter position, and both switches treat
        // that number as an index into the label order built above.
        rView.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The network check guards taps only, and long presses open help screens without
                // it.
                if (Utils.isNetworkAvailable(getActivity())){
                    // Each case starts the activity for the tile at that position, then replaces
                    // the default transition with a slide in from the right.
                    switch (position){

                        // Position 0 is the tile labelled R.string.app1 and shown with the
                        // connection icon.
                        case 0 :
                            startActivity(new Intent(getActivity(), NewServiceLTActivity.class));
                            // overridePendingTransition must be called right after startActivity
                            // to apply to the transition it starts.
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 1 :
                            startActivity(new Intent(getActivity(), LoadEnhancementActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 2 :
                            startActivity(new Intent(getActivity(), NameTransferActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 3 :
                            startActivity(new Intent(getActivity(), PermanentDisconnectionActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 4 :
                            startActivity(new Intent(getActivity(), BillCorrectionActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 5 :
                            startActivity(new Intent(getActivity(), MeterReplacementActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 6 :
                            startActivity(new Intent(getActivity(), CableReplacementActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        // Position 7 is the last of the eight tiles, labelled R.string.app10 and
                        // shown with the transformer icon.
                        case 7 :
                            startActivity(new Intent(getActivity(), TransformerFailureActivity.class));
                            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                            break;
                        case 8 :
                            Toast.makeText(getActivity(), "This feature is coming soon..", Toast.LENGTH_SHORT).show();
                            break;
                    }
                }else{
                    // No activity is started, so a tap without a network leaves the grid as it is.
                    Toast.makeText(getActivity(), "No internet connection.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
                // Each case opens the help screen with a short topic code under the key
                // APP_TYPE_HELP, following the same tile order as the tap handler: position 0
                // sends NLT and position 1 sends NLE.
                switch (position){

                    case 0 :
                        Intent nlt_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        nlt_help.putExtra("APP_TYPE_HELP", "NLT");
                        // new Intent(nlt_help) copies the prepared intent along with its extras,
                        // so the copy that is started still carries APP_TYPE_HELP.
                        startActivity(new Intent(nlt_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 1 :
                        Intent nle_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        nle_help.putExtra("APP_TYPE_HELP", "NLE");
                        startActivity(new Intent(nle_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 2 :
                        Intent nt_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        nt_help.putExtra("APP_TYPE_HELP", "NT");
                        startActivity(new Intent(nt_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 3 :
                        Intent pd_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        pd_help.putExtra("APP_TYPE_HELP", "PD");
                        startActivity(new Intent(pd_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 4 :
                        Intent bc_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        bc_help.putExtra("APP_TYPE_HELP", "BC");
                        startActivity(new Intent(bc_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 5 :
                        Intent mr_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        mr_help.putExtra("APP_TYPE_HELP", "MR");
                        startActivity(new Intent(mr_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 6 :
                        Intent cr_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        cr_help.putExtra("APP_TYPE_HELP", "CR");
                        startActivity(new Intent(cr_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 7 :
                        Intent tf_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        tf_help.putExtra("APP_TYPE_HELP", "TF");
                        startActivity(new Intent(tf_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 8 :
                        Intent smrlt_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        smrlt_help.putExtra("APP_TYPE_HELP", "SRLBY");
                        startActivity(new Intent(smrlt_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 9 :
                        Intent smdhy_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        smdhy_help.putExtra("APP_TYPE_HELP", "SMDHY");
                        startActivity(new Intent(smdhy_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                    case 10 :
                        Intent dmgdPole_help = new Intent(getActivity(), HelpOnlineAppActivity.class);
                        dmgdPole_help.putExtra("APP_TYPE_HELP", "DMGD_POLE");
                        startActivity(new Intent(dmgdPole_help));
                        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
                        break;
                }
            }
        }));

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Declares a tap callback and a long-press callback, each given the touched view and its
     * position.
     */
    public interface ClickListener {
        void onClick(View view, int position);
        void onLongClick(View view, int position);
    }
}

/*
 * Shows the user's saved bill accounts in a list and keeps it in step with the server. Each
 * onResume requests the accounts for the id stored under SIGNED_ID; formSubmitted replaces the
 * list contents with the reply, and itemDeleted removes one row after a delete reply. mAccounts is
 * never reassigned, so both paths change it in place and then call refreshView.
 */
package com.obdaTro.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.galrovo.R;
import com.obdaTro.controller.ViewProfileController;
import com.obdaTro.model.DeleteProfileModel;
import com.obdaTro.model.ViewProfileModel;
import com.utils.SharedPref;
import com.utils.Utils;

import java.util.ArrayList;

/**
 * Tab 1 of the payment pager: the accounts the user saved, each with view-bill and delete. The list
 * is fetched again each time the tab resumes, so an account saved meanwhile shows up.
 */
public class AccountBillFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private TextView mNoAccounts;
    private SavedBillAdapter mAdapter;
    private ArrayList<ViewProfileModel> mAccounts = new ArrayList<>();
    private ViewProfileController mViewProfileController;
    /**
     * Created in onCreateView, which the fragment lifecycle runs before onResume reads it.
     */
    SharedPref mSharedPref;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.account_bill_fragment, container, false);
        mSharedPref = new SharedPref(getActivity());
        mNoAccounts = (TextView) view.findViewById(R.id.no_saved_account);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_saved);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SavedBillAdapter(mAccounts, this);
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also runs on first display, since onResume follows onCreateView, so no separate initial
        // fetch is needed.
        mViewProfileController = new ViewProfileController(this);
        mViewProfileController.getData(mSharedPref.getStringData("SIGNED_ID"));
    }

    public void formSubmitted(ArrayList<ViewProfileModel> accounts) {
        mAccounts.clear();
        // A null reply empties the list and shows the no-accounts text instead of throwing.
        if (accounts != null) {
            mAccounts.addAll(accounts);
        }
        refreshView();
    }

    public void itemDeleted(DeleteProfileModel result, int deletedPosition) {
        // A null reply leaves the rows untouched and only warns; otherwise the row at
        // deletedPosition goes and the server's message is shown.
        if (result != null) {
            mAdapter.removeItem(deletedPosition);
            refreshView();
            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rebinds the rows so that the positions their click handlers captured match the list again.
     */
    public void refreshView() {
        mAdapter.notifyDataSetChanged();
        mNoAccounts.setVisibility(mAccounts.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Delete and load have separate show methods only for their messages.
     */
    public void showProgressDialogue() {
        try {
            Utils.showProgressDialog(getActivity(), getResources().getString(R.string.billpay_deleting_account));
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

    public void showProgressDialogueDetail() {
        try {
            Utils.showProgressDialog(getActivity(), getResources().getString(R.string.billpay_loading_accounts));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressDialogueDetail() {
        // Utils.hideProgressDialog takes no argument, so one hide serves both dialogs.
        hideProgressDialogue();
    }
}

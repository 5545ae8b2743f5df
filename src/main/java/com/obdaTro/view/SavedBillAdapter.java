/*
 * Lists saved bill profiles for an AccountBillFragment, one row per ViewProfileModel showing its
 * friendly name and IVRS ID. The list passed to the constructor is held by reference, so
 * removeItem changes the same list the fragment owns. Each row has two actions. View opens
 * ViewBillDetailActivity for that IVRS ID. Delete asks for confirmation, then calls the fragment's
 * refreshView and starts a DeleteProfileController with the row position.
 */
package com.obdaTro.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdaTro.controller.DeleteProfileController;
import com.obdaTro.model.ViewProfileModel;
import com.galrovo.R;

import java.util.ArrayList;
import java.util.List;

public class SavedBillAdapter extends RecyclerView.Adapter<SavedBillAdapter.MyViewHolder> {
    private List<ViewProfileModel> recordList;
    public AccountBillFragment mContext;
    DeleteProfileController mDeleteProfileController;
    /**
     * Not set anywhere in this adapter; the position of a delete travels through the deleteAlert
     * and DeleteProfileController arguments instead.
     */
    int mPosition;
    public SavedBillAdapter(ArrayList<ViewProfileModel> recordList, AccountBillFragment fragment) {
        this.recordList = recordList;
        this.mContext = fragment;
    }
    /**
     * Removes only from the backing list and does not notify the adapter, so refreshing the shown
     * rows is left to the caller.
     */
    public void removeItem(int position) {
        recordList.remove(position);
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.savedbill_list_row, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final ViewProfileModel record = recordList.get(position);
        holder.mFriendlyName.setText(record.getFRIENDLYNAME());
        holder.mIVRS.setText(record.getIVRSID());
        // The name is taken at bind time so the dialog title matches the row the user saw.
        final String name=record.getFRIENDLYNAME();
        holder.mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteAlert(position,name);
            }
        });
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the list again at click time using the position captured when the row was
                // bound.
                viewDetailActivity(recordList.get(position).getIVRSID());
            }
        });
    }

    private void viewDetailActivity(String ivrs) {
        Intent intent =new Intent(mContext.getActivity(), ViewBillDetailActivity.class);
        // The extra key "IVTRS_SEND" is what ViewBillDetailActivity must read.
        intent.putExtra("IVTRS_SEND",ivrs);
        mContext.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mFriendlyName;
        private final Button mDelete;
        private final Button mView;
        private final TextView mIVRS;


        public MyViewHolder(View view) {        super(view);
            mFriendlyName =  (TextView) view.findViewById(R.id.friendly_name);
            mIVRS=(TextView)view.findViewById(R.id.ivrs_sr);
            mDelete=(Button)view.findViewById(R.id.delete);
            mView=(Button)view.findViewById(R.id.view_bill);
        }
    }
    public void deleteAlert(final int position,String name) {
        // The dialog uses the fragment's context, so the fragment has to be attached when Delete
        // is pressed.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext.getContext());
        builder.setTitle(name);
        builder.setMessage(mContext.getResources().getString(R.string.delete_alert));
        builder.setPositiveButton(mContext.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // refreshView runs before the delete request starts; the controller gets the
                // fragment and position so it can work with that row.
                mContext.refreshView();
                mDeleteProfileController=new DeleteProfileController(mContext,position);
                // The IVRS ID is read from the list at confirm time, by the same position the row
                // had when it was bound.
                mDeleteProfileController.getData(recordList.get(position).getIVRSID());
            }
        });
        builder.setNegativeButton(mContext.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Choosing No only closes the dialog, leaving the list and the server data
                // unchanged.
                dialog.cancel();
            }
        });
        builder.show();
    }
    public void showSettingsAlert() {
    }
}

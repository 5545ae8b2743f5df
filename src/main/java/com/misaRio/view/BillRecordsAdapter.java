/*
 * Binds each stored bill payment to one row of bill_records_list_row, showing its transaction id,
 * amount, service number, bill month, payment date and payment status. The adapter keeps the list
 * it was given rather than a copy, so a change to that list shows only after a notify call.
 */
package com.misaRio.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.com.valvoza.db.AmountModel;
import com.galrovo.R;

import java.util.List;

public class BillRecordsAdapter extends RecyclerView.Adapter<BillRecordsAdapter.MyViewHolder> {

    private List<AmountModel> amountList;

    /**
     * Looks up the six TextViews once per inflated row, so each later bind only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mTransId, mAmount, mServiceNo, mBillMonth, mDate, mStatus;

        public MyViewHolder(View view) {
            super(view);
            mTransId = (TextView) view.findViewById(R.id.bill_record_trans_id);
            mAmount = (TextView) view.findViewById(R.id.bill_record_amount);
            mServiceNo = (TextView) view.findViewById(R.id.bill_record_service_no);
            mBillMonth = (TextView) view.findViewById(R.id.bill_record_month);
            mDate = (TextView) view.findViewById(R.id.bill_record_date);
            mStatus = (TextView) view.findViewById(R.id.bill_record_status);
        }
    }

    public BillRecordsAdapter(List<AmountModel> amountList) {
        this.amountList = amountList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params resolve against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_records_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        AmountModel amount = amountList.get(position);
        holder.mTransId.setText(amount.getTrans_id());
        holder.mAmount.setText(amount.getAmount());
        holder.mServiceNo.setText(amount.getService_no());
        holder.mBillMonth.setText(amount.getBillmonth());
        holder.mDate.setText(amount.getDate_payment());
        holder.mStatus.setText(amount.getStatus_payment());
    }

    @Override
    public int getItemCount() {
        // Zero for an empty list, which draws no rows.
        return amountList.size();
    }
}

/*
 * Binds PaymentHistoryModel records into record_history_list rows for a TransactionHistoryV2
 * screen, which supplies the label strings and colours. The adapter keeps the list it is given
 * rather than a copy, so changes the screen makes to that list show up on the next bind. Each
 * field check in onBindViewHolder sets both visibility states, so a recycled row never keeps a
 * field from its previous record. A tap on a row's top area records the row index and rebinds
 * every row. The static expand helper grows a view from one pixel to its measured height.
 */
package com.obdaTro.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdaTro.model.PaymentHistoryModel;
import com.galrovo.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Payment history rows. Every optional field is hidden when its value is null. The row at
 * mHighlightPosition is highlighted and shows the recent tag.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.MyViewHolder> {
    private List<PaymentHistoryModel> recordList;
    /**
     * Used only to read strings and colours while binding.
     */
    public TransactionHistoryV2 mContext;

    public HistoryAdapter(ArrayList<PaymentHistoryModel> recordList, TransactionHistoryV2 mHistoryActivity) {
        this.recordList = recordList;
        this.mContext = mHistoryActivity;
    }

    /**
     * Defaults to 0, so the first row is highlighted until setHighlightPosition sets another index. An
     * index outside the list highlights no row.
     */
    private int mHighlightPosition;

    private boolean show;
    /**
     * Stores the index without notifying the adapter, so the new highlight appears only when rows
     * are next bound.
     */
    public void setHighlightPosition(int position) {
        mHighlightPosition =position;
    }

    /**
     * -1 means no row has been tapped yet; a tap overwrites it with that row's bound position.
     */
    private int currentPosition = -1;

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.record_history_list, parent, false);
        return new MyViewHolder(itemView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PaymentHistoryModel record = recordList.get(position);
        holder.mTopView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured when this row was bound, and notifyDataSetChanged
                // then rebinds every visible row.
                currentPosition=position;
                notifyDataSetChanged();
            }
        });
        // Only null hides a field; an empty string keeps the field visible with just its label and
        // a trailing space.
        if(record.getDateamtpaid()==null){
            holder.mPaidOn.setVisibility(View.GONE);
        }else{
            holder.mPaidOn.setVisibility(View.VISIBLE);
            String date=record.getDateamtpaid();
            holder.mPaidOn.setText(mContext.getResources().getString(R.string.paid_on_hstry)+ " "+ date);
        }
        if(record.getBillmonth()==null){
            holder.mBillMonth.setVisibility(View.GONE);
        }else{
            holder.mBillMonth.setVisibility(View.VISIBLE);
            String date=record.getBillmonth();
            holder.mBillMonth.setText(mContext.getResources().getString(R.string.bill_month_hstry)+ " "+ date);
        }
        if(record.getAmountpaid()==null){
            holder.mAmount.setVisibility(View.GONE);
        }else{
            holder.mAmount.setVisibility(View.VISIBLE);
            // Label, value and currency word are joined with single spaces, for example
            // amount_hstry text, then "500", then the rupees string.
            holder.mAmount.setText(mContext.getResources().getString(R.string.amount_hstry) + " "+record.getAmountpaid() +" "+mContext.getResources().getString(R.string.rupees));
        }

        if(record.getCashduedate()==null){
            holder.mCashDueDate.setVisibility(View.GONE);
        }else{
            holder.mCashDueDate.setVisibility(View.VISIBLE);
            String date=record.getCashduedate();
            holder.mCashDueDate.setText(mContext.getResources().getString(R.string.cash_due_date_hsrty)+ " "+date);
        }
        if(record.getChqduedate()==null){
            holder.mCheckDueDate.setVisibility(View.GONE);
        }else{
            holder.mCheckDueDate.setVisibility(View.VISIBLE);
            String date=record.getChqduedate();
            holder.mCheckDueDate.setText(mContext.getResources().getString(R.string.check_due_date_hstry)+ " "+date);
        }
        if(record.getDiscomtrnid()==null){
            holder.mDiscomTransId.setVisibility(View.GONE);
        }else{
            holder.mDiscomTransId.setVisibility(View.VISIBLE);
            holder.mDiscomTransId.setText(mContext.getResources().getString(R.string.discom_trans_id_hstry)+ " "+record.getDiscomtrnid());
        }
        if(record.getGatewaytrnid()==null){
            holder.mGatewayTransID.setVisibility(View.GONE);
        }else{
            holder.mGatewayTransID.setVisibility(View.VISIBLE);
            holder.mGatewayTransID.setText(mContext.getResources().getString(R.string.gateway_trans_id_hstry)+ " "+record.getGatewaytrnid());
        }
        // Only whether getCurrentstatus is null is checked; the shown text is always the label
        // followed by " Payment Paid", whatever the status value is.
        if(record.getCurrentstatus()==null){
            holder.mCurrentStatus.setVisibility(View.GONE);
        }else{
            holder.mCurrentStatus.setVisibility(View.VISIBLE);
            holder.mCurrentStatus.setText(mContext.getResources().getString(R.string.current_status_hstry)+ " Payment Paid");
        }
        // Both branches set the background and tag, so a recycled row that was highlighted before
        // is reset when it shows another position.
        if(position==mHighlightPosition){
            holder.mSuperLayout.setBackgroundColor(mContext.getResources().getColor(R.color.history_bg_color_highlight));
            holder.mRecent.setVisibility(View.VISIBLE);
        }
        else{
            holder.mSuperLayout.setBackgroundColor(mContext.getResources().getColor(R.color.history_bg_color));
            holder.mRecent.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }

    private void uploadData(int position) {
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mPaidOn;
        Button mDeleteBtn,mUploadBtn;
        TextView mBillMonth;
        TextView mAmount;
        TextView mCashDueDate;
        TextView mCheckDueDate;
        TextView mDiscomTransId;
        TextView mGatewayTransID;
        TextView mCurrentStatus;
        ImageView mUploadCheck;
        private final RelativeLayout mTopView;
        private final RelativeLayout mBottomShow;
        private LinearLayout mSuperLayout;
        TextView mRecent;

        public MyViewHolder(View view) {        super(view);
            mTopView=view.findViewById(R.id.top);
            mBottomShow=view.findViewById(R.id.bottom);
            mSuperLayout=(LinearLayout) view.findViewById(R.id.super_view) ;
            mPaidOn =  (TextView) view.findViewById(R.id.paid_on);
            mBillMonth =  (TextView) view.findViewById(R.id.billmonth);
            mAmount =  (TextView) view.findViewById(R.id.amount);
            mCashDueDate =  (TextView) view.findViewById(R.id.cash_due_date);
            mCheckDueDate =  (TextView) view.findViewById(R.id.check_due_date);
            mDiscomTransId =  (TextView) view.findViewById(R.id.discom_trans_id);
            mGatewayTransID =  (TextView) view.findViewById(R.id.gateway_trans_id);
            mCurrentStatus =  (TextView) view.findViewById(R.id.current_status);
            mRecent=(TextView)view.findViewById(R.id.recent);
        }
    }
    /**
     * Measures the view first so targetHeight is known before its height is shrunk for the
     * animation.
     */
    public static void expand(final View v) {
        v.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int targetHeight = v.getMeasuredHeight();

        // Starting at height 1 rather than 0 keeps the view laid out while it becomes visible
        // without jumping to full height.
        v.getLayoutParams().height = 1;
        v.setVisibility(View.VISIBLE);
        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // At interpolatedTime 1 the height switches to WRAP_CONTENT so later content
                // changes can resize the view; before that it is a fraction of targetHeight, e.g.
                // 300 × 0.5 = 150 px.
                v.getLayoutParams().height = interpolatedTime == 1
                        ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int)(targetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // Duration is the height in density-independent pixels read as milliseconds: 300 px at
        // density 2.0 gives 150 ms.
        a.setDuration((int)(targetHeight / v.getContext().getResources().getDisplayMetrics().density));
        v.startAnimation(a);
    }
    private void deleteSelectedData(int position) {
    }
}

/*
 * Shows each application record as a row of records_list_row with its id, type, date and formatted
 * status. It holds the caller's list by reference, so SeeRecordsActivity refills that same list
 * and calls notifyDataSetChanged to update the rows.
 */
package com.misaRio.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovo.R;
import com.misaRio.model.AppRecordsModel;

import java.util.List;

public class RecordsAdapter extends RecyclerView.Adapter<RecordsAdapter.MyViewHolder> {

    private List<AppRecordsModel> recordList;

    /**
     * Finds the four TextViews once per inflated row, so binding a recycled row only sets their
     * text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mAppId, mAppType, mAppDate, mAppStatus;

        public MyViewHolder(View view) {
            super(view);
            mAppId = (TextView) view.findViewById(R.id.record_app_id);
            mAppType = (TextView) view.findViewById(R.id.record_app_type);
            mAppDate = (TextView) view.findViewById(R.id.record_app_date);
            mAppStatus = (TextView) view.findViewById(R.id.record_app_status);
        }
    }

    public RecordsAdapter(List<AppRecordsModel> recordList) {
        this.recordList = recordList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.records_list_row, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Rows read the list live, so the list must not change without a notify, or a bind may use
        // a stale position.
        AppRecordsModel record = recordList.get(position);
        holder.mAppId.setText(record.getAppid());
        holder.mAppType.setText(record.getApptype());
        holder.mAppDate.setText(record.getDateofapp());
        holder.mAppStatus.setText(record.getFormattedstatus());
    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }
}

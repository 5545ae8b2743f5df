/*
 * Adapter that shows one row per EventListModel, each row holding the model's news content in a
 * single TextView. It keeps the list reference it is given, so the row count and the bound text
 * follow that list.
 */
package com.brivalix.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivalix.model.EventListModel;
import com.galrovo.R;

import java.util.ArrayList;
import java.util.List;

public class EventsAdapter extends RecyclerView.Adapter<EventsAdapter.MyViewHolder> {

    private List<EventListModel> recordList;
    public Context mContext;

   /**
    * Looks up the content TextView once for each inflated row, so binding does not search the
    * layout again.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView mContentText;

        public MyViewHolder(View view) {
            super(view);

            mContentText = (TextView) view.findViewById(R.id.content);


        }
    }


    public EventsAdapter(ArrayList<EventListModel> recordList,Context mContext) {
        this.recordList = recordList;
        this.mContext = mContext;
    }

    public void refreshList(ArrayList<EventListModel> recordList) {
        // Replaces the backing list that getItemCount and onBindViewHolder read from.
        this.recordList =recordList;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.events_list_row, parent, false);

        return new EventsAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(EventsAdapter.MyViewHolder holder, int position) {
        EventListModel record = recordList.get(position);

        // Concatenating with an empty string turns the value into text; a null value is shown as
        // the word null.
        holder.mContentText.setText(""  + record.getNewscontent());

    }

    @Override
    public int getItemCount() {
        return recordList.size();
    }
}

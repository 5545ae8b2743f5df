/*
 * Binds a list of Notification objects to notification_list rows in a RecyclerView.
 * onCreateViewHolder inflates a row, and MyViewHolder looks up its two text views once per row.
 * onBindViewHolder fills them for each position, and getItemCount sizes the list from the same
 * list object.
 */
package com.elvimex.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvimex.model.Notification;
import com.galrovo.R;

import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private final NotificationActivity mContext;
    /**
     * The list is held by reference, not copied; getItemCount and onBindViewHolder read it
     * directly, so it must not be null.
     */
    private List<Notification> notifications;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private final TextView mMessageType, mMessage;

        public MyViewHolder(View view) {
            super(view);
            mMessageType = (TextView) view.findViewById(R.id.msg_type);
            mMessage = (TextView) view.findViewById(R.id.msg_not);
        }
    }

    public NotificationAdapter(List<Notification> notifications, NotificationActivity context) {
        this.notifications = notifications;
        this.mContext = context;
    }

    /**
     * Replaces the backing list without calling any notify method, so rows already on screen keep
     * their old text until they are bound again.
     */
    public void refreshAdapter(List<Notification> notifications) {
        this.notifications = notifications;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are applied.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_list, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Notification notification = notifications.get(position);
        // Example: messagetype "Bill" and msg "Due" show as "Msg Type: Bill" and "Msg: Due"; a
        // null value appears as "null".
        holder.mMessageType.setText("Msg Type: " + notification.getMessagetype());
        holder.mMessage.setText("Msg: " + notification.getMsg());

    }

    @Override
    public int getItemCount() {
        return notifications.size();
    }
}

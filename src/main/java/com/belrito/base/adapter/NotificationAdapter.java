/*
 * Binds each Notification2 in notificationList to a row showing its title, its text and the day
 * part of its creation time. Each row gets a NotificationClickListener that holds the notification
 * and this adapter. The list is never null after construction, so binds and getItemCount need no
 * null checks. The list and fullRefresh are public and not final, so other code can swap the list
 * or change how added pages are redrawn.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;

import app.clicklisteners.NotificationClickListener;
import io.realm.RealmList;
import model.Notification2;

/**
 * The notifications the customer received, newest first: title, text and day. A tap opens the
 * product or category the notification carries (NotificationClickListener). Later pages are
 * added to notificationList by ListUpdateTask.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.NotificationHolder> {

    public final Context context;
    public RealmList<Notification2> notificationList;
    // When set, an added page redraws the whole list instead of only the new rows.
    public boolean fullRefresh;

    public NotificationAdapter(Context context, RealmList<Notification2> notificationList, boolean fullRefresh) {
        this.context = context;
        // A null list becomes an empty RealmList, so getItemCount returns zero instead of failing.
        this.notificationList = notificationList != null ? notificationList : new RealmList<>();
        this.fullRefresh = fullRefresh;
    }

    public static class NotificationHolder extends RecyclerView.ViewHolder {
        public final TextView titleTv;
        public final TextView textTv;
        public final TextView dateTv;

        public NotificationHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.notificationTitleTv);
            textTv = itemView.findViewById(R.id.notificationTextTv);
            dateTv = itemView.findViewById(R.id.notificationDateTv);
        }
    }

    @NonNull
    @Override
    public NotificationHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NotificationHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NotificationHolder holder, int position) {
        Notification2 notification = notificationList.get(position);
        holder.titleTv.setText(notification.getTitle());
        holder.textTv.setText(notification.getText());
        // createdAt is an ISO time such as 2023-03-01T10:00:00.000Z; only the day is shown.
        String createdAt = notification.getCreatedAt();
        // A null value, or one shorter than 10 characters, is shown unchanged instead of throwing
        // from substring.
        holder.dateTv.setText(createdAt != null && createdAt.length() >= 10 ? createdAt.substring(0, 10) : createdAt);
        // A new listener is made at each bind, which ties it to the notification the row shows
        // now. The 0 is passed as it stands.
        holder.itemView.setOnClickListener(new NotificationClickListener(notification, this, 0));
    }

    @Override
    public int getItemCount() {
        // This reads the list's live size, so rows appended to the list appear once the adapter is
        // notified.
        return notificationList.size();
    }
}

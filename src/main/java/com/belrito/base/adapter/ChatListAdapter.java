/*
 * Lists the customer's chats as numbered rows, one per ChatItem. Tapping any row opens the message
 * screen with type main, and updateItem swaps in a changed chat and redraws its row.
 */
package com.belrito.base.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.R;
import com.belrito.base.activity.chat.MessageScreenActivity;

import java.util.List;

import models.ChatItem;

/**
 * The customer's chats; a tap opens a message in that chat.
 */
public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ChatHolder> {

    public final Context context;
    public final List<ChatItem> chats;

    public ChatListAdapter(Context context, List<ChatItem> chats) {
        this.context = context;
        // The list is held by reference, not copied; it may be null, which shows no rows.
        this.chats = chats;
    }

    public static class ChatHolder extends RecyclerView.ViewHolder {
        public final TextView titleTv;

        public ChatHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = itemView.findViewById(R.id.chatTitleTv);
        }
    }

    @NonNull
    @Override
    public ChatHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChatHolder(LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChatHolder holder, int position) {
        // The title is numbered from the position, not read from the ChatItem. For example, the
        // third row gets the chat title string formatted with 3.
        holder.titleTv.setText(context.getString(R.string.chat_text_title, position + 1));
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MessageScreenActivity.class);
            // Every row opens the same message screen type; no chat id goes with it.
            intent.putExtra("type", "main");
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return chats != null ? chats.size() : 0;
    }

    /**
     * A chat changed (a new message in it): its row is drawn again.
     */
    public void updateItem(ChatItem item, int position) {
        // The position must already exist in the list. Set replaces the item there, so the size
        // and the other rows are unchanged.
        chats.set(position, item);
        notifyItemChanged(position);
    }
}

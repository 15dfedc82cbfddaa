/*
 * Lists the customer's chats from the application-wide list and the messages sent from this
 * screen, and accepts a new one. Each edit of the input re-runs one of two runnables on the UI
 * thread, depending on whether the trimmed text is empty. The empty-state runnable also runs once
 * at creation. Tapping send with non-blank text appends it to a static list shared by every
 * ChatScreen, clears the field and opens the message screen with type main and the text as
 * content.
 */
package com.belrito.base.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.R;
import com.belrito.base.activity.BelritoBaseActivity;
import com.belrito.base.adapter.ChatListAdapter;

import java.util.ArrayList;
import java.util.List;

import app.callbacks2.ClickListener;
import app.callbacks2.CompositeRunnable;
import app.callbacks2.SwitchRunnable;

/**
 * The customer's chats with the shop, the messages written here, and the field to write a new
 * one; sending opens the message screen with the text.
 */
public class ChatScreen extends BelritoBaseActivity {

    // The messages written on this screen since the app started.
    public static final List<String> sentMessages = new ArrayList<>();

    public RecyclerView chatRecycler;
    public RecyclerView messageRecycler;
    public EditText messageInput;
    public ImageView sendButton;
    /**
     * The adapter is built over sentMessages itself, not a copy, so every add to that list must be
     * followed by a notify call on this adapter.
     */
    public MessageAdapter messageAdapter;

    /**
     * The messages, each with the shop's logo.
     */
    public static class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.Holder> {
        /**
         * Used only to inflate the message rows.
         */
        public final Context context;
        /**
         * Held by reference; on ChatScreen this is the static sentMessages list.
         */
        public final List<String> messages;

        public MessageAdapter(Context context, List<String> messages) {
            this.context = context;
            this.messages = messages;
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final ImageView image;
            public final TextView text;

            public Holder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.chatMessageIv);
                text = itemView.findViewById(R.id.chatMessageTv);
            }
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_message, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Only the text is bound, one message string per row, in list order.
            holder.text.setText(messages.get(position));
        }

        @Override
        public int getItemCount() {
            // The row count follows the list size, so an empty list shows no rows.
            return messages.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_screen);
        chatRecycler = findViewById(R.id.chatListRecycler);
        messageRecycler = findViewById(R.id.chatMessageRecycler);
        messageInput = findViewById(R.id.chatInputEt);
        sendButton = findViewById(R.id.chatSendIv);
        findViewById(R.id.chatBackIv).setOnClickListener(new ClickListener(this, 2));
        chatRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The chat rows are taken from the application instance once, at creation, and are not
        // reloaded while this screen is open.
        chatRecycler.setAdapter(new ChatListAdapter(this, BelritoApplication.instance.getChats()));
        messageAdapter = new MessageAdapter(this, sentMessages);
        messageRecycler.setLayoutManager(new LinearLayoutManager(this));
        messageRecycler.setAdapter(messageAdapter);
        // Runs the same runnable the watcher uses for an empty field, so the send button starts in
        // its empty state before anything is typed.
        runOnUiThread(new CompositeRunnable(this, 3));
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button looks active only while there is something to send.
                runOnUiThread(TextUtils.isEmpty(s.toString().trim()) ? new CompositeRunnable(ChatScreen.this, 3)
                        : new SwitchRunnable(ChatScreen.this, 2));
            }
        });
        sendButton.setOnClickListener(v -> {
            // String.valueOf keeps a null Editable from failing here, and trim makes input of only
            // spaces count as empty.
            String text = String.valueOf(messageInput.getText()).trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            sentMessages.add(text);
            // The text was appended at the end, so its index is the size minus one. With two
            // earlier messages, the new one is inserted at index 2.
            messageAdapter.notifyItemInserted(sentMessages.size() - 1);
            // Clearing the field fires afterTextChanged with empty text, which puts the send
            // button back in its empty state.
            messageInput.setText("");
            Intent intent = new Intent(this, MessageScreenActivity.class);
            intent.putExtra("type", "main");
            // The message screen fills its message field from this content extra.
            intent.putExtra("content", text);
            startActivity(intent);
        });
    }
}

// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// Shows the conversation's messages: the sender's name, then a custom row from the fragment or a text/image bubble.
package com.hyphenate.easeui.modules.chat;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

import java.util.ArrayList;
import java.util.List;

public class EaseChatMessageListLayout extends RecyclerView {
    private final EaseChatFragment owner;
    private final EMConversation conversation;
    private final List<EMMessage> messages = new ArrayList<>();

    EaseChatMessageListLayout(Context context, EaseChatFragment owner, EMConversation conversation) {
        super(context);
        this.owner = owner;
        this.conversation = conversation;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                int pad = (int) EaseCommonUtils.dip2px(parent.getContext(), 8);
                item.setPadding(pad, pad, pad, pad);
                return new ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                bind((LinearLayout) holder.itemView, messages.get(position));
            }

            @Override
            public int getItemCount() {
                return messages.size();
            }
        });
    }

    public EMConversation getCurrentConversation() {
        return conversation;
    }

    public void refreshMessages() {
        messages.clear();
        messages.addAll(conversation.getAllMessages());
        getAdapter().notifyDataSetChanged();
        if (!messages.isEmpty()) scrollToPosition(messages.size() - 1);
    }

    private void bind(LinearLayout item, EMMessage message) {
        Context context = item.getContext();
        OnChatLayoutListener listener = owner.listener;
        String from = message.getFrom();
        boolean mine = from != null && from.equals(EMClient.getInstance().getCurrentUser());
        item.removeAllViews();
        item.setGravity(mine ? Gravity.END : Gravity.START);

        // Only the sender's name is shown above each message, and avatar clicks come from taps on
        // that name; EaseIMKit's chat rows show an avatar image and fire these callbacks from it.
        TextView name = new TextView(context);
        EaseUser user = EaseIM.getInstance().getUserProvider() == null ? null : EaseIM.getInstance().getUserProvider().getUser(from);
        name.setText(user != null && !TextUtils.isEmpty(user.getNickname()) ? user.getNickname() : from);
        name.setTextSize(12);
        name.setTextColor(Color.GRAY);
        name.setOnClickListener(v -> {
            if (listener != null) listener.onUserAvatarClick(from);
        });
        name.setOnLongClickListener(v -> {
            if (listener != null) listener.onUserAvatarLongClick(from);
            return listener != null;
        });
        item.addView(name);

        EaseChatRow row = owner.onCreateChatRow(message);
        View content = row;
        if (row != null) {
            row.setUpView(message);
        } else if (message.getType() == EMMessage.Type.IMAGE) {
            ImageView image = new ImageView(context);
            int size = (int) EaseCommonUtils.dip2px(context, 120);
            image.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            Glide.with(image).load(((EMImageMessageBody) message.getBody()).getLocalUri()).into(image);
            content = image;
        } else {
            TextView text = new TextView(context);
            int pad = (int) EaseCommonUtils.dip2px(context, 10);
            text.setPadding(pad, pad, pad, pad);
            text.setTextSize(15);
            text.setTextColor(Color.BLACK);
            text.setBackgroundColor(mine ? 0xFFC8E6C9 : Color.WHITE);
            text.setText(EaseCommonUtils.getMessageDigest(message));
            content = text;
        }
        content.setOnClickListener(v -> {
            if (listener != null) listener.onBubbleClick(message);
        });
        content.setOnLongClickListener(v -> listener != null && listener.onBubbleLongClick(v, message));
        item.addView(content);
    }
}

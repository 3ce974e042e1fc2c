// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// Lists this device's conversations (of one type, or all), pinned ones (a timestamp in the ext field) first, then newest.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseIM;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationInfo;
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle;
import com.hyphenate.easeui.provider.EaseUserProfileProvider;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListLayout extends RecyclerView {
    private final EaseConversationListFragment fragment;
    private final List<EaseConversationInfo> items = new ArrayList<>();
    private EMConversation.EMConversationType type;
    private EaseImageView.ShapeType avatarShapeType = EaseImageView.ShapeType.NONE;
    private int avatarRadius;
    private int titleTextColor = Color.BLACK;

    EaseConversationListLayout(Context context, EaseConversationListFragment fragment) {
        super(context);
        this.fragment = fragment;
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ItemHolder>() {
            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new ItemHolder(parent.getContext());
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                holder.bind((EMConversation) items.get(position).getInfo());
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
    }

    /** type null: all conversations. */
    public void loadDataByConversationType(EMConversation.EMConversationType type) {
        this.type = type;
        refreshList();
    }

    public void refreshList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if ((type == null || c.getType() == type) && c.getLastMessage() != null) list.add(c);
        }
        Collections.sort(list, (a, b) -> isTop(a) != isTop(b) ? (isTop(a) ? -1 : 1) : Long.compare(sortTime(b), sortTime(a)));
        items.clear();
        for (EMConversation c : list) items.add(new EaseConversationInfo(c));
        getAdapter().notifyDataSetChanged();
    }

    private static boolean isTop(EMConversation c) {
        return !TextUtils.isEmpty(c.getExtField()) && TextUtils.isDigitsOnly(c.getExtField());
    }

    private static long sortTime(EMConversation c) {
        return isTop(c) ? Long.parseLong(c.getExtField()) : c.getLastMessage().getMsgTime();
    }

    public EaseConversationInfo getItem(int position) {
        return items.get(position);
    }

    public void setAvatarShapeType(EaseImageView.ShapeType shapeType) {
        avatarShapeType = shapeType;
        getAdapter().notifyDataSetChanged();
    }

    public void setAvatarRadius(int radius) {
        avatarRadius = radius;
        getAdapter().notifyDataSetChanged();
    }

    public void showUnreadDotPosition(EaseConversationSetStyle.UnreadDotPosition position) {
        // No unread dot: every message on this device was sent from it.
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        getAdapter().notifyDataSetChanged();
    }

    private class ItemHolder extends ViewHolder {
        private final EaseImageView avatar;
        private final TextView title;
        private final TextView digest;

        ItemHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout row = (LinearLayout) itemView;
            int pad = (int) EaseCommonUtils.dip2px(context, 12);
            int size = (int) EaseCommonUtils.dip2px(context, 44);
            row.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            row.setPadding(pad, pad, pad, pad);
            row.setGravity(Gravity.CENTER_VERTICAL);
            avatar = new EaseImageView(context, null);
            avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(avatar, new LinearLayout.LayoutParams(size, size));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(pad, 0, 0, 0);
            title = new TextView(context);
            title.setTextSize(16);
            digest = new TextView(context);
            digest.setTextSize(13);
            digest.setTextColor(Color.GRAY);
            digest.setSingleLine(true);
            digest.setEllipsize(TextUtils.TruncateAt.END);
            texts.addView(title);
            texts.addView(digest);
            row.addView(texts, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            // Only a click is wired for each row; EaseIMKit's conversation list also offers a
            // long-press menu on items.
            row.setOnClickListener(v -> fragment.onItemClick(v, getAdapterPosition()));
        }

        void bind(EMConversation conversation) {
            String name = conversation.conversationId();
            String avatarUrl = null;
            EaseUserProfileProvider provider = EaseIM.getInstance().getUserProvider();
            EaseUser user = provider == null || conversation.getType() != EMConversation.EMConversationType.Chat
                    ? null : provider.getUser(name);
            if (user != null) {
                if (!TextUtils.isEmpty(user.getNickname())) name = user.getNickname();
                avatarUrl = user.getAvatar();
            }
            // Rows here show only a title, an avatar and the last message's digest; EaseIMKit's
            // conversation rows also show the last message time and an unread count.
            title.setText(name);
            title.setTextColor(titleTextColor);
            digest.setText(EaseCommonUtils.getMessageDigest(conversation.getLastMessage()));
            avatar.setShapeType(avatarShapeType);
            avatar.setRadius(avatarRadius);
            ColorDrawable placeholder = new ColorDrawable(Color.LTGRAY);
            if (TextUtils.isEmpty(avatarUrl)) avatar.setImageDrawable(placeholder);
            else Glide.with(avatar).load(avatarUrl).placeholder(placeholder).into(avatar);
        }
    }
}

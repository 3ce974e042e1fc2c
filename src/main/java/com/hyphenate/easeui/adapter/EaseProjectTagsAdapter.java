/*
 * Shows each tag string as a small grey chip in a RecyclerView. onCreateViewHolder builds the chip
 * in code and wraps it in a FrameLayout whose padding spaces the chips, then hands both views to
 * TagHolder. onBindViewHolder only swaps the text, so styling runs once per created view, not once
 * per bind.
 */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目卡片消息里的标签
 */
public class EaseProjectTagsAdapter extends RecyclerView.Adapter<EaseProjectTagsAdapter.TagHolder> {

    private final Context mContext;
    private final List<String> mList;

    public EaseProjectTagsAdapter(Context context, ArrayList<String> list) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing. A
        // non-null list is kept as given, not copied, so later changes to it show only after the
        // adapter is notified.
        mList = list == null ? new ArrayList<>() : list;
    }

    @NonNull
    @Override
    public TagHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Density turns dp into pixels. At density 3.0, the 6dp side padding becomes 18px and the
        // 2dp corner radius becomes 6px.
        float density = mContext.getResources().getDisplayMetrics().density;
        TextView tv = new TextView(mContext);
        tv.setTextSize(11);
        tv.setTextColor(Color.parseColor("#666666"));
        tv.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#F2F3F5"));
        bg.setCornerRadius(2 * density);
        tv.setBackground(bg);
        //外层留出标签间距（FlexboxLayoutManager 只接受自己的 LayoutParams，不设 margin）
        FrameLayout cell = new FrameLayout(mContext);
        // The top 4dp gives the gap between rows, and the right 6dp gives the gap between
        // neighbouring chips.
        cell.setPadding(0, (int) (4 * density), (int) (6 * density), 0);
        cell.addView(tv);
        return new TagHolder(cell, tv);
    }

    @Override
    public void onBindViewHolder(@NonNull TagHolder holder, int position) {
        holder.tv.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class TagHolder extends RecyclerView.ViewHolder {
        /**
         * Kept here so binding can set the text without searching the wrapper's children.
         */
        final TextView tv;

        TagHolder(FrameLayout itemView, TextView tv) {
            super(itemView);
            this.tv = tv;
        }
    }
}

// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// The fork's list: two header entries ("系统消息", "客服") above the device's conversations, pull to refresh.
package com.hyphenate.easeui.modules.conversation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class EaseConversationListFragment extends Fragment {
    public interface ClickSystemListener {
        void toKefu();

        void toSystem();
    }

    public EaseConversationListLayout conversationListLayout;
    protected Context mContext;
    private ClickSystemListener clickSystemListener;

    public void setClickSystemListener(ClickSystemListener listener) {
        clickSystemListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(header("系统消息", v -> {
            if (clickSystemListener != null) clickSystemListener.toSystem();
        }));
        root.addView(header("客服", v -> {
            if (clickSystemListener != null) clickSystemListener.toKefu();
        }));
        SwipeRefreshLayout refresh = new SwipeRefreshLayout(mContext);
        conversationListLayout = new EaseConversationListLayout(mContext, this);
        refresh.addView(conversationListLayout);
        refresh.setOnRefreshListener(() -> {
            onRefresh();
            refresh.setRefreshing(false);
        });
        root.addView(refresh, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView header(String text, View.OnClickListener onClick) {
        TextView view = new TextView(mContext);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setTextSize(16);
        view.setText(text);
        view.setOnClickListener(onClick);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    protected void initData() {
        conversationListLayout.loadDataByConversationType(null);
    }

    protected void onRefresh() {
        conversationListLayout.refreshList();
    }

    public void onItemClick(View view, int position) {
    }
}

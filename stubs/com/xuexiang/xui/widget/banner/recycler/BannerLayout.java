// Stand-in for XUI's recycler BannerLayout (com.xuexiang.xui), not served here: a paging horizontal RecyclerView.
package com.xuexiang.xui.widget.banner.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class BannerLayout extends FrameLayout {
    public interface OnBannerItemClickListener { void onItemClick(int position); }

    public interface OnIndicatorIndexChangedListener { void onIndexChanged(int position); }

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final PagerSnapHelper mSnapHelper = new PagerSnapHelper();
    private OnIndicatorIndexChangedListener mIndexListener;
    private int mCurrentIndex = 0;

    public BannerLayout(Context context) { this(context, null); }

    public BannerLayout(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mSnapHelper.attachToRecyclerView(mRecyclerView);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return;
                View snap = mSnapHelper.findSnapView(mLayoutManager);
                int index = snap == null ? RecyclerView.NO_POSITION : mLayoutManager.getPosition(snap);
                if (index != RecyclerView.NO_POSITION && index != mCurrentIndex) {
                    mCurrentIndex = index;
                    if (mIndexListener != null) mIndexListener.onIndexChanged(index);
                }
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * This only sets the adapter and rewinds the index; unlike XUI's BannerLayout, the stub draws
     * no indicator, never auto-plays, and has no way to set the item click listener.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mCurrentIndex = 0;
        mRecyclerView.setAdapter(adapter);
    }

    public void setOnIndicatorIndexChangedListener(OnIndicatorIndexChangedListener listener) {
        mIndexListener = listener;
    }
}

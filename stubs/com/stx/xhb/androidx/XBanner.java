// Stand-in for XBanner (com.stx.xhb.androidx), not served here: a ViewPager of ImageViews filled by the caller's
// XBannerAdapter, with click forwarding and optional auto-play.
package com.stx.xhb.androidx;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {
    public interface XBannerAdapter { void loadBanner(XBanner banner, Object model, View view, int position); }

    public interface OnItemClickListener { void onItemClick(XBanner banner, Object model, View view, int position); }

    private static final long AUTO_PLAY_INTERVAL = 5000;
    private final ViewPager mPager;
    private final List<BaseBannerInfo> mData = new ArrayList<>();
    private XBannerAdapter mAdapter;
    private OnItemClickListener mClickListener;
    private boolean mAutoPlay;
    private boolean mClipChildrenMode;
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            // This steps one page and wraps from the last page back to page 0 with a plain
            // setCurrentItem, so the pager scrolls back across every page. XBanner loops through
            // an endless page count instead.
            if (mData.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mData.size());
            scheduleAutoPlay();
        }
    };

    public XBanner(Context context) { this(context, null); }

    public XBanner(Context context, AttributeSet attrs) { this(context, attrs, 0); }

    /**
     * The AttributeSet goes only to FrameLayout. XBanner's own attributes, such as auto-play time
     * and indicator points, are not read, so those stay at what code sets.
     */
    public XBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPager = new ViewPager(context);
        mPager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return mData.size(); }

            @Override public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(getContext());
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BaseBannerInfo model = mData.get(position);
                if (mAdapter != null) mAdapter.loadBanner(XBanner.this, model, page, position);
                page.setOnClickListener(v -> {
                    if (mClickListener != null) mClickListener.onItemClick(XBanner.this, model, v, position);
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            @Override public int getItemPosition(@NonNull Object object) { return POSITION_NONE; }
        });
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAutoPlayAble(boolean autoPlay) {
        mAutoPlay = autoPlay;
        scheduleAutoPlay();
    }

    public void setIsClipChildrenMode(boolean clipChildrenMode) { mClipChildrenMode = clipChildrenMode; }

    /** In clip-children mode the neighbouring pages show in these side margins (px). */
    public void setClipChildrenLeftRightMargin(int left, int right) {
        if (!mClipChildrenMode) return;
        mPager.setClipToPadding(false);
        mPager.setPadding(left, 0, right, 0);
    }

    /** No page indicator is drawn by this stand-in. */
    public void setPointsIsVisible(boolean visible) {}

    public void setBannerData(List<? extends BaseBannerInfo> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        mPager.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { mClickListener = listener; }

    /**
     * Touches do not pause auto-play here, whereas XBanner stops it while a finger is down and
     * restarts it on release.
     */
    private void scheduleAutoPlay() {
        removeCallbacks(mAutoPlayTask);
        if (mAutoPlay && isAttachedToWindow()) postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mAutoPlayTask);
        super.onDetachedFromWindow();
    }
}

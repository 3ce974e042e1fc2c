/*
 * ViewPager that takes its height from the page now shown, so it can sit inside a vertical scroll
 * view. A page-selected listener requests a new layout. onMeasure then measures every child at the
 * page width with unlimited height and uses the height of the child whose left edge sits in the
 * current page's slot.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * 高度随当前页内容变化的 ViewPager（放在 ScrollView 里用）
 */
public class AutoHeightViewPager extends ViewPager {

    public AutoHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                requestLayout();
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int pageWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // Pages sit side by side, one page width plus margin apart: with 10 px padding on each
        // side, a 320 px spec and a 20 px margin, the page width is 300 and item 2 starts at 10 +
        // 2 × 320 = 650.
        int pageLeft = getPaddingLeft() + getCurrentItem() * (pageWidth + getPageMargin());
        int current = -1;
        int max = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(pageWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            max = Math.max(max, child.getMeasuredHeight());
            if (current < 0 && child.getLeft() == pageLeft) current = child.getMeasuredHeight();
        }
        // When no child matches the slot, the tallest page is used instead.
        int height = current >= 0 ? current : max;
        // A height of 0 keeps the parent's original height spec.
        if (height > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

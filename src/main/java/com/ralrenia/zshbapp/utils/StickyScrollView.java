/*
 * ScrollView that pins a copy of the scrolled-past child tagged "sticky" to its top edge. Each
 * layout collects the tagged views again by walking the first content child. Each scroll picks the
 * last visible tagged view whose top lies above the scroll position. dispatchDraw paints that view
 * again at the visible top, and touches starting within its height go to it.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * tag 为 "sticky" 的子 View 滚动到顶部后停留在顶部
 */
public class StickyScrollView extends ScrollView {
    private final List<View> stickyViews = new ArrayList<>();
    private View current;
    private boolean redirectTouch;

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Rebuilt on every layout so added, removed or moved views are found; a tagged view's own
        // children are not searched.
        stickyViews.clear();
        if (getChildCount() > 0) findSticky(getChildAt(0));
        updateCurrent();
    }

    private void findSticky(View view) {
        if ("sticky".equals(view.getTag())) {
            stickyViews.add(view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) findSticky(group.getChildAt(i));
        }
    }

    //相对于内容顶部/左边的位置
    private int offset(View view, boolean top) {
        int offset = 0;
        // Sums getTop or getLeft up the parent chain until it reaches this ScrollView, which gives
        // the position inside the scrolled content rather than on screen.
        for (View v = view; v != null && v != this; v = (View) v.getParent()) {
            offset += top ? v.getTop() : v.getLeft();
        }
        return offset;
    }

    private void updateCurrent() {
        current = null;
        for (View view : stickyViews) {
            // Later matches overwrite earlier ones, so with tagged views at 100 and 400 and
            // scrollY 500 the one at 400 is pinned; a view exactly at scrollY is not pinned yet.
            if (view.getVisibility() == VISIBLE && offset(view, true) < getScrollY()) current = view;
        }
        invalidate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateCurrent();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (current == null) return;
        canvas.save();
        // Moving down by scrollY puts the copy at the visible top, because this canvas works in
        // content coordinates.
        canvas.translate(offset(current, false), getScrollY());
        canvas.clipRect(0, 0, current.getWidth(), current.getHeight());
        current.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Decided once per gesture on ACTION_DOWN, so a drag that starts on the pinned copy
            // stays with it until UP or CANCEL.
            redirectTouch = current != null && ev.getY() < current.getHeight();
        }
        if (!redirectTouch || current == null) return super.dispatchTouchEvent(ev);
        int left = offset(current, false);
        // Only x is shifted into the view's frame; y needs no change because the copy is drawn
        // from the visible top, and the shift is undone before the event is reused.
        ev.offsetLocation(-left, 0);
        boolean handled = current.dispatchTouchEvent(ev);
        ev.offsetLocation(left, 0);
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) redirectTouch = false;
        return handled;
    }
}

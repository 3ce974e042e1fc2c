/*
 * A TextView sized and drawn to the exact ink bounds of its text, without font padding. onMeasure
 * stores the text bounds in mRect and uses them as the view size. onDraw then shifts the text by
 * that rect so its top-left edge lands at the view origin.
 */
package com.ralrenia.zshbapp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public class NumberTextView  extends AppCompatTextView {
    private Rect mRect;
    public NumberTextView(Context context) {
        super(context);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRect == null) {
            mRect = new Rect();
        }
        Paint paint = getPaint();
        String str = getText().toString();
        paint.getTextBounds(str, 0, getText().length(), mRect);
        // This discards the size super computed, so view padding plays no part in the result.
        setMeasuredDimension(mRect.width(), mRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        // mRect is filled in onMeasure, which runs before any draw; bounds usually have a negative
        // top, so -top moves the baseline down.
        int left = mRect.left;
        int top = mRect.top;
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        canvas.drawText(text, -left, -top, paint);
    }
}

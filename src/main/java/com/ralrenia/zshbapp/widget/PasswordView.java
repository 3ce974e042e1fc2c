/*
 * Payment-password box drawn as maxLength equal cells inside an outlined rectangle, with one
 * filled dot per entered character. Callers set the entered count through setCount, and the view
 * stores no text itself.
 */
package com.ralrenia.zshbapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 支付密码框：maxLength 个格子，已输入几位画几个圆点
 */
public class PasswordView extends View {
    private int maxLength = 6;
    private int count;
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(density);
        strokePaint.setColor(Color.parseColor("#DDDDDD"));
        dotPaint.setColor(Color.BLACK);
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        requestLayout();
        invalidate();
    }

    public void setCount(int count) {
        // Capped at maxLength so dots stay inside the last cell; a negative count draws no dots.
        this.count = Math.min(count, maxLength);
        invalidate();
    }

    public int getCount() {
        return count;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for square 44 dp cells: at density 3, six cells want 792 × 132 px, which
        // resolveSize fits to the parent's limits.
        int item = (int) (44 * density);
        setMeasuredDimension(resolveSize(item * maxLength, widthMeasureSpec), resolveSize(item, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the outline by half the stroke so the whole stroke stays inside the view.
        float half = strokePaint.getStrokeWidth() / 2;
        float itemWidth = (float) getWidth() / maxLength;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        // Draws maxLength − 1 dividers between cells.
        for (int i = 1; i < maxLength; i++) {
            canvas.drawLine(itemWidth * i, 0, itemWidth * i, getHeight(), strokePaint);
        }
        for (int i = 0; i < count; i++) {
            // Each dot sits in the middle of its cell with a 5 dp radius.
            canvas.drawCircle(itemWidth * i + itemWidth / 2, getHeight() / 2f, 5 * density, dotPaint);
        }
    }
}

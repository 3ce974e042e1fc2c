/*
 * Verification-code display with six slots, each with an underline and, if present, the list entry
 * at that index supplied through setCount. The slot whose index equals the list size, the next one
 * to fill, gets a highlighted underline; none is highlighted once six are filled, and entries past
 * the sixth are not drawn.
 */
package com.ralrenia.zshbapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 6 位验证码：每格一个字符，下面一条横线，当前输入位横线高亮
 */
public class VerificationCodeView extends View {
    private static final int SIZE = 6;
    private List<String> codes = new ArrayList<>();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.parseColor("#333333"));
        textPaint.setTextSize(24 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCount(ArrayList<String> list) {
        // The list is kept by reference, so a caller's later changes appear only after the next
        // redraw; null counts as empty.
        codes = list == null ? new ArrayList<>() : list;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the width the parent offers and asks for 50 dp of height.
        setMeasuredDimension(getMeasuredWidth(), resolveSize((int) (50 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemWidth = (float) getWidth() / SIZE;
        // Each underline is inset by 15% of its slot on both sides.
        float gap = itemWidth * 0.15f;
        float lineY = getHeight() - density;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centers text in the space above the underline: ascent is negative, so subtracting half
        // of ascent + descent moves the baseline down to the midpoint.
        float textY = lineY / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < SIZE; i++) {
            linePaint.setColor(Color.parseColor(i == codes.size() ? "#3772FE" : "#DDDDDD"));
            canvas.drawLine(itemWidth * i + gap, lineY, itemWidth * (i + 1) - gap, lineY, linePaint);
            if (i < codes.size()) canvas.drawText(codes.get(i), itemWidth * i + itemWidth / 2, textY, textPaint);
        }
    }
}

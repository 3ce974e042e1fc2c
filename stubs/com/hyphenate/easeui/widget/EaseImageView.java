// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class EaseImageView extends AppCompatImageView {
    public enum ShapeType { NONE, ROUND, RECTANGLE }

    private final Path clip = new Path();
    private ShapeType shapeType = ShapeType.NONE;
    private int radius;

    /**
     * Shape and radius set in XML are ignored in this stub, unlike EaseIMKit, which reads them
     * from the attributes.
     */
    public EaseImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShapeType(ShapeType shapeType) {
        this.shapeType = shapeType;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shapeType != ShapeType.NONE) {
            float w = getWidth(), h = getHeight();
            float r = shapeType == ShapeType.ROUND ? Math.min(w, h) / 2 : radius;
            clip.reset();
            clip.addRoundRect(0, 0, w, h, r, r, Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}

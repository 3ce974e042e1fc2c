// Stand-in for ShapeView's ShapeLinearLayout (com.hjq.shape), not served here: a plain LinearLayout.
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeLinearLayout extends android.widget.LinearLayout {
    public ShapeLinearLayout(Context context) { super(context); }
    public ShapeLinearLayout(Context context, AttributeSet attrs) { super(context, attrs); }
    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

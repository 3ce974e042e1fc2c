// Stand-in for ShapeView's ShapeTextView (com.hjq.shape), not served here: a plain TextView.
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;

public class ShapeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ShapeTextView(Context context) { super(context); }
    public ShapeTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

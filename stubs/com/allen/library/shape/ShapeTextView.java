// Stand-in for SuperTextView's ShapeTextView (com.allen.library.shape), not served here: a plain TextView.
package com.allen.library.shape;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Shape attributes are ignored here, unlike the library, which draws them.
 */
public class ShapeTextView extends androidx.appcompat.widget.AppCompatTextView {
    public ShapeTextView(Context context) { super(context); }
    public ShapeTextView(Context context, AttributeSet attrs) { super(context, attrs); }
    public ShapeTextView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

// Stand-in for SuperTextView's CircleImageView (com.allen.library), not served here: a plain ImageView.
package com.allen.library;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws the image uncropped, unlike the library's circle view.
 */
public class CircleImageView extends androidx.appcompat.widget.AppCompatImageView {
    public CircleImageView(Context context) { super(context); }
    public CircleImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

// Stand-in for XUI's RadiusImageView (com.xuexiang.xui), not served here: a plain ImageView.
package com.xuexiang.xui.widget.imageview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Draws square corners, ignoring XUI's radius and border attributes.
 */
public class RadiusImageView extends androidx.appcompat.widget.AppCompatImageView {
    public RadiusImageView(Context context) { super(context); }
    public RadiusImageView(Context context, AttributeSet attrs) { super(context, attrs); }
    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}

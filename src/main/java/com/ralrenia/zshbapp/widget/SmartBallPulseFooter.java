/*
 * Load-more footer for SmartRefreshLayout that reuses BallPulseFooter and only sets its animation
 * color from the app color resource color_3772FE.
 */
package com.ralrenia.zshbapp.widget;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ralrenia.zshbapp.R;
import com.scwang.smart.refresh.footer.BallPulseFooter;

/**
 * 全局加载更多 Footer（跳动小球，主题色）
 */
public class SmartBallPulseFooter extends BallPulseFooter {

    public SmartBallPulseFooter(Context context) {
        super(context);
        setAnimatingColor(ContextCompat.getColor(context, R.color.color_3772FE));
    }
}

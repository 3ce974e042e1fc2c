/*
 * Custom title bar that inflates view_title into itself, binds the child views, applies the
 * TitleView styled attributes and installs a default back action, in that order because the
 * attribute step writes into the bound views. The public setters change the same child views after
 * construction, and setBackClickListener replaces the default back handler.
 */
package com.hyphenate.easeui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.hyphenate.easeui.R;

public class TitleView extends FrameLayout {

    /**
     * Sentinel that getResourceId returns when no right icon attribute is set, so the icon view
     * keeps the state its layout gives it.
     */
    private static final int NO_RES_VAL = -777;
    private RelativeLayout rlContainer;
    private View vLine;
    private ImageView imgBack;
    private TextView tvTitle;
    private ImageView imgRightIcon;
    private TextView tvRight;
    private TextView tvSubtitle;
    private boolean mShowBackIcon = true;
    private boolean mHasLine;
    private int mBgColor;
    private int mBackIconColor;
    private int mTitleTextColor;
    private int mRightTitleColor;
    private String mRightTitleText;
    private int mRightIcon;
    private String mTitleText;

    public TitleView(Context context) {
        this(context,null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, passing null attributes and style 0 as needed.
     */
    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.view_title, this);
        initView();
        initAttrs(context, attrs);
        initDefaultListener();
    }

    private void initDefaultListener() {
        // When the view's context is an Activity, tapping the back icon calls its onBackPressed;
        // in any other context the click does nothing.
        imgBack.setOnClickListener(view -> {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).onBackPressed();
            }
        });
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Each color falls back to an app color resource when its attribute is absent, and the
        // title and right text share the same default.
        mBgColor = typedArray.getColor(R.styleable.TitleView_title_bgColor, getResources().getColor(R.color.colorTitleBg));
        mBackIconColor = typedArray.getColor(R.styleable.TitleView_title_backIconColor, getResources().getColor(R.color.colorTitleBack));
        mTitleTextColor = typedArray.getColor(R.styleable.TitleView_title_titleTextColor, getResources().getColor(R.color.colorTitle));
        mRightTitleColor = typedArray.getColor(R.styleable.TitleView_title_rightTextColor, getResources().getColor(R.color.colorTitle));
        mTitleText = typedArray.getString(R.styleable.TitleView_title_titleText);
        mShowBackIcon = typedArray.getBoolean(R.styleable.TitleView_title_showBackIcon, true);
        mHasLine = typedArray.getBoolean(R.styleable.TitleView_title_hasLine, false);
        mRightTitleText = typedArray.getString(R.styleable.TitleView_title_rightText);
        mRightIcon = typedArray.getResourceId(R.styleable.TitleView_title_rightIcon,NO_RES_VAL);
        // Recycled only after every attribute has been read, since the array can't be used
        // afterwards.
        typedArray.recycle();

        rlContainer.setBackgroundColor(mBgColor);
        vLine.setVisibility(mHasLine ? VISIBLE : GONE);
        if (!TextUtils.isEmpty(mTitleText)) {
            tvTitle.setText(mTitleText);
        }
        tvTitle.setTextColor(mTitleTextColor);
        // The right text view is shown and colored only when right text is given, so without that
        // attribute it keeps its layout's default visibility.
        if (!TextUtils.isEmpty(mRightTitleText)) {
            tvRight.setText(mRightTitleText);
            tvRight.setTextColor(mRightTitleColor);
            tvRight.setVisibility(VISIBLE);
        }
        if (mRightIcon != NO_RES_VAL){
            imgRightIcon.setImageResource(mRightIcon);
            imgRightIcon.setVisibility(VISIBLE);
        }
        // When shown, the back arrow is built from a vector resource and tinted with the back icon
        // color; if creating the drawable returns null, the image view keeps its layout drawable.
        if (mShowBackIcon) {
            VectorDrawableCompat drawable = VectorDrawableCompat.create(getResources(), R.drawable.svg_back, getContext().getTheme());
            if (drawable != null) {
                drawable.setTint(mBackIconColor);
                imgBack.setImageDrawable(drawable);
            }
        } else {
            imgBack.setVisibility(GONE);
        }
    }

    private void initView() {
        rlContainer = findViewById(R.id.rl_container);
        imgBack = findViewById(R.id.img_back);
        tvTitle = findViewById(R.id.tv_title);
        imgRightIcon = findViewById(R.id.img_right_icon);
        tvRight = findViewById(R.id.tv_right);
        vLine = findViewById(R.id.v_line);
        tvSubtitle = findViewById(R.id.tv_subtitle);
    }

    public void setTitleBgColor(@ColorInt int color) {
        mBgColor = color;
        rlContainer.setBackgroundColor(color);
    }

    public void setTitleText(String title) {
        tvTitle.setText(title);
    }

    /**
     * An empty or null subtitle hides the subtitle view, so passing an empty string removes it
     * from the bar.
     */
    public void setSubTitleText(String subTitle) {
        tvSubtitle.setText(subTitle);
        tvSubtitle.setVisibility(TextUtils.isEmpty(subTitle) ? GONE : VISIBLE);
    }

    public void setTitleTextColor(@ColorInt int color) {
        mTitleTextColor = color;
        tvTitle.setTextColor(color);
    }

    /**
     * Replaces the default onBackPressed handler installed during construction.
     */
    public void setBackClickListener(OnClickListener listener) {
        imgBack.setOnClickListener(listener);
    }

    public void setRightIconClickListener(OnClickListener listener) {
        imgRightIcon.setOnClickListener(listener);
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setRightIconVisible(int visible) {
        imgRightIcon.setVisibility(visible);
    }
}

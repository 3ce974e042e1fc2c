// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: a full-window overlay added to the activity's decor view,
// dimmed unless hasShadowBg(false), holding the popup content; back press and outside touch dismiss it when allowed.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

public class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private View content;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    protected int getImplLayoutId() { return 0; }

    /** Called once, after the content of getImplLayoutId() is in place. */
    protected void onCreate() { }

    protected int getMaxHeight() { return popupInfo.maxHeight; }

    protected int getMaxWidth() { return 0; }

    /** The popup content; by default the inflated getImplLayoutId(). */
    protected View createImplView() {
        return LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
    }

    /** Where the content goes inside the window; by default centred. */
    protected void placeContent(FrameLayout.LayoutParams lp) { lp.gravity = Gravity.CENTER; }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        return (Activity) c;
    }

    /**
     * In this stub the content appears at once with no animation, whereas XPopup animates the
     * popup in.
     */
    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (getParent() != null || activity == null || activity.isFinishing()) return this;
        if (content == null) {
            final View impl = createImplView();
            FrameLayout box = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int w, int h) {
                    int maxW = BasePopupView.this.getMaxWidth(), maxH = BasePopupView.this.getMaxHeight();
                    if (maxW > 0) w = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(w), maxW), MeasureSpec.AT_MOST);
                    if (maxH > 0) h = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(h), maxH), MeasureSpec.AT_MOST);
                    super.onMeasure(w, h);
                }
            };
            ViewGroup.LayoutParams ilp = impl.getLayoutParams();
            box.addView(impl);
            box.setClickable(true); // touches on the content do not count as outside
            content = box;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ilp == null ? LayoutParams.WRAP_CONTENT : ilp.width, ilp == null ? LayoutParams.WRAP_CONTENT : ilp.height);
            addView(box, lp);
            setOnClickListener(v -> {
                if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onClickOutside(this);
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
            onCreate();
            if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onCreated(this);
        }
        placeContent((FrameLayout.LayoutParams) content.getLayoutParams());
        setBackgroundColor(popupInfo.hasShadowBg ? popupInfo.shadowBgColor : 0);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    if (popupInfo.xPopupCallback != null && popupInfo.xPopupCallback.onBackPressed(BasePopupView.this)) return;
                    if (popupInfo.dismissOnBackPressed) dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onShow(this);
        return this;
    }

    public boolean isShow() {
        return getParent() != null;
    }

    /**
     * In this stub removal and onDismiss happen at once, whereas XPopup calls onDismiss only after
     * its dismiss animation ends.
     */
    public void dismiss() {
        if (getParent() == null) return;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.beforeDismiss(this);
        ((ViewGroup) getParent()).removeView(this);
        if (backCallback != null) backCallback.remove();
        backCallback = null;
        if (popupInfo.xPopupCallback != null) popupInfo.xPopupCallback.onDismiss(this);
    }
}

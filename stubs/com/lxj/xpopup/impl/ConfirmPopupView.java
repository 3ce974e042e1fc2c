// Stand-in for XPopup 2.x (com.lxj.xpopup), not served here: the confirm popup of asConfirm/asInputConfirm. With a bindLayoutId it
// binds that layout's tv_title, tv_content, tv_cancel, tv_confirm (and et_input); without one it builds the same views itself.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    private final int bindLayoutId;
    private CharSequence title, content, cancelText, confirmText, hint, inputContent;
    private OnConfirmListener confirmListener;
    private OnCancelListener cancelListener;
    private OnInputConfirmListener inputConfirmListener;
    private boolean isHideCancel;
    private TextView tvTitle, tvContent, tvCancel, tvConfirm;
    private EditText etInput;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setCancelText(CharSequence cancelText) { this.cancelText = cancelText; return this; }

    public ConfirmPopupView setConfirmText(CharSequence confirmText) { this.confirmText = confirmText; return this; }

    public ConfirmPopupView setListener(OnConfirmListener confirm, OnCancelListener cancel) {
        confirmListener = confirm;
        cancelListener = cancel;
        return this;
    }

    /** Shows an input field whose text goes to the listener on confirm. */
    public ConfirmPopupView setInputConfirmListener(CharSequence inputContent, OnInputConfirmListener listener) {
        // In this stub ConfirmPopupView itself handles the input, whereas XPopup's asInputConfirm
        // builds a separate InputConfirmPopupView subclass.
        this.inputContent = inputContent;
        inputConfirmListener = listener;
        return this;
    }

    public ConfirmPopupView setHideCancel(boolean hideCancel) { isHideCancel = hideCancel; return this; }

    @Override
    protected int getImplLayoutId() { return bindLayoutId; }

    @Override
    protected View createImplView() {
        if (bindLayoutId != 0) return super.createImplView();
        Context c = getContext();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        root.addView(tvTitle = new TextView(c));
        root.addView(tvContent = new TextView(c));
        if (inputConfirmListener != null) root.addView(etInput = new EditText(c));
        LinearLayout buttons = new LinearLayout(c);
        buttons.setGravity(android.view.Gravity.END);
        buttons.addView(tvCancel = new TextView(c));
        buttons.addView(tvConfirm = new TextView(c));
        tvCancel.setText(android.R.string.cancel);
        tvConfirm.setText(android.R.string.ok);
        tvCancel.setPadding(pad, pad, pad, 0);
        tvConfirm.setPadding(pad, pad, 0, 0);
        root.addView(buttons);
        return root;
    }

    private <T extends View> T find(String name) {
        return findViewById(getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId != 0) {
            tvTitle = find("tv_title");
            tvContent = find("tv_content");
            tvCancel = find("tv_cancel");
            tvConfirm = find("tv_confirm");
            etInput = find("et_input");
        }
        if (TextUtils.isEmpty(title)) tvTitle.setVisibility(GONE); else tvTitle.setText(title);
        if (TextUtils.isEmpty(content)) tvContent.setVisibility(GONE); else tvContent.setText(content);
        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        if (!TextUtils.isEmpty(cancelText)) tvCancel.setText(cancelText);
        if (!TextUtils.isEmpty(confirmText)) tvConfirm.setText(confirmText);
        if (isHideCancel) tvCancel.setVisibility(GONE);
        if (etInput != null) {
            etInput.setHint(hint);
            if (!TextUtils.isEmpty(inputContent)) etInput.setText(inputContent);
        }
        tvCancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            if (popupInfo.autoDismiss) dismiss();
        });
        tvConfirm.setOnClickListener(v -> {
            if (inputConfirmListener != null) inputConfirmListener.onConfirm(etInput.getText().toString());
            else if (confirmListener != null) confirmListener.onConfirm();
            if (popupInfo.autoDismiss) dismiss();
        });
    }
}

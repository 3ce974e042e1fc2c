// Stand-in for MNProgressHUD (com.maning.mndialoglibrary), not served here: one progress Dialog (spinner + optional
// message) at a time; dismissProgress() is safe from any thread and when nothing shows.
package com.maning.mndialoglibrary;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class MProgressDialog {
    private static Dialog sDialog;

    private MProgressDialog() {}

    public static void showProgress(Context context) { showProgress(context, null); }

    public static void showProgress(Context context, String msg) {
        runOnMain(() -> {
            dismiss();
            Activity activity = activityOf(context);
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) return;
            int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(activity);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(pad / 2f);
            box.setBackground(background);
            box.addView(new ProgressBar(activity));
            if (!TextUtils.isEmpty(msg)) {
                TextView text = new TextView(activity);
                text.setText(msg);
                text.setTextColor(Color.WHITE);
                text.setPadding(0, pad / 2, 0, 0);
                box.addView(text);
            }
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            dialog.setContentView(box);
            if (dialog.getWindow() != null) dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            sDialog = dialog;
        });
    }

    public static void dismissProgress() { runOnMain(MProgressDialog::dismiss); }

    private static void dismiss() {
        Dialog dialog = sDialog;
        sDialog = null;
        if (dialog == null || !dialog.isShowing()) return;
        Activity owner = activityOf(dialog.getContext());
        if (owner != null && owner.isDestroyed()) return;
        try {
            dialog.dismiss();
        } catch (RuntimeException ignored) {
            // window already detached (or torn down with its activity)
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) action.run();
        else new Handler(Looper.getMainLooper()).post(action);
    }
}

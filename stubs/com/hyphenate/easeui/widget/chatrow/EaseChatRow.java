// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

/** One message row: the subclass inflates and finds its views once, then fills them for each message. */
public abstract class EaseChatRow extends LinearLayout {
    protected final Context context;
    protected final LayoutInflater inflater;
    protected EMMessage message;

    public EaseChatRow(Context context, boolean isSender) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
        onInflateView();
        onFindViewById();
    }

    public EaseChatRow(Context context, EMMessage message, int position, Object adapter) {
        this(context, false);
        this.message = message;
    }

    public void setUpView(EMMessage message) {
        this.message = message;
        onSetUpView();
    }

    protected abstract void onInflateView();

    protected abstract void onFindViewById();

    protected abstract void onSetUpView();
}

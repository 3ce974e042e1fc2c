/*
 * Chat row that shows an admin notice by copying the "data" string from the message's extension
 * map into its single text view.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

import java.util.Map;

public class EaseChatRowAdminTrip extends EaseChatRow {

    private TextView easeAdmintripTitleTv;

    public EaseChatRowAdminTrip(Context context, boolean isSender) {
        super(context, isSender);
    }

    public EaseChatRowAdminTrip(Context context, EMMessage message, int position, Object adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Uses the received-message layout in every case; the sender flag does not select a
        // different layout here.
        inflater.inflate(R.layout.ease_row_received_admintrip_message, this);
    }

    @Override
    protected void onFindViewById() {
        easeAdmintripTitleTv = findViewById(R.id.ease_admintrip_title_tv);
    }

    @Override
    protected void onSetUpView() {
        // If the map is null or "data" is empty, the text view is left unchanged and keeps
        // whatever text the layout or an earlier setup put there.
        Map<String, Object> stringObjectMap = message.ext();
        if (stringObjectMap!=null) {
            String content = (String) stringObjectMap.get("data");
            if (!TextUtils.isEmpty(content)) {
                easeAdmintripTitleTv.setText(content);
            }
        }
    }
}

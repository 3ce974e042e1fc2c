// Stand-in for EaseIMKit (ease-im-kit 3.9.2 and the app's fork of it), which needs the real Hyphenate SDK: only what the app calls.
// Arguments: "conversationId" (String) and "chatType" (1 single, 2 group, 3 chat room).
package com.hyphenate.easeui.modules.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.modules.chat.interfaces.OnChatLayoutListener;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public class EaseChatFragment extends Fragment {
    public EaseChatLayout chatLayout;
    OnChatLayoutListener listener;

    public void setOnChatLayoutListener(OnChatLayoutListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        chatLayout = new EaseChatLayout(requireContext(), this, args.getString("conversationId"), args.getInt("chatType", 1));
        return chatLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        chatLayout.getChatMessageListLayout().refreshMessages();
    }

    /** A row for a message the default text/image bubble cannot show, or null for the default. */
    protected EaseChatRow onCreateChatRow(EMMessage message) {
        return null;
    }
}

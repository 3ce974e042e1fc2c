/*
 * Shows only group-chat conversations in the EaseUI conversation list, with rounded-rectangle
 * avatars, unread dots on the right and black titles. The list is reloaded for the GroupChat type
 * in initData, onResume and onRefresh, and each time a "receive_msg" event arrives on
 * LiveEventBus. A "refresh_user" event calls refreshList instead of reloading by type. Tapping a
 * row opens a chat screen for that conversation, and the system-message callback opens the system
 * message screen.
 */
package com.ralrenia.zshbapp.fragment

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.message.ChatMessageActivity
import com.ralrenia.zshbapp.message.SystemMsgActivity
import com.hyphenate.chat.EMConversation
import com.hyphenate.easeui.modules.conversation.EaseConversationListFragment
import com.hyphenate.easeui.modules.conversation.model.EaseConversationSetStyle
import com.hyphenate.easeui.utils.EaseCommonUtils
import com.hyphenate.easeui.widget.EaseImageView
import com.jeremyliao.liveeventbus.LiveEventBus

class GroupItemFragment : EaseConversationListFragment() {

    companion object {
        fun newInstance(): GroupItemFragment {
            return GroupItemFragment()
        }
    }
    private val mHandler: Handler = Handler(Looper.getMainLooper())
    override fun initData() {
        conversationListLayout.loadDataByConversationType(EMConversation.EMConversationType.GroupChat)

        conversationListLayout.setAvatarShapeType(EaseImageView.ShapeType.RECTANGLE)
        // Converts 10dp to pixels for the current screen density, then truncates the result to an
        // Int radius.
        conversationListLayout.setAvatarRadius(
            EaseCommonUtils.dip2px(
                      mContext,
                10f
            ).toInt()
        )
        conversationListLayout.showUnreadDotPosition(
            EaseConversationSetStyle.UnreadDotPosition.RIGHT
        )
        conversationListLayout.setTitleTextColor(ContextCompat.getColor(mContext, R.color.black))

        // Both observers use this fragment as their lifecycle owner and ignore the String payload,
        // which only serves as a signal.
        LiveEventBus.get("receive_msg",String::class.java).observe(this) {
                conversationListLayout.loadDataByConversationType(EMConversation.EMConversationType.GroupChat)
        }

        LiveEventBus.get("refresh_user", String::class.java).observe(this
        ) { conversationListLayout.refreshList() }
        setClickSystemListener(object : EaseConversationListFragment.ClickSystemListener {
            // Empty, so this callback has no effect.
            override fun toKefu() {

            }

            override fun toSystem() {
                // The `!!` throws if the fragment is not attached to an activity when the callback
                // runs.
                SystemMsgActivity.actionStart(this@GroupItemFragment.activity!!)
            }

        })
    }


    override fun onRefresh() {
        conversationListLayout.loadDataByConversationType(EMConversation.EMConversationType.GroupChat)
    }


    override fun onResume() {
        super.onResume()
        conversationListLayout.loadDataByConversationType(EMConversation.EMConversationType.GroupChat)

    }

    override fun onItemClick(view: View?, position: Int) {
        super.onItemClick(view, position)
        // The row's info is cast to EMConversation, so a row carrying any other type throws
        // ClassCastException.
        val emConversation = conversationListLayout
            .getItem(position).info as EMConversation
        Log.e("会话ID",emConversation.conversationId())
        // The chat type is derived from the conversation, so the chat screen opens in the matching
        // mode.
        ChatMessageActivity.actionStart(
            activity!!,
            emConversation.conversationId(), EaseCommonUtils.getChatType(emConversation)
        )
    }
}

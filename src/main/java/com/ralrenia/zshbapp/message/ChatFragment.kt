/*
 * Picks a custom chat row for each message, or returns null to keep the default row. Checks run in
 * order: a custom project_event body first, then a category key in ext, then a data key. A message
 * with both keys therefore shows as a system row.
 */
package com.ralrenia.zshbapp.message

import com.hyphenate.chat.EMCustomMessageBody
import com.hyphenate.chat.EMMessage
import com.hyphenate.easeui.modules.chat.EaseChatFragment
import com.hyphenate.easeui.modules.chat.EaseChatMessageListLayout
import com.hyphenate.easeui.widget.chatrow.EaseChatRow
import com.hyphenate.easeui.widget.chatrow.EaseChatRowAdminTrip
import com.hyphenate.easeui.widget.chatrow.EaseChatRowProject
import com.hyphenate.easeui.widget.chatrow.EaseChatRowSystem

/**
 * 聊天页面主体：项目卡片、系统消息、管理员行程消息用自定义的消息行显示
 */
class ChatFragment : EaseChatFragment() {

    /**
     * Null while the chat layout has not been created.
     */
    val messageListLayout: EaseChatMessageListLayout?
        get() = chatLayout?.chatMessageListLayout

    override fun onCreateChatRow(message: EMMessage): EaseChatRow? {
        val ext = message.ext()
        return when {
            // The body cast runs only after the type check passes, so non-custom messages never
            // reach it.
            message.type == EMMessage.Type.CUSTOM && (message.body as EMCustomMessageBody).event() == "project_event" ->
                EaseChatRowProject(requireContext(), false)
            ext.containsKey("category") -> EaseChatRowSystem(requireContext(), false)
            ext.containsKey("data") -> EaseChatRowAdminTrip(requireContext(), false)
            else -> null
        }
    }
}

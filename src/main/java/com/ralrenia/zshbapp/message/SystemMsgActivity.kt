/*
 * Lists the messages of the chat conversation with ID system, one text per row, and opens that
 * conversation on any tap. The rows are built once in onCreate.
 */
package com.ralrenia.zshbapp.message

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.message.adapter.SystemMsgAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMTextMessageBody
import kotlinx.android.synthetic.main.activity_system_msg.*

/**
 * 系统消息列表（环信 "system" 会话），点开进入该会话处理消息卡片
 */
class SystemMsgActivity : BaseActionBarBaiActivity() {

    companion object {
        fun actionStart(context: Context) {
            context.startActivity(Intent(context, SystemMsgActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_system_msg)
        setActionBarTitle("系统消息")
        // A missing conversation gives an empty list instead of a null.
        val messages = EMClient.getInstance().chatManager().getConversation("system")?.allMessages ?: listOf()
        val adapter = object : SystemMsgAdapter(messages.map {
            // A content value in ext wins over the text body. A message with neither shows a blank
            // row.
            it.ext()["content"]?.toString() ?: (it.body as? EMTextMessageBody)?.message ?: ""
        }.toMutableList()) {
            // SystemMsgAdapter.convert binds nothing: each row shows its notice here
            override fun convert(helper: BaseViewHolder, item: String) {
                helper.setText(R.id.tv_system_msg, item)
            }
        }
        // The tapped position is ignored, so every row opens the same system conversation.
        adapter.setOnItemClickListener { _, _, _ -> ChatMessageActivity.actionStart(this, "system", 1) }
        rv_system_msg.layoutManager = LinearLayoutManager(this)
        rv_system_msg.adapter = adapter
    }
}

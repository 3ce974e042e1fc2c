/*
 * Shows the withdrawal-completed screen with its own layout and title, and offers actionStart as
 * the way to open it.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R

class WithDrawInfoActivity : BaseActionBarBaiActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_with_draw_info)
        setActionBarTitle("提现完成")
    }

    companion object {
        /**
         * Starts the screen with a plain explicit intent, passing no extras and adding no flags.
         */
        fun actionStart(context: Context) {
            val intent = Intent(context, WithDrawInfoActivity::class.java)
            context.startActivity(intent)
        }
    }

}

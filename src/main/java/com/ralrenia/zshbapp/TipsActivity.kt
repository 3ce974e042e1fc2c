/*
 * Shows the activity_tips layout with the action bar title 发布指南, relying on the base activity for
 * the action bar itself.
 */
package com.ralrenia.zshbapp

import android.os.Bundle

import com.valtabex.android.common.base.BaseActionBarBaiActivity

class TipsActivity : BaseActionBarBaiActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tips)
        setActionBarTitle("发布指南")

    }


}

/*
 * Real-name authentication screen with two choices: one row opens SelectRoleActivity with the
 * extra type set to 1, and the other opens SelectAddCompanyMethodActivity. When the screen is
 * created it saves a user_identity preference. The toolbar back button and the hardware back key
 * both close PersonalInfoActivity through ActivityCollector and then finish this screen, so
 * leaving does not return to that profile screen.
 */
package com.ralrenia.zshbapp.esign

import android.os.Bundle
import android.view.KeyEvent
import android.widget.RelativeLayout
import com.valtabex.android.common.ActivityCollector
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.login.SelectAddCompanyMethodActivity
import com.ralrenia.zshbapp.login.SelectRoleActivity
import com.ralrenia.zshbapp.mine.PersonalInfoActivity
import org.jetbrains.anko.internals.AnkoInternals

class RealAuthenticationActivity : BaseActionBarBaiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_real_authentication)
        setActionBarTitle("实名认证")
        // This write runs on every creation, before either row can be tapped.
        SPUtils.put(this@RealAuthenticationActivity, "user_identity", "1")
        findViewById<RelativeLayout>(R.id.rl_create).setOnClickListener {   //创建企业
            AnkoInternals.internalStartActivity(this, SelectRoleActivity::class.java,
                arrayOf("type" to 1))
        }
        findViewById<RelativeLayout>(R.id.rl_add).setOnClickListener {
            AnkoInternals.internalStartActivity(this, SelectAddCompanyMethodActivity::class.java, arrayOf())
        }
        setLeftButtonOnClickListener {
            ActivityCollector.finishActivity(PersonalInfoActivity::class.java)
            finish()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityCollector.finishActivity(PersonalInfoActivity::class.java)
            finish()
            // Returns false without calling super, so the superclass back handling does not run
            // for this key.
            false
        } else {
            super.onKeyDown(keyCode, event);
        }
    }
}

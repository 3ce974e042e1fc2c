/*
 * Acts as the launch screen: it sets up the chat SDK and call kit, then decides where to go next.
 * While "firstOpenApp" reads true, it shows a LoginPopup that cannot be dismissed; its callback
 * records map privacy consent and opens WelcomeActivity after 200 ms. Otherwise it records the
 * same consent and loads the stored token into Constant.TOKEN. It then opens CodeLoginActivity if
 * the token is empty, or MainActivity if not. Every route finishes this activity.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.amap.api.services.core.ServiceSettings
import com.blankj.utilcode.util.SPUtils
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.MyAppApplication
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.easeutil.HxInitHelper
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMOptions
import com.hyphenate.easeui.EaseIM
import com.hyphenate.easeui.voicecall.helper.CallKitHelper
import com.lxj.xpopup.XPopup
import org.jetbrains.anko.startActivity

class StartActivity : AppCompatActivity() {
    /**
     * It is bound to the main looper, so the delayed navigation runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setBackgroundDrawable(null)
        setContentView(R.layout.activity_start)
        val options = EMOptions()
        options.acceptInvitationAlways = false
        //自动下载缩略图
        options.isAutoDownloadThumbnail = true;
        options?.setAutoTransferMessageAttachments(true);
        // HxInitHelper is set up only when EaseIM init reports success; CallKitHelper is
        // initialised either way.
        val isInited = EaseIM.getInstance().init(MyAppApplication.instance, options);
        CallKitHelper.getInstance().init(this)
        if (isInited) {
            HxInitHelper.getInstance().init(MyAppApplication.instance)
        }

        // 开启调试模式
        EMClient.getInstance().setDebugMode(true)

        // The default of true means the popup also shows whenever the key has never been written.
        if (SPUtils.getInstance().getBoolean("firstOpenApp", true)) {
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .asCustom(LoginPopup(this, 1, object : LoginPopup.onClick {
                    override fun click(
                        check: String,
                        s1: String,
                        s2: String,
                        s3: String,
                        s4: String
                    ) {
                        // Both branches mark the privacy notice as shown and agreed in the map
                        // service settings before navigating.
                        ServiceSettings.updatePrivacyShow(this@StartActivity, true, true);
                        //显示且已包含aKey
                        ServiceSettings.updatePrivacyAgree(this@StartActivity, true);
                        mHandler.postDelayed({
                            startActivity<WelcomeActivity>()
                            finish()
                        }, 200)
                    }
                }))
                .show()
        } else {
            ServiceSettings.updatePrivacyShow(this, true, true);
            //显示且已包含aKey
            ServiceSettings.updatePrivacyAgree(this, true);
            // This is the common library's SPUtils, not the blankj one used above; the stored
            // value defaults to "".
            val token =
                com.valtabex.android.common.utils.SPUtils.get(this, "token", "").toString()
            com.valtabex.android.common.Constant.TOKEN = token
            if (token.length == 0) {
                Handler().postDelayed({
                    startActivity<CodeLoginActivity>()
                    finish()
                }, 200)
            } else {
                Handler().postDelayed({
                    startActivity<MainActivity>()
                    finish()
                }, 200)
            }
        }
    }

}

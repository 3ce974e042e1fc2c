/*
 * Shows the result screen after a submission and chooses the title, button text and message from
 * the "type" extra. The button, the action-bar back button and the hardware back key all route the
 * user onward with nearly the same rules. Type 3 posts a PROJECT_SUCESS event on the default
 * EventBus before leaving. Type 4 opens MyProjectListActivity, and so does type 3 from the button,
 * while its back paths only finish. All other types call clearAllActivity and open MainActivity.
 */
package com.ralrenia.zshbapp.login

import android.os.Bundle
import android.view.KeyEvent
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.event.EventMessage
import com.ralrenia.zshbapp.MainActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.workbench.MyProjectListActivity
import kotlinx.android.synthetic.main.activity_apply_sucess.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

class ApplySucessActivity : BaseActionBarBaiActivity() {
    /**
     * Kept as a field because the click listeners and onKeyDown read it after onCreate; it stays 0
     * when the extra is missing.
     */
    var type = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_sucess)
        setActionBarTitle("企业加入申请")
        type = intent.getIntExtra("type",0)
        //1代表企业认证，2企业加入申请，其他为项目提交
        if (type == 1){
            setActionBarTitle("企业认证")
            tv_gohome.setText("进入首页")
            tv_content.setText("您的企业认证申请已提交，平台正在审核中，请耐心等待")
        }else if (type == 2){
            setActionBarTitle("企业加入申请")
            tv_gohome.setText("进入首页")
            tv_content.setText("你的企业加入申请已提交，管理者正在审核中，请耐心等待")
        }else{
            setActionBarTitle("提交审核")
            tv_gohome.setText("进入项目列表")
            tv_content.setText("您的项目发起申请已提交，平台正在审核中，请耐心等待")
        }

        tv_gohome.setOnClickListener {
            if (type == 3){
                //通知项目提交成功
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.EventState.PROJECT_SUCESS,
                        ""
                    )
                )
                startActivity<MyProjectListActivity>()
                finish()
            }else if (type == 4){
                startActivity<MyProjectListActivity>()
                finish()
            }else{
                clearAllActivity()
                startActivity<MainActivity>()
            }
        }
        setLeftButtonOnClickListener {
            if (type == 3){
                //通知项目提交成功
                EventBus.getDefault().post(
                    EventMessage(
                        EventMessage.EventState.PROJECT_SUCESS,
                        ""
                    )
                )

                finish()
            }else if (type == 4){
                //返回项目列表
                startActivity<MyProjectListActivity>()
                finish()
            }else{
                clearAllActivity()
                startActivity<MainActivity>()

            }
        }
    }

    /**
     * Intercepts only the back key and applies the same routing as the action-bar button; every
     * other key goes to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          if (type == 3){
              //通知项目提交成功
              EventBus.getDefault().post(
                  EventMessage(
                      EventMessage.EventState.PROJECT_SUCESS,
                      ""
                  )
              )

              finish()
          }else if (type == 4){
              startActivity<MyProjectListActivity>()
              finish()
          }else{
              clearAllActivity()
              startActivity<MainActivity>()

          }

            // Returns false after routing instead of calling super, so the base activity's own
            // back handling is not run for this key.
            return false
        }

        return super.onKeyDown(keyCode, event)
    }
}

/*
 * Invite-employee screen. It shows the company number passed in the intent and reloads company
 * details on every resume. From those details it builds an invite H5 link out of the stored nick
 * name, the company name and the company number, then renders the link as a QR code. The click
 * handlers reuse that link to save a QR image, share through WeChat, or copy the company number.
 * Because url stays empty until getCompanyInfo succeeds, saving or sharing before then works with
 * an empty link.
 */
package com.ralrenia.zshbapp.mine

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.lifecycle.ViewModelProvider
import com.valtabex.android.common.Constant
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.shareWxMessage
import com.valtabex.android.common.utils.SPUtils
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.DialogHint
import com.ralrenia.zshbapp.utils.saveImageToGallery
import com.xuexiang.xqrcode.XQRCode
import java.net.URLEncoder
import kotlinx.android.synthetic.main.activity_invite.*
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.toast

class InviteActivity : BaseActionBarBaiActivity() {

    /**
     * NewInstanceFactory simply instantiates the class, so this is a fresh instance rather than
     * one kept in the activity's ViewModelStore.
     */
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    val bitmap = arrayOfNulls<Bitmap>(1)

    var companyNo: String = ""
    var companyName: String = ""
    var companyImage: String = ""
    var url: String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite)
        setActionBarTitle("邀请员工")
        wxInit()
        // A missing companyNo extra makes !! throw, so this screen must always be started with it.
        companyNo = intent.getStringExtra("companyNo")!!
        tv_company_no.text = companyNo
        tv_mob_add.setOnClickListener {
            // This forwards the same companyId extra that onResume loads; the "type" value is
            // passed through unchanged.
            startActivity<AddEmployeeInfoActivity>("type" to 3, "companyId" to intent.getStringExtra("companyId")!!)
        }
        tv_sav_mob.setOnClickListener {
            // This bitmap is a separate 200x200 QR code with no logo, built from the current url,
            // not the 400x400 image on screen.
            var mBitmap = XQRCode.createQRCodeWithLogo(url, 200, 200, null)
            saveImageToGallery(this, mBitmap)
        }
        tv_copy_link.setOnClickListener {
            // The same fast-click guard protects every share or copy action, so a double tap
            // doesn't open two shares or two dialogs.
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            var nick_name = SPUtils.get(this, "nick_name", "").toString()
            shareWxMessage(
                this,
                iwxapi!!,
                nick_name,
                "邀请您加入:$companyName",
                companyImage,
                url,
                0
            )
        }
        tv_company_no.setOnClickListener {
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            copyTxt(this, tv_company_no.text.toString().trim())
        }

        tv_company_invite.setOnClickListener {
            if (isFastClick()) {
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            // Both the number label and the invite button copy the company number.
            copyTxt(this, tv_company_no.text.toString().trim())
        }
    }

    override fun onResume() {
        super.onResume()
        // Because this runs on each resume, the name, logo and QR code refresh after returning
        // from the add-employee screen.
        viewModels.getCompanyInfo(intent.getStringExtra("companyId")!!) {
            if (it.code == 200) {
                var attachLinkUrl = it.data.attachLinkUrl
                attachLinkUrl.loadImage(iv_logo)
                tv_company_name.text = it.data.companyName
                companyName = it.data.companyName
                companyImage = it.data.attachLinkUrl

                // Example: nick name "Li" and company "A B" give
                // .../invite?sName=Li&cName=A+B&cNo=<companyNo>. URLEncoder turns a space into
                // "+", and companyNo is appended unencoded.
                url =
                    Constant.BASE_H5_URL + "/invite?sName=" + URLEncoder.encode(
                        SPUtils.get(
                            this,
                            "nick_name",
                            ""
                        ).toString(), "UTF-8"
                    ) + "&cName=" + URLEncoder.encode(companyName, "UTF-8") + "&cNo=" + companyNo

                createQRCodeWithLogo(null)

            } else if (it.code != 401) {
                toast(it.msg)
            }
        }
    }

    fun copyTxt(context: Context, message: String?) {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = ClipData.newPlainText("text", message)
        clipboardManager.setPrimaryClip(clipData)

        if (clipboardManager.hasPrimaryClip()) {
            clipboardManager.primaryClip?.getItemAt(0)?.text
        }
        // The hint dialog is dismissed 1500 ms later by a Handler bound to the main thread's
        // looper, where this click runs.
        val dialog = DialogHint.Builder(this, "copy").create()
        dialog.show()
        //设置dialog显示一定时间后自动取消
        val handler = Handler()
        handler.postDelayed(Runnable {
            dialog.dismiss()
        }, 1500)
    }

    /**
     * The only call site passes null, so the on-screen code has no logo.
     */
    private fun createQRCodeWithLogo(logo: Bitmap?) {
        iv_scan.setImageBitmap(
            XQRCode.createQRCodeWithLogo(
                url, 400, 400, logo
            )
        )
    }

}

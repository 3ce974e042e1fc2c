/*
 * Runs a feedback screen where the user picks a category, types text against a 300-character
 * counter, optionally attaches one image, and submits. On start, dic loads the categories into a
 * flexbox list and preselects the first one, which sets code and codeName. The image goes through
 * a permission check, then SelectUpdatePic, then onActivityResult, which uploads it straight away
 * and stores the returned id and url in imgPathID and imgPath. On submit the click handler checks
 * the inputs and calls backTips; only its confirm button calls feedback, which sends everything in
 * a DataBean.
 */
package com.ralrenia.zshbapp.mine

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PermissionUtils
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.EmojiInputFilter
import com.ralrenia.zshbapp.utils.GlideEngine
import com.ralrenia.zshbapp.utils.TextSpanUtil
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.impl.ConfirmPopupView
import com.tbruyelle.rxpermissions2.RxPermissions
import com.xuexiang.xui.utils.XToastUtils
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.android.synthetic.main.activity_feed_back.*
import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast
import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class FeedBackActivity : BaseActionBarBaiActivity() {
    /**
     * Holds the latest text from onTextChanged; afterTextChanged reads it with !!, so it depends
     * on onTextChanged having run first for the same edit.
     */
    private var temp: CharSequence?=null
    /**
     * viewModels serves the category dictionary and the image upload, while viewModel below only
     * sends the feedback.
     */
    private val viewModels: BussinessViewModel by lazy(FeedBackActivityViewModelsClosure2)
    private val viewModel: LoginViewModel by lazy(FeedBackActivityViewModelClosure2)
    /**
     * Both image fields stay empty until an upload returns data, and feedback sends them as they
     * are, so a submission without a picture carries empty strings.
     */
    var imgPath = ""
    var imgPathID=""
    /**
     * Filled from the first dictionary entry when dic gets its response; until then the submit
     * handler refuses with a toast.
     */
    var code=""
    var codeName=""
    //创建集合，请求获取位置权限
    private val mPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feed_back)
        setActionBarTitle("建议反馈")
        // The request is asynchronous, so the category list and code are empty for the first
        // moments after the screen opens.
        dic("zshb_feedback")
        // This replaces every existing filter with the emoji filter alone, so no length filter
        // caps the text at 300.
        et_pro_introduce.filters= arrayOf(EmojiInputFilter())
        et_pro_introduce.setSelection(et_pro_introduce.text.toString().length)
        et_pro_introduce.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?, start: Int,
                count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int,
                count: Int
            ) {
                /**
                 * start      （输入内容前）光标所处位置
                 * before    （输入内容）被修改的字符
                 * count     （输入内容）新加入的字符
                 */
                temp = s
            }

            override fun afterTextChanged(s: Editable?) {
                // Only the look of the button changes here; it stays clickable, and the real
                // checks run in its click handler.
                if(s.toString().length!=0){
                    stv_submit.background= resources.getDrawable(R.drawable.shape_1f46b6_4);
                    stv_submit.textColor = resources.getColor(R.color.white)
                }else{
                    stv_submit.background= resources.getDrawable(R.drawable.shape_f3f3f3_4);
                    stv_submit.textColor = resources.getColor(R.color.color_666)
                }
                // With 12 characters typed the counter reads "12/300", and the span call below
                // colours the "/300" part with color_999.
                tv_num_listener.setText(
                    temp!!.length.toString() + "/300"
                )
                TextSpanUtil.setSpan(
                    tv_num_listener,
                    tv_num_listener.text.toString(),
                    arrayOf("/300"),
                    R.color.color_999
                )
                // Text past 300 characters is not cut; the toast simply repeats on every further
                // edit.
                if (temp!!.length > 300) {
                    XToastUtils.toast("输入不能超过300个字符！")
                }
            }
        })
        et_pro_introduce.setCursorVisible(true)//显示光标
        et_pro_introduce.requestFocus()

        iv_logo.setOnClickListener {
            // All three permissions must already be granted to skip the explanation dialog.
            if(PermissionUtils.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)){
                SelectUpdatePic()
            }else{
                var permissionDialog: BasePopupView? = null
                // autoDismiss is false, so each button dismisses the dialog itself;
                // permissionDialog is declared first so that both lambdas can reference it.
                permissionDialog =  XPopup.Builder(this)
                    .hasNavigationBar(false).isViewMode(true).isDestroyOnDismiss(true).hasBlurBg(true)
                    .dismissOnTouchOutside(false)//不可点击其它区域取消
                    .autoDismiss(false)
                    .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation)
                    .asConfirm("权限获取说明", "我们需要存储权限和相机拍照权限用于显示手机相册和拍照来获取您需要上传的图片","取消", "确定",
                        {permissionDialog?.dismiss()
                            val permissions = RxPermissions(this)
                            permissions.setLogging(true)//设置是否输出 log 信息
                            // RxPermissions emits a single boolean that is true only when every
                            // requested permission is granted; on denial nothing happens and no
                            // message is shown.
                            permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA)
                                .subscribe { aBoolean ->
                                    if (aBoolean) {
                                        SelectUpdatePic()
                                    }
                                }
                        },
                        {
                            permissionDialog?.dismiss()
                        }, false, R.layout.custom_confirm_pop).show()
            }

        }

         stv_submit.setOnClickListener {
             // Checks run in a fixed order, category first and then content; the content check
             // uses trimmed text, but feedback sends the untrimmed text.
             if(TextUtils.isEmpty(code)){
                 toast("请选择意见分类")
                 return@setOnClickListener
             }
             val trim = et_pro_introduce.text.toString()
             if(TextUtils.isEmpty(trim.trim())){
                 toast("请填写反馈内容")
                 return@setOnClickListener
             }
           // Nothing is sent at this point; the request goes out only when the user confirms in
           // the dialog.
           backTips()
         }
    }
    //反馈
    private fun feedback() {
        // The loading indicator is hidden again in the callback whatever code comes back.
        loading(this,true)
        val dataBean = DataBean()
        dataBean.feedbackType= code
        dataBean.pictureId=imgPathID
        dataBean.pictureUrl=imgPath
        dataBean.content=et_pro_introduce.text.toString()
        dataBean.contactInformation=et_contact_way.text.toString()
        viewModel.feedback(dataBean){
            loading(this,false)
            // 200 closes the screen; 401 gets no toast; any other code shows the server message
            // and keeps the input.
            if(it.code==200){
                finish()
            }else if(it.code!=401){
                toast(it.msg)
            }
        }
    }
    data class  DataBean(
        //反馈类型
        var feedbackType: String?=null,
        //图片对应id
        var pictureId:String?=null,
        //图片链接
        var pictureUrl:String?=null,
        //反馈内容
        var content:String?=null,
        //联系方式
        var contactInformation:String?=null)

    fun dic(dicType: String){
        viewModels.dictType(dicType,{
            // The adapter keeps the response list itself, so a row position maps straight to an
            // entry of it.data.
            val  rvAdapter= RvAdapter(this,it.data)
            recyclerView.layoutManager = FlexboxLayoutManager(this)
            recyclerView.adapter = rvAdapter
            // Index 0 is highlighted to match the first entry stored in code and codeName below;
            // this assumes the response holds at least one entry, because data[0] is read
            // directly.
            rvAdapter.setDefaultChecked(0)
            code=it.data[0].dictValue
            codeName=it.data[0].dictLabel
            rvAdapter.setOnItemListener(FeedBackActivityDicClosure1x1(AtomicReference<RvAdapter?>(rvAdapter),this,it))
        })
    }
   class RvAdapter(private val context: Context, var data:List<TypeEntity>)
       : RecyclerView.Adapter<RvAdapter.ViewHolder>() {
        private var onItemClickLister: OnItemClickLister? = null
        /**
         * -1 means no row is highlighted until setDefaultChecked is called.
         */
        private var mSelectPosition = -1
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_feedback, parent, false)
            )
        }
        /**
         * This sets only the index and does not notify; here it runs before the first layout, so
         * the first bind already shows the choice.
         */
        fun setDefaultChecked(position: Int) {
            mSelectPosition = position
        }
        override fun onBindViewHolder(holder: ViewHolder, @SuppressLint("RecyclerView") position: Int) {
            holder.cb_select.text=data!!.get(position).dictLabel.toString()
            //设置点击变色
            holder.itemView?.setOnClickListener(View.OnClickListener {
                // A click on the row that is already selected is ignored, and the item listener is
                // not called.
                if (mSelectPosition == holder.layoutPosition) { //以前点击过这个item的话，再次点击不进行操作
                    return@OnClickListener
                }
                // The adapter does not call notify itself here, so the highlight on screen changes
                // only when rows are bound again.
                mSelectPosition = holder.layoutPosition
                onItemClickLister?.onItemClick(holder, mSelectPosition)
            })
            // The selected row gets shape_3772fe_12 with white text, and every other row gets
            // shape_f5f7fb_12 with color_999.
            if (mSelectPosition == position) {
                holder.cb_select.background= context.resources.getDrawable(R.drawable.shape_3772fe_12);
                holder.cb_select.textColor = context.resources.getColor(R.color.white)

            } else {
                holder.cb_select.background= context.resources.getDrawable(R.drawable.shape_f5f7fb_12);
                holder.cb_select.textColor = context.resources.getColor(R.color.color_999)
            }
        }

        override fun getItemCount(): Int {
            return data!!.size
        }
        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val cb_select:TextView = view.findViewById(R.id.cb_select)

        }

        interface OnItemClickLister {
            fun onItemClick(holder: ViewHolder,position: Int)
        }
        fun setOnItemListener(onItemClickLister: OnItemClickLister) {
            this.onItemClickLister = onItemClickLister
        }
    }
    private fun backTips() {
        var popupView: ConfirmPopupView? = null
        // Back press and outside taps are disabled, so the user must choose a button; confirm
        // calls feedback and then dismisses, while cancel dismisses without sending anything.
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false).isViewMode(true).hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .dismissOnBackPressed(false)
            .autoDismiss(false)
            .popupAnimation(com.lxj.xpopup.enums.PopupAnimation.NoAnimation)
            .asConfirm("提交成功",
                "您的反馈以提交成功，我们将会仔细查看并主动改正！", "取消", "我知道了",
                {feedback()
                    popupView?.dismiss()
                                         },
                {
                    popupView?.dismiss()
                }, true, R.layout.custom_confirm_pop)
        popupView?.show()
    }
    //选择图片并压缩
    fun SelectUpdatePic() {
        // One image at most, with a size limit of 1024 × 1000 = 1,024,000 bytes; Luban skips
        // compressing files under 100 KB, and forResult(188) uses the request code that
        // onActivityResult matches.
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setSelectMaxFileSize((1024 * 1000).toLong())//最大选择大小
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context: Context?, source: ArrayList<Uri>?, call: OnKeyValueResultCallbackListener? ->
                Luban.with(context).load(source).ignoreBy(100).setCompressListener(object : OnNewCompressListener {
                    override fun onStart() {

                    }

                    // The compressed file's absolute path is reported back to the selector under
                    // the original source key.
                    override fun onSuccess(source: String, compressFile: File) {
                        if (call != null) {
                            call.onCallback(source, compressFile.absolutePath)
                        }
                    }

                    // On failure null is passed as the result path for that source.
                    override fun onError(source: String, e: Throwable) {
                        if (call != null) {
                            call.onCallback(source, null)
                        }
                    }
                }).launch()
            })
            .forResult(188)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker that returns no Intent ends the method here.
        if(data==null){
            return
        }
        if (resultCode == RESULT_OK && requestCode == 188) {
            val listSelect: ArrayList<LocalMedia> = PictureSelector.obtainSelectorList(data)
            // The compressed path is preferred and the real path is the fallback; only the first
            // selection is read, which is consistent with the one-image limit.
            val s = if (listSelect[0].compressPath != null) {
                listSelect[0].compressPath
            } else {
                listSelect[0].realPath
            }
            // The preview appears at once, before the upload has succeeded.
            loadImage(s, iv_logo)
            // A response with null data leaves imgPathID and imgPath at their previous values, so
            // the preview can show a picture that will not be sent.
            viewModels.updateSinglePic(s,{
                if (it.data == null) return@updateSinglePic
                imgPathID=it.data.ossId
                imgPath=it.data.url
                Log.e("imgpath",imgPath)
            })
        }
    }


}

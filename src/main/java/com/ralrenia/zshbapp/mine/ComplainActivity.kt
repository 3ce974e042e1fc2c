/*
 * Shows a screen for reporting a chat user: it loads that user's name, company text and avatar,
 * offers complaint types from a server dictionary, takes a description of up to 100 characters and
 * an optional picture. The user id comes from the launching intent, and the type list comes from
 * dictType. The description watcher enables the submit button and updates the counter. The picture
 * is chosen with PictureSelector, compressed with Luban and uploaded, and its ossId and url are
 * kept in fields. Submit checks the inputs, opens a confirm popup, and only its confirm button
 * calls feedback, which builds a DataBean from all this state and posts it.
 */
package com.ralrenia.zshbapp.mine

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView

import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.utils.SPUtils
import com.bumptech.glide.Glide
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.LoginViewModel
import com.ralrenia.zshbapp.utils.EmojiInputFilter
import com.ralrenia.zshbapp.utils.GlideEngine
import com.ralrenia.zshbapp.utils.TextSpanUtil
import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMUserInfo
import com.hyphenate.easeui.db.DbUserHelper
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import com.lxj.xpopup.impl.ConfirmPopupView
import com.xuexiang.xui.utils.XToastUtils

import java.io.File

import kotlinx.android.synthetic.main.activity_complain.*

import org.jetbrains.anko.textColor
import org.jetbrains.anko.toast

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

/**
 * 类描述:投诉
 */

class ComplainActivity : BaseActionBarBaiActivity() {

    /**
     * Payload sent by feedback; every field is nullable and filled there, with pictureId and
     * pictureUrl staying empty strings when no picture was uploaded.
     */
    data class DataBean(
        var pictureId: String? = null,
        var pictureUrl: String? = null,
        var reporter: String? = null,
        var reportedPerson: String? = null,
        var complaintTypeCode: String? = null,
        var content: String? = null
    )

    /**
     * 环信用户id
     */
    private var imUserId: String? = null
    /**
     * Latest text seen by the description watcher, read right after it is set to build the
     * counter.
     */
    private var temp: CharSequence? = null
    /**
     * Bound to the main looper so the user-info SDK callbacks can post their view updates onto the
     * UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Serves the dictionary lookup and the single-picture upload; created on first use.
     */
    private val viewModels: BussinessViewModel by lazy {
        BussinessViewModel()
    }
    /**
     * Used only to send the complaint in feedback.
     */
    private val viewModel: LoginViewModel by lazy {
        LoginViewModel()
    }
    /**
     * Set from the upload result in onActivityResult; feedback sends whatever both hold at submit
     * time, so they stay empty if no upload has succeeded.
     */
    var imgPath = ""
    var imgPathID = ""

    companion object {
        /**
         * Intent extra key the caller must use to pass the reported user's id.
         */
        val IM_USER_ID = "imUserId"
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_complain)
        // initData runs before initListener, so the profile lookup and dictionary request start
        // before the input listeners are attached.
        initData()
        initListener()
    }

    private fun initData() {
        setActionBarTitle("举报用户")
        initIMInfo()
        dic("zshb_report_type")
    }

    /**
     * 初始化环信信息
     */
    private fun initIMInfo() {
        // Without this extra nothing is loaded, and feedback leaves reportedPerson null.
        imUserId = intent.getStringExtra(IM_USER_ID)
        if (imUserId != null) {
            val user = DbUserHelper.getInstance()
                .queryUserByUserIdFromEaseUser(imUserId)
            // The local cache is used only when it has a nickname; a cached row without one falls
            // through to a server fetch.
            if (user != null && !TextUtils.isEmpty(user.nickname)) {
                tv_complain_username.text = user.nickname
                if (!TextUtils.isEmpty(user.ext)) {
                    tv_complain_company.text = user.ext
                }
                if (!TextUtils.isEmpty(user.avatar)) {
                    Glide.with(this)
                        .load(user.avatar)
                        .into(cimg_complain_useticon)
                }
            } else {
                // Asks the server for just this one id, so the result map normally has at most one
                // entry.
                EMClient.getInstance().userInfoManager()
                    .fetchUserInfoByUserId(
                        arrayOf(imUserId), object : EMValueCallBack<Map<String, EMUserInfo>> {
                            override fun onSuccess(value: Map<String, EMUserInfo>?) {
                                value?.let {
                                    for ((_, v) in it) {
                                        // The SDK result is handled inside a callback, so each
                                        // view change is posted to mHandler to run on the main
                                        // thread.
                                        mHandler.post(Runnable {
                                            if (!TextUtils.isEmpty(v.nickname)) {
                                                tv_complain_username.text = v.nickname
                                            }
                                            if (!TextUtils.isEmpty(v.ext)) {
                                                tv_complain_company.text = v.ext
                                            }
                                            if (!TextUtils.isEmpty(v.avatarUrl)) {
                                                Glide.with(this@ComplainActivity)
                                                    .load(v.avatarUrl)
                                                    .into(cimg_complain_useticon)
                                            }
                                        })
                                    }
                                }
                            }

                            override fun onError(error: Int, errorMsg: String?) {
                                mHandler.post(Runnable {
                                    // On failure the raw id is shown as the name so the header is
                                    // not left blank.
                                    tv_complain_username.text = imUserId
                                })
                            }
                        }
                    )
            }
        }

    }


    private fun initListener() {
        // Replaces any earlier input filters with only the emoji filter; length is not capped
        // here, which is why the watcher and submit check the 100 limit.
        et_complain_introduce.filters =arrayOf(EmojiInputFilter())
            et_complain_introduce.setSelection(et_complain_introduce.text.toString().length)
         et_complain_introduce.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                temp = s
                // Warns on every change while over 100, but the text is kept; submit rejects it
                // later.
                if(s!!.length>100){
                    XToastUtils.toast("输入不能超过100个字符！")
                }
                // Submit is enabled whenever any text exists, including only spaces; the trimmed
                // check on click catches that case.
                if(s.toString().isNotEmpty()){
                    tv_complain_submit.background = resources.getDrawable(R.drawable.shape_1f46b6_4)
                    tv_complain_submit.textColor = resources.getColor(R.color.white)
                    tv_complain_submit.isEnabled=true
                }else{
                    tv_complain_submit.background = resources.getDrawable(R.drawable.shape_f3f3f3_4)
                    tv_complain_submit.textColor = resources.getColor(R.color.color_666)
                    tv_complain_submit.isEnabled=false
                }

                // Counter uses the untrimmed length, e.g. 42 characters gives "42/100", and 101
                // gives "101/100".
                tv_complain_num_listener.text = "" + temp!!.length + "/100"
                if(s.length>100){
                    // The count string is passed to TextSpanUtil with color_EA4C3E once over 100
                    // and color_999 otherwise.
                    TextSpanUtil.setSpan(tv_complain_num_listener,tv_complain_num_listener.text.toString(),arrayOf(temp!!.length.toString()),R.color.color_EA4C3E)
                }else{
                    TextSpanUtil.setSpan(tv_complain_num_listener,tv_complain_num_listener.text.toString(),arrayOf(temp!!.length.toString()),R.color.color_999)
                }

            }
            override fun afterTextChanged(s: Editable?) {

            }
        })
          et_complain_introduce.isCursorVisible=true
          et_complain_introduce.requestFocus()
            iv_complain_logo.setOnClickListener {
                SelectUpdatePic()
            }
        //提交
        tv_complain_submit.setOnClickListener {
            // The type check is skipped while the dictionary has not loaded and the adapter is
            // still null.
            if (complainAdapter != null) {
                var cout = 0
                for (item in complainAdapter!!.data) {
                    if (item.select) cout++
                }
                if (cout <= 0) {
                  toast("请选择投诉类型")
                    return@setOnClickListener
                }
            }
            // Checks run in order: at least one type, then a non-blank description, then the
            // trimmed length limit, and the first failure stops the click.
            if (TextUtils.isEmpty(et_complain_introduce.text.toString().trim())) {
              toast("请填写投诉描述")
                return@setOnClickListener
            }
            if (et_complain_introduce.text.toString().trim().length > 100) {
                toast("投诉描述不能超过100个字符！")
                return@setOnClickListener
            }
            // Passing all checks only opens the popup; sending happens from its confirm callback.
            backTips()
        }
    }
    private fun feedback() {
        loading(this, true)
        val bean = DataBean()
        bean.pictureId = imgPathID
        bean.pictureUrl = imgPath
        // Reporter id is read from shared preferences with an empty-string default.
        bean.reporter = SPUtils.get(this, "userId", "").toString()
        if(imUserId!=null){
            // Drops the first 12 characters and upper-cases the rest, so the id must be at least
            // 12 characters or substring throws; a 20-character id keeps its last 8.
            var userId = imUserId!!.substring(12).toUpperCase()
            bean.reportedPerson = userId
        }
        bean.complaintTypeCode = getComplaintTypeCode()
        bean.content = et_complain_introduce.getText().toString()
        viewModel.complaint(bean) {
            loading(this, false)
            // 200 closes the screen, 401 is ignored here, and any other code shows the server
            // message.
            when (it.code) {
                200 -> {
                    finish()
                }
                401 -> {
                }
                else -> {
                    toast(it.msg)
                }
            }
        }
    }

    /**
     * Joins the dictValue of each selected item in list order with commas; e.g. selecting items
     * with values "a" and "c" gives "a,c", and none gives "".
     */
    private fun getComplaintTypeCode(): String {
        var types = ""
        if (complainAdapter != null) {
            for (item in complainAdapter!!.data) {
                if (item.select) {
                    if(types.isEmpty()){
                        types = item.dictValue
                    }else{
                        types += ","+item.dictValue
                    }
                }
            }
        }
        return types
    }

    internal var complainAdapter:ComplainAdapter?=null
    /**
     * The selection state lives in the TypeEntity objects from the response, which submit and
     * getComplaintTypeCode read back through complainAdapter.
     */
    fun dic(dicType:String){
        viewModels.dictType(dicType) {
            complainAdapter = ComplainAdapter(this, it.data)
            complainAdapter?.onItemClickListener = object :
                ComplainAdapter.OnItemClickListener {
                override fun onItemClick(item: TypeEntity, position: Int) {
                    val status = item.select
                    // Toggling supports multiple selection; notifyDataSetChanged redraws every row
                    // so the checkboxes follow the flag.
                    item.select =!status
                    complainAdapter?.notifyDataSetChanged()
                }
            }
            wgd_complaintypes.adapter = complainAdapter
        }
    }

    /**
     * 返回提醒
     */
    private fun backTips() {
        // Declared before assignment so the button callbacks can reach the popup and dismiss it,
        // since autoDismiss is off.
        var popupView: BasePopupView? = null
        popupView = XPopup.Builder(this)
            .hasNavigationBar(false)
            .isViewMode(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm(
                "提交成功",
                "您的投诉已提交成功，我们将会仔细查看！",
                "取消", "我知道了",
                {
                    // The first callback, labelled "我知道了", submits the complaint and then closes
                    // the popup.
                    feedback()
                    popupView?.dismiss()
                },
                {
                    // The second callback closes the popup without sending anything.
                    popupView?.dismiss()
                },
                true, R.layout.custom_confirm_pop
            )
        (popupView as ConfirmPopupView).show()
    }
    /**
     * Renders the complaint types as checkbox rows over the list it is given, forwarding row
     * clicks to onItemClickListener.
     */
    class ComplainAdapter(
        private val mContext: Context,
        var data: List<TypeEntity>): BaseAdapter() {
        override fun getCount(): Int {
            return data.size
        }

        override fun getItem(position: Int): Any {
            return data[position]
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        /**
         * Reuses convertView and its tagged holder when given, otherwise inflates item_complain
         * and caches its two child views in the tag.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
            var view = convertView
            var viewHolder: ViewHolder? = null
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_complain, parent, false)
                viewHolder = ViewHolder()
                viewHolder.rbSelect =view.findViewById(R.id.cb_select)
                viewHolder.tvSelect = view.findViewById(R.id.tv_select)
                view.tag = viewHolder
            } else {
                viewHolder = view.tag as ViewHolder
            }

            if (viewHolder.tvSelect != null) {
                viewHolder.tvSelect!!.text = data[position].dictLabel
            }
            if (viewHolder.rbSelect != null) {
                // The checkbox only mirrors the item's select flag; the change itself comes
                // through the row click listener.
                viewHolder.rbSelect!!.isChecked = data[position].select
            }
            // Set on every bind so a recycled row reports its current position and item.
            view?.setOnClickListener {
                onItemClickListener?.onItemClick(data[position], position)
            }
            return view
        }

        var onItemClickListener: OnItemClickListener? = null

        interface OnItemClickListener {
            fun onItemClick(data: TypeEntity, position: Int)
        }

        inner class ViewHolder {
            var rbSelect: CheckBox? = null
            var tvSelect: TextView? = null
        }
    }

    /**
     * Opens the gallery for one image, with 1024000 passed as the selector's maximum file size,
     * and compresses the pick before returning under request code 188.
     */
    fun SelectUpdatePic() {
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(1)
            .setSelectMaxFileSize(1024000)
            .setImageEngine( GlideEngine.createGlideEngine())
            .setCompressEngine(CompressFileEngine { context: Context?, source: ArrayList<Uri>?, call: OnKeyValueResultCallbackListener? ->
                Luban.with(context).load(source).ignoreBy(100)
                    .setCompressListener(object : OnNewCompressListener{
                        override fun onStart() {

                        }

                        override fun onSuccess(source: String, compressFile: File) {
                            // Maps the source path to its compressed file path for the selector.
                            call?.onCallback(source, compressFile.absolutePath)
                        }

                        override fun onError(source: String, e: Throwable) {
                            // Reports a null path for that source on failure, so onActivityResult
                            // falls back to realPath.
                            call?.onCallback(source, null)
                        }
                    }).launch()
            }).forResult(188)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null &&resultCode == RESULT_OK) {
            // Matches the code passed to forResult in SelectUpdatePic.
            if (requestCode == 188) {
                val selectList: MutableList<LocalMedia> = PictureSelector.obtainSelectorList(data)
                // Only the first item is read, which matches setMaxSelectNum(1).
                var mUserPhotoImg = selectList[0].compressPath
                if(mUserPhotoImg == null){
                    mUserPhotoImg = selectList[0].realPath
                }
                // The preview is shown from the local path before the upload finishes.
                loadImage(mUserPhotoImg, iv_complain_logo)
                viewModels.updateSinglePic(mUserPhotoImg) {
                    // A result without data leaves imgPathID and imgPath unchanged, so feedback
                    // sends their previous values.
                    if (it.data == null) return@updateSinglePic
                    imgPathID = it.data.ossId
                    imgPath = it.data.url
                    Log.e("imgpath",imgPath)
                }
            }

        }
    }
}

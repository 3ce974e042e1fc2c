/*
 * Hosts the publish-project screen, where the user fills in a project section by section, attaches
 * a company qualification image and then submits, previews or abandons the project. A non-zero
 * flag extra opens an existing project: its ids come from the Intent and every onResume reloads
 * the full project from ProjectViewModel into the five section beans. Each section is edited in
 * its own activity, started for a result with a fixed request code, and onActivityResult copies
 * the returned bean and its id back into fields. Submit, preview and back read those shared
 * fields, so a section only counts as filled once its id or label has been set by one of these
 * paths.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.allen.library.CircleImageView
import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.isFastClick
import com.valtabex.android.common.loadImage
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.TipsActivity
import com.ralrenia.zshbapp.api.BusinessBean
import com.ralrenia.zshbapp.mine.TransPortBussinessActivity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ProjectViewModel
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.enums.PopupAnimation
import java.io.Serializable
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.startActivityForResult
import org.jetbrains.anko.toast

/**
 * Every section other than base info needs projectBaseInfoId, so the base-info screen must return
 * a result before the others open.
 */
class PublishProjectActivity : BaseActionBarBaiActivity() {
    /**
     * Supplies the user's company list; the project-level calls go through viewModel below.
     */
    private val viewModels by lazy {
        BussinessViewModel()
    }
    private val viewModel by lazy {
        ProjectViewModel()
    }
    /**
     * Zero means a new project; any other value means an existing one whose ids arrive as Intent
     * extras.
     */
    var flag = 0
    var projectBaseInfoId = ""
    var projectExpectInfoId = ""
    var projectFieldId = ""
    var projectInvestId = ""
    var companyId = ""
    var imgPath = ""
    var ossId = ""
    var logo = ""
    var projectPartnerId = ""
    /**
     * Empty when no field id comes back from the land screen or the loaded project; it is passed
     * unchanged to projectSubmit.
     */
    var multiplexFieldId = "" // 复用地块ID

    /**
     * One bean per section, sent to the matching edit screen as "dataBean" and replaced by the
     * Serializable "data" it returns; partBean is a list because the partner screen works with
     * several entries.
     */
    private var dataBean = BaseInfoActivity.SaveDataBeans()
    private var landBean = RelateLandActivity.SaveDataBeans()
    private var expectBean = ExpectActivity.SaveDataBeans()
    private var investBean = FinancingApplicationActivity.SaveDataBeans()
    private var partBean: MutableList<PartnerFragment.SaveDataBeans> = arrayListOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_project)
        setActionBarTitle("发布项目")
        findViewById<TextView>(R.id.tv_tips).text = "合作方&投资方，至少选择一项"
        // A missing "flag" extra reads as 0, so a plain start opens a new project.
        flag = intent.getIntExtra("flag", 0)
        // For an existing project the caller must supply imgPath, ossId and projectBaseInfoId,
        // because !! throws when any of them is absent.
        if (flag != 0) {
            imgPath = intent.getStringExtra("imgPath")!!
            ossId = intent.getStringExtra("ossId")!!
            projectBaseInfoId = intent.getStringExtra("projectBaseInfoId")!!
            if (imgPath.isEmpty()) {
                findViewById<TextView>(R.id.tv_fileName).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_upload).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_uploaded).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tv_fileName).visibility = View.GONE
                findViewById<TextView>(R.id.tv_upload).visibility = View.GONE
                findViewById<TextView>(R.id.tv_uploaded).visibility = View.VISIBLE
            }
            // The company-switch button is hidden for an existing project, so its company cannot
            // change here.
            findViewById<ImageView>(R.id.iv_switch).visibility = View.GONE
        } else {
            // Only new projects show the publishing notice, and it shows once, from onCreate.
            showpop()

        }
        setConfirmButtonOnClickListener("发布指南", R.color.color333, R.mipmap.icon_publish_zhinan) {
            startActivity<TipsActivity>()
        }
        // Request code 99 returns the chosen company; its handler also clears the qualification
        // image.
        findViewById<ImageView>(R.id.iv_switch).setOnClickListener {
            startActivityForResult<TransPortBussinessActivity>(99)

        }
        // An existing project, or a new one with no saved base info, just closes. A new project
        // with saved base info asks first, because leaving may delete it through backTips.
        setLeftButtonOnClickListener {
            if (flag != 0) {
                finish()
            } else {

                if (projectBaseInfoId.isEmpty())
                    finish()
                else
                    backTips()
            }

        }

        // The first company is preselected and flagged isSelect. With an empty list, companyBean
        // is still set, but companyId stays empty and the name and logo are left as they are.
        viewModels.getMyCompanyList {
            companyBean = it.data
            if (it.data.isEmpty()) return@getMyCompanyList
            companyId = it.data[0].companyId
            findViewById<TextView>(R.id.tv_company_name).text = it.data[0].companyName
            logo = it.data[0].attachLinkUrl
            loadImage(it.data[0].attachLinkUrl, findViewById<CircleImageView>(R.id.iv_logo))
            it.data[0].isSelect = true
        }
    }

    /**
     * Runs on every return to the screen, so an existing project is fetched again each time; the
     * click listeners are set again too, and each new one replaces the previous one on its view.
     */
    override fun onResume() {
        super.onResume()
        if (flag != 0) {
            // Rebuilds every section bean from the server copy, which undoes any unsubmitted edits
            // made on returned screens for this project.
            viewModel.getProAllInfo(projectBaseInfoId) {
                dataBean.projectBaseInfoId = it.data.projectBaseInfoId
                dataBean.projectName = it.data.projectName
                dataBean.projectBlurb = it.data.projectBlurb
                dataBean.projectTypeCode = it.data.projectTypeCode
                dataBean.projectTypeName = it.data.projectTypeName
                dataBean.projectNatureCode = it.data.projectNatureCode
                dataBean.projectNatureName = it.data.projectNatureName
                dataBean.projectStageCode = it.data.projectStageCode
                dataBean.projectStageName = it.data.projectStageName
                dataBean.projectBrightenedDot = it.data.projectBrightenedDot
                dataBean.projectLogoOssId = it.data.projectLogoOssId
                dataBean.projectLogo = it.data.projectLogo
                dataBean.pictureList = it.data.pictureList
                dataBean.companyId = companyId
                dataBean.fileList = it.data.fileList
                dataBean.createTime = it.data.createTime
                expectBean.projectBaseInfoId = it.data.projectBaseInfoId
                // The expectation section has no id of its own here; the base-info id serves as
                // its "exportId".
                projectExpectInfoId = it.data.projectBaseInfoId.toString()
                expectBean.expectIncome = it.data.expectIncome
                expectBean.expectVolume = it.data.expectVolume
                expectBean.expectAgeLimit = it.data.expectAgeLimit
                expectBean.socialResults = it.data.socialResults
                if (it.data.projectFieldVo != null)
                    landBean = it.data.projectFieldVo!!
                // A null projectFieldVo leaves projectFieldId empty, which keeps submit blocked
                // until the land screen returns.
                projectFieldId = if (it.data.projectFieldVo == null) "" else landBean.projectFieldId!!
                // Reads landBean even when projectFieldVo was null, so it falls back to the bean
                // from an earlier load or result.
                multiplexFieldId = if (landBean.multiplexFieldId.isNullOrEmpty()) "" else landBean.multiplexFieldId.toString()

                if (it.data.projectInvestVo != null)
                    investBean = it.data.projectInvestVo!!
                projectInvestId = if (it.data.projectInvestVo == null) "" else investBean.projectInvestId!!
                // Only the first partner's id is kept; an empty list gives an empty
                // projectPartnerId, which leaves the check that needs partner or investor info to
                // the invest id.
                val list = it.data.projectPartnerVoList!!
                projectPartnerId = if (list.size == 0) "" else list[0].projectPartnerId.toString()
                partBean = list.toMutableList()

                findViewById<TextView>(R.id.tv_base).text =
                    it.data.projectName + "、" + it.data.projectTypeName + "、" + it.data.projectNatureName
                findViewById<TextView>(R.id.tv_base).setTextColor(resources.getColor(R.color.color_666))
                if (it.data.projectFieldVo != null) {
                    findViewById<TextView>(R.id.tv_land).text =
                        landBean.provinceName + " " + landBean.cityName + " " + landBean.districtName + " " + landBean.fieldName + " " + landBean.fieldArea + "㎡"
                    findViewById<TextView>(R.id.tv_land).setTextColor(resources.getColor(R.color.color_666))
                }
                // A null income, or the exact string "0.00", leaves the expectation label
                // unchanged, and submit then treats the section as unfilled.
                if (it.data.expectIncome != null) {
                    if (it.data.expectIncome != "0.00") {
                        findViewById<TextView>(R.id.tv_expect).text =
                            "预期成本:" + it.data.expectVolume + "万，预期收益:" + it.data.expectIncome + "万"
                        findViewById<TextView>(R.id.tv_expect).setTextColor(resources.getColor(R.color.color_666))
                    }
                }
                if (it.data.projectInvestVo != null) {
                    findViewById<TextView>(R.id.tv_touzi).text =
                        "需融资 ${investBean.investAmount}万"

                    findViewById<TextView>(R.id.tv_touzi).setTextColor(resources.getColor(R.color.color_666))
                }

                // Each partner name is followed by "、", so partners A and B give "需要 A、B、".
                val partList= it.data.projectPartnerVoList!!
                if(partList.size>0){
                   var text=""
                    for (i in partList.indices){
                        text=text+partList[i].partnerCodeName+"、"
                    }
                    findViewById<TextView>(R.id.tv_cooperate).text = "需要 "+text
                    findViewById<TextView>(R.id.tv_cooperate).setTextColor(resources.getColor(R.color.color_666))
                }

            }
        }
        //基础信息
        findViewById<RelativeLayout>(R.id.rl_base_info).setOnClickListener {
            // Sends the current id and companyId with the bean; a new project sends an empty id,
            // and only case 100 below fills it in.
            startActivityForResult<BaseInfoActivity>(
                100,
                "projectBaseInfoId" to projectBaseInfoId,
                "companyId" to companyId,
                "dataBean" to dataBean
            )

        }
        //上传资质
        findViewById<TextView>(R.id.tv_upload).setOnClickListener {
            // Request 90 opens the upload mode (type 1) for the company named on screen.
            var name = findViewById<TextView>(R.id.tv_company_name).text.toString()
            startActivityForResult<ZiZhiCompanyImgActivity>(90, "type" to 1, "companyName" to name.trim() )
        }
        //查看资质图片
        findViewById<TextView>(R.id.tv_uploaded).setOnClickListener {
            var name = findViewById<TextView>(R.id.tv_company_name).text.toString()
            // Request 91 opens the viewing mode (type 2) with the current image; the returned
            // image overwrites imgPath and ossId the same way as case 90.
            startActivityForResult<ZiZhiCompanyImgActivity>(91, "type" to 2, "companyName" to name.trim(),"imgPath" to imgPath,"ossId" to ossId)
        }
        //关联地块信息
        findViewById<RelativeLayout>(R.id.rl_relation_land).setOnClickListener {
            // The land, expectation, partner and financing sections all apply the same guard,
            // since each is saved against the base-info id.
            if (projectBaseInfoId.isBlank()) {
                toast("请先填写保存基础信息")
                return@setOnClickListener
            }
            startActivityForResult<RelateLandActivity>(
                101,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "projectFieldId" to projectFieldId,
                "dataBean" to landBean
            )
        }
        //预期信息
        findViewById<RelativeLayout>(R.id.rl_expected_info).setOnClickListener {
            if (projectBaseInfoId.isBlank()) {
                toast("请先填写保存基础信息")
                return@setOnClickListener
            }
            startActivityForResult<ExpectActivity>(
                102,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "exportId" to projectExpectInfoId,
                "dataBean" to expectBean
            )
        }
        //需要合作方
        findViewById<RelativeLayout>(R.id.rl_cooperate).setOnClickListener {
            if (projectBaseInfoId.isBlank()) {
                toast("请先填写保存基础信息")
                return@setOnClickListener
            }
            startActivityForResult<PartnerActivity>(
                103,
                "companyId" to companyId,
                "projectPartnerId" to projectPartnerId,
                "projectBaseInfoId" to projectBaseInfoId,
                "dataBean" to partBean
            )
        }
        //需要融资
        findViewById<RelativeLayout>(R.id.rlInvestor).setOnClickListener {
            if (projectBaseInfoId.isBlank()) {
                toast("请先填写保存基础信息")
                return@setOnClickListener
            }
            startActivityForResult<FinancingApplicationActivity>(
                104,
                "companyId" to companyId,
                "projectBaseInfoId" to projectBaseInfoId,
                "projectInvestId" to projectInvestId,
                "dataBean" to investBean
            )
        }
        //提交项目
        findViewById<TextView>(R.id.stv_submit).setOnClickListener {
            // The checks run in a fixed order and stop at the first gap: base info, land,
            // expectation, partner or investor, qualification image.
            if (projectBaseInfoId.isEmpty()) {
                toast("请填写保存基础信息")
                return@setOnClickListener
            }
            if (projectFieldId.isEmpty()) {
                toast("请填写地块信息")
                return@setOnClickListener
            }
            // The expectation section is judged by its label text, not a stored id, so it passes
            // only when that TextView holds non-blank text.
            var expectTv = findViewById<TextView>(R.id.tv_expect).text.toString()

            if (TextUtils.isEmpty(expectTv.trim())) {
                toast("请填写预期信息")
                return@setOnClickListener
            }
            // Either a partner id or an invest id is enough.
            if (projectPartnerId.isEmpty() && projectInvestId.isEmpty()) {
                toast("请填写合作方信息或者投资方信息")
                return@setOnClickListener
            }
            if (imgPath.isEmpty()) {
                toast("请上传企业资质")
                return@setOnClickListener
            }

            // Runs after validation, so toasts for missing sections still show on repeated taps;
            // only the actual submit is throttled.
            if(isFastClick()){
                Log.e("FastClick", "点击过快")
                return@setOnClickListener
            }
            loading(this, true)
            // projectBaseInfoId and ossId must be numeric strings, because toLong throws
            // otherwise.
            viewModel.projectSubmit(
                projectBaseInfoId.toLong(), ossId.toLong(), imgPath,multiplexFieldId) {
                    loading(this, false)
                    // 200 closes the screen; 401 is left without a toast, and any other code shows
                    // the server message and keeps the screen open.
                    if (it.code == 200) {
                        finish()
                    } else if (it.code != 401) {
                       toast(it.msg)
                    }

                }
        }
        //预览
        findViewById<ShapeTextView>(R.id.stv_preview).setOnClickListener {
            if (projectBaseInfoId.isEmpty()) {
                toast("请填写保存基础信息")
                return@setOnClickListener
            }

            if (imgPath.isEmpty()) {
                toast("请上传企业资质")
                return@setOnClickListener
            }
            var name = findViewById<TextView>(R.id.tv_company_name).text.toString()
            // Preview passes the in-memory beans as they stand, so sections never filled go as
            // default beans.
            startActivity<PreviewPublishActivity>(
                "projectBaseInfoId" to projectBaseInfoId,
                "companyId" to companyId,
                "imgPath" to imgPath,                           //企业资质图片地址
                "ossId" to ossId,                               //企业资质图片id
                "companyName" to name.trim(),
                "baseInfo" to dataBean,
                "landBean" to landBean,
                "expectBean" to expectBean,
                "partBean" to partBean,
                "investBean" to investBean

            )
        }
    }

    /**
     * Set from getMyCompanyList in onCreate; nothing else in this class reads it.
     */
    var companyBean: List<BusinessBean>? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled screen that returns no data, or any result other than RESULT_OK, leaves
        // every field untouched.
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                90 -> {
                    imgPath = data.getStringExtra("imgPath")!!
                    ossId = data.getStringExtra("ossId")!!
                    findViewById<TextView>(R.id.tv_fileName).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_upload).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_uploaded).visibility = View.VISIBLE
                }
                91 -> {  //上传资质
                    imgPath = data.getStringExtra("imgPath")!!
                    ossId = data.getStringExtra("ossId")!!
                    findViewById<TextView>(R.id.tv_fileName).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_upload).visibility = View.GONE
                    findViewById<TextView>(R.id.tv_uploaded).visibility = View.VISIBLE
                }

                100 -> {   //基础信息
                    // Case 100 is the only place a new project gets projectBaseInfoId, which
                    // unlocks the other sections and the back-confirmation dialog.
                    dataBean = data.getSerializableExtra("data") as BaseInfoActivity.SaveDataBeans
                    projectBaseInfoId = dataBean.projectBaseInfoId!!
                    findViewById<TextView>(R.id.tv_base).text =
                        dataBean.projectName + "、" + dataBean.projectTypeName + "、" + dataBean.projectNatureName
                    findViewById<TextView>(R.id.tv_base).setTextColor(resources.getColor(R.color.color_666))
                }
                101 -> {
                    landBean = data.getSerializableExtra("data") as RelateLandActivity.SaveDataBeans
                    projectFieldId = landBean.projectFieldId!!
                    // A null multiplexFieldId becomes an empty string, matching the rule used on
                    // reload.
                    multiplexFieldId = landBean.multiplexFieldId ?: ""

                    findViewById<TextView>(R.id.tv_land).text =
                        landBean.provinceName + " " + landBean.cityName + " " + landBean.districtName + " " + landBean.fieldName + " " + landBean.fieldArea + "㎡"
                    findViewById<TextView>(R.id.tv_land).setTextColor(resources.getColor(R.color.color_666))

                }
                102 -> {
                    expectBean = data.getSerializableExtra("data") as ExpectActivity.SaveDataBeans
                    // Stores the returned bean's projectBaseInfoId as the expectation id, the same
                    // choice onResume makes.
                    projectExpectInfoId = expectBean.projectBaseInfoId!!
                    findViewById<TextView>(R.id.tv_expect).text =

                        "预期成本:" + expectBean.expectVolume + "万，预期收益:" + expectBean.expectIncome + "万，预期年限:"+ expectBean.expectAgeLimit

                    findViewById<TextView>(R.id.tv_expect).setTextColor(resources.getColor(R.color.color_666))

                }
                103 -> {
                    // The returned list must be non-empty, since get(0) throws on an empty list;
                    // the label comes from a separate "name" extra, not from the list.
                    partBean = data.getSerializableExtra("data") as MutableList<PartnerFragment.SaveDataBeans>
                    projectPartnerId = partBean.get(0).projectPartnerId!!
                    findViewById<TextView>(R.id.tv_cooperate).text = "需要 ${data.getStringExtra("name")}"
                    findViewById<TextView>(R.id.tv_cooperate).setTextColor(resources.getColor(R.color.color_666))

                }
                104 -> {
                    investBean = data.getSerializableExtra("data") as FinancingApplicationActivity.SaveDataBeans
                    projectInvestId = investBean.projectInvestId!!
                    // Unlike the reload text, this label has no space before the amount.
                    findViewById<TextView>(R.id.tv_touzi).text = "需融资${investBean.investAmount}万"
                    findViewById<TextView>(R.id.tv_touzi).setTextColor(resources.getColor(R.color.color_666))
                }

                99 -> {
                    findViewById<TextView>(R.id.tv_company_name).text = data.getStringExtra("name")
                    logo = data.getStringExtra("image")!!
                    loadImage(data.getStringExtra("image"), findViewById<CircleImageView>(R.id.iv_logo))
                    companyId = data.getStringExtra("companyId")!!
                    // A new company needs its own qualification, so the image and its id are
                    // cleared, which blocks submit and preview until a new upload returns.
                    imgPath = ""
                    ossId = ""
                    findViewById<TextView>(R.id.tv_fileName).text = "当前项目未上传开发资质"
                    findViewById<TextView>(R.id.tv_fileName).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_upload).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tv_uploaded).visibility = View.GONE
                }

                else -> {
                }

            }
        }
    }

    /**
     * Serializable so it can travel as an Intent extra; all three values default to null.
     */
    data class SaveDataBeans(
        var projectBaseInfoId: Long? = null,
        var devAptitude: Long? = null,
        var devAptitudeUrl: String? = null
    ) : Serializable


    /**
     * The hardware back key follows the same rules as the left action-bar button.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flag != 0) {
                finish()
            } else {

                if (projectBaseInfoId.isEmpty())
                    finish()
                else
                    backTips()
            }
            // Returning false without calling super for the back key leaves the decision to close
            // entirely to the branch above.
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Kept so the dialog's own button handlers can dismiss it; autoDismiss(false) means the
     * buttons do not close it by themselves.
     */
    var popupView: BasePopupView? = null
    private fun backTips() {

        // The dialog cannot be closed by touching outside it, so the user must pick one of the two
        // buttons.
        popupView = XPopup.Builder(this).hasNavigationBar(false)
            .isViewMode(true)
            .isDestroyOnDismiss(true)
            .hasBlurBg(true)
            .dismissOnTouchOutside(false)
            .autoDismiss(false)
            .popupAnimation(PopupAnimation.NoAnimation)
            .asConfirm(
                "温馨提示",
                "退出会导致编辑内容消失，是否存为草稿箱？",
                "取消",
                "确定",
                {
                    // The confirm button ("确定") closes the screen and leaves the saved project in
                    // place.
                    finish()
                    popupView?.dismiss()

                },
                {
                    // The cancel button ("取消") deletes the saved project through delPro; the
                    // screen closes only if the delete returns code 200.
                    delPro(projectBaseInfoId)
                    popupView?.dismiss()
                    popupView=null
                },
                false,R.layout.custom_confirm_pop

            ).show()
    }

    /**
     * 删除项目
     * */
    fun delPro(id: String) {
        // Shows the loading state until the delete call returns; 200 closes the screen, 401 gives
        // no toast, and other codes show the server message and stay.
        loading(this, true)
        viewModel.delProject(id) {
            loading(this, false)
            if (it.code == 200) {
                finish()
            } else if (it.code != 401)
                toast(it.msg)
        }
    }
    /**
     * Shows the publishing notice, which can be closed neither by an outside touch nor by the back
     * key.
     */
    fun showpop(){
        XPopup.Builder(this).dismissOnTouchOutside(false).dismissOnBackPressed(false)
            .borderRadius(16f)
            .shadowBgColor(resources.getColor(R.color.color_939597))
            .asCustom(PublishProTipsPopup(this,"发布项目须知","尊敬的用户：\n您好，为了保证您合理、高效的使用本平台，请您仔细阅读以下内容：\n" +
                    "1. 示例平台为建筑产业全链条提供全过程、一体化、轻置化的产品集成解决方案；致力于让建筑产业链各方企业更高效的对接和协同合作，因此本平台力求提供全面、真实的产业项目及客观公正的项目信息，这是对每一位用户的尊重，对项目的尊重。\n" +
                    "2. 示例平台鼓励积极分享并发布您的项目，并提供尽可能真实、标准、客观、全面的信息，为了保证项目被其他链企各方快速了解和认可，平台会将您提供的信息作为重要参考，按照平台标准进行部分信息的修改和完善，并依照标准评定项目是否展示及展示何种信息。",object: PublishProTipsPopup.onClick{
                // The popup's click callback is ignored here; it takes no action on any of its
                // five values.
                override fun click(value1: String, value2: String, value3: String, value4: String, value5: String) {}
            })).show()
    }


}

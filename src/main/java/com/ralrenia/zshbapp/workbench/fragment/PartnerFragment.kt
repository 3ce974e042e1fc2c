/*
 * Collects the selection criteria for a project partner (target cost, other requirements,
 * cooperation method, founding time, registered capital and the planned number of enterprises),
 * shows them, and reports each change to the host activity. newInstance puts ids and an optional
 * SaveDataBeans into the arguments, and onViewCreated reads them into fields and saveData. If
 * projectPartnerId is not blank, the views are filled from the passed bean and that bean is sent
 * at once; otherwise they are filled from getData(). Later edits come back either through
 * onActivityResult from PublishInfoWriteActivity or through bottom-list popups (dic, then the view
 * model's dictType, then popBottom); each edit updates a field and saveData and then calls
 * listener.sendValue. The host activity must implement MyListener, because onAttach casts it to
 * that interface.
 */
package com.ralrenia.zshbapp.workbench.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.valtabex.android.common.base.BaseFragment
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.EnrollVoList
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.ExpandTextView
import com.ralrenia.zshbapp.workbench.PublishInfoWriteActivity
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.util.XPopupUtils
import java.io.Serializable

class PartnerFragment : BaseFragment() {

    /**
     * Set in onAttach from the host activity; every edit is pushed through it with sendValue.
     */
    private var listener: MyListener? = null
    /**
     * Dictionary type chosen by the last click on cooperation method, founding time or registered
     * capital.
     */
    var dicType = ""
    var ex: ExpandTextView? = null
    /**
     * Created lazily on the first dic call, so a fragment that is only viewed never builds it.
     */
    private val viewModels: BussinessViewModel by lazy { BussinessViewModel() }
    /**
     * Labels shown in the current popup; it is refilled before each popup opens.
     */
    var arrayList: MutableList<String> = ArrayList()
    /**
     * Dictionary entries in the same order as arrayList, so a popup position also indexes the
     * entry whose dictValue is stored.
     */
    var arrayListAll: MutableList<TypeEntity> = ArrayList()
     var cooperatioMethodCode = ""//合作方式
    var partnerCode = ""
     var timeCode = ""//成立时间
     var registeredCapitalCode = ""//注册资本
     var planSelection = "" //计划选定企业数量
     var textExpectPlan = "" //其他要求
     var target_cost = ""
     var companyId = ""//公司id
     var projectBaseInfoId: String = ""
     var projectPartnerId: String = ""
     var cooperatioMethodName = ""//合作方式
     var foundTimeName = ""//成立时间
     var registeredCapitalName: String = ""//注册资本

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = activity as MyListener?
    }

    /**
     * Holds the ids plus only the fields changed in this fragment; this object, not a fresh
     * getData() copy, is sent after each edit.
     */
    var saveData: SaveDataBeans=SaveDataBeans()
    override fun onCreateView(

        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_partner, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Any?.toString() turns a missing argument into the text "null", which is not blank, so a
        // missing PART_ID still takes the prefill branch below.
        partnerCode = requireArguments().getString(code).toString()
        companyId = (requireArguments().getString(TYPESs)).toString()
        projectBaseInfoId = (requireArguments().getString(TYPE_NAMESs)).toString()
        projectPartnerId = (requireArguments().getString(PART_ID)).toString()
        saveData.companyId=companyId
        saveData.partnerCode=partnerCode
        saveData.projectBaseInfoId=projectBaseInfoId
        saveData.projectPartnerId=projectPartnerId
        ex = ExpandTextView(getApplicationContext())
            .setMaxLine(4)
            .setColorStr("#007AFF")
            .setFoldStr("收起")
            .setExpandStr("展开")

        // Editing an existing partner: the arguments must then carry a non-null SaveDataBeans
        // under LIST, or the cast on the next line throws.
        if (projectPartnerId.isNotBlank()) {
            val myList = requireArguments().getSerializable(LIST) as SaveDataBeans
            requireView().findViewById<TextView>(R.id.tv_target_cost).text =
                myList.targetCost
            target_cost = myList.targetCost.toString()
            requireView().findViewById<TextView>(R.id.tv_cooperation_methods).text =
                myList.cooperateWayName

            cooperatioMethodCode = myList.cooperateWayCode.toString()
            // The null check keeps the literal "null" out of planSelection and out of the
            // "计划选定…家企业" text.
            planSelection = if(myList.planSelection == null){
                ""
            }else{
                myList.planSelection.toString()
            }

            requireView().findViewById<TextView>(R.id.tv_expect_cost).text =
                if(myList.planSelection == null){
                    ""
                }else{
                    "计划选定" + planSelection + "家企业"
                }

            // An empty or null name is shown as "不限" (unrestricted), the same label dic prepends
            // for founding time and registered capital.
            if (!TextUtils.isEmpty(myList.foundTimeName)){
                requireView().findViewById<TextView>(R.id.tv_time).text =
                    myList.foundTimeName
            }else{
                requireView().findViewById<TextView>(R.id.tv_time).text =
                    "不限"
            }
            timeCode = myList.foundTimeCode.toString()

            if (!TextUtils.isEmpty(myList.registerCapitalName)){
                requireView().findViewById<TextView>(R.id.tv_registered_capital).text =
                    myList.registerCapitalName
            }else{
                requireView().findViewById<TextView>(R.id.tv_registered_capital).text =
                    "不限"
            }



            registeredCapitalCode = myList.registerCapitalCode.toString()
            requireView().findViewById<TextView>(R.id.tv_other_info).text =
                if(myList.otherAsk == null){
                    ""
                }else{
                    myList.otherAsk
                }

            textExpectPlan = if(myList.otherAsk == null){
                ""
            }else{
                myList.otherAsk.toString()
            }

            // Sends the whole prefilled bean at once, so the host has the existing values before
            // any edit.
            listener?.sendValue(myList)
        } else {
            // In a new fragment every field is still "", so these views show empty text and the
            // two "不限" fallbacks.
            requireView().findViewById<TextView>(R.id.tv_target_cost).text =  getData().targetCost
            requireView().findViewById<TextView>(R.id.tv_cooperation_methods).text = getData().cooperateWayName
            requireView().findViewById<TextView>(R.id.tv_expect_cost).text = if(TextUtils.isEmpty(getData().planSelection)){
                ""
            }else{
                "计划选定" +  getData().planSelection + "家企业"
            }

            if (!TextUtils.isEmpty(getData().foundTimeName)){
                requireView().findViewById<TextView>(R.id.tv_time).text = getData().foundTimeName
            }else{
                requireView().findViewById<TextView>(R.id.tv_time).text = "不限"
            }
           if (!TextUtils.isEmpty(getData().registerCapitalName)){
               requireView().findViewById<TextView>(R.id.tv_registered_capital).text =getData().registerCapitalName
           }else{
               requireView().findViewById<TextView>(R.id.tv_registered_capital).text = "不限"
           }
            requireView().findViewById<TextView>(R.id.tv_other_info).text =
                getData().otherAsk

        }


        // Opens the text editor with type 15 and the trimmed current text; request code 100 routes
        // the result back to the target-cost branch.
        requireView().findViewById<LinearLayout>(R.id.ll_target_cost).setOnClickListener {
            val intent = Intent(activity, PublishInfoWriteActivity::class.java)
            intent.putExtra("type", 15)
            intent.putExtra(
                "content",
                requireView().findViewById<TextView>(R.id.tv_target_cost).text.toString().trim()
            )
            startActivityForResult(intent, 100)
        }
        // Type 16 edits the other requirements, starting from textExpectPlan rather than the view
        // text; request code 101 handles the result.
        requireView().findViewById<LinearLayout>(R.id.ll_other_info).setOnClickListener {
            val intent = Intent(activity, PublishInfoWriteActivity::class.java)
            intent.putExtra("type", 16)
            intent.putExtra("content", textExpectPlan)
            startActivityForResult(intent, 101)
        }

        // Each dictionary row passes a popup type: 1 is cooperation method, 2 is founding time and
        // 3 is registered capital.
        requireView().findViewById<LinearLayout>(R.id.ll_cooperation_methods).setOnClickListener {
            dicType= "zshb_cooperate_way"
            dic(dicType, 1)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_time).setOnClickListener {
            dicType= "zshb_found_time"
            dic(dicType, 2)
        }
        requireView().findViewById<LinearLayout>(R.id.ll_registered_capital).setOnClickListener {
            dicType= "zshb_register_fund"
            dic(dicType, 3)
        }
        // Builds the fixed choices "1" to "10" with no network call; type 4 tells popBottom to
        // treat the position as the count.
        requireView().findViewById<LinearLayout>(R.id.ll_expect_cost).setOnClickListener {
            arrayList.clear()
            //可选1到10家企业
            var i = 1
            while (i < 11) {
                arrayList.add(i++.toString())
            }
            popBottom(arrayList, 4)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled editor or missing data leaves the fields, saveData and the host unchanged.
        if (data == null || resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            100 -> {
                requireView().findViewById<TextView>(R.id.tv_target_cost).text =
                    data.getStringExtra("financingPrice")
                target_cost = data.getStringExtra("financingPrice").toString()
                saveData.targetCost = target_cost
                listener?.sendValue(saveData)
            }
            101 -> {
                textExpectPlan = data.getStringExtra("commandPlan").toString()
                requireView().findViewById<TextView>(R.id.tv_other_info).text = textExpectPlan
                saveData.otherAsk = textExpectPlan
                listener?.sendValue(saveData)
                }
        }
    }

    /**
     * Fetches the dictionary for dicType through the view model and, in its callback, rebuilds
     * both lists and opens the popup.
     */
    fun dic(dicType: String, type: Int) {
        viewModels.dictType(dicType) {
            arrayList.clear()
            arrayListAll.clear()
            if (it.data != null) {
                if (it.data.size>0){
                // For founding time and registered capital an extra "不限" entry goes in at index 0
                // of the fetched data. Both lists are filled from that same list afterwards, so
                // positions still line up: with three fetched entries the popup shows four rows,
                // and position 1 picks the first fetched entry.
                if (type == 2 || type == 3) {
                    var status = TypeEntity()
                    status.dictLabel = "不限"
                    it.data.add(0, status)
                } }
            }
            for (bean in it.data) {
                arrayList.add(bean.dictLabel)
            }
            arrayListAll.addAll(it.data)
            popBottom(arrayList, type)
        }
    }

    /**
     * The arrayList parameter shadows the field; the callback reads labels from this parameter and
     * codes from the arrayListAll field.
     */
    private fun popBottom(arrayList: List<String>, type: Int) {
        // The popup is at most 65% of the app height, is tied to this fragment's lifecycle and is
        // destroyed on dismiss, so each call builds a new one.
        XPopup.Builder(activity)
            .isDarkTheme(false).hasShadowBg(true)
            .maxHeight((XPopupUtils.getAppHeight(activity) * 0.65F).toInt())
            .customHostLifecycle(lifecycle).moveUpToKeyboard(false)
            .autoOpenSoftInput(false)
            .borderRadius(XPopupUtils.dp2px(activity, 15.0F))
            .isDestroyOnDismiss(true)
            .asBottomList(
                if (type == 1) "合作方式" else if (type == 2) "成立时间" else if (type == 3) "注册资本" else "计划选定",
                arrayList.toTypedArray()
            ) { position, text ->
                if (type == 1) {
                    requireView().findViewById<TextView>(R.id.tv_cooperation_methods).text = text
                    // Only the code goes into saveData; the name stays in the fragment and reaches
                    // the host only through getData().
                    cooperatioMethodCode = arrayListAll[position].dictValue.toString()
                    cooperatioMethodName = arrayList[position]
                    saveData.cooperateWayCode = cooperatioMethodCode
                    listener?.sendValue(saveData)
                } else if (type == 2) {
                    requireView().findViewById<TextView>(R.id.tv_time).text = text
                    timeCode = arrayListAll[position].dictValue.toString()
                    foundTimeName = arrayList[position]
                    saveData.foundTimeCode = timeCode
                    listener?.sendValue(saveData)
                } else if (type == 3) {
                    requireView().findViewById<TextView>(R.id.tv_registered_capital).text =
                        text
                    registeredCapitalCode = arrayListAll[position].dictValue.toString()
                    registeredCapitalName = arrayList[position]
                    saveData.registerCapitalCode = registeredCapitalCode
                    listener?.sendValue(saveData)
                } else if (type == 4) {
                    requireView().findViewById<TextView>(R.id.tv_expect_cost).text =
                        "计划选定" + text + "家企业"
                    // The list holds "1" to "10" in order, so position + 1 equals the chosen
                    // count; for example, position 4 gives "5", matching text.
                    planSelection = (position + 1).toString()
                    saveData.planSelection = planSelection
                    listener?.sendValue(saveData)
                }
            }
            .show()
    }

    /**
     * Builds a fresh snapshot from the current fields on each call; changing the returned bean
     * does not touch saveData or the fragment.
     */
    fun getData(): SaveDataBeans {
        val myList = SaveDataBeans()
        myList.companyId =  companyId
        myList.projectBaseInfoId =  projectBaseInfoId
        myList.projectPartnerId =  projectPartnerId
        myList.targetCost = target_cost
        myList.otherAsk = textExpectPlan
        myList.cooperateWayCode = cooperatioMethodCode
        myList.cooperateWayName = cooperatioMethodName
        myList.foundTimeCode = timeCode
        myList.foundTimeName = foundTimeName
        myList.registerCapitalCode =registeredCapitalCode
        myList.registerCapitalName = registeredCapitalName
        myList.planSelection = planSelection
        myList.partnerCode = partnerCode
        return myList
    }

    /**
     * Argument keys shared by newInstance and onViewCreated; both sides must use the same constant
     * for each value.
     */
    companion object {

        private const val PART_ID = "type_id"
        private const val TYPESs = "type"
        private const val TYPE_NAMESs = "type_name"
        private const val code = "code"
        private const val LIST = "type_list"

        /**
         * The parameters map by key: str becomes partnerCode, param1 becomes companyId, param2
         * becomes projectBaseInfoId and id becomes projectPartnerId. Pass a non-blank id only
         * together with a non-null BeanList.
         */
        fun newInstance(
            str: String,
            param1: String,
            param2: String,
            id: String,
            BeanList: SaveDataBeans?
        ): PartnerFragment {
            val fragment = PartnerFragment()
            val args = Bundle()
            args.putString(code, str)
            args.putString(TYPESs, param1)
            args.putString(TYPE_NAMESs, param2)
            args.putString(PART_ID, id)
            args.putSerializable(LIST, BeanList)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Implemented by the host activity; it receives either the prefilled bean, saveData after an
     * edit, or nothing if no edit happens.
     */
    interface MyListener {
        fun sendValue(value: PartnerFragment.SaveDataBeans)
   }

    /**
     * Every property is nullable with a null default, so a bean may hold only the ids and the
     * fields that changed. It is Serializable so that putSerializable can store it in the fragment
     * arguments.
     */
    data class SaveDataBeans(var projectBaseInfoId: String? = null,
    var projectPartnerId: String? = null,
    var companyId: String? = null,
    var targetCost: String? = null,
    var cooperateWayCode: String? = null,
    var cooperateWayName: String? = null,
    var partnerCode: String? = null,
    var partnerCodeName: String? = null,
    var planSelection: String? = null,
    var selectedNum: String? = null,
    var foundTimeCode:String? = null,
    var foundTimeName:String? = null,
    var registerCapitalCode: String? = null,
    var registerCapitalName: String? = null,
    var selectComplete: Boolean? = null,
    var selectCompleteName: String? = null,
    var enrollVoList: List<EnrollVoList>? = null,
    var otherAsk: String? = null,):Serializable
}

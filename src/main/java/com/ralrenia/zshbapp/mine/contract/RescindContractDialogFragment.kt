/*
 * Shows a bottom dialog where the user picks a reason to rescind a contract, then asks the server
 * for a signing page and opens it in H5Activity. The caller passes the contract through
 * setContractData, before or after the views exist, and both that method and initData fill in the
 * file name. The reason list is loaded from a dictionary when the view is created and offered
 * through DialogFactory. The picked entry is kept until Next is pressed. Next picks one of two
 * ContractViewModel calls by contractType, and each callback hides the loading indicator, then
 * opens the returned URL or shows the server message.
 */
package com.ralrenia.zshbapp.mine.contract

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ToastUtils
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ContractPageEntity
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.esign.H5Activity
import com.ralrenia.zshbapp.factory.DialogFactory
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.model.ContractViewModel
import org.jetbrains.anko.startActivity

//解约弹框
class RescindContractDialogFragment : DialogFragment(), View.OnClickListener {

    private var dialogRescindContractLlChoiceReason: LinearLayout? = null
    private var dialogRescindContractTvReason: TextView? = null
    private var dialogRescindContractImgClose: ImageView? = null
    private var dialogRescindContractTvContractName: TextView? = null
    private var dialogRescindContractTvNext: TextView? = null
    /**
     * Set through setContractData, and Next reads it with !!, so it must be set before a reason is
     * submitted.
     */
    private var mContractData: ContractPageEntity? = null
    /**
     * Stays null until a reason is picked, and Next only shows a toast while it is null.
     */
    private var mSelectReason: TypeEntity? = null

    /**
     * 跳转的页面标识
     */
    var redirectUrl: String = "zshbSignContract"

    /**
     * Sent together with redirectUrl in both rescind requests.
     */
    var appScheme: String = "esign://demo/signBack"

    /**
     * Made directly by NewInstanceFactory, not kept in a ViewModelStore, so each dialog builds its
     * own instance the first time initData uses it.
     */
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    private val mContractViewModel: ContractViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(ContractViewModel::class.java)
    }

    /**
     * Replaced when the dictionary call returns, so if the chooser opens before that, it gets the
     * empty list.
     */
    private var mReasonData: MutableList<TypeEntity> = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        //无标题
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog!!.window!!.decorView.setPadding(0, 0, 0, 0)
        // A ColorDrawable with no colour is transparent, so only the layout's own background
        // shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable())
        val view = inflater.inflate(R.layout.dialog_rescind_contract, container, false)

        dialogRescindContractLlChoiceReason = view.findViewById<View>(R.id.dialog_rescind_contract_ll_choice_reason) as LinearLayout
        dialogRescindContractTvReason = view.findViewById<View>(R.id.dialog_rescind_contract_tv_reason) as TextView
        dialogRescindContractImgClose = view.findViewById<View>(R.id.dialog_rescind_contract_img_close) as ImageView
        dialogRescindContractTvContractName = view.findViewById<View>(R.id.dialog_rescind_contract_tv_contract_name) as TextView
        dialogRescindContractTvNext = view.findViewById<View>(R.id.dialog_rescind_contract_tv_next) as TextView

        initListener()

        initData()

        return view
    }

    private fun initListener() {
        dialogRescindContractLlChoiceReason!!.setOnClickListener(this)
        dialogRescindContractImgClose!!.setOnClickListener(this)
        dialogRescindContractTvNext!!.setOnClickListener(this)
    }


    fun initData() {
        if (mContractData != null) {
            // For example, fileName "lease" is shown as "lease.pdf".
            dialogRescindContractTvContractName!!.text = mContractData!!.fileName + ".pdf"
        }
        // Asynchronous, and the callback swaps in the returned list.
        viewModels.dictType("zshb_contract_rescission_reason") { mReasonData = it.data }
    }

    override fun onClick(view: View) {
        when (view.id) {
            //关闭
            R.id.dialog_rescind_contract_img_close -> {
                dismiss()
            }
            //选择理由
            R.id.dialog_rescind_contract_ll_choice_reason -> {
                // The callback receives the chooser dialog and the picked entry, so the chooser
                // can be closed from inside it.
                DialogFactory.createCancelContractDialog(requireContext(), mReasonData) { dialog, typeEty ->
                    mSelectReason = typeEty
                    dialogRescindContractTvReason!!.text = typeEty.dictLabel
                    dialogRescindContractTvReason!!.setTextColor(resources.getColor(R.color.color333))
                    dialog.dismiss()
                }.show()
            }
            //解约
            R.id.dialog_rescind_contract_tv_next -> {
                if (mSelectReason == null) {
                    ToastUtils.showShort("请选择解约原因")
                } else {
                    // The indicator is hidden only inside the request callbacks.
                    context?.loading(true)
                    // Type 1 sends contractId and type 3 sends projectId.
                    if (mContractData!!.contractType == 1) { //接单
                        contractIntentRescind(mSelectReason!!.dictValue)
                    } else if (mContractData!!.contractType == 3) { //集成
                        contractIntegrationRescind(mSelectReason!!.dictValue)
                    }
                }
            }
        }
    }

    /**
     * 接单 解约
     *
     * @param reason 解约原因
     */
    private fun contractIntentRescind(reason: String) {
        val map = HashMap<String, String>()
        map["reason"] = reason
        map["contractId"] = mContractData!!.contractId
        map["redirectUrl"] = redirectUrl
        map["appScheme"] = appScheme
        mContractViewModel.contractIntentRescind(map) {
            context?.loading(false)
            // If data is present but signUrl is null, nothing happens and this dialog stays open.
            if (it.data != null) {
                val url = it.data?.signUrl
                if (url != null) {
                    requireActivity().startActivity<H5Activity>("url" to url)
                    dismiss()
                }
            } else it.msg?.let { it1 -> ToastUtils.showShort(it1) }
        }
    }

    /**
     * 集成 解约
     *
     * @param reason 解约原因
     */
    private fun contractIntegrationRescind(reason: String) {
        val map = HashMap<String, String>()
        map["reason"] = reason
        // Integration contracts are found by project id, not by contract id.
        map["projectId"] = mContractData!!.projectBaseInfoId
        map["redirectUrl"] = redirectUrl
        map["appScheme"] = appScheme
        mContractViewModel.contractIntegrationRescind(map) {
            context?.loading(false)
            if (it.data != null) {
                val url = it.data?.signUrl
                if (url != null) {
                    requireActivity().startActivity<H5Activity>("url" to url)
                    dismiss()
                }
            } else it.msg?.let { it1 -> ToastUtils.showShort(it1) }
        }
    }


    override fun onResume() {
        super.onResume()
        val dialog = dialog!!
        val dm = resources.displayMetrics
        val dialogWidth = ViewGroup.LayoutParams.MATCH_PARENT //宽度为屏宽
        // Integer division truncates before rounding, so a heightPixels of 1999 gives 7996 / 5 =
        // 1599 pixels.
        val dialogHeight = Math.round((dm.heightPixels * 4 / 5).toFloat()) //高度为屏高度的4/5
        // Set on every resume, once the dialog window exists, so the size and the bottom gravity
        // are applied again after returning from H5Activity.
        dialog.window!!.setLayout(dialogWidth, dialogHeight)
        dialog.window!!.setGravity(Gravity.BOTTOM) //底部
        dialog.window!!.setWindowAnimations(R.style.share_animation)
    }

    fun setContractData(item: ContractPageEntity) {
        this.mContractData = item
        // Before onCreateView the TextView is still null, so the safe call skips it and initData
        // shows the name later.
        dialogRescindContractTvContractName?.text = mContractData!!.fileName + ".pdf"
    }


}

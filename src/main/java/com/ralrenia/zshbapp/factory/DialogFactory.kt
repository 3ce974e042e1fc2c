/*
 * Builds bottom-anchored Android dialogs for a contract workflow: a text-entry sheet, two action
 * sheets, a single-choice reason list, two year/month/day pickers and a contract details sheet
 * with a signer list. Each builder inflates a layout, wires click listeners that pass the Dialog
 * back to caller callbacks, then places the window at the bottom at full width with a slide
 * animation. The returning builders give back an unshown Dialog, so the caller must call show()
 * and usually dismiss it from the callbacks. The two date pickers instead show themselves and
 * dismiss after reporting picker values. In those pickers a mutable Calendar follows the chosen
 * year and month so the day range can be recomputed.
 */
package com.ralrenia.zshbapp.factory

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ContractDetailsEntity
import com.ralrenia.zshbapp.api.Signer
import com.ralrenia.zshbapp.api.TypeEntity
import com.ralrenia.zshbapp.workbench.WebViewActivity
import com.shawnlin.numberpicker.NumberPicker

import java.util.Calendar

object DialogFactory {
    /**
     * Submit does not dismiss the dialog, so onSubmit must close it when the input is accepted. A
     * whitespace-only entry reaches onSubmit as an empty string with no check here.
     */
    fun createBottomShowEditDialog(
        context: Context,
        title: String,
        hint: String,
        onSubmit: (Dialog, String) -> Unit
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_bottom_edit, null)
        val imgClose = view.findViewById<ImageView>(R.id.dialog_bottom_edit_img_close)
        val tvTitle = view.findViewById<TextView>(R.id.dialog_bottom_edit_tv_title)
        val tvSubmit = view.findViewById<TextView>(R.id.dialog_bottom_edit_tv_submit)
        val etReason = view.findViewById<EditText>(R.id.dialog_bottom_edit_et_reason)

        tvTitle.text = title
        etReason.hint = hint
        // The dialog is created before the listeners are attached because the close and submit
        // lambdas capture it.
        val dialog = Dialog(context, R.style.dialog_bottom_full)
        imgClose.setOnClickListener { dialog.dismiss() }
        tvSubmit.setOnClickListener {
            val text = etReason.text.toString().trim()
            onSubmit(dialog, text)
        }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        // The non-null assertion throws if the dialog has no window. Every returning builder
        // except the date pickers uses this form.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.share_animation)
        window.setContentView(view)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Writing the attributes back through the setter is what makes the window apply the new
        // width and height.
        window.attributes = layoutParams
        return dialog
    }

    /**
     * All three rows, Cancel included, only invoke their callback with the dialog, so each
     * callback must dismiss if the sheet should close.
     */
    fun createRejectedContractDialog(
        context: Context,
        onRejected: (Dialog) -> Unit,
        onRescind: (Dialog) -> Unit,
        onCancel: (Dialog) -> Unit,
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_rejected_contract, null)
        val flRejected = view.findViewById<FrameLayout>(R.id.dialog_rejected_contract_fl_rejected)
        val flRescind = view.findViewById<FrameLayout>(R.id.dialog_rejected_contract_fl_rescind)
        val flCancel = view.findViewById<FrameLayout>(R.id.dialog_rejected_contract_fl_cancel)

        val dialog = Dialog(context, R.style.dialog_bottom_full)
        flRejected.setOnClickListener { onRejected.invoke(dialog) }
        flRescind.setOnClickListener { onRescind.invoke(dialog) }
        flCancel.setOnClickListener { onCancel.invoke(dialog) }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.share_animation)
        window.setContentView(view)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        return dialog
    }

    /**
     * Selection is kept in each TypeEntity's select flag. Submit reports the first flagged entry,
     * and with none flagged it shows a short toast asking for a reason and leaves the dialog open.
     * Entries already flagged in reasonData count as selected before any tap.
     */
    fun createCancelContractDialog(
        context: Context,
        reasonData: List<TypeEntity>,
        onSubmit: (DialogInterface, TypeEntity) -> Unit
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_cancel_contract, null)
        val tvCancel = view.findViewById<TextView>(R.id.dialog_cancel_contract_tv_cancel)
        val tvSubmit = view.findViewById<TextView>(R.id.dialog_cancel_contract_tv_submit)
        val rvReason = view.findViewById<RecyclerView>(R.id.dialog_cancel_contract_rv_reason)
        val dialog = Dialog(context, R.style.dialog_bottom_full)

        tvCancel.setOnClickListener { dialog.dismiss() }
        rvReason.layoutManager = LinearLayoutManager(context)
        val adapter = DialogFactoryCreateCancelContractDialogAdapterClosure(reasonData)
        tvSubmit.setOnClickListener {
            // After any row tap the click handler leaves exactly one entry flagged, so find then
            // returns that tapped entry.
            val find = adapter.data.find { it.select }
            if (find != null) {
                onSubmit.invoke(dialog, find)
            } else {
                ToastUtils.showShort("请选择原因")
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.map { it.select = false }
            adapter.data[position].select = true
            adapter.notifyDataSetChanged()
        }
        rvReason.adapter = adapter
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.share_animation)
        window.setContentView(view)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        return dialog
    }

    /**
     * Shows the dialog immediately and returns nothing. With current year Y the year wheel spans
     * Y-10 to Y+20 and does not wrap. Months run 1 to 12, and days run 1 to the length of the
     * chosen month. onSelect receives a 1-based month. When hasDay is false the day wheel is
     * hidden but its value is still passed.
     */
    fun createTimePickerDialog(
        context: Context,
        hasDay: Boolean,
        onSelect: (year: Int, month: Int, day: Int) -> Unit
    ) {
        // Starts at the current date. The listeners below mutate it so getActualMaximum reflects
        // the selected year and month.
        val calendar = Calendar.getInstance()
        val view = View.inflate(context, R.layout.dialog_timepicker, null)
        val yearPicker = view.findViewById<NumberPicker>(R.id.numberPickerYear)
        val monthPicker = view.findViewById<NumberPicker>(R.id.numberPickerMonth)
        val dayPicker = view.findViewById<NumberPicker>(R.id.numberPickerDay)
        val tvOk = view.findViewById<TextView>(R.id.dialog_timepicker_tv_Ok)
        val ivCancel = view.findViewById<ImageView>(R.id.dialog_timepicker_img_Cancel)
        val v = view.findViewById<View>(R.id.numberPickerDay_v)

        dayPicker.visibility = if (hasDay) View.VISIBLE else View.GONE
        // The companion view is hidden or shown together with the day wheel.
        v.visibility = dayPicker.visibility

        val year: Int = calendar.get(Calendar.YEAR)
        yearPicker.minValue = year - 10
        yearPicker.maxValue = year + 20
        yearPicker.value = year
        yearPicker.wrapSelectorWheel = false
        // A year change alters month length only for February, through leap years. Example: day 29
        // with the year moved to a non-leap year gives a max of 28, and the value is clamped to
        // 28.
        yearPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            calendar.set(Calendar.YEAR, newVal)
            // Calendar.MONTH is 0-based, so adding 1 makes February equal 2.
            if (calendar[Calendar.MONTH] + 1 == 2) {
                dayPicker.minValue = 1
                dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
                dayPicker.value = dayPicker.value.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
            }
        }

        val month = calendar[Calendar.MONTH] + 1
        monthPicker.minValue = 1
        monthPicker.maxValue = 12
        monthPicker.value = month
        monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            calendar.set(Calendar.DATE, 1)
            calendar.set(Calendar.MONTH, newVal - 1)
            dayPicker.minValue = 1
            dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
            // Keeps the chosen day in range. For example, 31 moving to April becomes 30.
            dayPicker.value = dayPicker.value.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
        }

        // No listener has fired yet, so this is still today's day of month.
        val day = calendar[Calendar.DATE]
        dayPicker.minValue = 1
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
        dayPicker.value = day

        val dialog = Dialog(context, R.style.dialog_bottom_full)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        // The safe call skips window setup silently if there is no window, unlike the other
        // builders' assertion.
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.share_animation)
            setContentView(view)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Reports the three wheel values as shown and then closes the dialog. The cancel icon only
        // closes it.
        tvOk.setOnClickListener {
            onSelect(yearPicker.value, monthPicker.value, dayPicker.value)
            dialog.dismiss()
        }
        ivCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Limits the choice to the twelve months ending at the current month. When the current month M
     * is below 12, the year wheel offers last year and this year. Last year allows months M+1 to
     * 12, and this year allows 1 to M. For example, M=5 gives June to December of last year plus
     * January to May now. In December only the current year exists, with months 1 to 12.
     */
    fun create12DatePickerDialog(
        context: Context,
        hasDay: Boolean,
        onSelect: (year: Int, month: Int, day: Int) -> Unit
    ) {
        val calendar = Calendar.getInstance()
        val view = View.inflate(context, R.layout.dialog_timepicker, null)
        val yearPicker = view.findViewById<NumberPicker>(R.id.numberPickerYear)
        val monthPicker = view.findViewById<NumberPicker>(R.id.numberPickerMonth)
        val dayPicker = view.findViewById<NumberPicker>(R.id.numberPickerDay)
        val tvOk = view.findViewById<TextView>(R.id.dialog_timepicker_tv_Ok)
        val ivCancel = view.findViewById<ImageView>(R.id.dialog_timepicker_img_Cancel)
        val v = view.findViewById<View>(R.id.numberPickerDay_v)

        dayPicker.visibility = if (hasDay) View.VISIBLE else View.GONE
        v.visibility = dayPicker.visibility

        val year: Int = calendar.get(Calendar.YEAR)
        val month = calendar[Calendar.MONTH] + 1
        if (month < 12) {
            // Two-year range used only when the current month is not December.
            yearPicker.minValue = year - 1
            yearPicker.maxValue = year
        } else {
            yearPicker.minValue = year
            yearPicker.maxValue = year
        }
        yearPicker.value = year
        yearPicker.wrapSelectorWheel = false
        yearPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            Log.e("年份", newVal.toString())
            calendar.set(Calendar.YEAR, newVal)
            if (calendar[Calendar.MONTH] + 1 == 2) {
                dayPicker.minValue = 1
                dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
                dayPicker.value = dayPicker.value.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
            }
            // With two possible years, any value other than the current year means the previous
            // year, which is limited to months after the current month.
            if (newVal != year) {
                monthPicker.maxValue = 12
                monthPicker.minValue = month + 1
            } else {
                monthPicker.maxValue = month
                monthPicker.minValue = 1
            }
            calendar.set(Calendar.DATE, 1)
            // The month wheel may have been clamped into its new range, so the day range is
            // rebuilt from its current value. The date is reset to 1 first to avoid month
            // overflow.
            calendar.set(Calendar.MONTH, monthPicker.value - 1)
            dayPicker.minValue = 1
            dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
            dayPicker.value = dayPicker.value.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
        }

        // The year starts at the current year, so months begin at 1 to M. Turning off wrapping
        // stops the wheel from jumping from M back to 1.
        monthPicker.minValue = 1
        monthPicker.maxValue = month
        monthPicker.value = month
        monthPicker.wrapSelectorWheel = false
        // Same day-range recomputation as in createTimePickerDialog, including the date reset that
        // prevents overflow into the next month.
        monthPicker.setOnValueChangedListener { picker, oldVal, newVal ->
            calendar.set(Calendar.DATE, 1)
            calendar.set(Calendar.MONTH, newVal - 1)
            dayPicker.minValue = 1
            dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
            dayPicker.value = dayPicker.value.coerceAtMost(calendar.getActualMaximum(Calendar.DATE))
        }

        val day = calendar[Calendar.DATE]
        dayPicker.minValue = 1
        dayPicker.maxValue = calendar.getActualMaximum(Calendar.DATE)
        // Days past today in the current month stay selectable, since the range goes to the
        // month's actual length.
        dayPicker.value = day

        val dialog = Dialog(context, R.style.dialog_bottom_full)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.share_animation)
            setContentView(view)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        tvOk.setOnClickListener {
            onSelect(yearPicker.value, monthPicker.value, dayPicker.value)
            dialog.dismiss()
        }
        ivCancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    /**
     * Fills the sheet from the entity and colours the status by contractStatus code. The
     * see-contract row opens WebViewActivity with viewUrl and 1. Copy puts the contract number on
     * the clipboard and confirms with a toast. Signers are listed through ContractPeopleAdapter.
     * The height is fixed at five sixths of the screen.
     */
    fun createContractDetailsDialog(
        contractDetails: ContractDetailsEntity,
        context: Context
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_contract_details, null)
        val rvContractPeople =
            view.findViewById<RecyclerView>(R.id.dialog_contract_details_rv_contractPeople)
        val imgClose = view.findViewById<ImageView>(R.id.dialog_contract_details_img_close)
        val tvFileName =
            view.findViewById<TextView>(R.id.dialog_contract_details_tv_contract_fileName)
        val tvSignFileName =
            view.findViewById<TextView>(R.id.dialog_contract_details_tv_sign_fileName)
        val tvContractNo = view.findViewById<TextView>(R.id.dialog_contract_details_tv_contract_no)
        val copyContractNo =
            view.findViewById<TextView>(R.id.dialog_contract_details_tv_copy_contract_no)
        val tvStatus = view.findViewById<TextView>(R.id.dialog_contract_details_tv_status)
        val llSeeContract = view.findViewById<LinearLayout>(R.id.dialog_contract_details_ll_see_contract)
        val tvPublishTime = view.findViewById<TextView>(R.id.dialog_contract_details_tv_publish_time)
        val tvCompanyName = view.findViewById<TextView>(R.id.dialog_contract_details_tv_company_name)
        val tvSignPeopleNum = view.findViewById<TextView>(R.id.dialog_contract_details_tv_sign_peopleNum)

        tvFileName.text = contractDetails.fileName
        // The second file label is the file name with ".pdf" appended.
        tvSignFileName.text = contractDetails.fileName + ".pdf"
        tvContractNo.text = "合同编号：" + contractDetails.contractNo
        tvStatus.text = contractDetails.contractStatusName
        // Codes are compared as strings. "5", "8" and "9" share grey, and any code not listed
        // keeps the text colour set in the layout.
        when (contractDetails.contractStatus) {
            "1" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_3772FE))
            }
            "2" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_20B95D))
            }
            "3" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_709FBA))
            }
            "5" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_999))
            }
            "7" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_e64f4f))
            }
            "8" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_999))
            }
            "9" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_999))
            }
            "-1" -> {
                tvStatus.setTextColor(context.resources.getColor(R.color.color_FF865B))
            }
        }
        llSeeContract.setOnClickListener {
            WebViewActivity.actionStart(context, contractDetails.viewUrl, 1)
        }

        tvPublishTime.text = contractDetails.startTime
        tvCompanyName.text = contractDetails.initiatorCompanyName
        // The label is the signer count followed by a "people signing" suffix, for example 3
        // signers gives "3人签署".
        tvSignPeopleNum.text = contractDetails.signers.size.toString() + "人签署"
        copyContractNo.setOnClickListener {
            ClipboardUtils.copyText(contractDetails.contractNo)
            ToastUtils.showShort("复制成功")
        }
        val dialog = Dialog(context, R.style.dialog_bottom_full)
        imgClose.setOnClickListener { dialog.dismiss() }
        val adapter = ContractPeopleAdapter()
        rvContractPeople.layoutManager = LinearLayoutManager(context)
        rvContractPeople.adapter = adapter
        // setNewInstance takes a MutableList, hence the cast of signers. The adapter then shows
        // one row per signer.
        adapter.setNewInstance(contractDetails.signers as MutableList<Signer>?)

        //设置宽高
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)

        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.share_animation)
        window.setContentView(view)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        // Integer division happens before the multiply. A height of 2405 gives 2405/6 = 400, and
        // 400*5 = 2000.
        layoutParams.height = ScreenUtils.getScreenHeight() / 6 * 5
        window.attributes = layoutParams
        return dialog
    }

    /**
     * Binds one Signer per row. The status text and colour are reset to the "signing" blue default
     * on every bind before the when, so a recycled row never keeps a previous signer's status.
     * Codes "2", "3" and "4" map to signed, failed and refused. Any other value keeps the default.
     */
    class ContractPeopleAdapter :
        BaseQuickAdapter<Signer, BaseViewHolder>(R.layout.item_contract_people), LoadMoreModule {

        override fun convert(holder: BaseViewHolder, item: Signer) {
            val tvTime: TextView = holder.getView(R.id.item_contract_people_tv_time)
            val tvName: TextView = holder.getView(R.id.item_contract_people_tv_name)
            val tvStatus: TextView = holder.getView(R.id.item_contract_people_tv_status)

            tvName.text = item.userName
            tvStatus.text = "签署中"
            tvStatus.setTextColor(context.resources.getColor(R.color.color_3772FE))
            when (item.signResult) {
                "2" -> {
                    tvStatus.text = "已签署"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_20B95D))
                }
                "3" -> {
                    tvStatus.text = "签署失败"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_e64f4f))
                }
                "4" -> {
                    tvStatus.text = "已拒签"
                    tvStatus.setTextColor(context.resources.getColor(R.color.color_e64f4f))
                }
            }
            // The time is shown as received, with no formatting.
            tvTime.text = item.operateTime
        }
    }

    /**
     * The camera, album and file rows only invoke their callbacks with the dialog, so those
     * callbacks decide whether to dismiss. The close icon and the cancel row both dismiss
     * directly.
     */
    fun createChoiceFileDialog(
        context: Context,
        onSelectCamera: (Dialog) -> Unit,
        onSelectPhotoAlum: (Dialog) -> Unit,
        onSelectFile: (Dialog) -> Unit
    ): Dialog {
        val view = View.inflate(context, R.layout.dialog_select_file, null)
        val ivClose = view.findViewById<ImageView>(R.id.dialog_select_file_img_close)
        val llCamera = view.findViewById<LinearLayout>(R.id.dialog_select_file_ll_camera)
        val llPhotoAlbum = view.findViewById<LinearLayout>(R.id.dialog_select_file_ll_photoalbum)
        val llFile = view.findViewById<LinearLayout>(R.id.dialog_select_file_ll_file)
        val flCancel = view.findViewById<FrameLayout>(R.id.dialog_select_file_fl_cancel)

        val dialog = Dialog(context, R.style.dialog_bottom_full)
        ivClose.setOnClickListener { dialog.dismiss() }
        llCamera.setOnClickListener { onSelectCamera.invoke(dialog) }
        llPhotoAlbum.setOnClickListener { onSelectPhotoAlum.invoke(dialog) }
        llFile.setOnClickListener { onSelectFile.invoke(dialog) }
        flCancel.setOnClickListener { dialog.dismiss() }
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.setWindowAnimations(R.style.share_animation)
        window.setContentView(view)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window.attributes = layoutParams
        return dialog
    }
}

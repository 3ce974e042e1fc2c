/*
 * Edits one field of a project or land form. The type extra picks the title, which of several
 * EditTexts is shown, and which numeric filter applies; the content extra pre-fills the box. Types
 * 1, 3 and 4 also show a counter view and get a text watcher. The save button gets a listener
 * built with the same type.
 */
package com.ralrenia.zshbapp.workbench

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.utils.InputNumLengthFilter
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

/**
 * 发布项目的单项填写页：按 type 显示一个输入框，保存后把内容带回
 */
class PublishInfoWriteActivity : BaseActionBarBaiActivity() {
    var temp: CharSequence? = null

    private val titles = arrayOf(
        "项目名称", "项目简介", "项目亮点", "地块名称", "地块面积", "地块价格", "剩余使用年限", "其他信息",
        "预期成本", "预期收益", "预期年限", "社会效益", "融资金额", "资金需求计划", "目标成本", "其他要求"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_info_write)
        val type = AtomicReference<Int?>(intent.getIntExtra("type", 1))
        val t = type.get()!!
        // Type n uses title n−1, clamped, so type 0 shows the first title and any type above 16
        // shows the last.
        setActionBarTitle(titles[(t - 1).coerceIn(0, titles.size - 1)])
        val et = findViewById<EditText>(
            when (t) {
                1, 4 -> R.id.et_pro_name
                3 -> R.id.et_pro_brighteneddot
                5 -> R.id.et_mianji
                6, 9, 10, 13, 15 -> R.id.et_price
                7, 11 -> R.id.et_years
                else -> R.id.et_pro_introduce
            }
        )
        et.visibility = View.VISIBLE
        when (t) {
            5, 6, 9, 10, 13, 15 -> InputNumLengthFilter.setPricePointWithInteger(this, et, 2, 12)
            7, 11 -> InputNumLengthFilter.setPricePointWithInteger(this, et, 1, 3)
        }
        if (t == 1 || t == 3 || t == 4) {
            findViewById<TextView>(R.id.tv_num_listener).visibility = View.VISIBLE
            et.addTextChangedListener(PublishInfoWriteActivityOnCreateClosure4(type, this))
        }
        // 金额以“万”传入，输入框里按“元”填写
        val content = intent.getStringExtra("content") ?: ""
        // For the money types the incoming value is scaled by 10000, e.g. 1.50 → 15000.00 →
        // stripped to 1.5E+4 → printed as 15000; text that does not parse as a number leaves the
        // box empty. Type 5 is filtered as a number but not scaled.
        et.setText(
            if (t in listOf(6, 9, 10, 13, 15)) content.toBigDecimalOrNull()?.multiply(BigDecimal(10000))
                ?.stripTrailingZeros()?.toPlainString() ?: "" else content
        )
        setConfirmButtonOnClickListener("保存", PublishInfoWriteActivityOnCreateClosure(type, this))
    }
}

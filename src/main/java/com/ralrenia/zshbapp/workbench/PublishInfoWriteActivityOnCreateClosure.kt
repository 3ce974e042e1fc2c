/*
 * Checks the one input field that matches the current field type on a publish-info edit screen
 * and, if the check passes, sends that field's trimmed value back to the caller. The type in the
 * shared AtomicReference picks both which EditText is checked and which Intent extra key gets the
 * value. Each call runs the check chain first, then builds the extras, then sets RESULT_OK and
 * finishes the activity. A failed check only shows a toast and leaves the activity open.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.ralrenia.zshbapp.R
import com.xuexiang.xui.utils.XToastUtils
import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds the type reference rather than a copied value, so every branch reads whatever type the
 * activity has stored at call time.
 */
class PublishInfoWriteActivityOnCreateClosure(
    private val type: AtomicReference<Int?>,
    private val activity: PublishInfoWriteActivity
) : () -> Unit {
    /**
     * The if/else-if chain stops at the first failed check. Every condition tests the type first,
     * so only checks for the current type can fire, and types outside 1..16 go straight to the
     * result path.
     */
    override fun invoke() {
        if (type.get() == 1 && activity.findViewById<EditText>(R.id.et_pro_name).text.isBlank()) {
            XToastUtils.toast("请输入项目名称")
        } else if (type.get() == 2 && activity.findViewById<EditText>(R.id.et_pro_introduce).text.isBlank()) {
            XToastUtils.toast("请输入项目简介")
        } else if (type.get() == 3 && activity.findViewById<EditText>(R.id.et_pro_brighteneddot).text.isBlank()) {
            XToastUtils.toast("请输入项目亮点")
        } else if (type.get() == 4 && activity.findViewById<EditText>(R.id.et_pro_name).text.isBlank()) {
            XToastUtils.toast("请输入地块名称")
        } else if (type.get() == 5 && activity.findViewById<EditText>(R.id.et_mianji).text.isBlank()) {
            XToastUtils.toast("请输入地块面积")
        } else if (type.get() == 5 && activity.findViewById<EditText>(R.id.et_mianji).text.length < 3) {
            XToastUtils.toast("请输入整数部分3~12位，并且最多两位小数")
        } else if (type.get() == 6 && activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDoubleOrNull() == null) {
            XToastUtils.toast("请输入地块价格")
        } else if (type.get() == 7 && activity.findViewById<EditText>(R.id.et_years).text.isBlank()) {
            XToastUtils.toast("请输入剩余使用年限")
        } else if (type.get() == 7 && (
                activity.findViewById<EditText>(R.id.et_years).text.toString().toBigDecimalOrNull()
                    ?.compareTo(BigDecimal("100")) ?: 1) == 1
        ) {
            // Reached when the untrimmed years text does not parse, because the elvis turns null
            // into 1, or when it is above 100, because BigDecimal.compareTo returns 1. So "100"
            // and "99.5" pass, while "100.5" lands here.
            XToastUtils.toast("剩余使用年限在1-100之间，并且最多一位小数")
        } else if (type.get() == 8 && activity.findViewById<EditText>(R.id.et_pro_introduce).text.isBlank()) {
            XToastUtils.toast("请输入其他信息")
        } else if (type.get() == 9 && activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDoubleOrNull() == null) {
            XToastUtils.toast("请输入预期的成本")
        } else if (type.get() == 10 && activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDoubleOrNull() == null) {
            XToastUtils.toast("请输入预期收益")
        } else if (type.get() == 11 && activity.findViewById<EditText>(R.id.et_years).text.isBlank()) {
            XToastUtils.toast("请输入预期年限")
        } else if (type.get() == 11 && (
                activity.findViewById<EditText>(R.id.et_years).text.toString().toBigDecimalOrNull()
                    ?.compareTo(BigDecimal("100")) ?: 1) == 1
        ) {
            // Same parse-and-upper-bound check as type 7, applied to the expected-years field.
            XToastUtils.toast("预期年限在1-100之间，并且最多一位小数")
        } else if (type.get() == 12 && activity.findViewById<EditText>(R.id.et_pro_introduce).text.isBlank()) {
            XToastUtils.toast("请输入项目详细信息")
        } else if (type.get() == 13 && activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDoubleOrNull() == null) {
            XToastUtils.toast("请输入融资金额")
        } else if (type.get() == 14 && activity.findViewById<EditText>(R.id.et_pro_introduce).text.isBlank()) {
            XToastUtils.toast("请简述资金需求的时间性、资金用途等")
        } else if (type.get() == 15 && activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDoubleOrNull() == null) {
            XToastUtils.toast("请输入所需资金")
        } else if (type.get() == 16 && activity.findViewById<EditText>(R.id.et_pro_introduce).text.isBlank()) {
            XToastUtils.toast("请输入项目详细信息")
        } else {
            // This Intent names no component; it only carries extras back to the starting activity
            // through setResult.
            val intent = Intent()

            // A null type, or one outside 1..16, matches no branch, so the result goes back with
            // no extras.
            when (type.get()) {
                1 -> {
                    val str: String = activity.findViewById<EditText>(R.id.et_pro_name).text.toString()
                    intent.putExtra("proName", str.trim())
                }
                2 -> {
                    val str: String = activity.findViewById<EditText>(R.id.et_pro_introduce).text.toString()
                    intent.putExtra("introName", str.trim())
                }
                3 -> {
                    intent.putExtra(
                        "brighteneddotName",
                        activity.findViewById<EditText>(R.id.et_pro_brighteneddot).text.toString().trim())
                }
                4 -> {
                    intent.putExtra(
                        "landName",
                        activity.findViewById<EditText>(R.id.et_pro_name).text.toString().trim())
                }
                5 -> {
                    intent.putExtra(
                        "mianji",
                        activity.findViewById<EditText>(R.id.et_mianji).text.toString().trim())
                }
                // Division binds before string concatenation, so the parsed number is divided by
                // 10000 and then turned into text: input "25000" becomes 2.5 and is sent as "2.5".
                // Types 9, 10, 13 and 15 use the same conversion.
                6 -> {
                    intent.putExtra(
                        "price",
                        "" + activity.findViewById<EditText>(R.id.et_price).text.toString().trim().toDouble() / 10000
                    )
                }
                7 -> {
                    intent.putExtra(
                        "years",
                        activity.findViewById<EditText>(R.id.et_years).text.toString().trim())
                }
                8 -> {
                    intent.putExtra(
                        "others",
                        activity.findViewById<EditText>(R.id.et_pro_introduce).text.toString().trim())
                }
                9 -> {
                    intent.putExtra(
                        "expectCost",
                        "" + (activity.findViewById<EditText>(R.id.et_price).text.toString()
                            .trim().toDouble()) / 10000
                    )
                }
                10 -> {
                    intent.putExtra(
                        "expectIncome",
                        "" + activity.findViewById<EditText>(R.id.et_price).text.toString()
                            .trim().toDouble() / 10000
                    )
                }
                11 -> {
                    intent.putExtra(
                        "expectYears",
                        activity.findViewById<EditText>(R.id.et_years).text.toString().trim())
                }
                12 -> {
                    intent.putExtra(
                        "detailInfo",
                        activity.findViewById<EditText>(R.id.et_pro_introduce).text.toString().trim())
                }
                13 -> {
                    intent.putExtra(
                        "financingPrice",
                        "" + activity.findViewById<EditText>(R.id.et_price).text.toString()
                            .trim().toDouble() / 10000
                    )
                }
                14 -> {
                    intent.putExtra(
                        "commandPlan",
                        activity.findViewById<EditText>(R.id.et_pro_introduce).text.toString().trim())
                }
                // Types 13 and 15 both write "financingPrice", and types 14 and 16 both write
                // "commandPlan", so the caller reads the same key for either pair.
                15 -> {
                    intent.putExtra(
                        "financingPrice",
                        "" + activity.findViewById<EditText>(R.id.et_price).text.toString()
                            .trim().toDouble() / 10000
                    )
                }
                16 -> {
                    intent.putExtra(
                        "commandPlan",
                        activity.findViewById<EditText>(R.id.et_pro_introduce).text.toString().trim())
                }
            }
            // The result is set before finish() so that it reaches the calling activity.
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }
}

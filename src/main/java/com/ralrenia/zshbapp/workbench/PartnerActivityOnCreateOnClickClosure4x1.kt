/*
 * Handles the result of a request that returns a list for PartnerActivity, after first hiding the
 * loading indicator. On code 200 it hands the list and the trimmed partner label back to the
 * calling screen with RESULT_OK and closes the activity. Any code other than 200 or 401 shows the
 * message as a toast.
 */
package com.ralrenia.zshbapp.workbench

import android.content.Intent
import android.widget.TextView
import com.valtabex.android.common.loading
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.workbench.fragment.PartnerFragment
import org.jetbrains.anko.toast
import java.io.Serializable

/**
 *
 * @param activity PartnerActivity
 */
internal class PartnerActivityOnCreateOnClickClosure4x1(private val activity: PartnerActivity) : (BaseResultEntity<List<PartnerFragment.SaveDataBeans>>) -> Unit{
    override fun invoke(result: BaseResultEntity<List<PartnerFragment.SaveDataBeans>>) {
        with(activity) {
            loading(false)
            if (result.code == 200) {
                val data = result.data
                val intent = Intent();
                // The cast requires the list to be Serializable. It is stored under the key data,
                // next to the label under name.
                intent.putExtra("data", result.data as Serializable?);
                intent.putExtra("name", findViewById<TextView>(R.id.tv_partner).text.toString().trim());
                //设置返回数据
                setResult(android.app.Activity.RESULT_OK, intent);
                //关闭Activity
                finish();
            } else if (result.code != 401) {
                toast(result.msg)
            }
        }
    }
}

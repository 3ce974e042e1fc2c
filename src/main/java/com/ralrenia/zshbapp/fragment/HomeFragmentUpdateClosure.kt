/*
 * Handles a version-check response. When the code is 200 and status is not 1, it builds a
 * DownloadInfo from the response and passes it to AppUpdateUtils.checkUpdate. Status 1 skips the
 * update prompt, and any other response code does nothing.
 */
package com.ralrenia.zshbapp.fragment

import com.cretin.www.cretinautoupdatelibrary.model.DownloadInfo
import com.cretin.www.cretinautoupdatelibrary.utils.AppUpdateUtils
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.VersionEntity

object HomeFragmentUpdateClosure: Function1<BaseResultEntity<VersionEntity>, Unit> {
    override fun invoke(it: BaseResultEntity<VersionEntity>) {
        if (it.code == 200) {
            if (it.data.status != 1) {
                val info = DownloadInfo().setApkUrl(it.data.newUrl)
                    .setProdVersionCode(it.data.newVersionCode)
                    .setProdVersionName(it.data.newVersion)
                    .setForceUpdateFlag(
                        (if (it.data.flag == 1) 2
                        else 0)
                    )
                    .setUpdateLog(it.data.newContent)
                AppUpdateUtils.getInstance().checkUpdate(info)
            }
        } else {

        }
    }
}

/*
 * Adapts an optional image path and title to the banner library's BaseBannerInfo.
 */
package com.ralrenia.zshbapp.api

import com.stx.xhb.androidx.entity.BaseBannerInfo

class BannerDataBean(private val imagePath: String? = null, private val title: String? = null) :
    BaseBannerInfo {

    /**
     * Throws NullPointerException when imagePath was left null.
     */
    override fun getXBannerUrl(): Any {
        return imagePath!!
    }

    /**
     * Likewise throws when title is null.
     */
    override fun getXBannerTitle(): String {
        return title!!
    }
}

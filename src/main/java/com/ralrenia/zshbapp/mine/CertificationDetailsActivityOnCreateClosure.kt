/*
 * Turns a server reply with application details into a filled-in screen, or closes the activity
 * when the reply is not a success. On code 200 it publishes the bean through the shared
 * AtomicReference, copies its fields into text views and activity properties, and fills the tag
 * list. It then builds a banner from the comma-separated proof image URLs, where tapping an image
 * opens a preview of it. Because it touches views, it must be invoked on the main thread.
 */
package com.ralrenia.zshbapp.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valtabex.android.common.loadImage
import com.bumptech.glide.Glide
import com.google.android.flexbox.FlexboxLayoutManager
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.api.ApplyInfoBean
import com.ralrenia.zshbapp.api.BannerDataBean
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.utils.ImageViewInfo
import com.stx.xhb.androidx.XBanner
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder

import java.util.concurrent.atomic.AtomicReference

import org.jetbrains.anko.toast

/**
 * Acts as a plain callback; the caller keeps the same AtomicReference so it can read the loaded
 * bean afterwards.
 */
internal class CertificationDetailsActivityOnCreateClosure constructor(
    private val infoBean: AtomicReference<ApplyInfoBean?>,
    private val activity: CertificationDetailsActivity
) : (BaseResultEntity<ApplyInfoBean>) -> Unit {
    override fun invoke(it: BaseResultEntity<ApplyInfoBean>) {
        when (it.code) {
            200 -> {
                // Set before the views are filled, so the reference is already current while the
                // screen is built from it.
                infoBean.set(it.data)
                activity.findViewById<TextView>(R.id.tv_company_name).text = it.data.companyName
                activity.companyName = it.data.companyName
                activity.attachLink = it.data.attachLinkUrl
                activity.attachLink.loadImage(activity.findViewById<ImageView>(R.id.iv_logo))
                activity.findViewById<TextView>(R.id.tv_realName).text = it.data.nickName
                activity.findViewById<TextView>(R.id.tv_postName).text = it.data.postName
                activity.findViewById<TextView>(R.id.tv_phone).text = it.data.phonenumber
                activity.findViewById<TextView>(R.id.tv_serviecOrg).text = it.data.companyTypeName

                activity.adapters.setNewInstance(it.data.zshbCompanyMessageVoList.toMutableList())
                activity.findViewById<RecyclerView>(R.id.rv_fuli_tag).layoutManager = FlexboxLayoutManager(activity)
                // The tag adapter is created only when none is attached, so later successful
                // results keep the first tag list, while the layout manager is replaced each time.
                if (activity.findViewById<RecyclerView>(R.id.rv_fuli_tag).adapter == null)
                    activity.findViewById<RecyclerView>(R.id.rv_fuli_tag).adapter =
                        CertificationDetailsActivity.TagAdapters(it.data.buildList.toMutableList())

                // Only trailing empty entries are dropped, like String.split in Java
                var filter = it.data.proveFileUrl.split(",").dropLastWhile { it.isEmpty() }
                // This wraps the parts in a one-element list, so the loop reads index 0. For
                // "a.jpg,b.jpg," it yields two beans with an empty second field.
                var bannerList = listOf(filter.toList())
                val data: MutableList<BannerDataBean> = ArrayList()
                for (i in 0 until bannerList[0].size) {
                    data.add(BannerDataBean(bannerList[0][i].toString(), ""))
                }
                // With a single image, auto-play stays off.
                activity.findViewById<XBanner>(R.id.xbanner).setAutoPlayAble(data.size > 1)
                activity.findViewById<XBanner>(R.id.xbanner).setIsClipChildrenMode(true)
                activity.findViewById<XBanner>(R.id.xbanner).setClipChildrenLeftRightMargin(15, 320)
                activity.findViewById<XBanner>(R.id.xbanner).setPointsIsVisible(false)
                activity.findViewById<XBanner>(R.id.xbanner).setBannerData(data)
                // Each model is cast to BannerDataBean and each page view to ImageView, so the
                // banner must hold only those types.
                activity.findViewById<XBanner>(R.id.xbanner).loadImage(XBanner.XBannerAdapter { banner: XBanner?, model: Any?, view: View?, position: Int ->
                    Glide.with(activity)
                        .load((model as BannerDataBean).xBannerUrl)
                        .centerCrop()
                        .into((view as ImageView)!!)
                })

                // The preview gets only the tapped image, which is why the start index is 0.
                activity.findViewById<XBanner>(R.id.xbanner).setOnItemClickListener { banner, model, view, position ->
                    PreviewBuilder.from(activity)
                        .setImg(ImageViewInfo(data.get(position).xBannerUrl.toString()))
                        .setCurrentIndex(0) //起始位置
                        .setSingleFling(true) //是否在黑色区域点击返回
                        .setType(PreviewBuilder.IndicatorType.Number) //指示器类型
                        .start();
                }
            }
            // Status 401 closes the screen without a message.
            401 -> activity.finish()
            else -> {
                // The server message is shown before the screen closes.
                activity.toast(it.msg)
                activity.finish()
            }
        }
    }
}

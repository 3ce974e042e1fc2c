/*
 * Shows one company image, in a mode picked by the "type" extra. With type 1 it starts with an
 * empty tap-to-pick area; with any other value it loads the passed imgPath and ossId into the
 * image view and opens a full-screen preview on tap. Picking an image goes through the gallery,
 * compression and an upload via the view model, which replaces imgPath and imgPathID. Submit
 * returns both as the activity result. The picker uses request code 188, which onActivityResult
 * must match.
 */
package com.ralrenia.zshbapp.workbench

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.allen.library.shape.ShapeTextView
import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loadImage
import com.ralrenia.zshbapp.R
import com.ralrenia.zshbapp.model.BussinessViewModel
import com.ralrenia.zshbapp.utils.GlideEngine
import com.ralrenia.zshbapp.utils.ImageViewInfo
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder

import java.io.File

import top.zibin.luban.Luban
import top.zibin.luban.OnNewCompressListener

class ZiZhiCompanyImgActivity : BaseActionBarBaiActivity() {
    /**
     * Built once, on first use, through NewInstanceFactory rather than through a provider tied to
     * this activity.
     */
    private val viewModels: BussinessViewModel by lazy {
        ViewModelProvider.NewInstanceFactory().create(BussinessViewModel::class.java)
    }
    /**
     * imgPath and imgPathID are what submit hands back; they stay empty until set from extras or a
     * finished upload.
     */
    var imgPath = ""
    var imgPathID = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_zi_zhi_company_img)
        // The caller must pass companyName, since a missing extra makes the cast throw.
        val companyName=intent.getStringExtra("companyName") as String
        setActionBarTitle(companyName)
        setLeftButtonOnClickListener(R.mipmap.icon_del_item){
            finish()
        }
// In type 1 the bottom bar stays hidden, so submit only shows up after a successful upload.
if (intent.getIntExtra("type",0)==1){
    findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.GONE
    findViewById<ImageView>(R.id.iv_logo).visibility=View.GONE
    findViewById<LinearLayout>(R.id.ll_img).visibility=View.VISIBLE
    findViewById<LinearLayout>(R.id.ll_img).setOnClickListener {
        SelectUpdatePic()
    }
}else{
    // In this mode the imgPath and ossId extras are required for the same reason.
    imgPath=intent.getStringExtra("imgPath") as String
    imgPathID=intent.getStringExtra("ossId") as String
    loadImage(imgPath,findViewById(R.id.iv_logo))
    findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.VISIBLE
    findViewById<ImageView>(R.id.iv_logo).visibility=View.VISIBLE
    findViewById<LinearLayout>(R.id.ll_img).visibility=View.GONE
    findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
        PreviewBuilder.from(this)
            .setImg(ImageViewInfo(imgPath))
            .setCurrentIndex(0)
            .setSingleFling(true)
            .setType(PreviewBuilder.IndicatorType.Number)
            .start()
    }
}
    // Works in both modes, letting the user replace the current image.
    findViewById<ShapeTextView>(R.id.stv_preview).setOnClickListener {
        SelectUpdatePic()
    }
        // Returns whatever the fields hold at click time, including the values passed in if no new
        // upload finished.
        findViewById<TextView>(R.id.stv_submit).setOnClickListener {
            val intent = Intent()
            intent.putExtra("imgPath", imgPath)
            intent.putExtra("ossId", imgPathID)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
    fun  SelectUpdatePic(){
        PictureSelector.create(this)
            .openGallery(SelectMimeType.ofImage())
            .setFilterMaxFileSize((1024000).toLong())//图片文件原大小上限
            .setSelectMaxFileSize((1024000).toLong())
            .setMaxSelectNum(1)
            .setImageEngine(GlideEngine.createGlideEngine())
            .setCompressEngine(object : CompressFileEngine {
                // Each source is passed to Luban, which skips files under 100 KB. On failure it
                // reports null, so the selector keeps no compressed path for that image.
                override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
                    Luban.with(context).load(source).ignoreBy(100)
                        .setCompressListener(object : OnNewCompressListener {
                            override fun onStart() {}
                            override fun onSuccess(source: String, compressFile: File) {
                                call?.onCallback(source, compressFile.absolutePath)
                            }

                            override fun onError(source: String, e: Throwable) {
                                call?.onCallback(source, null)
                            }
                        }).launch()
                }
            })
            .forResult(188)
    }
    /**
     * Acts only on a non-null result with RESULT_OK and the picker's request code 188; cancelling
     * leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == 188) {
                findViewById<ImageView>(R.id.iv_logo).visibility=View.VISIBLE
                findViewById<LinearLayout>(R.id.ll_img).visibility=View.GONE
                val selectList = PictureSelector.obtainSelectorList(data)
                //图片选择结果回调
                val path = if (selectList[0].compressPath == null) selectList[0].realPath else selectList[0].compressPath
                // The local file is shown right away, before the upload answers.
                loadImage(path,findViewById(R.id.iv_logo))

                // The fields change only when the upload returns data. Otherwise the early return
                // keeps the old values and leaves the bottom bar as it was.
                viewModels.updateSinglePic(imagePath = path){
                    if (it.data == null) return@updateSinglePic
                    imgPath=it.data.url
                    imgPathID=it.data.ossId
                    Log.e("imgpath",imgPath)
                    findViewById<LinearLayout>(R.id.ll_bottom).visibility=View.VISIBLE
                    // Type 1 had no preview listener on the image, so one is attached here. It
                    // reads imgPath when clicked.
                    findViewById<ImageView>(R.id.iv_logo).setOnClickListener {
                        PreviewBuilder.from(this)
                            .setImg(ImageViewInfo(imgPath))
                            .setCurrentIndex(0)
                            .setSingleFling(true)
                            .setType(PreviewBuilder.IndicatorType.Number)
                            .start()
                    }
                }

            }
        }
    }

}

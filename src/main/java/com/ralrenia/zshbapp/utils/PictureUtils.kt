/*
 * Saves a bitmap to the device gallery in three steps: it writes a full-quality JPEG into the
 * app's external pictures directory, has MediaStore import that file, then broadcasts a media-scan
 * request and shows a toast. The app's own JPEG is deleted at the end, so only the MediaStore copy
 * remains.
 */
package com.ralrenia.zshbapp.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

fun saveImageToGallery(context: Context, bmp: Bitmap) {
    // 首先保存图片
    val storePath = ContextWrapper(context).getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!
    val dir = File(storePath.absolutePath)
    if (!dir.exists()) dir.mkdir()
    // A millisecond timestamp keeps file names distinct between successive saves.
    val fileName = "shy_${System.currentTimeMillis()}" + ".jpg"
    val file = File(dir, fileName)

    try {
        val fos = FileOutputStream(file)
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: Exception) {
        Log.e("111", e.message.toString())
        e.printStackTrace()
    }

    // 其次把文件插入到系统图库
    val file_path = file.absolutePath
    try {
        MediaStore.Images.Media.insertImage(
            context.contentResolver,
            file_path,
            fileName,
            null
        )
    } catch (e: FileNotFoundException) {
        Log.e("333", e.message.toString())
        e.printStackTrace()
    }

    // 最后通知图库更新
    context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)))
    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show()
    file.delete()
}

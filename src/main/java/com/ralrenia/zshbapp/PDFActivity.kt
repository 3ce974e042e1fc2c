/*
 * Downloads a PDF over HTTP and shows it. onCreate turns on the loading indicator and passes the
 * "URL" extra to an AsyncTask, which opens the connection off the main thread and returns a
 * buffered stream only for status 200. onPostExecute then either hides the indicator and shows a
 * failure toast on null, or hands the stream to the PDFView and hides the indicator from its load
 * callback.
 */
package com.ralrenia.zshbapp

import android.os.AsyncTask
import android.os.Bundle
import android.widget.Toast

import com.valtabex.android.common.base.BaseActionBarBaiActivity
import com.valtabex.android.common.loading
import com.github.barteksc.pdfviewer.PDFView

import java.io.BufferedInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

//网络pdf预览
class PDFActivity : BaseActionBarBaiActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pdfactivity)
        setActionBarTitle("预览")
        loading(this, true)
        RetrivePDFStream().execute(intent.getStringExtra("URL"));

    }
    inner class RetrivePDFStream: AsyncTask<String, Void, InputStream?>() {
        override fun doInBackground(vararg strings: String): InputStream? {
            var inputStream: InputStream? = null
            try {
                val urlConnection = URL(strings[0]).openConnection() as HttpURLConnection
                // Any other status leaves the stream null, so the user sees the same failure toast
                // as for an IOException.
                if (urlConnection.responseCode == 200) {
                    //give PDF to InputStream
                    inputStream = BufferedInputStream(urlConnection.inputStream)
                }
            } catch (e: IOException) {
                return null
            }
            return inputStream
        }

        override fun onPostExecute(inputStream: InputStream?) {
            if (inputStream == null) {
                loading(this@PDFActivity, false)
                Toast.makeText(this@PDFActivity, "加载失败", Toast.LENGTH_SHORT).show()
                return
            }
            findViewById<PDFView>(R.id.pdfView).fromStream(inputStream).onLoad {
                loading(this@PDFActivity, false)
            }.load()
        }
    }
}

/*
 * Uploads one picture part through the API service when invoked as a suspend function and passes
 * the returned result to the callback.
 */
package com.ralrenia.zshbapp.model

import com.ralrenia.zshbapp.api.ApiServiceClient
import com.ralrenia.zshbapp.api.BaseResultEntity
import com.ralrenia.zshbapp.api.upLoadEntity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import okhttp3.MultipartBody

//单张图片上传
internal class BussinessViewModelUpdateSinglePicClosure(
    private val func: (BaseResultEntity<upLoadEntity>) -> Unit,
    private val body: AtomicReference<MultipartBody.Part?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * The part is read from the shared reference only when this runs, so it may be null.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // If the upload call throws, the exception propagates and the callback is skipped.
        func(
                ApiServiceClient.apiService.updateSinglePic(body.get())
        )
    }
}

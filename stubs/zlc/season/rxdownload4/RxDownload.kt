// Stand-in for RxDownload4 (zlc.season.rxdownload4), not served here: downloads the URL with OkHttp into
// cacheDir/RxDownload/<name from the URL>, emitting Progress, on RxJava 2's io scheduler.
package zlc.season.rxdownload4

import com.blankj.utilcode.util.Utils
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request

class Progress(val downloadSize: Long, val totalSize: Long)

private val client by lazy { OkHttpClient() }

fun String.file(): File {
    val name = toHttpUrlOrNull()?.pathSegments?.lastOrNull { it.isNotEmpty() } ?: "download"
    return File(File(Utils.getApp().cacheDir, "RxDownload"), name)
}

/**
 * Each subscription fetches the whole file again in one plain request. RxDownload4 can resume a
 * download, split it into ranged parts, and skip a file it finds already complete.
 */
fun String.download(): Flowable<Progress> = file().let { target -> Flowable.create<Progress>({ emitter ->
    try {
        fetch(this, target, emitter)
        emitter.onComplete()
    } catch (e: Exception) {
        emitter.tryOnError(e)
    }
}, BackpressureStrategy.LATEST).subscribeOn(Schedulers.io()) }

private fun fetch(url: String, target: File, emitter: FlowableEmitter<Progress>) {
    val call = client.newCall(Request.Builder().url(url).build())
    emitter.setCancellable { call.cancel() }
    call.execute().use { response ->
        if (!response.isSuccessful) throw IOException("Download failed: HTTP ${response.code}")
        val body = response.body ?: throw IOException("Download failed: empty body")
        target.parentFile?.mkdirs()
        val temp = File(target.path + ".tmp")
        val total = body.contentLength()
        var done = 0L
        var reported = 0L
        body.byteStream().use { input ->
            temp.outputStream().use { output ->
                val buffer = ByteArray(8192)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    output.write(buffer, 0, read)
                    done += read
                    if (done - reported >= 64 * 1024) {
                        reported = done
                        emitter.onNext(Progress(done, total))
                    }
                }
            }
        }
        emitter.onNext(Progress(done, total))
        if (target.exists()) target.delete()
        if (!temp.renameTo(target)) throw IOException("Cannot write ${target.path}")
    }
}

/*
 * Wraps an OkHttp response body so that reading it reports how many bytes have arrived so far, and
 * carries the folder and file name the download is to be saved under. contentType and
 * contentLength pass straight to the wrapped body. source() builds one buffered source over a
 * counting ForwardingSource on its first call and returns that same source afterwards, so the
 * running total covers every read of the body.
 */
package com.valtabex.android.common.http.download.body;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * 下载响应体：报告下载进度，并带上保存目录和文件名（FileConverter据此写文件）
 */
public class ProgressResponseBody extends ResponseBody {
    /**
     * Called after each read, including the read that reaches end of stream with the total
     * unchanged; contentLength is -1 when the server sent no length, so a percentage needs that
     * case handled.
     */
    public interface ProgressListener {
        void onProgress(long bytesRead, long contentLength);
    }

    private final ResponseBody responseBody;
    private final String savePath;
    private final String fileName;
    private final ProgressListener listener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, String savePath, String fileName, ProgressListener listener) {
        this.responseBody = responseBody;
        this.savePath = savePath;
        this.fileName = fileName;
        this.listener = listener;
    }

    public String getSavePath() {
        return savePath;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                private long totalBytesRead;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // A read of -1 marks end of stream and is not added, so the total stays equal
                    // to the bytes actually received.
                    if (bytesRead != -1) totalBytesRead += bytesRead;
                    if (listener != null) listener.onProgress(totalBytesRead, contentLength());
                    return bytesRead;
                }
            });
        }
        return bufferedSource;
    }
}

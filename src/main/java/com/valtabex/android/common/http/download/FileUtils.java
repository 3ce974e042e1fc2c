/*
 * Streams an OkHttp response body into a file at the given path, creating its parent directories
 * first, and returns that file, or null if an I/O error occurs. Both streams are closed whatever
 * the outcome.
 */
package com.valtabex.android.common.http.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    /**
     * 写文件到本地
     * <p>
     * 需要在子线程执行
     */
    public static File writeResponseBodyToDisk(ResponseBody body, String savePath) {
        File saveFile = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            saveFile = new File(savePath);
            createDirs(saveFile);

            // Copies in 4096-byte chunks so the whole body is never held in memory at once.
            byte[] fileReader = new byte[4096];

            inputStream = body.byteStream();

            outputStream = new FileOutputStream(saveFile);

            while (true) {
                int read = inputStream.read(fileReader);

                // A read returns -1 only at end of stream; a shorter read writes just the bytes it
                // received.
                if (read == -1) {
                    break;
                }

                outputStream.write(fileReader, 0, read);
            }

            outputStream.flush();
        } catch (IOException e) {
            // 写入失败时删除不完整文件并返回 null
            if (saveFile != null) {
                saveFile.delete();
            }
            // Callers detect failure by the null return.
            saveFile = null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return saveFile;
    }

    public static void createDirs(File file) {
        if (file == null) {
            return;
        }
        // Only the parent path is created, so the target file itself is never made a directory.
        createDirs(file.getParent());
    }

    public static void createDirs(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}

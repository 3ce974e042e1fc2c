/*
 * Retrofit converter that writes a response body to disk through FileUtils and returns the
 * resulting File. The path is read from a ProgressResponseBody reached by reflection inside the
 * body Retrofit supplies. Without one, a timestamp-named .tmp file in the external storage root is
 * used.
 */
package com.valtabex.android.common.http.download;

import android.os.Environment;
import android.text.TextUtils;

import com.valtabex.android.common.http.download.body.ProgressResponseBody;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class FileConverter implements Converter<ResponseBody, File> {
    /**
     * Holds no state, so one shared instance serves every conversion.
     */
    static final FileConverter INSTANCE = new FileConverter();

    public static final String SAVE_PATH = "savePath2016050433191";

    @Override
    public File convert(ResponseBody value) throws IOException {
        File file = FileUtils.writeResponseBodyToDisk(value, getSaveFilePath(value));
        return file;
    }

    private String getSaveFilePath(ResponseBody value) {
        String savePath = null;
        String fileName = null;
        try {
            //通过反射取出被包装的原始ResponseBody
            Field delegateField = value.getClass().getDeclaredField("delegate");
            delegateField.setAccessible(true);
            ResponseBody delegate = (ResponseBody) delegateField.get(value);
            if (delegate instanceof ProgressResponseBody) {
                ProgressResponseBody progressResponseBody = (ProgressResponseBody) delegate;
                savePath = progressResponseBody.getSavePath();
                fileName = progressResponseBody.getFileName();
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        }

        if (TextUtils.isEmpty(fileName)) {
            // A time of 1500 ms gives the name 1500.tmp.
            fileName = System.currentTimeMillis() + ".tmp";
        }
        if (!TextUtils.isEmpty(savePath)) {
            File file = new File(savePath);
            // Only an existing directory gets the file name appended, and a path that does not
            // exist yet is used as the full file path.
            if (file.isDirectory()) {
                savePath = savePath + File.separator + fileName;
            }
        }

        if (TextUtils.isEmpty(savePath)) {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + fileName;
        }
        return savePath;
    }
}

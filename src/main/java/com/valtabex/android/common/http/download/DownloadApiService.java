/*
 * Retrofit endpoint that fetches any URL and passes the target save path as a header named by
 * FileConverter.SAVE_PATH.
 */
package com.valtabex.android.common.http.download;

import io.reactivex.Observable;

import java.io.File;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public interface DownloadApiService {

    @GET
    Observable<File> downloadFile(@Url String fileUrl, @Header(FileConverter.SAVE_PATH) String savePath);
}

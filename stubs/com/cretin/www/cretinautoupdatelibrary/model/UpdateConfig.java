// Stand-in for AutoUpdateProject (com.cretin.www.cretinautoupdatelibrary), not served here: the update settings.
package com.cretin.www.cretinautoupdatelibrary.model;

import java.util.Map;

public class UpdateConfig {
    private boolean debug;

    public boolean isDebug() { return debug; }

    public UpdateConfig setDebug(boolean debug) { this.debug = debug; return this; }
    /**
     * This setter and every setter below drop their argument and only return this, whereas the
     * library's UpdateConfig stores each setting.
     */
    public UpdateConfig setMethodType(int methodType) { return this; }
    public UpdateConfig setDataSourceType(int dataSourceType) { return this; }
    public UpdateConfig setShowNotification(boolean showNotification) { return this; }
    public UpdateConfig setNotificationIconRes(int iconRes) { return this; }
    public UpdateConfig setUiThemeType(int uiThemeType) { return this; }
    public UpdateConfig setRequestHeaders(Map<String, Object> headers) { return this; }
    public UpdateConfig setRequestParams(Map<String, Object> params) { return this; }
    public UpdateConfig setAutoDownloadBackground(boolean autoDownload) { return this; }
    public UpdateConfig setNeedFileMD5Check(boolean needCheck) { return this; }
}

// Stand-in for AutoUpdateProject (com.cretin.www.cretinautoupdatelibrary), not served here: one available update.
package com.cretin.www.cretinautoupdatelibrary.model;

public class DownloadInfo {
    private String apkUrl;
    private int prodVersionCode;
    private String prodVersionName;
    private int forceUpdateFlag;
    private String updateLog;

    public String getApkUrl() { return apkUrl; }
    public int getProdVersionCode() { return prodVersionCode; }
    public String getProdVersionName() { return prodVersionName; }
    public int getForceUpdateFlag() { return forceUpdateFlag; }
    public String getUpdateLog() { return updateLog; }

    public DownloadInfo setApkUrl(String apkUrl) { this.apkUrl = apkUrl; return this; }
    public DownloadInfo setProdVersionCode(int prodVersionCode) { this.prodVersionCode = prodVersionCode; return this; }
    public DownloadInfo setProdVersionName(String prodVersionName) { this.prodVersionName = prodVersionName; return this; }
    /** 0 = optional update, 2 = forced update. */
    public DownloadInfo setForceUpdateFlag(int forceUpdateFlag) { this.forceUpdateFlag = forceUpdateFlag; return this; }
    public DownloadInfo setUpdateLog(String updateLog) { this.updateLog = updateLog; return this; }
}

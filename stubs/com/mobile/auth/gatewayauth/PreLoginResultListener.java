// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), not served here.
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String result);
}

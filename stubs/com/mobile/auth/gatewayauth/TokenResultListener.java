// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), not served here.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}

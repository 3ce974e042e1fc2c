// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), a carrier sign-in service not reachable here:
// it always reports one-click login as unavailable, so the app falls back to SMS login.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PhoneNumberAuthHelper {
    public static final int SERVICE_TYPE_LOGIN = 2;
    /** Carrier gateway unavailable (the SDK's code for "no mobile network"). */
    static final String ENV_UNAVAILABLE = "{\"code\":\"600008\",\"msg\":\"one-click login unavailable: no carrier gateway\"}";
    /** The auth page is closed without a token: the SDK's "cancelled" code, which the app ignores. */
    static final String PAGE_CLOSED = "{\"code\":\"700000\",\"msg\":\"auth page closed: one-click login unavailable\"}";

    private static PhoneNumberAuthHelper sInstance;
    private TokenResultListener mListener;

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.mListener = listener;
        return sInstance;
    }

    public void setAuthListener(TokenResultListener listener) { mListener = listener; }

    public void setAuthSDKInfo(String secretInfo) {}

    /** @deprecated as in the SDK; there is no SIM gateway here. */
    @Deprecated
    public boolean checkEnvAvailable() { return false; }

    public void checkEnvAvailable(int type) { fail(ENV_UNAVAILABLE); }

    public void getLoginToken(Context context, int timeout) { fail(PAGE_CLOSED); }

    public void accelerateLoginPage(int timeout, PreLoginResultListener listener) {
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed("", ENV_UNAVAILABLE));
    }

    /** Reports to the listener set at the time of the call, after the caller's current work, as the SDK does. */
    private void fail(String result) {
        TokenResultListener listener = mListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onTokenFailed(result));
    }

    public void userControlAuthPageCancel() {}

    public void setAuthPageUseDayLight(boolean dayLight) {}

    public void closeAuthPageReturnBack(boolean closeBack) {}

    public void keepAuthPageLandscapeFullSreen(boolean keep) {}

    public void expandAuthPageCheckedScope(boolean expand) {}

    public void removeAuthRegisterXmlConfig() {}

    public void removeAuthRegisterViewConfig() {}

    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {}

    public void setAuthUIConfig(AuthUIConfig config) {}

    public void hideLoginLoading() {}

    public void quitLoginPage() {}
}

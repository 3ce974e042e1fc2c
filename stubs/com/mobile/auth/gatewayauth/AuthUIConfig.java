// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), not served here: look of the auth page,
// which is never shown because the stand-in service is always unavailable.
package com.mobile.auth.gatewayauth;

import android.widget.ImageView;

public class AuthUIConfig {
    public static class Builder {
        public Builder setStatusBarColor(int color) { return this; }
        public Builder setLightColor(boolean light) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavHidden(boolean hidden) { return this; }
        public Builder setPageBackgroundPath(String path) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoScaleType(ImageView.ScaleType scaleType) { return this; }
        public Builder setSloganOffsetY(int offsetY) { return this; }
        public Builder setNumFieldOffsetY(int offsetY) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnOffsetY(int offsetY) { return this; }
        public Builder setSwitchAccHidden(boolean hidden) { return this; }
        public Builder setSwitchOffsetY(int offsetY) { return this; }
        public Builder setSwitchAccText(String text) { return this; }
        public Builder setSwitchAccTextSize(int size) { return this; }
        public Builder setSwitchAccTextColor(int color) { return this; }
        public Builder setAppPrivacyOne(String name, String url) { return this; }
        public Builder setAppPrivacyTwo(String name, String url) { return this; }
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { return this; }
        public Builder setLogBtnToastHidden(boolean hidden) { return this; }
        public Builder setBottomNavColor(int color) { return this; }
        public Builder setWebNavTextSizeDp(int size) { return this; }
        public Builder setAuthPageActIn(String enterAnim, String exitAnim) { return this; }
        public Builder setAuthPageActOut(String enterAnim, String exitAnim) { return this; }
        public Builder setVendorPrivacyPrefix(String prefix) { return this; }
        public Builder setVendorPrivacySuffix(String suffix) { return this; }
        public Builder setLogBtnBackgroundPath(String path) { return this; }
        public Builder setScreenOrientation(int orientation) { return this; }

        /**
         * Every setter above ignores its argument, so the built config carries none of these
         * settings; the Aliyun SDK applies them to its auth page.
         */
        public AuthUIConfig create() { return new AuthUIConfig(); }
    }
}

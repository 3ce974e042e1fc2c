// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), not served here: custom view of the auth page,
// which is never shown because the stand-in service is always unavailable.
package com.mobile.auth.gatewayauth;

import android.view.View;

public class AuthRegisterViewConfig {
    public static class Builder {
        public Builder setView(View view) { return this; }

        public Builder setRootViewId(int rootViewId) { return this; }

        public Builder setCustomInterface(CustomInterface customInterface) { return this; }

        public AuthRegisterViewConfig build() { return new AuthRegisterViewConfig(); }
    }
}

// Stand-in for Aliyun one-click login (com.mobile.auth.gatewayauth), not served here.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface CustomInterface {
    void onClick(Context context);
}

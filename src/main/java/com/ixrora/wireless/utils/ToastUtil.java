/*
 * Shows short toasts through the context stored in WirelessApplication.context, so it only works
 * once that application has been created.
 */
package com.ixrora.wireless.utils;

import android.widget.Toast;

import com.ixrora.wireless.WirelessApplication;

public class ToastUtil {
    // 以应用的 Context 显示一条短提示
    public static void showToast(String text) {
        Toast.makeText(WirelessApplication.context, text, Toast.LENGTH_SHORT).show();
    }
}

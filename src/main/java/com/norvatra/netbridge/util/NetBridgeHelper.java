/*
 * Gates the start of NetBridgeService on mobile data being on and VPN consent being granted, and
 * stops it. start and startAll run the same checks and differ only in which service entry point
 * they call. A false return means data is off, consent is being requested from an Activity, or the
 * context cannot show the consent screen.
 */
package com.norvatra.netbridge.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.util.Log;

import com.norvatra.netbridge.service.NetBridgeService;

public class NetBridgeHelper {

    /**
     * Passed to startActivityForResult with the consent intent; the caller's onActivityResult must
     * match this value to recognise the result.
     */
    public  static final int REQUEST_CODE_START_NETBRIDGE = 10086;
    private static final String TAG = "NetBridgeHelper";

    /**
     * 启动NetBridge
     * @param context 上下文
     * @return 是否成功启动服务，false则需要用户在Activity中等待onActivityResult的回调，然后忽略返回的boolean值
     */
    public static boolean start(Context context) {
        // Starts true so that if the reflective data check throws, the exception is only logged
        // and startup continues as if data were on.
        boolean isOpen = true;
        try {
            isOpen = NetUtil.isDataEnabled(context);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "isDataEnabled catch an exception: " + e.getMessage());
        }
        if (!isOpen) {
            Log.w(TAG, "Mobile network is off");
            // With mobile data off nothing is started.
            return false;
        }
        // 首先，你需要检查是否已经将VPN权限授予了当前应用程序。如果已经授予，就可以使用startService()开启后台服务。
        Intent vpnIntent = VpnService.prepare(context);
        // 如果vpnIntent为null，表示当前应用程序已经获得了VPN权限。
        if (vpnIntent == null) {
            NetBridgeService.start(context);
            return true;
        } else {
            // 如果vpnIntent不为空，表示需要请求VPN权限。
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(vpnIntent, REQUEST_CODE_START_NETBRIDGE);
                return false;
            }
            // A non-Activity context cannot show the permission dialog, so nothing is started.
            isOpen = false;
        }
        // Only the non-Activity branch reaches here, so this always returns false.
        return isOpen;
    }

    /**
     * Same flow as start, but launches NetBridgeService.startAll.
     */
    public static boolean startAll(Context context) {
        boolean isOpen = true;
        try {
            isOpen = NetUtil.isDataEnabled(context);
        } catch (ReflectiveOperationException e) {
            Log.e(TAG, "isDataEnabled catch an exception: " + e.getMessage());
        }
        if (!isOpen) {
            Log.w(TAG, "Mobile network is off");
            return false;
        }
        // 首先，你需要检查是否已经将VPN权限授予了当前应用程序。如果已经授予，就可以使用startService()开启后台服务。
        Intent vpnIntent = VpnService.prepare(context);
        // 如果vpnIntent为null，表示当前应用程序已经获得了VPN权限。
        if (vpnIntent == null) {
            // The one step that differs from start.
            NetBridgeService.startAll(context);
            return true;
        } else {
            // 如果vpnIntent不为空，表示需要请求VPN权限。
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(vpnIntent, REQUEST_CODE_START_NETBRIDGE);
                return false;
            }
            // Same non-Activity outcome as in start: false, and no service call.
            isOpen = false;
        }
        return isOpen;
    }


    /**
     * 停止NetBridge
     * @param context 上下文
     */
    public static void stop(Context context) {
        NetBridgeService.stop(context);
    }
}

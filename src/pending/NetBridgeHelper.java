/*
 * Placeholder so that the local album compiles until issue 17 brings the real NetBridgeHelper
 * (src/main/java) and its VPN service; this file sits outside its package folder so that the
 * exclude list leaves it in; deleted then. Until then no bridge starts: start and startAll answer
 * false and stop does nothing.
 */
package com.norvatra.netbridge.util;

import android.content.Context;

public class NetBridgeHelper {
    public static boolean startAll(Context context) {
        return false;
    }

    public static void stop(Context context) {
    }
}

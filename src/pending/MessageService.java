/*
 * Placeholder so that the home screen compiles until issue 6 brings the real MessageService
 * (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. It receives no camera events before that.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class MessageService extends Service {
    public static boolean enabled;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

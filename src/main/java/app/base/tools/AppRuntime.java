/*
 * Gives static access to the app-wide context, main-thread handler and main-thread id, and uses
 * them to run work on the main thread: runOnUiThread asks isMainThread, which compares the
 * caller's kernel thread id with the stored one.
 */
package app.base.tools;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.com.library.global.GlobalApplication;

public class AppRuntime {
    public static Context getContext() {
        return GlobalApplication.getContext();
    }

    public static Handler getHandler() {
        return GlobalApplication.getHandler();
    }

    public static int getMainThreadId() {
        return GlobalApplication.getMainThreadId();
    }

    public static boolean isMainThread() {
        int mainThreadId = AppRuntime.getMainThreadId();
        int myTid = android.os.Process.myTid();
        return myTid == mainThreadId;
    }

    public static boolean isChineseLocale(Context context) {
        //先获取到当前的Locale
        String language = context.getResources().getConfiguration().locale.getLanguage();
        //判断当前的语言
        Log.e("lt-isZh", String.valueOf(language));
        if (language.endsWith("zh") || language.toLowerCase().contains("hk")) {
            return true;
        } else {
            return false;
        }
    }

    public static void runOnUiThread(Runnable runnable) {
        if (AppRuntime.isMainThread()) {
            // On the main thread the task runs at once, before this method returns; on any other
            // thread it is queued on the handler and runs later.
            runnable.run();
        } else {
            // 获取handler
            AppRuntime.getHandler().post(runnable);
        }
    }
}

package cn.com.library.global;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Base application: keeps the application context, a main-thread handler and the main thread's
 * id (a Process.myTid value, as AppRuntime.isMainThread compares).
 */
public class GlobalApplication extends Application {
    private static GlobalApplication instance;
    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        mainThreadId = android.os.Process.myTid();
    }

    public static GlobalApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}

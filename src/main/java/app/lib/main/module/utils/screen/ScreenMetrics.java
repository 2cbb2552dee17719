package app.lib.main.module.utils.screen;

import android.content.res.Resources;

/** The screen's width in pixels. */
public class ScreenMetrics {
    public static int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
}

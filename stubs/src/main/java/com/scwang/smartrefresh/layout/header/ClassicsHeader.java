/*
 * Stand-in for SmartRefreshLayout's classic header (com.scwang.smartrefresh), which no registry
 * serves: only the header texts the album sets. The app's lists refresh with the platform's
 * SwipeRefreshLayout, which shows no text.
 */
package com.scwang.smartrefresh.layout.header;

public class ClassicsHeader {
    public static String REFRESH_HEADER_PULLING;
    public static String REFRESH_HEADER_LASTTIME;
}

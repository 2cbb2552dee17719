package app.lib.core;

import cn.com.jalnenor.azdome.R;

/** The app's themes, one light and one dark for each colour (ThemeStyles' rows). */
public class Styles {
    public static final int AppThemeLight_Red = R.style.AppThemeLight_Red;
    public static final int AppThemeDark_Red = R.style.AppThemeDark_Red;
    public static final int AppThemeLight_Pink = R.style.AppThemeLight_Pink;
    public static final int AppThemeDark_Pink = R.style.AppThemeDark_Pink;
    public static final int AppThemeLight_Purple = R.style.AppThemeLight_Purple;
    public static final int AppThemeDark_Purple = R.style.AppThemeDark_Purple;
    public static final int AppThemeLight_DeepPurple = R.style.AppThemeLight_DeepPurple;
    public static final int AppThemeDark_DeepPurple = R.style.AppThemeDark_DeepPurple;
    public static final int AppThemeLight_Indigo = R.style.AppThemeLight_Indigo;
    public static final int AppThemeDark_Indigo = R.style.AppThemeDark_Indigo;
    public static final int AppThemeLight_Blue = R.style.AppThemeLight_Blue;
    public static final int AppThemeDark_Blue = R.style.AppThemeDark_Blue;
    public static final int AppThemeLight_LightBlue = R.style.AppThemeLight_LightBlue;
    public static final int AppThemeDark_LightBlue = R.style.AppThemeDark_LightBlue;
    public static final int AppThemeLight_Cyan = R.style.AppThemeLight_Cyan;
    public static final int AppThemeDark_Cyan = R.style.AppThemeDark_Cyan;
    public static final int AppThemeLight_Teal = R.style.AppThemeLight_Teal;
    public static final int AppThemeDark_Teal = R.style.AppThemeDark_Teal;
    public static final int AppThemeLight_Green = R.style.AppThemeLight_Green;
    public static final int AppThemeDark_Green = R.style.AppThemeDark_Green;
    public static final int AppThemeLight_LightGreen = R.style.AppThemeLight_LightGreen;
    public static final int AppThemeDark_LightGreen = R.style.AppThemeDark_LightGreen;
    public static final int AppThemeLight_Lime = R.style.AppThemeLight_Lime;
    public static final int AppThemeDark_Lime = R.style.AppThemeDark_Lime;
    public static final int AppThemeLight_Yellow = R.style.AppThemeLight_Yellow;
    public static final int AppThemeDark_Yellow = R.style.AppThemeDark_Yellow;
    public static final int AppThemeLight_Amber = R.style.AppThemeLight_Amber;
    public static final int AppThemeDark_Amber = R.style.AppThemeDark_Amber;
    public static final int AppThemeLight_Orange = R.style.AppThemeLight_Orange;
    public static final int AppThemeDark_Orange = R.style.AppThemeDark_Orange;
    public static final int AppThemeLight_DeepOrange = R.style.AppThemeLight_DeepOrange;
    public static final int AppThemeDark_DeepOrange = R.style.AppThemeDark_DeepOrange;
    public static final int AppThemeLight_Brown = R.style.AppThemeLight_Brown;
    public static final int AppThemeDark_Brown = R.style.AppThemeDark_Brown;
    public static final int AppThemeLight_Grey = R.style.AppThemeLight_Grey;
    public static final int AppThemeDark_Grey = R.style.AppThemeDark_Grey;
    public static final int AppThemeLight_BlueGrey = R.style.AppThemeLight_BlueGrey;
    public static final int AppThemeDark_BlueGrey = R.style.AppThemeDark_BlueGrey;
}

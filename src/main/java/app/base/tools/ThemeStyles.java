package app.base.tools;

import app.lib.core.Styles;

/**
 * One row per color, in order from Red (0) to BlueGrey (18): Red, Pink, Purple, DeepPurple,
 * Indigo, Blue, LightBlue, Cyan, Teal, Green, LightGreen, Lime, Yellow, Amber, Orange, DeepOrange,
 * Brown, Grey, BlueGrey. Column 0 is light and 1 is dark, so lookups take the form
 * themeStyles[themeIndex][night ? 1 : 0]. Stored ThemeIndex values and the default 5 (Blue) depend
 * on this order, so reordering or inserting rows changes which theme they select.
 */
public class ThemeStyles {
    /**
     * [x][0] Light Theme, [x][1] Dark Theme
     */
    public static int[][] themeStyles = new int[][]{
            {Styles.AppThemeLight_Red,
                    Styles.AppThemeDark_Red},
            {Styles.AppThemeLight_Pink,
                    Styles.AppThemeDark_Pink},
            {Styles.AppThemeLight_Purple,
                    Styles.AppThemeDark_Purple},
            {Styles.AppThemeLight_DeepPurple,
                    Styles.AppThemeDark_DeepPurple},
            {Styles.AppThemeLight_Indigo,
                    Styles.AppThemeDark_Indigo},
            {Styles.AppThemeLight_Blue,
                    Styles.AppThemeDark_Blue},
            {Styles.AppThemeLight_LightBlue,
                    Styles.AppThemeDark_LightBlue},
            {Styles.AppThemeLight_Cyan,
                    Styles.AppThemeDark_Cyan},
            {Styles.AppThemeLight_Teal,
                    Styles.AppThemeDark_Teal},
            {Styles.AppThemeLight_Green,
                    Styles.AppThemeDark_Green},
            {Styles.AppThemeLight_LightGreen,
                    Styles.AppThemeDark_LightGreen},
            {Styles.AppThemeLight_Lime,
                    Styles.AppThemeDark_Lime},
            {Styles.AppThemeLight_Yellow,
                    Styles.AppThemeDark_Yellow},
            {Styles.AppThemeLight_Amber,
                    Styles.AppThemeDark_Amber},
            {Styles.AppThemeLight_Orange,
                    Styles.AppThemeDark_Orange},
            {Styles.AppThemeLight_DeepOrange,
                    Styles.AppThemeDark_DeepOrange},
            {Styles.AppThemeLight_Brown,
                    Styles.AppThemeDark_Brown},
            {Styles.AppThemeLight_Grey,
                    Styles.AppThemeDark_Grey},
            {Styles.AppThemeLight_BlueGrey,
                    Styles.AppThemeDark_BlueGrey}
    };
}

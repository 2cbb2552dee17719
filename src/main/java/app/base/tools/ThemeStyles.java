/*
 * Maps a color choice and a light or dark mode to a style resource id through one two-dimensional
 * table: the row picks the color and the column picks the variant. Indexing it with a row outside
 * 0 to 18 or a column other than 0 or 1 throws ArrayIndexOutOfBoundsException.
 */
package app.base.tools;

import cn.com.jalnenor.azdome.R;

/**
 * The table has 19 rows; for example row 5 holds the blue pair, so themeStyles[5][1] is the dark
 * blue style. The field is public and not final, so callers can change its entries.
 */
public class ThemeStyles {
    /**
     * [x][0] Light Theme, [x][1] Dark Theme
     */
    public static int[][] themeStyles = new int[][]{
            {R.style.AppThemeLight_Red,
                    R.style.AppThemeDark_Red},
            {R.style.AppThemeLight_Pink,
                    R.style.AppThemeDark_Pink},
            {R.style.AppThemeLight_Purple,
                    R.style.AppThemeDark_Purple},
            {R.style.AppThemeLight_DeepPurple,
                    R.style.AppThemeDark_DeepPurple},
            {R.style.AppThemeLight_Indigo,
                    R.style.AppThemeDark_Indigo},
            {R.style.AppThemeLight_Blue,
                    R.style.AppThemeDark_Blue},
            {R.style.AppThemeLight_LightBlue,
                    R.style.AppThemeDark_LightBlue},
            {R.style.AppThemeLight_Cyan,
                    R.style.AppThemeDark_Cyan},
            {R.style.AppThemeLight_Teal,
                    R.style.AppThemeDark_Teal},
            {R.style.AppThemeLight_Green,
                    R.style.AppThemeDark_Green},
            {R.style.AppThemeLight_LightGreen,
                    R.style.AppThemeDark_LightGreen},
            {R.style.AppThemeLight_Lime,
                    R.style.AppThemeDark_Lime},
            {R.style.AppThemeLight_Yellow,
                    R.style.AppThemeDark_Yellow},
            {R.style.AppThemeLight_Amber,
                    R.style.AppThemeDark_Amber},
            {R.style.AppThemeLight_Orange,
                    R.style.AppThemeDark_Orange},
            {R.style.AppThemeLight_DeepOrange,
                    R.style.AppThemeDark_DeepOrange},
            {R.style.AppThemeLight_Brown,
                    R.style.AppThemeDark_Brown},
            {R.style.AppThemeLight_Grey,
                    R.style.AppThemeDark_Grey},
            {R.style.AppThemeLight_BlueGrey,
                    R.style.AppThemeDark_BlueGrey}
    };
}

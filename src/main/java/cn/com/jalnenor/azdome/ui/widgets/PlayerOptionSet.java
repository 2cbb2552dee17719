package cn.com.jalnenor.azdome.ui.widgets;

/** The live players' option sets, one a camera family that needs its own. */
public enum PlayerOptionSet {
    Jieli
}

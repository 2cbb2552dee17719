/*
 * Placeholder so that the video player compiles until issue 15 brings the real LDAlertDialog (trimming,
 * sharing and the local videos); deleted then. Only the player's local-file and trim paths reach it.
 */
package cn.com.jalnenor.lddialog;

public class LDAlertDialog {
    public void dismiss() {
    }
}

/*
 * Placeholder so that the Nova settings compile until the rest of issue 4 brings the real
 * NewHiLicensePlateActivity (src/main/java); this file sits outside its package folder so that the exclude list
 * leaves it in; deleted then. Until then the intents that name it lead nowhere.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

public class NewHiLicensePlateActivity {
}

/*
 * Placeholder so that the Hi live view compiles until issue 8 brings the real HiCameraPhotosActivity
 * (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. Until then the intents that name it lead nowhere.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

public class HiCameraPhotosActivity {
}

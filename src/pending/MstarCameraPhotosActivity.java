/*
 * Placeholder so that the MStar live view compiles until issue 11 brings the real
 * MstarCameraPhotosActivity (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. Until then the intents that name it lead nowhere.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.mstar;

public class MstarCameraPhotosActivity {
}

/*
 * Placeholder so that the Nova live view compiles until issue 5 brings the real CameraPhotosActivity
 * (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. Until then the intents that name it lead nowhere.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

public class CameraPhotosActivity {
}

/*
 * Placeholder so that the Jieli live view compiles until issue 14 brings the real
 * JlCameraPhotosActivity (the Jieli album); this file sits outside its package folder so that the
 * exclude list leaves it in; deleted then. Until then the live view's gallery intent leads nowhere.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

public class JlCameraPhotosActivity {
}

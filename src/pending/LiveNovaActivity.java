/*
 * Placeholder so that the home screen compiles until issue 3 brings the real LiveNovaActivity
 * (src/main/java); this file sits outside its package folder so that the exclude list leaves it in; deleted then. Nothing opens or starts it before that.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

public class LiveNovaActivity {
}

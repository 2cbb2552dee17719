/*
 * Stand-in for android-gif-drawable (pl.droidsonroids.gif), whose native library cannot load on
 * the JVM: shows the animation's first frame, decoded by Android itself.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;

public class GifDrawable extends BitmapDrawable {
    public GifDrawable(Resources resources, int id) throws IOException {
        super(resources, BitmapFactory.decodeResource(resources, id));
        if (getBitmap() == null) {
            throw new IOException("not an image: " + resources.getResourceName(id));
        }
    }
}

/*
 * Runs the Launch test through JUnit from a plain main method, so the app can be started outside a
 * test suite. main passes the family to the test through a system property. The test opens each
 * activity the app starts until none comes within a second, then prints the last screen's view
 * tree and draws it to a PNG. The exit code is 0 only when the test passed, and each failure
 * prints its stack trace to standard error.
 */
package cn.com.jalnenor.azdome;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import standin.camera.CameraStandIn;

/**
 * The start: launches the app as a phone would, from the manifest's launcher activity, with the
 * camera stand-in of the family given as the argument ("none" for no camera). Once the splash
 * has passed it prints the top screen's view tree and writes its picture to target/screen-<family>.png.
 */
public class StartApp {

    public static void main(String[] args) {
        // The test is created by the runner and receives no arguments, so the family is passed as
        // a system property; with no argument it is none.
        System.setProperty("camera.family", args.length > 0 ? args[0] : "none");
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws Exception {
            String family = System.getProperty("camera.family");
            try (CameraStandIn camera = Phone.startCamera(family)) {
                Phone.grantPermissions();
                Intent launch = Phone.app().getPackageManager().getLaunchIntentForPackage(Phone.app().getPackageName());
                Activity top = Phone.open(launch);
                // The first wait is longer to cover the splash. After that, each newly started
                // activity is opened in turn, and the loop stops at the first one-second gap,
                // leaving top as the last screen opened.
                for (Intent next = Phone.nextStartedActivity(4000); next != null; next = Phone.nextStartedActivity(1000)) {
                    top = Phone.open(next);
                }
                View screen = top.getWindow().getDecorView();
                System.out.println("Screen: " + top.getClass().getName());
                print(screen, "");
                Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
                screen.draw(new Canvas(bitmap));
                File png = new File("target/screen-" + family + ".png");
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("Picture: " + png.getAbsolutePath());
            }
        }

        private static void print(View view, String indent) {
            StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
            if (view.getId() > 0) {
                try {
                    line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
                } catch (RuntimeException ignored) {
                    // an id with no name
                }
            }
            if (view instanceof TextView) {
                line.append(" \"").append(((TextView) view).getText()).append('"');
            }
            // Visible views get no suffix; gone and invisible views are marked.
            line.append(view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
            System.out.println(line);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    print(((ViewGroup) view).getChildAt(i), indent + "  ");
                }
            }
        }
    }
}

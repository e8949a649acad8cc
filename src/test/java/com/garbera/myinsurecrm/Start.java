/*
 * Launches LoginActivity with the backend running, builds each activity the front one starts until
 * none is started, and reports that last screen. The report gives its class, the text of every
 * visible TextView and a PNG of its window drawn with native graphics. The server is stopped in
 * finally, even when a screen fails to build.
 */
package com.garbera.myinsurecrm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garbera.myinsurecrm.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app the way a phone does, LoginActivity first, follows the screens it
 * opens, prints the one in front with its texts and saves a screenshot to target/start.png. The
 * backend stand-in runs on the port the test JVM's http.proxyPort names.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(Integer.getInteger("http.proxyPort"));
        try {
            Activity front = Robolectric.buildActivity(LoginActivity.class).setup().get();
            Intent next;
            // Each started activity is built with the intent that started it, so its extras reach
            // it, and the loop ends at the first screen that starts nothing.
            while ((next = shadowOf(front).getNextStartedActivity()) != null) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
            }
            // Idling lets posted work finish before texts are read and the window is drawn.
            shadowOf(Looper.getMainLooper()).idle();
            View root = front.getWindow().getDecorView();
            System.out.println("Screen in front: " + front.getClass().getName());
            printTexts(root);
            // Bitmap.createBitmap rejects a zero width or height, so a window that has not been
            // laid out still yields a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped along with all their children, so only shown texts
        // are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

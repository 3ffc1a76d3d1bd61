/*
 * Renders the app's first screen to an image. The launch intent comes from the package manager, so
 * whatever activity the manifest marks as launcher is used. After the main looper is idled, the
 * window's decor is drawn into a bitmap, and a dialog that is still showing is dimmed in and
 * centred over it.
 */
package com.lm.lastroll.se;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command, not a test: starts the manifest's launcher activity under MyApp as
 * the host does and writes a PNG of the screen it reaches (with any dialog on top) to
 * target/screen.png. Needs native graphics (x86 here); excluded from the
 * test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xxhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is loaded by name, and asSubclass throws ClassCastException if the launcher is
        // not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, resume and visible, so the decor is laid out and has a size
        // before it is drawn.
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        View decor = activity.getWindow().getDecorView();
        // The qualifiers give a 1080 x 2280 px screen (360 and 760 dp at 3x density), and the
        // bitmap takes the decor's measured size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View dialogDecor = dialog.getWindow().getDecorView();
            // Alpha 128 of 255 lays a black layer of about half opacity over the screen, the way
            // the dim behind a dialog looks.
            canvas.drawColor(Color.argb(128, 0, 0, 0));
            canvas.save();
            // This centres the dialog. For example, a 900 px wide dialog on a 1080 px bitmap is
            // drawn from x = 90. save and restore keep the translation from affecting later
            // drawing.
            canvas.translate((bitmap.getWidth() - dialogDecor.getWidth()) / 2f, (bitmap.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        // The relative path resolves against the JVM working directory and becomes absolute so the
        // printed location is exact.
        File out = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screen of " + cls.getSimpleName() + " written to " + out);
    }
}

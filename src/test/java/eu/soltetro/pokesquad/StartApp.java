/*
 * Finds the activity that the manifest marks as launcher, starts it with its background work run
 * in place, and draws its whole window into a bitmap that is saved as a PNG file.
 */
package eu.soltetro.pokesquad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app in its host, Robolectric, as a launcher does: through the manifest's
 * MAIN/LAUNCHER intent. Writes the screen to target/screenshot.png. Run by the README's start
 * command; the name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the launch intent's component, so the launcher entry decides what
        // starts and no activity is named here; with no launcher entry, launch is null and this
        // line throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());

        // AsyncTasks then run on the calling thread, so the idle at the next step finishes their
        // work before the screen is drawn.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // visible() attaches the window so the views are laid out; createBitmap rejects a width or
        // height of 0, which an unlaid decor view would give.
        Activity activity = Robolectric.buildActivity(type, launch).setup().visible().get();
        AppDriver.idle();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; FileOutputStream throws if the
        // target folder does not exist.
        File file = new File("target/screenshot.png");
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + type.getName() + "; screen written to " + file.getAbsolutePath());
    }
}

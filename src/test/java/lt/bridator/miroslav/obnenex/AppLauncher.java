/*
 * Builds the main activity, measures, lays out and draws its decor view at exactly 1080 by 1920
 * pixels with native graphics, and writes the bitmap out as a PNG.
 */
package lt.bridator.miroslav.obnenex;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as Android does and writes a screenshot of its main screen to target/main-screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launchAndScreenshot() throws Exception {
        ObnenexAppActivity activity = Robolectric.buildActivity(ObnenexAppActivity.class).setup().get();
        // Idling runs anything posted during setup before the view is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the size whatever the views request, and layout has to follow
        // measure before draw.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The folder comes from the buildDir system property, or target when it is unset, relative
        // to the working directory.
        File out = new File(System.getProperty("buildDir", "target"), "main-screen.png");
        // FileOutputStream fails when the parent folder is missing, so the folder is created
        // first.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        // A non-empty file shows that compress wrote image data.
        assertTrue(out.length() > 0);
    }
}

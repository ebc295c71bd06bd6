/*
 * Launches one activity under Robolectric on a 360x640 dp, xhdpi screen with native graphics. It
 * lets the main looper and any started download service run for about a second, then dumps the
 * visible texts and renders the decor view into a PNG. The text dump runs before drawing, so it is
 * printed even when the screenshot fails.
 */
package mobi.melvevo.downloadvideoplus;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README), not part of the test run: opens MainActivity or the activity
 * named by -Dactivity, prints the texts it shows and saves a screenshot under target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity", "MainActivity");
        // A short name gets the app's activity package, so "SettingActivity" becomes
        // mobi.melvevo.downloadvideoplus.activity.SettingActivity. A class that is not an Activity
        // fails in asSubclass.
        if (!name.contains(".")) {
            name = "mobi.melvevo.downloadvideoplus.activity." + name;
        }
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class))
                .setup().get();
        // Gives queued main-thread work and the download service time to run before any view is
        // read.
        TestHost.settle(1000);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name);
        printTexts(root);
        // Any failure while drawing or saving, such as a zero-sized root making createBitmap
        // throw, is printed instead of failing the run.
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File file = new File("target/screenshot.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality argument has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== screenshot: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("== no screenshot: " + e);
        }
    }

    private static void printTexts(View view) {
        // Returning on an invisible or gone view skips its whole subtree, so texts of its children
        // are never printed. The walk is depth-first in child order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

/*
 * Starts the activity under Robolectric and reports its screen in two ways. First the visible
 * texts are printed, one per line in tree order. Then the decor view is laid out at 1080 by 1920
 * pixels and drawn into a bitmap that is saved as PNG.
 */
package bin.mt.plus;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start under Robolectric (the host): the App is created from the manifest, then the
 * activity named by -Dactivity (default bin.mt.plus.Main) is started, with -Dfile as the intent's
 * data. Prints the texts the screen shows and writes target/screen.png. Run it with the README's
 * start command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("App started: " + app.getClass().getName() + ", version "
                + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName);
        String name = System.getProperty("activity", "bin.mt.plus.Main");
        Class<? extends Activity> type;
        try {
            // asSubclass throws ClassCastException when the class is not an Activity. Only a
            // missing class is caught, and that ends the run quietly.
            type = Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("No activity " + name + " in the build yet.");
            return;
        }
        Intent intent = new Intent(app, type);
        String file = System.getProperty("file", "");
        // The empty default leaves the intent without data.
        if (!file.isEmpty()) intent.setData(Uri.fromFile(new File(file)));
        // setup takes the activity through create, start and resume, so its views exist before
        // they are read.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen of " + name + ":");
        printTexts(root, "  ");
        int width = 1080, height = 1920;
        // Measuring with EXACTLY fixes the root's size. Without measure and layout the views would
        // have no size and the picture would be empty.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view, String indent) {
        // A hidden or gone view is skipped together with everything below it.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println(indent + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The indent is the same at every depth, so the output is a flat list and not a tree.
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i), indent);
        }
    }
}

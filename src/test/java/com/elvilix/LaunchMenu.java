/*
 * Starts the app's launcher activity under Robolectric the way a device would, then reports what
 * it shows. The launch intent from the package manager names the activity class, which is built
 * through its full lifecycle. The activity's decor view is then used twice: walked recursively to
 * print each visible text, and drawn into a bitmap that is written out as a PNG.
 */
package com.elvilix;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start: does the host's part for the app. It starts the launcher activity that the manifest
 * names, on a landscape phone screen, prints the texts shown and saves the screen to
 * target/menu.png. Run it with: mvn -B test -Dtest=LaunchMenu
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchMenu {

    @Test
    public void start() throws Exception {
        // The manifest must declare a launcher activity for this package; otherwise launch is null
        // and the next line throws NullPointerException, failing the run.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.elvilix");
        // asSubclass throws ClassCastException if the named class is not an Activity, so a bad
        // manifest entry fails here rather than inside Robolectric.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup() drives create, start, resume and visible, so the decor view is attached and laid
        // out with a real width and height before it is read or drawn.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + launcher.getSimpleName() + "; it shows:");
        printTexts(screen);

        // The bitmap takes the decor view's laid-out size under the landscape qualifiers; native
        // graphics mode makes draw() produce real pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist, as it does
        // during a Maven test run.
        try (FileOutputStream out = new FileOutputStream("target/menu.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/menu.png");
    }

    private static void printTexts(View view) {
        // Buttons are TextViews too, so they are printed, with disabled ones marked; isShown()
        // also checks ancestors, so text inside a hidden group is skipped.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText() + (view.isEnabled() ? "" : " (disabled)"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

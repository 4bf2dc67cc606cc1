/*
 * Launches the app the way a phone's launcher would, on a 360 by 640 dp portrait xhdpi screen, and
 * lets the clock run for four seconds of looper time. It then prints the shown time and date,
 * renders the whole window into a PNG for a visual check, and takes the activity through to
 * destroy.
 */
package net.obsatix.fullscreenclock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import net.obsatix.fullscreenclock.hiapk.R;

/**
 * Starts the app under Robolectric as a phone's launcher would: run it with
 * mvn -B test -Dtest=ClockStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class ClockStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity comes from the manifest's launch intent rather than a named class, so the
        // run follows whichever activity the manifest launches.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).setup();
        // Four seconds of looper time let delayed work run, so the capture shows the settled
        // screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        Activity activity = controller.get();
        System.out.println("Time: " + ((TextView) activity.findViewById(R.id.timeTextView)).getText());
        System.out.println("Date: " + ((TextView) activity.findViewById(R.id.dateTextView)).getText());

        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's size, which it has because setup laid the view out.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the module root under Maven; it is made
        // absolute so the printed path can be opened directly.
        File png = new File("target/clock.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png);

        controller.pause().stop().destroy();
    }
}

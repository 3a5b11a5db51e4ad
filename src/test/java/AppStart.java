import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.mmall.R;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import support.AppTestCase;

/**
 * The start (mvn -B test -Dtest=AppStart): the host's part only. Robolectric creates BaseApplication from the
 * manifest and launches its launcher activity (WelcomeActivity) against the stand-in server; after the
 * two-second splash it launches the activity the splash started (HomeActivity), waits for the home data, prints
 * the texts on screen and writes a screenshot to target/screens/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        // Uses the manifest's launcher entry, so the test follows whichever activity that names.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch(launcher);
        // Moves the main looper's clock forward 2 s so the splash's delayed start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric only records the started intent; launch below creates the activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity home = launch(next);
        Class<? extends Activity> type = home.getClass();
        // The grid gets its adapter once the home data has arrived.
        waitFor(() -> ((GridView) home.findViewById(R.id.recommendedGrid)).getAdapter() != null);
        // Runs whatever was posted after the adapter was set, before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = home.getWindow().getDecorView();
        System.out.println("=== " + type.getSimpleName() + ": visible text ===");
        print(screen);
        // The decor view must already have a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens/home.png");
        // Creates target/screens when missing; an earlier home.png is overwritten.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("=== screenshot: " + file + " ===");
    }

    /** Starts the activity the intent names, as the system would. */
    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // The intent must name a component; an implicit intent has none to load.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Prints only TextViews that are shown, on screen and not empty; Buttons and EditTexts
        // count, as they extend TextView.
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        // Depth first, in child order, so the text comes out in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

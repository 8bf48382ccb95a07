/*
 * Drives a first launch from the launcher intent through the language screen, the days screen and
 * the splash, then builds the main screen. Each hop follows the activity the app itself asked for,
 * so the next screen gets the app's own intent and extras. show idles the host and lays the window
 * out at a fixed size before it reads the texts and draws the image.
 */
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kp.epaperpdf.Host;
import com.kp.epaperpdf.activity.LanguageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android starts its launcher, with the publisher stand-in on loopback,
 * then goes on as a first-time user: English and Tamil, the first auto-clear choice, the sync,
 * and the home screen. Prints what each screen shows and writes target/start-*.png.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Host.reset();
        System.out.println("Publisher stand-in at " + Host.publisher());
        // The launcher intent names the class explicitly, so buildActivity starts the screen with
        // the same action and category a launcher tap would carry.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), LanguageListActivity.class.getName());
        Activity activity = Robolectric.buildActivity(LanguageListActivity.class, launcher).setup().get();
        show(activity, "start-language");

        RecyclerView languages = activity.findViewById(com.kp.epaperpdf4.R.id.language_recyclerview);
        click(languages, 1);
        click(languages, 4);
        activity.findViewById(com.kp.epaperpdf4.R.id.btn_continue).performClick();
        activity = next(activity);
        show(activity, "start-days");
        activity.findViewById(com.kp.epaperpdf4.R.id.btn_continue).performClick();
        Activity splash = next(activity);
        show(splash, "start-splash");
        // The wait ends when the splash either records a started activity or finishes itself, so
        // the test goes on whichever way the splash leaves.
        Host.idleUntil(() -> shadowOf(splash).getNextStartedActivity() != null || splash.isFinishing());
        // The main screen is built directly instead of through next, because the wait above also
        // ends when the splash finishes without recording a start, and next would then have no
        // intent.
        activity = Robolectric.buildActivity(com.kp.epaperpdf.activity.MainActivity.class).setup().get();
        Host.idle();
        show(activity, "start-main");
    }

    /**
     * The list is laid out at a fixed 1080 by 1920 first, since findViewHolderForAdapterPosition
     * returns null for rows that have not been laid out; a position outside the laid-out rows
     * would still give null and throw.
     */
    private static void click(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The host starts the activity the app asked for. */
    private static Activity next(Activity from) {
        // Throws if the previous screen started nothing, because getComponent is then called on a
        // null intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        Host.idle();
        View root = activity.getWindow().getDecorView();
        // 720 by 1280 pixels matches the configured 360 by 640 dp screen at xhdpi, where one dp is
        // two pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        List<String> texts = new ArrayList<>();
        Host.collectTexts(root, texts);
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + String.join(" | ", texts));
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws before anything is
        // written.
        File file = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot " + file);
    }
}

/*
 * Checks two mechanisms under Robolectric. The first is a helper registered on the application
 * that relays each activity lifecycle callback to its listener, in order, and stops after
 * unregister. The second is that kits sort after the kits their annotation says they depend on.
 * Kits also do their background work on the executor passed in their config, with the result
 * arriving while the test idles the main looper. The kit case also checks that each kit's context
 * moves its files directory into a folder named after the kit's identifier.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import app.lifecycle.internal.common.IdManager;
import app.lifecycle.internal.dependency.DependsOn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activity lifecycle listening and kits. */
@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    @Test
    public void registeredListenerGetsEachEventUntilUnregistered() {
        List<String> events = new ArrayList<>();
        ActivityLifecycleHelper helper = new ActivityLifecycleHelper(RuntimeEnvironment.getApplication());
        assertTrue(helper.register(new ActivityLifecycleHelper.LifecycleListener() {
            public void onActivityCreated2(Activity activity, Bundle bundle) { events.add("created"); }
            public void onActivityStarted2(Activity activity) { events.add("started"); }
            public void onActivityResumed2(Activity activity) { events.add("resumed"); }
            public void onActivityPaused2(Activity activity) { events.add("paused"); }
            public void onActivityStopped2(Activity activity) { events.add("stopped"); }
            public void onActivityDestroyed2(Activity activity) { events.add("destroyed"); }
        }));
        // setup drives create, start and resume, and the explicit calls then drive pause, stop and
        // destroy, which gives six callbacks in that order.
        Robolectric.buildActivity(Activity.class).setup().pause().stop().destroy();
        assertEquals(Arrays.asList("created", "started", "resumed", "paused", "stopped", "destroyed"), events);

        helper.unregister();
        // A second activity built after unregister must add nothing, so the count stays at six.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(6, events.size());
    }

    /**
     * Records the thread the background step ran on and the value handed to onPostExecute, so the
     * test can see where each step ran.
     */
    static class BaseKit extends Kit<String> {
        String result;
        String thread;

        public String getVersion() { return "1.0"; }
        public String getIdentifier() { return "base"; }
        protected String doInBackground() {
            thread = Thread.currentThread().getName();
            return "done";
        }
        protected void onPostExecute(String result) { this.result = result; }
    }

    /**
     * This annotation is the only thing that ties DependentKit to BaseKit, and the sort below
     * relies on it.
     */
    @DependsOn(BaseKit.class)
    static class DependentKit extends BaseKit {
        public String getIdentifier() { return "dependent"; }
    }

    static class PlainKit extends BaseKit {
        public String getIdentifier() { return "plain"; }
    }

    @Test
    public void kitsSortAfterTheirDependenciesAndRunOnTheConfigsExecutor() throws Exception {
        DependentKit dependent = new DependentKit();
        BaseKit base = new BaseKit();
        List<Kit> kits = new ArrayList<>(Arrays.asList(dependent, base));
        // The input list has the dependent first, so a sorted result with base first shows that
        // compareTo, not input order, decides.
        Collections.sort(kits);
        assertEquals(Arrays.asList(base, dependent), kits);
        // Against a kit it has no dependency relation with, the dependent still compares as
        // greater and gives 1.
        assertEquals(1, dependent.compareTo(new PlainKit()));

        // A named single thread lets the test tell the config's executor apart from the test
        // thread.
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> new Thread(r, "kit-executor"));
        Application app = RuntimeEnvironment.getApplication();
        base.initialize(app, new KitConfig(executor), new KitCallback<String>() { }, new IdManager());
        base.execute();
        // Polls up to 500 times at 10 ms, about five seconds in all, and idles the main looper on
        // each pass so a result posted back to it can arrive.
        for (int i = 0; i < 500 && base.result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", base.result);
        assertEquals("kit-executor", base.thread);
        // For identifier base, the expected folder is .Fabric/base inside the application's files
        // directory.
        assertEquals(new File(app.getFilesDir(), ".Fabric" + File.separator + "base"), base.getContext().getFilesDir());
        executor.shutdown();
    }
}

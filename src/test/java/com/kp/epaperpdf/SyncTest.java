/*
 * Runs SplashActivity against a local publisher server and checks what the sync stores, both in
 * PreferenceStore and in app files. It also checks where the sync leads: MainActivity, an update
 * dialog, or an offline toast. serveSync serves a copy of the sample sync file with its version
 * name replaced, while the other tests use Host.publisher. runSplash waits until the splash either
 * starts an activity or shows a dialog. Only a server started by serveSync is kept in the field,
 * so tearDown stops only that one.
 */
package com.kp.epaperpdf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.kp.epaperpdf.activity.MainActivity;
import com.kp.epaperpdf.activity.SplashActivity;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.PreferenceStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import publisher.PublisherServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sync with the publisher from SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private PublisherServer server;

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * The file is written to FileUploader/V1 under the temporary root, and that root is what gets
     * served, so the request paths match this folder layout. The replace matches the exact text
     * "name": "1.8"; for example, serveSync("1.9") changes it to "name": "1.9". If the file's
     * spacing differs, the version stays 1.8.
     */
    private void serveSync(String versionName) throws Exception {
        File dir = new File(folder.getRoot(), "FileUploader/V1");
        dir.mkdirs();
        String sync = new String(Files.readAllBytes(new File("stubs/publisher/files/FileUploader/V1/synch5.json").toPath()));
        Files.write(new File(dir, "synch5.json").toPath(), sync.replace("\"name\": \"1.8\"", "\"name\": \"" + versionName + "\"").getBytes());
        server = Host.serve(folder.getRoot());
    }

    private static SplashActivity runSplash() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the Intent in the queue, so callers can still take it
        // with getNextStartedActivity.
        Host.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() != null);
        return splash;
    }

    @Test
    public void syncSavesDataAndFilesThenOpensHome() throws Exception {
        Host.publisher();
        SplashActivity splash = runSplash();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(prefs().getString("synchdata").contains("\"redirectionCount\": 3"));
        // The stored value must be an HTTP date, as the server's Last-Modified header ends in GMT.
        assertTrue(prefs().getString("Etag").endsWith("GMT"));
        assertTrue(AppUtils.readFile(splash, "edition.json").contains("City Times"));
        assertTrue(AppUtils.readFile(splash, "banner.json").contains("Sample banner"));
        assertEquals(1, prefs().getInt("lastdataversion"));
    }

    @Test
    public void notModifiedKeepsTheSavedSyncData() throws Exception {
        serveSync("1.8.2");
        runSplash();
        // The notice text is changed in storage so the check can tell the stored data apart from a
        // new download. The served file is not touched, so the server answers the second run's
        // If-Modified-Since with 304.
        String kept = prefs().getString("synchdata").replace("Sample notice", "Kept notice");
        prefs().putString("synchdata", kept);

        SplashActivity second = runSplash();
        assertEquals(kept, prefs().getString("synchdata"));
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anotherVersionShowsUpdateAndDownloadsNothing() throws Exception {
        serveSync("1.9");
        SplashActivity splash = runSplash();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // readFile gives null here because no edition.json was written.
        assertNull(AppUtils.readFile(splash, "edition.json"));
    }

    @Test
    public void offlineOnlyShowsTheToast() throws Exception {
        Host.publisher();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the device is offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Neither an activity nor a dialog appears in this case, so runSplash's wait condition
        // would never be met; a plain idle is used instead.
        Host.idle();
        assertEquals("Kindly check your Internet connectivity.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertNull(prefs().getString("synchdata"));
    }
}

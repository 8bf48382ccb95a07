package com.kp.epaperpdf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;

import publisher.PublisherServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the start and the tests: the publisher stand-in on loopback, the
 * device's download manager, the main thread, and fresh process-wide state for each run.
 */
public final class Host {
    private static PublisherServer publisher;

    private Host() {
    }

    /** Starts the publisher stand-in once and points the app's publisher setting at it. */
    public static String publisher() throws Exception {
        if (publisher == null) {
            publisher = new PublisherServer(new File("stubs/publisher/files")).start();
        }
        System.setProperty("publisher.url", publisher.getBaseUrl());
        return publisher.getBaseUrl();
    }

    /** A sample file of the publisher stand-in with its address filled in, as it serves it. */
    public static String sample(String path) throws Exception {
        String text = new String(Files.readAllBytes(new File("stubs/publisher/files/" + path).toPath()), "UTF-8");
        return text.replace("{{publisher}}", publisher());
    }

    /** The app state after a sync: the sync data and the edition and banner files, and languages. */
    public static void synced(String languages) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.kp.epaperpdf.utils.PreferenceStore.getInstance(app).putString("synchdata", sample("FileUploader/V1/synch5.json"));
        com.kp.epaperpdf.utils.PreferenceStore.getInstance(app).putString("pref_lang_new", languages);
        com.kp.epaperpdf.utils.AppUtils.writeFile(app, sample("FileUploader/edition.json").getBytes("UTF-8"), "edition.json");
        com.kp.epaperpdf.utils.AppUtils.writeFile(app, sample("FileUploader/banner.json").getBytes("UTF-8"), "banner.json");
    }

    /** A publisher stand-in over another folder, which the app's setting then points at. */
    public static PublisherServer serve(File folder) throws Exception {
        PublisherServer server = new PublisherServer(folder).start();
        System.setProperty("publisher.url", server.getBaseUrl());
        return server;
    }

    /** Clears the app's singletons, which outlive one Robolectric application. */
    public static void reset() throws Exception {
        // Retrofit calls back on Android's main thread only on a VM named Dalvik.
        System.setProperty("java.vm.name", "Dalvik");
        setStatic("com.kp.epaperpdf.utils.PreferenceStore", "instance", null);
        setStatic("com.kp.epaperpdf.utils.GoToPageDialog", "dialog", null);
        setStatic("com.google.android.gms.ads.AdRequest", "fill", false);
        HostDownloadManager.REQUESTS.clear();
        // FileProvider keeps each authority's roots, which are new folders in every test.
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    public static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's work until the condition holds; fails after 10 seconds. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The device's download manager (with HostDownloadManager as its shadow): fetches every pending request's URI into its destination
     * and marks it successful, or failed when the server lacks the file.
     */
    public static int playDownloads() throws Exception {
        int done = 0;
        for (DownloadManager.Request request : HostDownloadManager.REQUESTS) {
            if (shadowOf(request).getStatus() != DownloadManager.STATUS_PENDING) {
                continue;
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
            if (connection.getResponseCode() == 200) {
                File target = new File(shadowOf(request).getDestination().getPath());
                target.getParentFile().mkdirs();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } else {
                shadowOf(request).setStatus(DownloadManager.STATUS_FAILED);
            }
            done++;
        }
        return done;
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}

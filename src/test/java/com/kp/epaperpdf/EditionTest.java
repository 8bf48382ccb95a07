/*
 * Tests the edition screen for a paper picked by its code from the bundled edition list, the
 * download service it starts, and the sponsored redirect after downloads. Each case resets the
 * host and marks sync as done, and most also grant storage permission before opening the screen. A
 * download fills the fragment's start and end fields and clicks its button. The test then runs the
 * started service by hand and replays downloads until the saved list updates. Results are read
 * from toasts, from the started service intent and its extras, and from the text of the written
 * PDF.
 */
package com.kp.epaperpdf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.kp.epaperpdf.activity.PDFWebviewActivity;
import com.kp.epaperpdf.activity.SecondActivity;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.fragment.EPaperFixEditionFragment;
import com.kp.epaperpdf.service.DownloaderService;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.text.PDFTextStripper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The edition screen, the download service and the sponsored redirect. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class EditionTest {
    /**
     * Publisher address from the host, used to build the expected sponsor URLs.
     */
    private String base;
    private Application app;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        base = Host.publisher();
        Host.synced("2");
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Other tests use this to open an edition screen the same way.
     */
    static SecondActivity open(int paperCode) throws Exception {
        return start(paperCode).get();
    }

    private static ActivityController<SecondActivity> start(int paperCode) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reads the first data entry of the bundled edition.json; if several papers share the code
        // the last one wins, and an unknown code leaves paper null, which is then passed as the
        // extra.
        ServerEpaperListBean list = new Gson().fromJson(AppUtils.readFile(app, "edition.json"), ServerEpaperListBean.class);
        ServerEpaperListBean.PaperList paper = null;
        for (ServerEpaperListBean.PaperList candidate : list.getData().get(0).getPaperList()) {
            if (candidate.getNewspaperCode() == paperCode) {
                paper = candidate;
            }
        }
        Intent intent = new Intent(app, SecondActivity.class).putExtra("data", paper);
        // setup runs create, start and resume, and the idle afterwards lets queued work finish
        // before the caller reads the views.
        ActivityController<SecondActivity> screen = Robolectric.buildActivity(SecondActivity.class, intent).setup();
        Host.idle();
        return screen;
    }

    /**
     * Both fields are set before the click, and an empty string is passed through as it is.
     */
    private static void download(SecondActivity activity, String start, String end) {
        EPaperFixEditionFragment fragment = fragment(activity);
        ((EditText) fragment.getView().findViewById(R.id.et_count_start)).setText(start);
        ((EditText) fragment.getView().findViewById(R.id.et_count_end)).setText(end);
        fragment.getView().findViewById(R.id.download).performClick();
    }

    private static EPaperFixEditionFragment fragment(SecondActivity activity) {
        return HomeTest.fragment(activity, EPaperFixEditionFragment.class);
    }

    @Test
    public void downloadsTwoPagesIntoOnePdfThatTheListShows() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecondActivity activity = open(201);
        TabLayout tabs = activity.findViewById(R.id.tabs);
        // Both tabs appear only once storage permission is granted; the permission case below sees
        // zero tabs before the grant.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Sponsored", tabs.getTabAt(0).getText().toString());
        assertEquals("Downloader", tabs.getTabAt(1).getText().toString());
        Spinner editions = fragment(activity).getView().findViewById(R.id.spinner_edition);
        assertEquals("Main", ((ServerEpaperListBean.Item) editions.getSelectedItem()).getDisplayTitle());
        assertEquals("3", ((EditText) fragment(activity).getView().findViewById(R.id.et_count_end)).getText().toString());

        download(activity, "1", "2");
        // The service starts only after background work, so the test idles until a start is
        // recorded instead of checking at once.
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals("Download Started", ShadowToast.getTextOfLatestToast());
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloaderService.class.getName(), start.getComponent().getClassName());
        // The same date string is expected in the service extra and is used below in the output
        // folder and file name.
        String date = AppUtils.getDateString(0);
        assertEquals(date, start.getStringExtra("date"));

        // The service is built from the exact intent the screen sent; startCommand(0, 1) passes
        // flags 0 and start id 1.
        ServiceController<DownloaderService> service = Robolectric.buildService(DownloaderService.class, start).create().startCommand(0, 1);
        RecyclerView saved = fragment(activity).getView().findViewById(R.id.home_recycler_view);
        // Each pass replays pending downloads and then checks the saved list; the wait ends when
        // the merged file shows up as its one entry.
        Host.idleUntil(() -> {
            try {
                Host.playDownloads();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            return saved.getAdapter().getItemCount() == 1;
        });
        service.destroy();

        // The path is the documents path, then the date folder, then paper name, edition title and
        // date joined by underscores, here City Times_Main_ plus the date.
        File pdf = new File(AppUtils.getDocumentsPath() + date + "/City Times_Main_" + date + ".pdf");
        // PDFBox on Android needs its resource loader initialised before a document can be loaded.
        PDFBoxResourceLoader.init(app);
        try (PDDocument document = PDDocument.load(pdf)) {
            assertEquals(2, document.getNumberOfPages());
            PDFTextStripper text = new PDFTextStripper();
            // Extracting from page 2 onward checks that the second requested page landed second in
            // the file.
            text.setStartPage(2);
            assertTrue(text.getText(document).contains("City Times Main - page 2"));
        }
    }

    @Test
    public void aPageTheServerLacksIsNotDownloaded() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // For paper 204 the check ends in the unavailable-file toast, and no service is started.
        SecondActivity activity = open(204);
        download(activity, "1", "2");
        Host.idleUntil(() -> "file not available for download".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void startAboveEndIsRefused() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecondActivity activity = open(201);
        // Start 3 above end 2 is refused at once with a toast.
        download(activity, "3", "2");
        assertEquals("Please enter valid start and end count", ShadowToast.getTextOfLatestToast());
        // Idling afterwards confirms that no service start arrives later either.
        Host.idle();
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theCheckReadsTheFormAgain() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SecondActivity activity = open(201);
        download(activity, "2", "3");
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(2, ((ServerEpaperListBean.Item) shadowOf(app).getNextStartedService().getSerializableExtra("bean")).getStartCount());
        // An empty start field is read as 1, as the start count in the bean extra shows.
        download(activity, "", "3");
        Host.idleUntil(() -> shadowOf(app).peekNextStartedService() != null);
        assertEquals(1, ((ServerEpaperListBean.Item) shadowOf(app).getNextStartedService().getSerializableExtra("bean")).getStartCount());

        // The start is changed to 3 after the click, while the check is still running. That check
        // must then fail with start 3 above end 2, because it reads the form again instead of the
        // values present at click time.
        download(activity, "1", "2");
        EditText start = fragment(activity).getView().findViewById(R.id.et_count_start);
        start.setText("3");
        // The button being enabled again marks the end of that check.
        Host.idleUntil(() -> fragment(activity).getView().findViewById(R.id.download).isEnabled());
        assertEquals("Please enter valid start and end count", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void theSponsoredPageUnderTheFormOutlivesRecreation() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        // Turns belowSponsored on in the stored sync JSON text; the replace matches only this
        // exact spacing.
        prefs.putString("synchdata", prefs.getString("synchdata").replace("\"belowSponsored\": false", "\"belowSponsored\": true"));
        ActivityController<SecondActivity> screen = start(201);
        // After recreation the frame must hold exactly one child, not zero and not two.
        screen.recreate();
        Host.idle();
        FrameLayout frame = fragment(screen.get()).getView().findViewById(R.id.framelayout);
        assertEquals(1, frame.getChildCount());
    }

    @Test
    public void withoutStoragePermissionItAsksThenPointsToSettings() throws Exception {
        SecondActivity activity = open(201);
        // Without permission, opening the screen requests it with request code 20 and adds no tabs
        // yet.
        assertEquals(20, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());

        // A denial is fed in directly; the positive button of the resulting dialog opens the app's
        // details page in system settings.
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        settings.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // A later grant under the same request code is enough to add the two tabs.
        activity.onRequestPermissionsResult(20, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Host.idle();
        assertEquals(2, ((TabLayout) activity.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void completionsRedirectEveryRedirectionCountOrWhenNoInterstitialShows() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceStore prefs = PreferenceStore.getInstance(app);
        SecondActivity noAds = open(201);
        // With ads off, a completion with the counter at 1 redirects straight away and leaves the
        // counter at 1.
        prefs.putLong("downloadcount", 1);
        noAds.onComplete();
        Intent redirect = shadowOf(noAds).getNextStartedActivity();
        assertEquals(PDFWebviewActivity.class.getName(), redirect.getComponent().getClassName());
        String url = redirect.getStringExtra("pdfurl");
        // The redirect picks one of two sponsor pages, so either URL is accepted.
        assertTrue(url, url.equals(base + "/sponsor1.html") || url.equals(base + "/sponsor2.html"));
        assertEquals(1, prefs.getLong("downloadcount"));

        // With ads on and fill set, two completions only count up, from 1 to 3, with no redirect.
        // The third completion then opens the sponsor page and resets the counter to 1.
        MainApplication.getInstance().setAdsEnabled(true);
        AdRequest.setTestFill(true);
        SecondActivity withAds = open(201);
        withAds.onComplete();
        withAds.onComplete();
        assertNull(shadowOf(withAds).getNextStartedActivity());
        assertEquals(3, prefs.getLong("downloadcount"));
        withAds.onComplete();
        assertEquals(PDFWebviewActivity.class.getName(), shadowOf(withAds).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, prefs.getLong("downloadcount"));
    }
}

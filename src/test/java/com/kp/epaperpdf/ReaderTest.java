/*
 * Exercises three reader screens: the single-view PDF reader, the paged reader with horizontal and
 * vertical pagers, and the web page with a back-button countdown. PDFs are generated on the fly
 * with PDFBox in the documents folder, optionally password-protected, and handed over through the
 * pdfpath and password extras. The class registers HostDownloadManager as the download manager
 * shadow, so downloads started from the web page land in its request list. Assertions read page
 * counts, toasts, dialogs, preferences and ad show counts.
 */
package com.kp.epaperpdf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kp.epaperpdf.activity.PDFViewActivity;
import com.kp.epaperpdf.activity.PDFViewPagerActivity;
import com.kp.epaperpdf.activity.PDFWebviewActivity;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.encryption.AccessPermission;
import com.tom_roush.pdfbox.pdmodel.encryption.StandardProtectionPolicy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The PDF reader, the page reader and the sponsored page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HostDownloadManager.class)
public class ReaderTest {
    /**
     * Application of the current run, fetched in setUp after the reset.
     */
    private Application app;
    /**
     * Documents folder where generated PDFs are written; readers receive files from here by
     * absolute path.
     */
    private File dir;

    @Before
    public void setUp() throws Exception {
        // Reset runs first so the PreferenceStore and go-to-page dialog singletons from a previous
        // test are gone before any activity is built.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        // PDFBox needs its resource loader initialised with a context before documents are created
        // or saved.
        PDFBoxResourceLoader.init(app);
        dir = new File(AppUtils.getDocumentsPath());
        dir.mkdirs();
    }

    /**
     * Writes a PDF of the given number of blank pages, overwriting any file of that name. A
     * non-null password becomes the user password, with a fixed owner password and default
     * permissions, so readers must be given it to open the file.
     */
    private File pdf(String name, int pages, String password) throws Exception {
        File file = new File(dir, name);
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            document.getDocumentInformation().setTitle("Inner title");
            if (password != null) {
                document.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    /**
     * Builds the launch intent both readers share; the password extra is null for plain files.
     */
    private static Intent intent(Class<?> type, File file, String password) {
        return new Intent(RuntimeEnvironment.getApplication(), type)
                .putExtra("pdfpath", file.getAbsolutePath()).putExtra("password", password);
    }

    /**
     * Builds the activity and takes it through setup, so it is created, started, resumed and
     * visible when returned.
     */
    private static <T extends android.app.Activity> T open(Class<T> type, File file, String password) {
        return Robolectric.buildActivity(type, intent(type, file, password)).setup().get();
    }

    @Test
    public void readerOpensPlainAndProtectedFilesAndRefusesMissingOnes() throws Exception {
        // Page counts are read from the PDFView after opening, and no dialog is expected while the
        // right passwords are given.
        PDFViewActivity plain = open(PDFViewActivity.class, pdf("plain.pdf", 2, null), null);
        assertEquals(2, ((PDFView) plain.findViewById(R.id.pdfView)).getPageCount());
        PDFViewActivity locked = open(PDFViewActivity.class, pdf("locked.pdf", 1, "secret"), "secret");
        assertEquals(1, ((PDFView) locked.findViewById(R.id.pdfView)).getPageCount());
        assertNull(ShadowDialog.getLatestDialog());

        // Reuses locked.pdf from above; a wrong password is expected to leave a cancelable dialog
        // and a toast with the support text.
        open(PDFViewActivity.class, new File(dir, "locked.pdf"), "wrong");
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        assertEquals("Please report issue at : support@mail.example", ShadowToast.getTextOfLatestToast());

        // A missing file gives a toast and finishes the activity instead of showing an empty
        // reader.
        PDFViewActivity missing = open(PDFViewActivity.class, new File(dir, "none.pdf"), null);
        assertEquals("File not exist.", ShadowToast.getTextOfLatestToast());
        assertTrue(missing.isFinishing());

        // The paged reader shares the same password handling, showing one page for the right
        // password and the support toast for a wrong one. Toasts are reset first, so the second
        // check cannot pass on an old toast.
        PDFViewPagerActivity pages = open(PDFViewPagerActivity.class, new File(dir, "locked.pdf"), "secret");
        assertEquals(1, ((ViewPager) pages.findViewById(R.id.viewpager_pdf_horizontal)).getAdapter().getCount());
        ShadowToast.reset();
        open(PDFViewPagerActivity.class, new File(dir, "locked.pdf"), "wrong");
        assertEquals("Please report issue at : support@mail.example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void everyFifthPageShowsAnInterstitialOnce() throws Exception {
        // Ads are switched on and ad requests set to fill so the reader can show interstitials;
        // counts are compared with the value before any jump, since the show count is read
        // statically.
        MainApplication.getInstance().setAdsEnabled(true);
        AdRequest.setTestFill(true);
        PDFViewActivity activity = open(PDFViewActivity.class, pdf("long.pdf", 11, null), null);
        PDFView view = activity.findViewById(R.id.pdfView);
        int shown = InterstitialAd.getShowCount();
        // Index 4 shows nothing and index 5 shows once even when jumped to twice; index 10 shows
        // again. So a show is tied to multiples of five and not repeated for the same page.
        view.jumpTo(4);
        assertEquals(shown, InterstitialAd.getShowCount());
        view.jumpTo(5);
        view.jumpTo(5);
        assertEquals(shown + 1, InterstitialAd.getShowCount());
        view.jumpTo(10);
        assertEquals(shown + 2, InterstitialAd.getShowCount());
    }

    @Test
    public void pageReaderShowsPagesSwitchesModeAndGoesToPages() throws Exception {
        ActivityController<PDFViewPagerActivity> reader = Robolectric.buildActivity(PDFViewPagerActivity.class,
                intent(PDFViewPagerActivity.class, pdf("City Times_Main_2026-12-16.pdf", 3, null), null)).setup();
        PDFViewPagerActivity activity = reader.get();
        Host.idle();
        ViewPager horizontal = activity.findViewById(R.id.viewpager_pdf_horizontal);
        assertEquals(3, horizontal.getAdapter().getCount());
        // The title is expected to be the file name without its .pdf extension.
        assertEquals("City Times_Main_2026-12-16", ((TextView) activity.findViewById(R.id.tv_pdfname)).getText().toString());
        // The counter starts at 1/3, and the seek bar maximum equals the page count, 3.
        assertEquals("1/3", ((TextView) activity.findViewById(R.id.tv_pdfpageno)).getText().toString());
        assertEquals(3, ((SeekBar) activity.findViewById(R.id.seek_page)).getMax());
        // From laid-out positions, the title must sit at the top of its parent and the seek bar
        // row must end at the bottom of its container.
        View seekRow = (View) activity.findViewById(R.id.seek_page).getParent();
        assertEquals(0, activity.findViewById(R.id.tv_pdfname).getTop());
        assertEquals(((View) seekRow.getParent()).getHeight(), seekRow.getBottom());

        // Tapping a page toggles the overlay, so the title's visibility flips whichever state it
        // started in.
        View page = horizontal.getChildAt(0);
        TextView title = activity.findViewById(R.id.tv_pdfname);
        boolean visible = title.getVisibility() == View.VISIBLE;
        page.performClick();
        assertEquals(!visible, title.getVisibility() == View.VISIBLE);

        // The view mode item stores vertical mode in preferences and swaps the pagers, showing the
        // vertical one and hiding the horizontal one.
        shadowOf(activity).clickMenuItem(R.id.view_mode);
        Host.idle();
        assertTrue(PreferenceStore.getInstance(app).getBoolean("PDF_VIEW_MODE_VERTICAL"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewpager_pdf).getVisibility());
        assertEquals(View.GONE, horizontal.getVisibility());

        // Page 9 of 3 is refused with a toast and an empty entry does nothing. Page 3 moves to
        // item 2, since pages are numbered from 1 and items from 0.
        goToPage(activity, "9");
        assertEquals("Invalid page No", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        goToPage(activity, "");
        assertNull(ShadowToast.getLatestToast());
        goToPage(activity, "3");
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager_pdf)).getCurrentItem());
        shadowOf(activity).clickMenuItem(R.id.go_to_first_page);
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_pdf)).getCurrentItem());

        // Sharing wraps a PDF intent in another with read permission granted, so the receiving app
        // can read the shared file.
        shadowOf(activity).clickMenuItem(R.id.share_pdf);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Moving to page 2 first shows that a new intent with another file resets the vertical
        // pager to the first page.
        goToPage(activity, "2");
        reader.newIntent(intent(PDFViewPagerActivity.class, pdf("Other.pdf", 3, null), null));
        Host.idle();
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.viewpager_pdf)).getCurrentItem());

        // A second reader is opened before the first finishes; the go-to-page dialog must belong
        // to the activity that asked for it, not to the finished one.
        PDFViewPagerActivity next = open(PDFViewPagerActivity.class, new File(dir, "Other.pdf"), null);
        activity.finish();
        shadowOf(next).clickMenuItem(R.id.go_to_page);
        assertEquals(next, ShadowDialog.getLatestDialog().getOwnerActivity());
    }

    /**
     * Opens the go-to-page dialog from the menu, types the number into its field and presses Go,
     * then runs queued main-thread work so the page change or toast has taken place.
     */
    private static void goToPage(PDFViewPagerActivity activity, String number) {
        shadowOf(activity).clickMenuItem(R.id.go_to_page);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_no_of_pages)).setText(number);
        dialog.findViewById(R.id.buttonGo).performClick();
        Host.idle();
    }

    @Test
    public void sponsoredPageRefusesBackUntilTheCountdownEnds() throws Exception {
        // Seeds sync data for language 2; Host.publisher below starts the server the web page
        // loads its sponsor page from.
        Host.synced("2");
        Intent intent = new Intent(app, PDFWebviewActivity.class).putExtra("pdfurl", Host.publisher() + "/sponsor1.html");
        PDFWebviewActivity activity = Robolectric.buildActivity(PDFWebviewActivity.class, intent).setup().get();
        WebView page = activity.findViewById(R.id.webview);
        // Feeds the WebView's download listener a PDF link directly; the request recorded by
        // HostDownloadManager is expected to target a path under Documents.
        shadowOf(page).getDownloadListener().onDownloadStart(Host.publisher() + "/papers/201/main/page1.pdf", "", "", "application/pdf", 711);
        assertTrue(shadowOf(HostDownloadManager.REQUESTS.get(0)).getDestination().getPath().contains("/Documents/"));

        // Back is refused with a toast while the countdown runs, and the activity keeps running.
        activity.onBackPressed();
        assertEquals("You can exit after timer ends.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Advancing the main looper 6 seconds ends the countdown and hides the timer text, after
        // which back finishes the activity.
        ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBarTimerText).getVisibility());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // A second page is destroyed mid-countdown; its timer text must not change over the next 2
        // seconds, which shows the countdown stops with the activity.
        ActivityController<PDFWebviewActivity> left = Robolectric.buildActivity(PDFWebviewActivity.class, intent).setup();
        TextView timer = left.get().findViewById(R.id.progressBarTimerText);
        left.pause().stop().destroy();
        String shown = timer.getText().toString();
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(shown, timer.getText().toString());
    }
}

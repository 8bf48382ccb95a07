/*
 * Checks the downloaded-papers screen and the row overflow menu that both edition lists share.
 * Each test first writes sample PDFs into dated folders with save. It then builds an activity, or
 * the edition screen's fragment, and reads the row titles through HomeTest.titles. Refreshes are
 * run through refresh, and the date picker is driven like a user would. The menu tests go through
 * pick, which takes the started activity's Intent out of the shadow queue, so every check reads
 * only what its own tap started.
 */
package com.kp.epaperpdf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.kp.epaperpdf.activity.DownloadedFixEPaperEditionListActivity;
import com.kp.epaperpdf.activity.PDFViewActivity;
import com.kp.epaperpdf.activity.PDFViewPagerActivity;
import com.kp.epaperpdf.activity.SecondActivity;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.fragment.EPaperFixEditionFragment;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The downloaded papers screen and the row menu of both edition lists. */
@RunWith(RobolectricTestRunner.class)
public class SavedEditionTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Host.reset runs before the permission grant and before any test writes files or builds
        // an activity, so every test starts from that reset state.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Builds the path documentsPath + date + "/" + paper_edition_date.pdf and copies a sample
     * publisher PDF there; for example, save("City Times", "Main", 0) writes City
     * Times_Main_<today>.pdf inside today's folder. Files.copy is given no REPLACE_EXISTING
     * option, so saving the same paper, edition and day twice in one test throws
     * FileAlreadyExistsException.
     */
    static File save(String paper, String edition, int daysAgo) throws Exception {
        String date = AppUtils.getDateString(daysAgo);
        File file = new File(AppUtils.getDocumentsPath() + date + "/" + paper + "_" + edition + "_" + date + ".pdf");
        // The dated folder may not exist yet, and the copy needs its parent folder.
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/publisher/files/papers/201/main/page1.pdf").toPath(), file.toPath());
        return file;
    }

    @Test
    public void listsTheFilesOfTheChosenDateAndRefreshes() throws Exception {
        // These two files are on different days, and only today's shows at first, so the screen
        // opens on today's date.
        save("City Times", "Main", 0);
        save("Chennai Daily", "City", 1);
        DownloadedFixEPaperEditionListActivity activity = Robolectric.buildActivity(DownloadedFixEPaperEditionListActivity.class).setup().get();
        RecyclerView grid = activity.findViewById(R.id.home_recycler_view);
        assertEquals(List.of("City Times"), HomeTest.titles(grid, R.id.tv_customnews_title));

        // This file and the ".marker" file are written after the activity is built, so only the
        // refresh can show the new paper. The expected list has only PDF titles, so the marker
        // must not become a row.
        new File(save("Evening Herald", "Sunday", 0).getParentFile(), ".marker").createNewFile();
        refresh(activity.findViewById(R.id.swipeContainer));
        assertEquals(List.of("City Times", "Evening Herald"), HomeTest.titles(grid, R.id.tv_customnews_title));

        activity.findViewById(R.id.dateIconTv).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.add rolls the month and year over, so on March 1 this gives the last day of
        // February.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date change reloads the grid only after the main looper has been idled.
        Host.idle();
        assertEquals(List.of("Chennai Daily"), HomeTest.titles(grid, R.id.tv_customnews_title));
    }

    /** The user's pull on the list. */
    static void refresh(SwipeRefreshLayout swipe) throws Exception {
        // Reads the listener from the library's private field and calls onRefresh directly, with
        // no swipe gesture; getDeclaredField throws NoSuchFieldException if the library renames
        // that field.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** Taps the row's overflow and picks the item; returns the activity the app then started. */
    private static Intent pick(RecyclerView list, int itemId, android.app.Activity activity) {
        // The result is dropped; the call runs before findViewHolderForAdapterPosition(0), which
        // gives null for a row that has not been laid out.
        HomeTest.titles(list, R.id.tv_customnews_title);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_overflowmenu).performClick();
        // The popup's content view is searched for the ListView that holds the menu items.
        ListView items = listIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        // Every item whose id matches is clicked, and the loop does not stop at the first match.
        // If no item matches, nothing is clicked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) {
                items.performItemClick(null, i, 0);
            }
        }
        // getNextStartedActivity removes the Intent from the queue, so the next pick cannot see
        // it. If the click started nothing, it returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Depth-first search that returns the first ListView found, or null. A view that is not a
     * ViewGroup ends the loop through the instanceof test in its condition.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Row 0 must be the given file. Delete comes last because every earlier menu item needs the
     * file to still exist.
     */
    private static void actsOnTheSavedFile(RecyclerView list, File file, android.app.Activity activity) {
        Intent read = pick(list, R.id.action_read, activity);
        assertEquals(PDFViewActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), read.getStringExtra("pdfpath"));
        Intent pager = pick(list, R.id.action_read_new_reader, activity);
        assertEquals(PDFViewPagerActivity.class.getName(), pager.getComponent().getClassName());

        // The external-reader and share items start a chooser, and the real Intent sits in
        // EXTRA_INTENT. The expected URI is the date folder and the encoded file name; Uri.encode
        // turns "City Times_Main_<date>.pdf" into City%20Times_Main_<date>.pdf.
        Intent external = pick(list, R.id.action_read_external, activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", external.getType());
        assertEquals("content://com.kp.epaperpdf4.provider/documents/" + file.getParentFile().getName() + "/" + Uri.encode(file.getName()),
                external.getData().toString());
        Intent share = pick(list, R.id.action_share_pdf, activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(external.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        pick(list, R.id.action_delete, activity);
        assertFalse(file.exists());
        // After the delete the row stays at position 0 and only its iv_completed mark is hidden.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_completed).getVisibility());
    }

    @Test
    public void rowMenuActsOnTheFileInTheDownloadedPapersGrid() throws Exception {
        File file = save("City Times", "Main", 0);
        DownloadedFixEPaperEditionListActivity activity = Robolectric.buildActivity(DownloadedFixEPaperEditionListActivity.class).setup().get();
        actsOnTheSavedFile(activity.findViewById(R.id.home_recycler_view), file, activity);
    }

    @Test
    public void rowMenuActsOnTheFileInTheEditionScreensList() throws Exception {
        Host.synced("2");
        File file = save("City Times", "Main", 0);
        // The first paper of the first group in the saved edition.json is passed as
        // SecondActivity's "data" extra.
        ServerEpaperListBean list = new Gson().fromJson(AppUtils.readFile(app, "edition.json"), ServerEpaperListBean.class);
        Intent intent = new Intent(app, SecondActivity.class).putExtra("data", list.getData().get(0).getPaperList().get(0));
        SecondActivity activity = Robolectric.buildActivity(SecondActivity.class, intent).setup().get();
        Host.idle();
        RecyclerView saved = HomeTest.fragment(activity, EPaperFixEditionFragment.class).getView().findViewById(R.id.home_recycler_view);
        // Only the Main edition is saved at this point, so the fragment's list has one row.
        assertTrue(saved.getAdapter().getItemCount() == 1);
        save("City Times", "Metro", 0);
        // The fragment's SwipeRefreshLayout is the grid's direct parent; the cast fails if the
        // layout wraps the grid in another view. Main stays at position 0, so actsOnTheSavedFile
        // acts on Main's file.
        refresh((SwipeRefreshLayout) saved.getParent());
        assertEquals(List.of("Main", "Metro"), HomeTest.titles(saved, R.id.tv_customnews_title));
        actsOnTheSavedFile(saved, file, activity);
    }
}

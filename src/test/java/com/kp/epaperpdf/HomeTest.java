/*
 * Drives MainActivity under Robolectric to check the home tabs and lists, the disclaimer on first
 * start, the clearing of old date folders, and the drawer and options menus. Each test starts from
 * Host.reset and seeds preferences or sync files through Host and PreferenceStore. It then builds
 * the activity and inspects views, started intents and shown dialogs through Robolectric shadows.
 * The static helpers fragment and titles are also used by PaperTest: one finds an attached
 * fragment by type, the other reads a list's row titles after forcing a layout.
 */
package com.kp.epaperpdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.kp.epaperpdf.activity.DownloadedFixEPaperEditionListActivity;
import com.kp.epaperpdf.activity.LanguageListActivity;
import com.kp.epaperpdf.activity.MainActivity;
import com.kp.epaperpdf.bean.NewsPaperListBean;
import com.kp.epaperpdf.fragment.FixEPaperFragment;
import com.kp.epaperpdf.fragment.NewsPaperListFragment;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.NewsPaperLists;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, auto-clear, the drawer menu and the options menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Runs before each test so singletons such as PreferenceStore, left over from an earlier test,
     * cannot carry preferences or dialogs into this one.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Looked up on each call rather than kept in a field, so it always returns the instance
     * created after Host.reset cleared the previous one.
     */
    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns the first attached fragment of the given type in the support fragment manager's
     * list. When none is attached it fails the test with an AssertionError naming the type,
     * instead of returning null.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Forces a measure and layout at a fixed 1080 by 6000 pixels so the RecyclerView binds a view
     * holder for every row; without this, findViewHolderForAdapterPosition returns null for rows
     * not laid out. A row whose holder lacks the given title view is recorded as "[banner]", so
     * four papers and one banner read as four titles then "[banner]". Rows beyond 6000 pixels
     * would have no holder, and the lookup below would throw.
     */
    static List<String> titles(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView title = list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
            titles.add(title == null ? "[banner]" : title.getText().toString());
        }
        return titles;
    }

    @Test
    public void homeListsTheChosenLanguagesPapersWithBannersNoticeAndDisclaimer() throws Exception {
        // Languages 2 and 5 are the saved choice; the downloader tab is expected to list four
        // server papers for those codes, followed by one banner row.
        Host.synced("2,5");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs work posted to the main looper during setup, so the views and dialogs it produces
        // exist before the assertions.
        Host.idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Online E Paper", tabs.getTabAt(2).getText().toString());
        RecyclerView downloader = (RecyclerView) fragment(activity, FixEPaperFragment.class).getView();
        assertEquals(List.of("Chennai Daily", "City Times", "Evening Herald", "Morning Post", "[banner]"),
                titles(downloader, R.id.tv_newspaper_title));

        // Derives the built-in tab's expected count from the bundled homepage list rather than a
        // fixed number, counting only entries whose language code is 2 or 5, so the test follows
        // edits to that list.
        int expected = 0;
        for (NewsPaperListBean bean : NewsPaperLists.getHomepageList()) {
            if (bean.getLanguagecode().equals("2") || bean.getLanguagecode().equals("5")) {
                expected++;
            }
        }
        RecyclerView builtIn = (RecyclerView) fragment(activity, NewsPaperListFragment.class).getView();
        assertEquals(expected, builtIn.getAdapter().getItemCount());

        TextView notice = activity.findViewById(R.id.noticetextview);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Sample notice: new papers added this week", notice.getText().toString());

        // Pressing the disclaimer's negative button is expected to store the first-open flag.
        AlertDialog disclaimer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disclaimer!", shadowOf(disclaimer).getTitle().toString());
        disclaimer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertTrue(prefs().getBoolean("first_opem_0608"));
        // Counts shown dialogs before building a second activity; an unchanged count shows the
        // disclaimer is not shown again once the flag is set.
        int shown = ShadowDialog.getShownDialogs().size();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bannersComeAfterEveryTwoRows() throws Exception {
        // With a third language the list gains one paper, and the expected order is four papers,
        // the banner at index 4, then the remaining paper at index 5, six rows in all.
        Host.synced("2,5,3");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView downloader = (RecyclerView) fragment(activity, FixEPaperFragment.class).getView();
        List<String> titles = titles(downloader, R.id.tv_newspaper_title);
        assertEquals(6, titles.size());
        assertEquals("[banner]", titles.get(4));
        assertEquals("Morning Post", titles.get(5));
    }

    /**
     * Creates and returns a folder under the documents path, named by AppUtils.getDateString for
     * the given number of days back; mkdirs leaves an existing folder as it is.
     */
    private static File dateFolder(int daysAgo) {
        File folder = new File(AppUtils.getDocumentsPath() + AppUtils.getDateString(daysAgo));
        folder.mkdirs();
        return folder;
    }

    @Test
    public void oldDownloadsAreClearedAtMostEverySixHours() throws Exception {
        // With auto-clear set to 0 and folders from 3 days ago and 1 day ago, the first start is
        // expected to remove only the 3-day-old folder.
        prefs().putString("pref_lang_new", "2");
        prefs().putInt("pref_delete_new", 0);
        File old = dateFolder(3);
        File yesterday = dateFolder(1);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(old.exists());
        assertTrue(yesterday.exists());

        // A second start right after the first is expected to leave a new 5-day-old folder in
        // place, because the last clearing time is recent.
        File older = dateFolder(5);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(older.exists());

        // Resetting lastdelete to 0 lets a clearing run again, but with a 6-day setting the
        // 5-day-old folder is still kept.
        prefs().putLong("lastdelete", 0);
        prefs().putInt("pref_delete_new", 6);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(older.exists());
    }

    @Test
    public void drawerItemsDoWhatTheirCaseSays() throws Exception {
        // Only a saved language is needed here; each drawer action is fired through the menu, and
        // its result is read from the next started activity or the latest dialog.
        prefs().putString("pref_lang_new", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView drawer = activity.findViewById(R.id.nav_view);

        drawer.getMenu().performIdentifierAction(R.id.action_read, 0);
        assertEquals(DownloadedFixEPaperEditionListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The rate item is expected to open the store page by the app's package name.
        drawer.getMenu().performIdentifierAction(R.id.action_rate, 0);
        assertEquals("market://details?id=com.kp.epaperpdf4", shadowOf(activity).getNextStartedActivity().getDataString());

        drawer.getMenu().performIdentifierAction(R.id.action_info, 0);
        // The info item shows a dialog whose message begins with the app version.
        assertTrue(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString().startsWith("Version :1.8"));

        drawer.getMenu().performIdentifierAction(R.id.action_contact, 0);
        // The contact item starts an intent that wraps another in EXTRA_INTENT, and the wrapped
        // intent carries the SENDTO mail action.
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());

        // Choosing a language opens the language list with isForceShow set, so that screen does
        // not skip straight on, and the home screen finishes.
        drawer.getMenu().performIdentifierAction(R.id.action_selectlanguage, 0);
        Intent language = shadowOf(activity).getNextStartedActivity();
        assertEquals(LanguageListActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("isForceShow", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void optionsOpenTheGroupLinkFromTheServerAndTelegram() throws Exception {
        // Host.publisher starts the local publisher server and sets publisher.url before the
        // activity is built, so the group link is fetched from that server.
        String base = Host.publisher();
        prefs().putString("pref_lang_new", "2");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_join_whatsapp));
        // The group link arrives asynchronously, so the test polls the main looper for up to 10
        // seconds until an activity start is queued.
        Host.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(base + "/group.html", shadowOf(activity).getNextStartedActivity().getDataString());

        // The second options item opens a fixed invite link with no server call, so no waiting is
        // needed.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_telegram));
        assertEquals("https://t.me/joinchat/INVITE_CODE", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}

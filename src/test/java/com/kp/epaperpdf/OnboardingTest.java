/*
 * Checks the two onboarding screens. The language list saves the chosen language codes as a
 * comma-separated preference, and the auto-clear list saves a number of days. Each test resets
 * shared state through Host, builds the activity with Robolectric, taps rows with tapRow, then
 * reads PreferenceStore and the next started activity. Together the tests show the expected flow
 * from languages to auto-clear days to the splash screen, and the skip taken when languages are
 * already saved.
 */
package com.kp.epaperpdf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.kp.epaperpdf.activity.DeleteDaysListActivity;
import com.kp.epaperpdf.activity.LanguageListActivity;
import com.kp.epaperpdf.activity.MainActivity;
import com.kp.epaperpdf.activity.SplashActivity;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Languages and auto-clear days. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    /**
     * Clears the PreferenceStore singleton first, so a language saved by an earlier test does not
     * make the language list skip to the splash screen.
     */
    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /**
     * Lays the list out at 1080 by 3000 pixels so a view holder exists for the tapped row; a row
     * below that height would have no holder and the click would throw a NullPointerException.
     */
    static void tapRow(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static PreferenceStore prefs() {
        return PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void picksLanguagesAndSavesTheirCodes() {
        LanguageListActivity activity = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_recyclerview);
        Button next = activity.findViewById(R.id.btn_continue);
        // Twelve languages are listed, and continue stays disabled until at least one row is
        // selected.
        assertEquals(12, list.getAdapter().getItemCount());
        assertFalse(next.isEnabled());

        // Tapping the same row twice toggles it off again, which disables continue once nothing is
        // selected.
        tapRow(list, 4);
        assertTrue(next.isEnabled());
        tapRow(list, 4);
        assertFalse(next.isEnabled());

        // Rows 1 and 4 are saved as codes 2 and 5, joined by a comma, so in this case each stored
        // code is one more than its row position.
        tapRow(list, 1);
        tapRow(list, 4);
        next.performClick();
        assertEquals("2,5", prefs().getString("pref_lang_new"));
        // After saving, the language screen starts the auto-clear list and finishes itself.
        assertEquals(DeleteDaysListActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savedLanguagesSkipToSplashUnlessForced() {
        // With a code already saved and no isForceShow extra, the screen is expected to move
        // straight on to the splash screen.
        prefs().putString("pref_lang_new", "3");
        LanguageListActivity skipped = Robolectric.buildActivity(LanguageListActivity.class).setup().get();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(skipped).getNextStartedActivity().getComponent().getClassName());

        // The isForceShow extra keeps the screen open with the saved code preselected, so continue
        // is enabled without a tap and saving keeps "3". In this path the screen goes to the home
        // screen rather than the auto-clear list.
        Intent forced = new Intent(RuntimeEnvironment.getApplication(), LanguageListActivity.class).putExtra("isForceShow", true);
        LanguageListActivity activity = Robolectric.buildActivity(LanguageListActivity.class, forced).setup().get();
        assertNull(shadowOf(activity).getNextStartedActivity());
        Button next = activity.findViewById(R.id.btn_continue);
        assertTrue(next.isEnabled());
        next.performClick();
        assertEquals("3", prefs().getString("pref_lang_new"));
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysAboveTwoAskFirst() {
        DeleteDaysListActivity activity = Robolectric.buildActivity(DeleteDaysListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.delete_recyclerview);
        // Seven choices are listed. Row 3 is saved as 3 days, as the later assertion shows, which
        // is above two and must raise the Memory Alert before anything is stored.
        assertEquals(7, list.getAdapter().getItemCount());
        tapRow(list, 3);
        activity.findViewById(R.id.btn_continue).performClick();

        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Memory Alert", shadowOf(alert).getTitle().toString());
        // Nothing is stored while the alert is open; its negative button dismisses it without
        // saving or moving on.
        assertEquals(0, prefs().getInt("pref_delete_new"));
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Pressing continue again shows a new alert, and its positive button stores 3 and opens
        // the splash screen.
        activity.findViewById(R.id.btn_continue).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(3, prefs().getInt("pref_delete_new"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void daysUpToTwoSaveWithoutAsking() {
        // Row 2 means 2 days, which needs no confirmation: no dialog is shown at all and the value
        // is saved straight away.
        DeleteDaysListActivity activity = Robolectric.buildActivity(DeleteDaysListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.delete_recyclerview);
        tapRow(list, 2);
        activity.findViewById(R.id.btn_continue).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, prefs().getInt("pref_delete_new"));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

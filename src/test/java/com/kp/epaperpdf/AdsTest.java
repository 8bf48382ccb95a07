/*
 * Tests the house ad, the ads switch and the banners, with the host reset before each case. The
 * first case builds the house-ad screen repeatedly until it has seen the screen both stay open
 * with an image and close at once. It then installs one package and expects the screen to close
 * every time. The second case edits the stored sync data to turn ads off and then on, and checks
 * the banner on the main screen and the edition screen.
 */
package com.kp.epaperpdf;

import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.kp.epaperpdf.activity.AdsActivity;
import com.kp.epaperpdf.activity.MainActivity;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The house ad, the ads switch and banners. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    @Test
    public void houseAdShowsAboutOneStartInFiveUnlessTheAppIsInstalled() {
        int shown = 0;
        int closed = 0;
        // The loop ends once both outcomes have been seen, or after 300 builds, so it cannot run
        // forever if one outcome never occurs.
        for (int i = 0; i < 300 && (shown == 0 || closed == 0); i++) {
            AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
            if (activity.isFinishing()) {
                closed++;
            } else {
                shown++;
                assertTrue(((ImageView) activity.findViewById(R.id.adimage)).getDrawable() != null);
            }
        }
        assertTrue(shown > 0 && closed > 0);

        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.mk.chalisa";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // With that package installed, all twenty builds must finish at once, so none may show the
        // ad.
        for (int i = 0; i < 20; i++) {
            assertTrue(Robolectric.buildActivity(AdsActivity.class).setup().get().isFinishing());
        }
    }

    @Test
    public void adsFollowTheSyncDataAndTheBannerRefreshes() throws Exception {
        // The one-child banner checks below rely on this fill setting.
        AdRequest.setTestFill(true);
        Host.synced("2");
        MainActivity off = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With shouldLockPDF false in the stored sync data, the app reports ads off and the banner
        // is GONE.
        assertFalse(MainApplication.getInstance().isAdsEnabled());
        assertEquals(View.GONE, off.findViewById(R.id.adView).getVisibility());

        PreferenceStore prefs = PreferenceStore.getInstance(RuntimeEnvironment.getApplication());
        // Flipping shouldLockPDF to true in the stored JSON text is enough for a newly built main
        // screen to enable ads; the replace matches only this exact spacing of the key.
        prefs.putString("synchdata", prefs.getString("synchdata").replace("\"shouldLockPDF\": false", "\"shouldLockPDF\": true"));
        MainActivity on = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(MainApplication.getInstance().isAdsEnabled());
        AdView banner = on.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        // Once the flag is on, the edition screen for paper 201 is expected to show a loaded
        // banner of its own.
        AdView paperBanner = EditionTest.open(201).findViewById(R.id.adView);
        assertEquals(View.VISIBLE, paperBanner.getVisibility());
        assertEquals(1, paperBanner.getChildCount());
    }
}

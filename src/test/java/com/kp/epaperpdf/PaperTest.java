/*
 * Checks what tapping entries on the home screen opens. A built-in paper opens a custom tab, a
 * server paper opens the edition screen with its bean, and sponsor entries and banners open their
 * links. setUp starts the local publisher server, seeds synced data for languages 2 and 5 and
 * builds MainActivity, so every test sees the same downloader list of four papers and a banner.
 * Row positions rely on HomeTest.titles, which also forces the layout so view holders exist.
 */
package com.kp.epaperpdf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.kp.epaperpdf.activity.MainActivity;
import com.kp.epaperpdf.activity.SecondActivity;
import com.kp.epaperpdf.bean.NewsPaperListBean;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.fragment.FixEPaperFragment;
import com.kp.epaperpdf.fragment.EPaperListFragment;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.NewsPaperLists;
import com.kp.epaperpdf4.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Built-in papers, server papers and banners. */
@RunWith(RobolectricTestRunner.class)
public class PaperTest {
    /**
     * Base URL of the local publisher server; Host.sample fills sponsor links in the sample files
     * with it, so expected links are built from it too.
     */
    private String base;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        base = Host.publisher();
        Host.synced("2,5");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Lays the list out through HomeTest.titles first and discards the result, so the holder at
     * the position exists before its child view with viewId is clicked.
     */
    private void tap(RecyclerView list, int position, int viewId) {
        HomeTest.titles(list, R.id.tv_newspaper_title);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
    }

    @Test
    public void builtInPaperOpensInACustomTab() {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(2);
        // The third tab holds the built-in online paper list; idling lets the pager create that
        // fragment before it is looked up.
        Host.idle();
        RecyclerView list = (RecyclerView) HomeTest.fragment(activity, EPaperListFragment.class).getView();
        String title = HomeTest.titles(list, R.id.tv_newspaper_title).get(0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // CustomTabsIntent adds this session extra, so its presence shows the view intent was
        // built as a custom tab rather than a plain browser view.
        assertTrue(intent.hasExtra("android.support.customtabs.extra.SESSION"));
        // The first row's title is passed as the failure message, so a failing URL check names the
        // paper.
        assertTrue(title, intent.getDataString().startsWith("http"));
        // Also checks the bundled list itself: the named paper's URL must contain its name in
        // lowercase.
        for (NewsPaperListBean paper : NewsPaperLists.getEpaperList()) {
            if (paper.getNewspapername().equals("Mangalam")) {
                assertTrue(paper.getUrl(), paper.getUrl().contains("mangalam"));
            }
        }
    }

    @Test
    public void serverPapersAndBannerOpenTheirTargets() {
        RecyclerView list = (RecyclerView) HomeTest.fragment(activity, FixEPaperFragment.class).getView();

        // Position 1 is the second paper and opens SecondActivity with its PaperList bean under
        // the data extra.
        tap(list, 1, R.id.iv_paperimage);
        Intent second = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), second.getComponent().getClassName());
        assertEquals("City Times", ((ServerEpaperListBean.PaperList) second.getSerializableExtra("data")).getNewspaperName());

        // The paper at position 3 is expected to open a sponsor page instead of the edition
        // screen, while the banner at position 4 is tapped through its own view id, iv_adsimage.
        tap(list, 3, R.id.iv_paperimage);
        assertEquals(base + "/sponsor2.html", shadowOf(activity).getNextStartedActivity().getDataString());

        tap(list, 4, R.id.iv_adsimage);
        assertEquals(base + "/sponsor1.html", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void uncachedBannerImageIsDownloadedToTheImagesPath() {
        RecyclerView list = (RecyclerView) HomeTest.fragment(activity, FixEPaperFragment.class).getView();
        // Laying out the list binds the banner row, which is expected to queue a download of its
        // image because no cached copy exists yet.
        HomeTest.titles(list, R.id.tv_newspaper_title);
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager downloads = shadowOf(dm);
        assertTrue(downloads.getRequestCount() > 0);
        DownloadManager.Request request = null;
        // Request ids are not known in advance, so ids are tried from 0 upward until one returns a
        // request; the count check above means at least one id maps to a request.
        for (long id = 0; request == null; id++) {
            request = downloads.getRequest(id);
        }
        assertEquals(base + "/FileUploader/images/banner1.png", shadowOf(request).getUri().toString());
        assertEquals(AppUtils.getImagesPath() + "banner1.png", shadowOf(request).getDestination().getPath());
    }
}

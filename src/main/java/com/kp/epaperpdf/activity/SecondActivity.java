/*
 * Shows one newspaper's editions in a tabbed pager with a navigation drawer, optionally flanked by
 * sponsored web pages. After each finished download it decides whether to show an interstitial ad
 * or open a sponsored link. onCreate reads the cached sync settings in initViews, asks for storage
 * permission, and builds the pager only once permission is held, either at once or from the
 * permission result. onComplete is driven by the redirect counter from the sync data and by a
 * download count kept in preferences. Ads are set up only when the application enables them, and
 * every use of the ad manager depends on that.
 */
package com.kp.epaperpdf.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import app.ui.adapter.FragmentTitlePagerAdapter;
import app.listener.CompletionListener;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.bean.SynchData;
import com.kp.epaperpdf.fragment.WebViewFragment;
import com.kp.epaperpdf.fragment.EPaperFixEditionFragment;
import com.kp.epaperpdf.utils.AdManager;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.MenuItemHandler;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SecondActivity extends BaseActivity implements TabLayout.OnTabSelectedListener, NavigationView.OnNavigationItemSelectedListener,CompletionListener {

    private CoordinatorLayout coordinatorLayout;
    /**
     * Matches the request in checkStoragePermission to its result in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 20;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Toolbar toolbar;
    private FirebaseAnalytics analytics;
    /**
     * Zero, the value kept when no sync data is stored, disables sponsored redirects in
     * onComplete.
     */
    private int redirectionCount = 0;
    private boolean leftSponsored;
    private boolean rightSponsored;
    /**
     * Sponsored URLs; stays null unless the redirect count is positive and the stored URL list is
     * not blank.
     */
    private String[] otherUrls;
    private ServerEpaperListBean.PaperList paperList;
    AdManager adManager;
    /**
     * When the platform says a rationale should be shown, the request waits behind an indefinite
     * snackbar whose GRANT action asks again; otherwise the system prompt appears at once. Nothing
     * happens if permission is already held.
     */
    private void checkStoragePermission() {

        if (!AppUtils.hasStoragePermission(this)) {
            //ask for permission
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Snackbar snackbar = Snackbar.make(coordinatorLayout, "Permission is required to store and view newspaper.", Snackbar.LENGTH_INDEFINITE)
                        .setAction("GRANT", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityCompat.requestPermissions(SecondActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
                            }
                        });
                // Recolors the snackbar's text view so the message reads white.
                TextView textview = snackbar.getView().findViewById(R.id.snackbar_text);
                textview.setTextColor(Color.WHITE);
                snackbar.show();

            } else {
                // Storage permission has not been granted yet. Request it directly.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            }
        }

    }

    /**
     * Opens this app's details page in system settings, the only way back after the user chose
     * never to be asked again.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + this.getPackageName()));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(intent);
    }

    private void initViews() {
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tabs);
        coordinatorLayout = findViewById(R.id.maincoordinatorlayout);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        analytics = FirebaseAnalytics.getInstance(this);

        // Parses the sync settings cached by the splash screen; if that yields null, redirects and
        // sponsored tabs stay off.
        SynchData synchData = new Gson().fromJson(PreferenceStore.getInstance(this).getString("synchdata"), SynchData.class);
        if (synchData != null) {
            redirectionCount = synchData.getRedirectionCount();
            leftSponsored = synchData.isLeftSponsored();
            rightSponsored = synchData.isRightSponsored();
            if (synchData.getRedirectionCount() > 0 && !AppUtils.isBlank(synchData.getOtherUrl())) {
                // The list uses a literal $$ as its separator, so a value like a$$b gives two
                // URLs.
                otherUrls = synchData.getOtherUrl().split("\\$\\$");
            }
        }


    }

    /**
     * Can run twice, from onCreate and from the permission result, so the old adapter and tab
     * binding are cleared before rebuilding. Tabs are ordered as an optional sponsored page, then
     * the downloader when the edition list has items, then another optional sponsored page. With
     * only the left sponsor and items present, the downloader sits at position 1.
     */
    private void setupViewPager() {

        paperList = (ServerEpaperListBean.PaperList) getIntent().getExtras().getSerializable("data");


        if (paperList != null) {
            // Orders the items by their natural ordering before they reach the downloader
            // fragment.
            Collections.sort(paperList.getItems());
        }
        viewPager.setAdapter(null);
        // Keeps up to four pages on each side alive; since at most three pages are added, every
        // fragment, including the web views, stays loaded while swiping.
        viewPager.setOffscreenPageLimit(4);

        FragmentTitlePagerAdapter viewPagerAdapter = new FragmentTitlePagerAdapter(getSupportFragmentManager());
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        getSupportActionBar().setTitle(paperList.getNewspaperName());
        if (leftSponsored) {
            if (otherUrls != null && otherUrls.length > 0) {
                // Each sponsored tab picks its URL independently, so both sides may show the same
                // one. The choice is logged to analytics under redirect_url1.
                String url = otherUrls[new Random().nextInt(otherUrls.length)];
                Bundle bundle = new Bundle();
                bundle.putString("redirect_url1", url);
                analytics.logEvent("view_item", bundle);
                fragments.add(WebViewFragment.newInstance(url));
                titles.add("Sponsored");
            }

        }
        if (paperList.getItems() != null && paperList.getItems().size() > 0) {
            fragments.add(EPaperFixEditionFragment.newInstance(paperList));
            titles.add("Downloader");
        }
        if (rightSponsored) {
            if (otherUrls != null && otherUrls.length > 0) {
                String url = otherUrls[new Random().nextInt(otherUrls.length)];
                Bundle bundle = new Bundle();
                bundle.putString("redirect_url1", url);
                analytics.logEvent("view_item", bundle);
                fragments.add(WebViewFragment.newInstance(url));
                titles.add("Sponsored");
            }

        }
        viewPagerAdapter.setFragments(fragments);
        viewPagerAdapter.setTitles(titles);
        viewPager.setAdapter(viewPagerAdapter);
        // Detaches the tab layout from any earlier pager binding before it is bound to the new
        // adapter.
        tabLayout.setupWithViewPager(null)
        ;

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Keeps the pager in step when a tab is tapped.
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Opens one random sponsored URL in the in-app PDF web view and logs it under redirect_url.
     * Nothing happens when the redirect count is not positive.
     */
    void openRedirectUrl() {
        if (redirectionCount > 0) {
            if (otherUrls.length > 0) {
                String url = otherUrls[new Random().nextInt(otherUrls.length)];
                Bundle bundle = new Bundle();
                bundle.putString("redirect_url", url);
                analytics.logEvent("view_item", bundle);
                Intent intent = new Intent(this, PDFWebviewActivity.class);
                intent.putExtra("pdfurl", url);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onComplete() {
        // Every redirectionCount-th download, or whenever no interstitial is shown,
        // the counter is reset and a sponsored link is opened.
        long downloadcount = PreferenceStore.getInstance(this).getLong("downloadcount");
        // With a redirect count of 3 and a stored count of 1, 1 % 3 is nonzero, so if an
        // interstitial shows, the count becomes 2 and then 3. At 3, 3 % 3 is 0, so the count
        // resets to 1 and a sponsored link opens.
        if(redirectionCount!=0 && (downloadcount%redirectionCount)==0){
            PreferenceStore.getInstance(this).putLong("downloadcount",1);
            // Exceptions from opening the link are swallowed, so the download completion callback
            // never propagates them.
            try {
                openRedirectUrl();
            }catch (Exception e){}
        }else {
            // The count advances only when showInterstitialAd returns true; a null ad manager (ads
            // off) or a false result falls through to the redirect.
            if(adManager!=null && adManager.showInterstitialAd()){
                PreferenceStore.getInstance(this).putLong("downloadcount",downloadcount+1);
            }else{
                PreferenceStore.getInstance(this).putLong("downloadcount",1);
                try {
                    openRedirectUrl();
                }catch (Exception e){}
            }
        }

    }

    @Override
    public void onBackPressed() {
        // An open drawer absorbs the first back press instead of leaving the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_second);
        initViews();
        // Starts the permission flow; if permission is still missing, the pager is built later in
        // onRequestPermissionsResult.
        checkStoragePermission();
        if (AppUtils.hasStoragePermission(this)) {
            setupViewPager();


        }

        // The ad manager is created only when ads are enabled; onComplete checks it for null, and
        // setupAds runs under the same condition.
        if(MainApplication.getInstance().isAdsEnabled()){
            adManager = new AdManager();
            adManager.attachAds(this,findViewById(R.id.adView));
            adManager.loadInterstitial();
        }

        if (MainApplication.getInstance().isAdsEnabled()) {
            setupAds();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        if (requestCode == permissionRequestCode) { // Request for storage permission.

            // Check if the only required permission has been granted
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Reached only when exactly one result came back and it was granted; an empty
                // array goes to the denial branch.
                setupViewPager();
            } else {
                // Permission request was denied.
                // Check if user has refused permission or selected Never Ask Again
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Display a snackbar telling that the permission was not granted.
                    Snackbar snackbar = Snackbar.make(coordinatorLayout, "Permission was not granted.",
                            Snackbar.LENGTH_SHORT);
                    snackbar.show();
                    TextView textview = snackbar.getView().findViewById(R.id.snackbar_text);
                    textview.setTextColor(Color.WHITE);
                } else { // If user selected Never Ask Again...
                    // Display an AlertDialog with button links to app's settings
                    new AlertDialog.Builder(this).setMessage("You cannot view newspaper unless you provide storage permission. \n Go to setting and grant permission.")
                            .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    openAppSettings();
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(false).show();


                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    private void setupAds() {
        adManager.refreshBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Delegates the drawer action, closes the drawer, and returns true so the item is shown as
        // selected.
        MenuItemHandler.handleMenuItem(item, this);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }
}

/*
 * Runs the app's home screen: a toolbar with a navigation drawer, a TabLayout bound to a ViewPager
 * of TabPagerAdapter pages, a notice banner and ads. onCreate relies on its call order. initViews
 * must come before deleteOldFiles, because that method ends in showNotice, which writes to
 * noticeTextView. showNotice also sets the app-wide ads flag from the stored "synchdata" JSON, and
 * onCreate reads that flag afterwards to decide whether to refresh the banner. Each launch also
 * bumps the "homeopen" counter, shows the one-time disclaimer and makes sure a "uniqueId" is
 * stored.
 */
package com.kp.epaperpdf.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.TabPagerAdapter;
import app.network.ApiCallback;
import app.network.ApiRepository;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.kp.epaperpdf.bean.SynchData;
import com.kp.epaperpdf.utils.AdManager;
import com.kp.epaperpdf.utils.AppLog;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.MenuItemHandler;
import com.kp.epaperpdf.utils.NewsPaperLists;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import okhttp3.Headers;

public class MainActivity extends BaseActivity implements TabLayout.OnTabSelectedListener,
		NavigationView.OnNavigationItemSelectedListener {

	/**
	 * Retention period taken from NewsPaperLists.dayOffsets; a value of zero or less turns off
	 * cleanup entirely.
	 */
	private int deleteDays = 0;
	private Toolbar toolbar;
	private TabLayout tabLayout;
	private ViewPager viewPager;
	private TextView noticeTextView;
	AdManager adManager;

	private void initViews() {
		toolbar = findViewById(R.id.toolbar);
		viewPager = findViewById(R.id.viewpager);
		tabLayout = findViewById(R.id.tabs);

		noticeTextView = findViewById(R.id.noticetextview);

		setSupportActionBar(toolbar);
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open,
				R.string.navigation_drawer_close);
		drawer.setDrawerListener(toggle);
		toggle.syncState();

		NavigationView navigationView = findViewById(R.id.nav_view);
		navigationView.setNavigationItemSelectedListener(this);
	}

	private void loadDeleteDays() {
		PreferenceStore preferenceStore = PreferenceStore.getInstance(this);
		int selectedPosition = preferenceStore
				.getInt("pref_delete_new");
		// The stored "pref_delete_new" int is a position in dayOffsets, not a day count. It is
		// read outside the try block in deleteOldFiles.
		deleteDays = NewsPaperLists.dayOffsets[selectedPosition];
	}

	private void deleteOldFiles() {
		loadDeleteDays();
		try {
			if (deleteDays > 0) {
				// Run the cleanup at most once every 6 hours
				if (PreferenceStore.getInstance(this).getLong(
						"lastdelete") + (1000 * 60 * 60 * 6) < System
						.currentTimeMillis()) {
					PreferenceStore.getInstance(this)
							.putLong("lastdelete",
									System.currentTimeMillis());
					AppUtils.deleteOldFiles(deleteDays);
				}

			}
		} catch (Exception e) {
			// Any cleanup error is only logged, so the notice and the ads flag below are still
			// processed.
			AppLog.logError("Error while deleting old files", e);
		}

		showNotice();
	}

	private void ensureUniqueId() {
		// A new UUID is stored only when no id is present, so later launches keep the first one.
		if (AppUtils.isNull(PreferenceStore.getInstance(this).getString(
				"uniqueId"))) {
			PreferenceStore.getInstance(this).putString(
					"uniqueId",
					AppUtils.generateUuid());
		}

	}



	private void setupViewPager() {
		// Clearing the old adapter and TabLayout binding before rebinding avoids stacking a second
		// pager link on the tabs.
		viewPager.setAdapter(null);
		TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		tabLayout.setupWithViewPager(null);
		tabLayout.setupWithViewPager(viewPager);
		// Tab selection also drives the pager directly through onTabSelected.
		tabLayout.addOnTabSelectedListener(this);
	}

	private void showAd() {
		if (adManager != null) {
			adManager.refreshBanner();
		}

	}

	void showNotice()
	{
		Gson jsonparser = new Gson();
		String spupdated = PreferenceStore.getInstance(this).getString("synchdata");
		// Gson returns null when nothing has been stored yet, so the whole block is skipped and
		// the ads flag keeps its previous value.
		final SynchData synchData = jsonparser.fromJson(spupdated, SynchData.class);
		if (synchData != null) {
			// This flag is app-wide: onCreate here and PDFViewActivity both read it to decide on
			// ads.
			MainApplication.getInstance().setAdsEnabled(synchData.isShouldLockPDF());
			// The banner appears only for non-empty notice text; otherwise its visibility is left
			// as the layout sets it.
			if (synchData.getNotice() != null && synchData.getNotice().getText() != null && !synchData.getNotice().getText().equals("")) {
				noticeTextView.setSelected(true);
				noticeTextView.setVisibility(View.VISIBLE);
				noticeTextView.setText(synchData.getNotice().getText());
				noticeTextView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Bundle bundle = new Bundle();
						bundle.putString("custom_click", "Notice");
						// The click is logged to Firebase Analytics before the notice URL is
						// opened in a browser.
						FirebaseAnalytics.getInstance(MainActivity.this).logEvent("view_item", bundle);
						Intent browserIntent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(synchData.getNotice().getNoticeUrl()));
						startActivity(browserIntent);
					}
				});

			}
		}
	}

	void showDisclaimer()
	{
		// Stays false until the user taps "Accept", so the dialog returns on every launch until
		// then.
		boolean first_open = PreferenceStore.getInstance(this).getBoolean("first_opem_0608");
		if(!first_open)
		{
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("Disclaimer!")
					.setMessage("1) We only show paper for download which are open for download for ease of user to download paper in one click and read at convenience. All paper are downloaded directly from epaper respective website.\n\n2) If any newspaper publisher have issue with their paper available for download then contact on support@mail.example and we will remove paper from immediate effect.\n\n3) If any publisher want to publish newspaper then contact on support@mail.example\n\n4) If any user downloading or sharing newspaper with friends on social media platform or any other way from above mentioned apps then user will be liable in case of any copyright infringement is reported by newspaper publisher.\n\n5) Any Copyright warning can be emailed on support@mail.example for removal of paper.")
					.setPositiveButton("Full T&C", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Intent browserIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://site.example/blog/disclaimer/"));
							startActivity(browserIntent);
							// Viewing the full terms closes the home screen without setting the
							// flag, so the disclaimer appears again next time.
							finish();
							dialog.dismiss();
						}
					}).setNegativeButton("Accept", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PreferenceStore.getInstance(MainActivity.this).putBoolean("first_opem_0608", true);
				}
			}).create();
			// The builder's show() creates a fresh dialog from its current settings, so the
			// non-cancelable setting still applies and only the two buttons close it.
			builder1.setCancelable(false);
			builder1.show();
		}
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		MenuItemHandler.handleMenuItem(item, this);
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		drawer.closeDrawer(GravityCompat.START);
		return true;
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		viewPager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {
	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {
	}

	@Override
	public void onBackPressed() {
		DrawerLayout drawer = findViewById(R.id.drawer_layout);
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		initViews();
		deleteOldFiles();
		setupViewPager();

		int homeopen = PreferenceStore.getInstance(this).getInt(
				"homeopen");
		// Incremented on every onCreate, including recreations such as rotation, so it counts
		// screen creations rather than app starts.
		homeopen += 1;
		PreferenceStore.getInstance(this).putInt(
				"homeopen", homeopen);

		showDisclaimer();

		adManager = new AdManager();
		adManager.attachAds(this, findViewById(R.id.adView));
		// By this point deleteOldFiles has run showNotice, which may have just changed this flag.
		if(MainApplication.getInstance().isAdsEnabled()) {
			showAd();
		}
		ensureUniqueId();


	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_home, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		switch (id) {
			case R.id.action_join_whatsapp:
				// The group link is fetched from the server and opened in a browser
				ApiRepository.create(this).fetchGroupLinks(new ApiCallback<String>(this) {
					@Override
					protected void handleResult(String result, Headers headers) {
						if (!AppUtils.isBlank(result)) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
						}
					}
				});
				break;
			case R.id.action_telegram:
				Intent browserIntent = new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://t.me/joinchat/INVITE_CODE"));
				startActivity(browserIntent);
		}

		// Every menu item, handled or not, is reported as consumed.
		return true;
	}



	@Override
	protected void onResume() {
		super.onResume();
	}




	@Override
	protected void onStop() {
		super.onStop();
	}

}

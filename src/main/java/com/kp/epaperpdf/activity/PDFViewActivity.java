/*
 * Displays a local PDF whose path and optional password arrive as intent extras, in a vertically
 * swiping PDFView with a scroll handle. When the app-wide ads flag is on at creation, it creates
 * an AdManager, attaches the banner and preloads an interstitial. That interstitial is then
 * offered on certain page changes and on back. onNewIntent reuses the screen for another file by
 * calling loadPdf again, which resets the per-page ad record. If setup throws, a report dialog and
 * a toast appear. A missing file closes the screen.
 */
package com.kp.epaperpdf.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdView;
import com.kp.epaperpdf.utils.AdManager;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf4.R;

import java.io.File;
import java.util.HashMap;

public class PDFViewActivity extends BaseActivity {

	private PDFView pdfView;
	/**
	 * Records the pages where an interstitial was actually shown; loadPdf replaces it so each
	 * document starts fresh.
	 */
	private HashMap<Integer, Boolean> pageAdShown = new HashMap<>();

	private AdManager adManager;

	private void showAd() {
		if (adManager != null) {
			adManager.refreshBanner();
		}
	}

	void loadPdf(Intent intent) {
		pageAdShown = new HashMap<>();
		// Both extras are read without a null check on getExtras(), so callers must always supply
		// a bundle.
		String pdfPath = intent.getExtras().getString("pdfpath");
		String password = intent.getExtras().getString("password");
		pdfView = findViewById(R.id.pdfView);
		File f = new File(pdfPath);
		if (f.exists()) {
			try {
				pdfView.setSwipeVertical(true);
				pdfView.invalidate();
				pdfView.getMinZoom();


				pdfView.enableAntialiasing(true);

				pdfView.zoomTo(1f);


				pdfView.enableAnnotationRendering(true);

				PDFView.Configurator configurator = pdfView.fromFile(f);
				configurator.password(password);
				configurator.scrollHandle(new DefaultScrollHandle(this));
				configurator.onPageChange(new OnPageChangeListener() {
					@Override
					public void onPageChanged(int page, int pageCount) {
						// Show an interstitial on every fifth page, at most once per page
						if (page != 0 && page % 5 == 0 && MainApplication.getInstance().isAdsEnabled()
								&& (adManager != null && pageAdShown.get(page) == null || pageAdShown.get(page) == false)) {
							if (adManager.showInterstitialAd()) {
								pageAdShown.put(page, true);
							}

						}
					}
				});
				configurator.load();
				// Width fitting is applied after load() so it works on the newly configured
				// document.
				pdfView.fitToWidth();
			} catch (Exception e) {
				// Any exception during configuration leaves the activity open with a report dialog
				// and a toast, instead of the document.
				AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
				builder1.setMessage("Please help us by reporting issue.\n Please mention following thing \n 1) Device Name/Model 2) Approximate Time of crash ");
				builder1.setPositiveButton(
						"Report",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
												final int id) {
								Intent intent = new Intent(Intent.ACTION_SEND);
								intent.setData(Uri.parse("mailto:"));
								intent.setType("text/plain");
								intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
								intent.putExtra(Intent.EXTRA_SUBJECT, "PDFViewer Problem");
								intent.putExtra(Intent.EXTRA_TEXT, "PDFViewer Problem");
								try {
									startActivity(Intent.createChooser(intent, "Send mail..."));
								} catch (ActivityNotFoundException ex) {
									Toast.makeText(PDFViewActivity.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
								}
							}
						});
				builder1.setNegativeButton(
						"Cancel",
						new DialogInterface.OnClickListener() {
							public void onClick(final DialogInterface dialog,
												final int id) {
								dialog.dismiss();
							}
						});

				builder1.show();
				Toast.makeText(
						getApplicationContext(),
						"Please report issue at : support@mail.example",
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getApplicationContext(),
					"File not exist.", Toast.LENGTH_LONG).show();
			// A path that does not exist closes the viewer right after the toast.
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		if(MainApplication.getInstance().isAdsEnabled()) {
			if (adManager != null) {
				// The result is ignored; the back press proceeds whether or not an ad was shown.
				adManager.showInterstitialAd();
			}
		}
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pdfview);


		// When ads are off, adManager stays null, which the null checks in showAd, onBackPressed
		// and the page listener guard against.
		if(MainApplication.getInstance().isAdsEnabled()) {
			adManager = new AdManager();
			adManager.attachAds(this, findViewById(R.id.adView));
			adManager.loadInterstitial();
		}
		if (MainApplication.getInstance().isAdsEnabled()) {
			showAd();
		}

		loadPdf(getIntent());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// getIntent() still returns the original intent afterwards, since setIntent is not called;
		// only the new intent's extras are loaded.
		loadPdf(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}

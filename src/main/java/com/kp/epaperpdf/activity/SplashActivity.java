/*
 * Launch screen that refreshes the cached sync settings, then either offers an app update or
 * downloads the edition and banner data before opening the main screen. fetchSyncData sends the
 * stored Last-Modified value, caches any new body, and always continues to checkSyncData, which
 * works from whatever copy is cached. The two downloads run independently and each sets its own
 * ready flag. navigateToMainIfReady moves on only when both flags are set, so whichever download
 * finishes second starts the main activity.
 */
package com.kp.epaperpdf.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import app.network.ApiCallback;
import app.network.ApiRepository;

import com.kp.epaperpdf.bean.SynchData;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import okhttp3.Headers;

public class SplashActivity extends BaseActivity {
    /**
     * Set once the banner is current or its download callback has run; read by
     * navigateToMainIfReady.
     */
    boolean bannerReady;
    boolean editionReady;

    /**
     * Called after each flag change. If the edition finishes first, nothing happens; the banner
     * callback then sees both flags and opens the main screen.
     */
    private void navigateToMainIfReady() {
        if (bannerReady && editionReady) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    void checkSyncData() {
        SynchData synchData = new Gson().fromJson(PreferenceStore.getInstance(this).getString("synchdata"), SynchData.class);
        if (synchData != null) {
            // While the update dialog is up, neither download starts, so the splash stays until a
            // dialog button leaves it.
            if (!showUpdateDialog(synchData)) {
                downloadEdition(synchData);
                downloadBanner(synchData);
            }
        } else {
            // With no cached sync data at all, the main screen opens without waiting for
            // downloads.
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    void fetchSyncData() {

        // The last Last-Modified header is stored under the Etag key and sent back on each fetch.
        ApiRepository.create(this).fetchSyncData(PreferenceStore.getInstance(getApplicationContext()).getString("Etag"), new ApiCallback<String>(this) {
            @Override
            protected void handleResult(String result, Headers headers) {
                if (!AppUtils.isNull(headers) && !AppUtils.isNull(headers.get("Last-Modified"))) {
                    PreferenceStore.getInstance(SplashActivity.this.getApplicationContext()).putString("Etag", headers.get("Last-Modified"));
                }
                // A null body leaves the earlier cached sync data in place, which checkSyncData
                // then reuses.
                if (!AppUtils.isNull(result)) {
                    String text = AppUtils.toUtf8(result);
                    PreferenceStore.getInstance(SplashActivity.this.getApplicationContext()).putString("synchdata", text);

                }
                checkSyncData();

            }
        });
    }

    void downloadBanner(final SynchData synchData) {
        // Downloads only when the stored banner version differs from the one in the sync data. The
        // version is recorded only after a non-null body is written to banner.json, so an empty
        // result is fetched again on the next launch. The flag is set either way, so navigation is
        // not blocked.
        if (PreferenceStore.getInstance(this).getInt("lastbannerdataversion") != synchData.getBanner().getVersion()) {
            ApiRepository.create(this).fetchAsset(synchData.getBanner().getUrl(), new ApiCallback<String>(this) {
                @Override
                protected void handleResult(String result, Headers headers) {
                    if (!AppUtils.isNull(result)) {
                        AppUtils.writeFile(SplashActivity.this, result.getBytes(), "banner.json");
                        PreferenceStore.getInstance(SplashActivity.this.getApplicationContext()).putInt("lastbannerdataversion", synchData.getBanner().getVersion());
                    }
                    bannerReady = true;
                    navigateToMainIfReady();
                }
            });
        }else{
            bannerReady = true;
            navigateToMainIfReady();
        }
    }

    void downloadEdition(final SynchData synchData) {
        // Same version check as the banner, tracked under lastdataversion and written to
        // edition.json.
        if (PreferenceStore.getInstance(this).getInt("lastdataversion") != synchData.getEpaperPDFData().getVersion()){
        ApiRepository.create(this).fetchUrl(synchData.getEpaperPDFData().getUrl(), new ApiCallback<String>(this) {
            @Override
            protected void handleResult(String result, Headers headers) {
                if (!AppUtils.isNull(result)) {

                    AppUtils.writeFile(SplashActivity.this, result.getBytes(), "edition.json");
                    PreferenceStore.getInstance(SplashActivity.this.getApplicationContext()).putInt("lastdataversion", synchData.getEpaperPDFData().getVersion());
                }
                editionReady = true;
                navigateToMainIfReady();
            }
        });
        }else{
            editionReady = true;
            navigateToMainIfReady();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        fetchSyncData();


    }

    boolean showUpdateDialog(SynchData synchData) {
        String name = null;
        String feature = null;
        // If several entries name this app, the last one wins.
        for (SynchData.Version version : synchData.getVersion()) {
            if ("com.kp.epaperpdf4".equalsIgnoreCase(version.getAppName())) {
                name = version.getName();
                feature = version.getFeature();
            }
        }
        // The dialog appears only when this app's entry exists and its name lacks the fixed
        // version substring. Returning true tells checkSyncData to skip the downloads.
        if (name != null && !name.contains("1.8")) {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle("Update Available");
            alertDialog.setMessage(feature);
            alertDialog.setCancelable(false);
            alertDialog.setPositiveButton("Update ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Uri marketUri = Uri.parse("market://details?id=com.kp.epaperpdf4");
                            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
                            marketIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                                    Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                            // The activity finishes before the store intent starts. If no app
                            // handles the market link, the store's web page opens instead.
                            try {
                                finish();
                                startActivity(marketIntent);
                            } catch (ActivityNotFoundException ex) {
                                finish();
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.kp.epaperpdf4")));
                            }
                            dialog.dismiss();


                        }
                    });
            alertDialog.setNegativeButton("Download APK ",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Finishes the splash and hands the fixed download link to whatever
                            // app views it.
                            finish();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://apk-download.example/latest")));
                        }
                    });

            alertDialog.create();
            alertDialog.show();
            return true;
        }
        return false;
    }
}

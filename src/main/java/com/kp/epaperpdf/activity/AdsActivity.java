/*
 * Full-screen activity that shows a promotional image linking to a store listing, but only when
 * the current millisecond clock is divisible by five and the promoted package is not installed. In
 * every other case it finishes itself, either directly or as a side effect of the install check.
 */
package com.kp.epaperpdf.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.kp.epaperpdf4.R;

public class AdsActivity extends BaseActivity {

    /**
     * Returns true when the package manager knows the package, and finishes this activity in that
     * case, so showAd needs no extra finish on that path.
     */
    private boolean isAppInstalled(String packageName) {

        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            finish();
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void showAd() {
        final ImageView adImage = findViewById(R.id.adimage);
        // Takes the clock modulo 5, giving 0 to 4; only 0 continues, so a time ending in 5 or 0 ms
        // shows the ad and one ending in 3 closes the screen.
        long mills = System.currentTimeMillis() % 5;
        if (mills == 0) {
            if (!isAppInstalled("com.mk.chalisa")) {
                adImage.setImageDrawable(getResources().getDrawable(R.drawable.ad2));
                adImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tries the store app's market URI first and falls back to the web listing
                        // when no activity can handle it.
                        Uri uri = Uri.parse("market://details?id=com.mk.chalisa");
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mk.chalisa")));
                        }
                        // Closes the ad screen after either launch attempt.
                        finish();
                    }
                });
            }

        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adview);
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars and lays the content out behind them; the sticky
        // flag keeps them hidden after a swipe reveals them.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        ;
        decorView.setSystemUiVisibility(uiOptions);
        showAd();
    }
}

/*
 * Shows the web page from the "pdfurl" extra in a WebView with JavaScript and zoom, optionally
 * with a desktop user agent. Files that the page offers for download are queued through
 * DownloadHelper under generated ".pdf" names. A redirect time read from stored sync data starts a
 * countdown shown on a fab button; until it ends, back only moves through the WebView's history or
 * shows a toast. Once it ends, the fab button closes the screen.
 */
package com.kp.epaperpdf.activity;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MenuItem;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.kp.epaperpdf.bean.SynchData;
import com.kp.epaperpdf.utils.DownloadHelper;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;

import com.google.gson.Gson;

import java.util.UUID;

import mbanje.kurt.fabbutton.FabButton;

public class PDFWebviewActivity extends BaseActivity {

    private WebView webView;
    /**
     * Countdown length in seconds, taken from the stored SynchData; 0 means no countdown at all.
     */
    private int redirectTime=0;
    private boolean desktopMode;
    private TextView timerText;
    private FabButton fabButton;
    /**
     * Gates leaving with the back key; set when the countdown ends or when there is none.
     */
    private boolean timerFinished;
    private CountDownTimer countDownTimer;

    private void startTimer() {
        fabButton.showProgress(true);
        fabButton.setProgress(0);
        // Ticks once a second over redirectTime seconds. With redirectTime 10 and 7 s left, the
        // label shows 7 and the progress is (10 - 7) * 100 / 10 = 30.
        countDownTimer = new CountDownTimer(redirectTime * 1000, 1000) {
            @Override
            public void onTick(long millisUnitlFinished) {
                int seconds = (int) (millisUnitlFinished / 1000);
                timerText.setText(seconds % 60 + "");
                fabButton.setProgress(((redirectTime - seconds) * 100) / redirectTime);
            }

            @Override
            public void onFinish() {
                fabButton.setProgress(100);
                timerText.setVisibility(View.GONE);
                fabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Calls the superclass directly, skipping this class's back handling with
                        // its history and timer checks.
                        PDFWebviewActivity.super.onBackPressed();
                    }
                });
                timerFinished = true;
            }

        };
        countDownTimer.start();
    }
    @Override
    protected void onDestroy() {
        // Stops the countdown so its callbacks no longer touch the views after the activity is
        // gone.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // WebView history is used first; the screen closes only once the timer is done.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else if(timerFinished) super.onBackPressed();
        else Toast.makeText(getApplicationContext(),"You can exit after timer ends.",Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdfwebview);
       String url = getIntent().getExtras().getString("pdfurl");


       // The boolean extra "title" selects desktop mode; it must be read before configureWebView,
       // which checks it.
       desktopMode = getIntent().getExtras().getBoolean("title");

        webView = findViewById(R.id.webview);
        timerText=findViewById(R.id.progressBarTimerText);
        configureWebView(webView);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int progress) {
            }
        });
        fabButton=findViewById(R.id.determinate);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {

                // The UUID is built from fixed values, so only the current time in milliseconds
                // varies between file names.
                UUID uuid=new UUID(20, 20);

                DownloadHelper.getInstance(PDFWebviewActivity.this).enqueuePublicDownload(url,uuid.toString()+ System.currentTimeMillis()+".pdf",PDFWebviewActivity.this);



            }
        });
        // Sync settings are stored as JSON under "synchdata"; when nothing is parsed, redirectTime
        // stays 0.
        SynchData synchData = new Gson().fromJson(PreferenceStore.getInstance(this).getString("synchdata"),SynchData.class);

        if(synchData!=null) redirectTime = synchData.getRedirectTime();
        webView.loadUrl(url);
        // With no countdown, leaving is allowed at once and the timer label and fab button are
        // hidden.
        if(redirectTime!=0) startTimer();
        else {
            timerFinished=true;
            timerText.setVisibility(View.GONE);
            fabButton.setVisibility(View.GONE);
        }



    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar home button leaves directly, bypassing both the WebView history and the
        // timer.
        if (id == android.R.id.home) {
            super.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void configureWebView(WebView webView) {
        // Wide viewport with overview mode fits the page to the screen width, and pinch zoom works
        // without on-screen zoom buttons.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // A desktop browser user agent makes sites serve their desktop layout.
        if(desktopMode) this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_12_2) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/56.0.2924.87 Safari/537.36");

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setDisplayZoomControls(false);
        }
        if (Build. VERSION.SDK_INT >= Build. VERSION_CODES.KITKAT ) {
            // Remote WebView debugging is on only when the app is built as debuggable.
            WebView. setWebContentsDebuggingEnabled( (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 );
        }


    }

}

/*
 * Opens a local PDF named by the intent's "pdfpath" extra and shows it one page per fragment, in a
 * vertical or a horizontal pager chosen by a stored preference. handleIntent binds the views and
 * the seek bar first, then loadPdf uses Pdfium only to read the page count and title before
 * building the pager. Every page fragment gets the file URI, its zero-based page index and the
 * password that opened the file, and reports taps back here to toggle the overlay controls. The
 * page-change listeners, the seek bar, the page label and currentPage are kept in step, so
 * switching modes from the menu rebuilds the pager at the same page. When ads are enabled, an
 * interstitial is tried on every fifth page index and when leaving.
 */
package com.kp.epaperpdf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import app.pager.transform.PageEffectTransformer;
import app.ui.adapter.TabFragmentPagerAdapter;

import com.google.android.gms.ads.AdView;
import com.kp.epaperpdf.fragment.VerticalViewPager;
import com.kp.epaperpdf.fragment.PdfViewFragment;
import com.kp.epaperpdf.utils.AdManager;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.GoToPageDialog;
import com.kp.epaperpdf.utils.MainApplication;
import com.kp.epaperpdf.utils.PreferenceStore;
import com.kp.epaperpdf4.R;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class PDFViewPagerActivity extends BaseActivity implements PdfViewFragment.PageClickListener {

    /**
     * Drives the title, seek bar and page label together through updateControlsVisibility; loadPdf
     * sets it true after a successful load, and page taps flip it.
     */
    private boolean controlsVisible = false;
    private VerticalViewPager verticalPager; // Manages the vertical mode
    private ViewPager horizontalPager;       // Manages the horizontal mode
    /**
     * Read from the "PDF_VIEW_MODE_VERTICAL" preference on every handleIntent and written back
     * when the menu toggles it; it picks the pager that is shown and the one that the seek bar and
     * menu actions drive.
     */
    private boolean verticalMode;        //  vertical or horizontal

    /**
     * Progress is one-based: loadPdf sets the max to pageCount, and page index i is shown as
     * progress i + 1.
     */
    private SeekBar pageSeekBar;
    private int pageCount;
    private String pdfTitle;
    private TextView titleView;
    private TextView pageNumberView;
    private Uri pdfUri;
    /**
     * Zero-based index of the page on screen; handleIntent resets it to 0, and each pager rebuild
     * starts from it.
     */
    private int currentPage;
    private Menu optionsMenu;
    /**
     * Set only after Pdfium has opened the file with it, then handed to every page fragment so
     * each can open the file again.
     */
    private String passwordText;
    private String filePath;
    private AdManager adManager;
    /**
     * Page indices where an interstitial has been shown; handleIntent replaces it, so each new
     * document starts with no pages recorded.
     */
    private HashMap<Integer, Boolean> adShownPages = new HashMap<>();


    /**
     * adManager exists only when onCreate found ads enabled, so this does nothing otherwise.
     */
    private void showAd() {
        if (adManager!=null) {

            adManager.refreshBanner();
        }
    }



    /**
     * Must run before setupSeekBar and loadPdf, which both use these views.
     */
    void bindViews() {
        verticalPager = findViewById(R.id.viewpager_pdf);
        horizontalPager = findViewById(R.id.viewpager_pdf_horizontal);
        titleView = findViewById(R.id.tv_pdfname);
        pageNumberView = findViewById(R.id.tv_pdfpageno);
        pageSeekBar = findViewById(R.id.seek_page);
    }

    void setupHorizontalPager() {
        verticalPager.setVisibility(View.GONE);
        horizontalPager.setVisibility(View.VISIBLE);
        // A new adapter is built on each call, so a mode switch replaces all page fragments.
        final TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < pageCount; i++) {
            PdfViewFragment pdfViewFragment = new PdfViewFragment();
            pdfViewFragment.setOnPageClickListener(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable("pdfUri", pdfUri);
            bundle.putInt("pageno", i);
            bundle.putString("password", passwordText);
            pdfViewFragment.setArguments(bundle);
            // The fragment title is just the page index as text, e.g. "0" for the first page.
            adapter.addFragment(pdfViewFragment, i + "");
        }

        horizontalPager.setAdapter(adapter);
        horizontalPager.setPageTransformer(true, new PageEffectTransformer());
        horizontalPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // In horizontal mode any scroll movement hides the overlay controls.
                controlsVisible = false;
                updateControlsVisibility();
            }

            @Override
            public void onPageSelected(int i) {
                // Converts the zero-based index to the one-based display: index 4 gives progress 5
                // and the label "5/pageCount".
                pageSeekBar.setProgress(i + 1);
                pageNumberView.setText((i + 1) + "/" + pageCount);
                currentPage = i;
                maybeShowAd(i);



            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });

        // Restores the page that was current before the rebuild; it is 0 for a newly opened
        // document.
        horizontalPager.setCurrentItem(currentPage);
    }

    void setupSeekBar() {

        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The pager moves only when the thumb is released, not on every progress change;
            // progress 3 selects item 2.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (verticalMode) {
                    verticalPager.setCurrentItem(pageSeekBar.getProgress() - 1);
                } else {
                    horizontalPager.setCurrentItem(pageSeekBar.getProgress() - 1);
                }
            }
        });
    }

    /**
     * Builds the vertical pager the same way as the horizontal one, but without a page transformer
     * and with different control behaviour while scrolling.
     */
    void setupVerticalPager() {
        horizontalPager.setVisibility(View.GONE);
        verticalPager.setVisibility(View.VISIBLE);
        final TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());

        for (int i = 0; i < pageCount; i++) {
            PdfViewFragment pdfViewFragment = new PdfViewFragment();
            pdfViewFragment.setOnPageClickListener(this);
            Bundle bundle = new Bundle();
            bundle.putParcelable("pdfUri", pdfUri);
            bundle.putInt("pageno", i);
            bundle.putString("password", passwordText);
            pdfViewFragment.setArguments(bundle);
            adapter.addFragment(pdfViewFragment, i + "");
        }
        verticalPager.setAdapter(adapter);
        verticalPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
                // Unlike horizontal mode, scrolling shows the controls; onPageSelected then hides
                // them again 1000 ms after the page settles.
                controlsVisible = true;
                updateControlsVisibility();
            }

            @Override
            public void onPageSelected(int i) {
                pageSeekBar.setProgress(i + 1);
                pageNumberView.setText((i + 1) + "/" + pageCount);
                currentPage = i;
                maybeShowAd(i);
               // Hide the controls again shortly after the page settles
               new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run () {
                        controlsVisible = false;
                        updateControlsVisibility();
                    }
                },1000);

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
        verticalPager.setCurrentItem(currentPage);
    }

    /**
     * Shares the open file with an ACTION_SEND chooser using the PDF MIME type.
     */
    void sharePdf() {

        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        Uri uri = pdfUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", new File(uri.getPath()));
        }
        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
        sendIntent.setType("application/pdf");
        // Lets the receiving app read the content URI without holding storage permission.
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(Intent.createChooser(sendIntent, "Share PDF Via.."));
    }

    /**
     * GONE rather than INVISIBLE, so the hidden controls take no layout space.
     */
    void updateControlsVisibility() {
        if (controlsVisible) {

            titleView.setVisibility(View.VISIBLE);
            pageSeekBar.setVisibility(View.VISIBLE);
            pageNumberView.setVisibility(View.VISIBLE);

        } else {
            titleView.setVisibility(View.GONE);
            pageSeekBar.setVisibility(View.GONE);
            pageNumberView.setVisibility(View.GONE);

        }

    }

    /**
     * Updates the view mode menu item title and icon
     */
    void updateViewModeMenu() {
        // The item names the mode the user would switch to: in vertical mode it reads "Horizontal
        // Mode". optionsMenu is only set once onCreateOptionsMenu has run.
        if (verticalMode) {
            optionsMenu.findItem(R.id.view_mode).setTitle("Horizontal Mode");
            optionsMenu.findItem(R.id.view_mode).setIcon(R.drawable.ic_horizontal_scroll);

        } else {
            optionsMenu.findItem(R.id.view_mode).setTitle("Vertical Mode");
            optionsMenu.findItem(R.id.view_mode).setIcon(R.drawable.ic_vertical_scroll);

        }
    }

    @Override
    public void onPageClick() {
        // Toggle the controls visibility
        controlsVisible = !controlsVisible;
        updateControlsVisibility();
    }

    @Override
    public void onBackPressed() {
            // The interstitial is only attempted; the activity still goes back whatever that call
            // returns.
            if(MainApplication.getInstance().isAdsEnabled()){
                if(adManager!=null)
                    adManager.showInterstitialAd();
            }
            super.onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_pdf_viewpager);


        // The ad manager is created before handleIntent, so page changes during the load can
        // already reach maybeShowAd.
        if(MainApplication.getInstance().isAdsEnabled()) {
            adManager = new AdManager();
            adManager.attachAds(this, findViewById(R.id.adView));
            adManager.loadInterstitial();

        }
        if(MainApplication.getInstance().isAdsEnabled()) showAd();
        handleIntent(getIntent());


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Kept so updateViewModeMenu can reach the view_mode item; it has to be stored before that
        // call.
        optionsMenu = menu;
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.pdf_view_menu, menu);
        updateViewModeMenu();
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


}

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Reuses this activity for another file: handleIntent rebinds the views, resets the page
        // to 0 and clears the ad record.
        handleIntent(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.view_mode:
                // The new mode is saved so later documents open the same way, and the pager is
                // rebuilt at currentPage.
                verticalMode = !verticalMode;
                PreferenceStore.getInstance(this).putBoolean("PDF_VIEW_MODE_VERTICAL", verticalMode);
                updateViewModeMenu();
                if (verticalMode) setupVerticalPager();
                else setupHorizontalPager();
                break;
            case R.id.go_to_page:
                GoToPageDialog.showGoToPageDialog(this, new GoToPageDialog.PageNumberListener() {
                    @Override
                    public void onPageNumberEntered(String pageNumberText) {
                        int pageNumber = Integer.parseInt(pageNumberText);
                        // The entered number is one-based: 7 selects item 6, and anything above
                        // pageCount only shows a toast.
                        if (pageNumber <= pageCount) {
                            if (verticalMode) verticalPager.setCurrentItem(pageNumber - 1);
                            else horizontalPager.setCurrentItem(pageNumber - 1);
                        } else
                            Toast.makeText(getApplicationContext(), "Invalid page No", Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            case R.id.share_pdf:
                sharePdf();
                break;
            case R.id.go_to_first_page:
                if (verticalMode) verticalPager.setCurrentItem(0);
                else horizontalPager.setCurrentItem(0);
                break;
        }

        // Every handled item still falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Opens the file read-only, lets Pdfium open it with the given password, and reads the page
     * count and title before closing the document. The pager is built and the controls are shown
     * only after that succeeds.
     */
    void loadPdf(String password) {

        PdfiumCore pdfiumCore = new PdfiumCore(this);
        PdfDocument pdfDocument = null;
        ParcelFileDescriptor fd = null;
        try {
            // The password that opened the file is kept for the page fragments.
            fd = getContentResolver().openFileDescriptor(pdfUri, "r");
            pdfDocument = pdfiumCore.newDocument(fd, password);
            pageCount = pdfiumCore.getPageCount(pdfDocument);

            pdfTitle = pdfiumCore.getDocumentMeta(pdfDocument).getTitle();
            // When a file path is present it replaces the metadata title with the file name minus
            // its last four characters, e.g. "/sdcard/news/today.pdf" becomes "today".
            if (!AppUtils.isBlank(filePath))
                pdfTitle = filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length() - 4);
            titleView.setText(pdfTitle);
            pageSeekBar.setMax(pageCount);
            pageNumberView.setText("1" + "/" + pageCount);
            passwordText = password;
            // The document is closed here because each page fragment opens the file itself from
            // the URI and password in its arguments.
            pdfiumCore.closeDocument(pdfDocument);
        } catch (Exception e) { // The document could not be opened
            // On failure the method tells the user and returns early, so no pager is built and the
            // controls are not shown.
            if (pdfDocument != null) {
                // If Pdfium created a document, that document is closed; the descriptor is closed
                // directly only when no document exists.
                pdfiumCore.closeDocument(pdfDocument);
            } else if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            Toast.makeText(getApplicationContext(), "Please report issue at : support@mail.example", Toast.LENGTH_LONG).show();
            return;
        }

        // The pager follows the mode read from preferences in handleIntent.
        if (verticalMode) setupVerticalPager();
        else setupHorizontalPager();

        controlsVisible = true;
        updateControlsVisibility();



    }



    /**
     * Expects extras holding "pdfpath"; "password" is optional and defaults to an empty string.
     */
    void handleIntent(Intent intent) {
        adShownPages = new HashMap<>();

        verticalMode = PreferenceStore.getInstance(this).getBoolean("PDF_VIEW_MODE_VERTICAL");

        bindViews();
        setupSeekBar();
        filePath = intent.getExtras().getString("pdfpath");
        // A file-scheme URI: loadPdf reads it through the content resolver, and sharePdf converts
        // it for other apps.
        pdfUri = Uri.fromFile(new File(filePath));
        currentPage = 0;
        loadPdf(intent.getExtras().getString("password", ""));
    }

    /**
     * Tries an interstitial on every page index that is a multiple of 5 other than 0, i.e. the
     * 6th, 11th and 16th pages. A page is recorded only when showInterstitialAd returns true, so a
     * failed attempt can be retried on a later visit.
     */
    void maybeShowAd(int pageNumber){
        if(pageNumber!=0 && pageNumber%5==0){
            if(MainApplication.getInstance().isAdsEnabled() && ((adManager!=null && adShownPages.get(pageNumber)==null) || !adShownPages.get(pageNumber)) ){
                if(adManager.showInterstitialAd())
                    adShownPages.put(pageNumber,true);

            }
        }
    }
}

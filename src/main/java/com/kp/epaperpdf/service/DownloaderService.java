package com.kp.epaperpdf.service;

import android.app.DownloadManager;
import android.app.IntentService;
import android.content.Intent;
import android.os.SystemClock;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.kp.epaperpdf.bean.ServerEpaperListBean;
import com.kp.epaperpdf.utils.AppLog;
import com.kp.epaperpdf.utils.AppUtils;
import com.kp.epaperpdf.utils.DateUtils;
import com.kp.epaperpdf.utils.DownloadHelper;
import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;
import com.tom_roush.pdfbox.io.MemoryUsageSetting;
import com.tom_roush.pdfbox.multipdf.PDFMergerUtility;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.graphics.image.JPEGFactory;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads pages startCount..count of one edition ("bean") for "date" and joins them into
 * documents/<date>/<npname>_<edition>_<date>.pdf, then broadcasts "download_complete_fix".
 * "newsPaperExtension" 0 means PDF pages, 1 JPEG pages.
 */
public class DownloaderService extends IntentService {

    public DownloaderService() {
        super("DownloaderService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        int newsPaperCode = intent.getIntExtra("newsPaperCode", 0);
        boolean jpegPages = intent.getIntExtra("newsPaperExtension", 0) == 1;
        String date = intent.getStringExtra("date");
        ServerEpaperListBean.Item item = (ServerEpaperListBean.Item) intent.getSerializableExtra("bean");
        String name = intent.getStringExtra("npname") + "_" + item.getDisplayTitle() + "_" + date;
        String[] parts = date.split("-");
        DateUtils.setDate(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));

        String ext = jpegPages ? ".jpg" : ".pdf";
        String folder = "pages/" + name + "/";
        DownloadHelper downloadHelper = DownloadHelper.getInstance(this);
        List<File> pages = new ArrayList<>();
        for (int page = item.getStartCount(); page <= item.getCount(); page++) {
            String url = DateUtils.replaceTokens(page, newsPaperCode, item.getUrl()).replace(" ", "%20");
            long id = downloadHelper.enqueueDownload(url, folder, page, this, ext);
            if (waitForDownload(downloadHelper, id) == DownloadManager.STATUS_SUCCESSFUL) {
                pages.add(new File(getExternalFilesDir(folder), page + ext));
            }
        }
        if (!pages.isEmpty()) {
            File target = new File(AppUtils.getDocumentsPath() + date + "/" + name + ".pdf");
            target.getParentFile().mkdirs();
            try {
                PDFBoxResourceLoader.init(getApplicationContext());
                if (jpegPages) {
                    joinImages(pages, target);
                } else {
                    joinPdfs(pages, target);
                }
            } catch (IOException e) {
                AppLog.logError("Could not join " + name, e);
            }
            for (File page : pages) {
                page.delete();
            }
        }
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("download_complete_fix"));
    }

    /**
     * Returns the final status, or 0 when the request is unknown.
     */
    private int waitForDownload(DownloadHelper downloadHelper, long id) {
        while (true) {
            int status = downloadHelper.getDownloadStatus(id);
            if (status != DownloadManager.STATUS_PENDING && status != DownloadManager.STATUS_RUNNING
                    && status != DownloadManager.STATUS_PAUSED) {
                return status;
            }
            SystemClock.sleep(500);
        }
    }

    private void joinPdfs(List<File> pages, File target) throws IOException {
        PDFMergerUtility merger = new PDFMergerUtility();
        for (File page : pages) {
            merger.addSource(page);
        }
        merger.setDestinationFileName(target.getAbsolutePath());
        merger.mergeDocuments(MemoryUsageSetting.setupMainMemoryOnly());
    }

    private void joinImages(List<File> pages, File target) throws IOException {
        try (PDDocument document = new PDDocument()) {
            for (File page : pages) {
                try (InputStream in = new FileInputStream(page)) {
                    PDImageXObject image = JPEGFactory.createFromStream(document, in);
                    PDPage pdfPage = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
                    document.addPage(pdfPage);
                    try (PDPageContentStream content = new PDPageContentStream(document, pdfPage)) {
                        content.drawImage(image, 0, 0);
                    }
                }
            }
            document.save(target);
        }
    }
}

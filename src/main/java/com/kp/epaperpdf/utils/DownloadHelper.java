/*
 * Wraps Android's DownloadManager in a process-wide singleton. getInstance stores the system
 * service, the enqueue methods build a request with a chosen destination and visibility and return
 * its DownloadManager id, and getDownloadStatus looks that id up. getInstance must run before any
 * other method, because downloadManager is only assigned there. Failures become return values (-1
 * from an enqueue, 0 from a status lookup) rather than exceptions.
 */
package com.kp.epaperpdf.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class DownloadHelper {
    private static DownloadHelper instance;
    private static DownloadManager downloadManager;

    DownloadManager.Query query;
    /**
     * Shared static request; each enqueue method replaces it before use.
     */
    private static DownloadManager.Request request;

    private DownloadHelper() {
    }

    /**
     * The instance is created once, but the service reference is refreshed from whichever context
     * is passed in on each call.
     */
    public static DownloadHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadHelper();
        }
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return instance;
    }

    /**
     * Saves into the app's external files dir as fileFolder/<pageNumber><ext>, e.g. page 4 with
     * ".pdf" becomes 4.pdf. Returns the download id, or -1 if anything throws.
     */
    public long enqueueDownload(String url, String fileFolder, int pageNumber, Context context, String ext) {

        try{

            Uri uri = Uri.parse(url);

            request = new DownloadManager.Request(uri);
            // setVisibleInDownloadsUi(true) below overrides this, so page downloads do appear in
            // the Downloads UI.
            request.setVisibleInDownloadsUi(false);

            request.setTitle(pageNumber+"").setDescription("News Paper");

            // The page number names the file, e.g. 4 with ".pdf" gives 4.pdf.
            String fileName=pageNumber+ext;
            // Removes any earlier copy at fileFolder+pageNumber+ext before the new download is
            // queued.
            FileUtils.deleteFile(fileFolder+pageNumber+ext);

            request.setDestinationInExternalFilesDir(context, fileFolder, fileName);
            request.setVisibleInDownloadsUi(true);
            request.allowScanningByMediaScanner();
            // No system notification is shown for page downloads.
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_HIDDEN
            );

            return downloadManager.enqueue(request);

        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * fileFolder only forms the path that is deleted first. The file itself is saved under
     * /Pictures/.images in the app's external files dir, with the given fileName.
     */
    public long enqueueImageDownload(String url, String fileFolder, String fileName, Context context) {

        try{

            Uri uri = Uri.parse(url);

            request = new DownloadManager.Request(uri);
            request.setVisibleInDownloadsUi(false);

            request.setTitle("Image").setDescription("News Paper");


            FileUtils.deleteFile(fileFolder+fileName);

            request.setDestinationInExternalFilesDir(context, "/Pictures/"+".images", fileName);
            request.setVisibleInDownloadsUi(false);
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_HIDDEN
            );

            return downloadManager.enqueue(request);

        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * Saves into the shared public Documents folder under fileName, lists the download in the
     * Downloads UI and shows a notification when it completes.
     */
    public long enqueuePublicDownload(String url,  String fileName, Context context) {

        try{

            Uri uri = Uri.parse(url);

            request = new DownloadManager.Request(uri);

            request.setTitle(fileName).setDescription("News Paper");

            request.setDestinationInExternalPublicDir("Documents", fileName);
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

            return downloadManager.enqueue(request);

        }catch (Exception e){
            e.printStackTrace();
            return -1;
        }

    }


    /**
     * Returns a DownloadManager STATUS_ value for rowId, or 0 when the cursor is null, no row
     * matches or the lookup throws; 0 matches none of the STATUS_ constants.
     */
    public int getDownloadStatus(long rowId) {
        Cursor cursor = null;
        int status = 0;

        try {
            query = new DownloadManager.Query();
            query.setFilterById(rowId);
            cursor = downloadManager.query(query);

            if (cursor == null) {
                return 0;
            }

            // moveToFirst positions the cursor on the row so that getInt can read it.
            cursor.moveToFirst();
            int count = cursor.getCount();
            if (count == 0) {
                return 0;
            }

            status = cursor.getInt(cursor
                    .getColumnIndex(DownloadManager.COLUMN_STATUS));
        } catch (Exception ex) {
            AppLog.logError("getDownloadStatus :"+rowId,ex);
            return status;
        } finally {
            // The finally block closes the cursor on every path, including the early returns.
            if (cursor != null) {
                cursor.close();
            }
        }

        return status;
    }
}

/*
 * Checks in the background whether a remote file answers. It sends a HEAD request to a URL built
 * from the first parameter by DateUtils.replaceTokens, then hands the yes or no result to the
 * DownloadCallback on the main thread. A status of 200, 301 or 302 counts as present, and any
 * exception counts as absent.
 */
package app.check;

import android.os.AsyncTask;

import app.listener.DownloadCallback;

import com.kp.epaperpdf.utils.AppLog;
import com.kp.epaperpdf.utils.DateUtils;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * To Check if remote url exist or not
 */

public class UrlCheckTask extends AsyncTask<String, Void, Boolean> {
    private final DownloadCallback listener;
    private final int kind;

    public UrlCheckTask(DownloadCallback callback, int kind) {
        this.listener = callback;
        this.kind = kind;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection con = null;
        try {
            // Redirects are not followed, so a 301 or 302 comes back as the response code itself
            // and counts as success. This setting is static and applies to every HttpURLConnection
            // in the process.
            HttpURLConnection.setFollowRedirects(false);
            // Spaces are encoded as %20 after token replacement, because URL does not escape them.
            con =
                    (HttpURLConnection) new URL(DateUtils.replaceTokens(1, kind, params[0]).replace(" ", "%20")).openConnection();
            con.setRequestMethod("HEAD");
            AppLog.logMessage(con.getURL().toString());
            return (con.getResponseCode() == HttpURLConnection.HTTP_OK || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_PERM || con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            if (con != null) con.disconnect();
        }
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        listener.onResult(aBoolean);
    }
}

/*
 * Issues the app's GET requests through a fresh type-0 ApiClient for each call, after checking
 * connectivity. When offline, isOnline shows a toast and the method returns without ever calling
 * the callback, so callers must not wait on it. Only fetchGroupLinks shows the activity's progress
 * dialog, which ApiCallback dismisses when the call ends.
 */
package app.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.kp.epaperpdf.activity.BaseActivity;
import com.kp.epaperpdf.utils.MainApplication;

/**
 * Repository
 */

public class ApiRepository {
    private final BaseActivity activity;

    public static ApiRepository create(BaseActivity activity) {
        return new ApiRepository(activity);
    }

    private ApiRepository(BaseActivity activity) {
        this.activity = activity;
    }

    public void fetchUrl(String url, ApiCallback<String> callback) {
        if (!isOnline()) {
            return;
        }
        ApiClient
                .create(0)
                .getService()
                .fetchUrl(url)
                .enqueue(callback);
    }

    public void fetchAsset(String url, ApiCallback<String> callback) {
        if (!isOnline()) {
            return;
        }
        ApiClient
                .create(0)
                .getService()
                .fetchAsset(url)
                .enqueue(callback);
    }

    public static boolean isOnline() {
        // Uses the application instance rather than the activity, so this static check works
        // without a repository.
        ConnectivityManager cm = (ConnectivityManager) MainApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        boolean online = netInfo != null && netInfo.isConnected();
        if (!online) {
            Toast.makeText(MainApplication.getInstance(), "Kindly check your Internet connectivity.", Toast.LENGTH_LONG).show();
        }
        return online;
    }
    public void fetchGroupLinks(ApiCallback<String> callback) {
        if (!isOnline()) {
            return;
        }
        // The dialog is shown only after the connectivity check passes, so the offline path never
        // leaves a dialog open with no callback to dismiss it.
        activity.showDefaultProgressDialog();
        ApiClient
                .create(0)
                .getService()
                .fetchGroupLinks()
                .enqueue(callback);
    }

    public void fetchSyncData(String header, ApiCallback<String> callback) {
        if (!isOnline()) {
            return;
        }
        ApiClient
                .create(0)
                .getService()
                .fetchSyncData(header)
                .enqueue(callback);
    }

}

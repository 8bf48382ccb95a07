package app.listener;

/**
 * Listener for the result of a remote url check
 */

public interface DownloadCallback {
    void onResult(boolean result);
}

package app.helper;

import android.content.Context;

import com.kp.epaperpdf.utils.PreferenceStore;

/**
 * Reads the password kept for a saved PDF, keyed by its dated file name.
 */
public class ActivityHelper {
    private final PreferenceStore preferences;

    public ActivityHelper(Context context) {
        preferences = PreferenceStore.getInstance(context);
    }

    /**
     * Null when no password is kept for that file.
     */
    public String getPassword(String fileName) {
        return preferences.getString(fileName);
    }
}

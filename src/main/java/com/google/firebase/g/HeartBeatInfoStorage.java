package com.google.firebase.g;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Heartbeat storage: answers whether a heartbeat is due, for one package or globally, at a time,
 * and records that time when it is. One is due when none was recorded in the last 24 hours.
 */
class HeartBeatInfoStorage {

  private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
  private static final String GLOBAL = "fire-global";
  private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

  private final SharedPreferences sharedPreferences;

  private HeartBeatInfoStorage(SharedPreferences preferences) {
    sharedPreferences = preferences;
  }

  static HeartBeatInfoStorage getInstance(Context context) {
    return new HeartBeatInfoStorage(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
  }

  synchronized boolean shouldSendSdkHeartBeat(String packageName, long millis) {
    if (sharedPreferences.contains(packageName) && millis - sharedPreferences.getLong(packageName, 0) < ONE_DAY_MILLIS) {
      return false;
    }
    sharedPreferences.edit().putLong(packageName, millis).apply();
    return true;
  }

  synchronized boolean shouldSendGlobalHeartBeat(long millis) {
    return shouldSendSdkHeartBeat(GLOBAL, millis);
  }
}

package com.google.firebase.g;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Heartbeat storage: answers whether a heartbeat is due, for one package or globally, at a time,
 * and records that time when it is. One is due when none was recorded in the last 24 hours.
 */
class d_2 {

  private static final String PREFERENCES_NAME = "FirebaseAppHeartBeat";
  private static final String GLOBAL = "fire-global";
  private static final long ONE_DAY_MILLIS = 24L * 60 * 60 * 1000;

  private final SharedPreferences a;

  private d_2(SharedPreferences preferences) {
    a = preferences;
  }

  static d_2 a(Context context) {
    return new d_2(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE));
  }

  synchronized boolean a(String packageName, long millis) {
    if (a.contains(packageName) && millis - a.getLong(packageName, 0) < ONE_DAY_MILLIS) {
      return false;
    }
    a.edit().putLong(packageName, millis).apply();
    return true;
  }

  synchronized boolean a(long millis) {
    return a(GLOBAL, millis);
  }
}

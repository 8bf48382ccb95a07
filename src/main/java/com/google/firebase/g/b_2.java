/*
 * Decides which heartbeat kind to report for a package by asking storage whether an SDK heartbeat
 * and a global heartbeat should be sent, and registers itself as a component that requires a
 * Context.
 */
package com.google.firebase.g;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;

public class b_2 implements c_2 {

  private HeartBeatInfoStorage storage;

  b_2(Context context) {
    storage = HeartBeatInfoStorage.getInstance(context);
  }

  @Override
  public c_2.a_2 a(String packageName) {
    // One timestamp serves both checks, so they judge the same moment.
    long currentTime = System.currentTimeMillis();
    boolean isConsentEnabledForPackage = storage.shouldSendSdkHeartBeat(packageName, currentTime);
    boolean isGlobalConsentEnabled = storage.shouldSendGlobalHeartBeat(currentTime);

    // Both due gives COMBINED; only one due gives GLOBAL or SDK; neither gives NONE.
    if (isConsentEnabledForPackage && isGlobalConsentEnabled) {
      return c_2.a_2.COMBINED;
    } else if (isGlobalConsentEnabled) {
      return c_2.a_2.GLOBAL;
    } else if (isConsentEnabledForPackage) {
      return c_2.a_2.SDK;
    } else {
      return c_2.a_2.NONE;
    }
  }

  public static Component<c_2> a() {
    Component.Builder<c_2> builder =
        Component.builder(c_2.class);
    builder.add(Dependency.required(Context.class));
    builder.factory(HeartBeatInfoFactory.getInstance());
    return builder.build();
  }
}

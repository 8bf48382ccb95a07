package com.google.firebase.g;

import android.content.Context;

import com.google.firebase.components.n;

public class b_2 implements c_2 {

  private d_2 a;

  b_2(Context context) {
    a = d_2.a(context);
  }

  @Override
  public c_2.a_2 a(String packageName) {
    // Both checks use the same timestamp, so they judge the same instant.
    long currentTime = System.currentTimeMillis();
    boolean isConsentEnabledForPackage = a.a(packageName, currentTime);
    boolean isGlobalConsentEnabled = a.a(currentTime);

    // Both true gives COMBINED, global alone gives GLOBAL, package alone gives SDK, and neither
    // gives NONE.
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

  public static com.google.firebase.components.d_2<c_2> a() {
    com.google.firebase.components.d_2.b_2 name =
        com.google.firebase.components.d_2.a(c_2.class);
    name.a(n.b(Context.class));
    name.a(com.google.firebase.g.a_2.a());
    return name.b();
  }
}

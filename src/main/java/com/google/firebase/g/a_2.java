package com.google.firebase.g;

import android.content.Context;

import com.google.firebase.components.e_2;
import com.google.firebase.components.g;

/**
 * This factory has no state, so one shared instance serves every call.
 */
final class a_2 implements g {

  private static final a_2 a = new a_2();

  private a_2() {}

  public static g a() {
    return a;
  }

  /**
   * Each call builds a new b_2 from the container's Context.
   */
  @Override
  public Object a(e_2 container) {
    return new b_2(container.a(Context.class));
  }
}

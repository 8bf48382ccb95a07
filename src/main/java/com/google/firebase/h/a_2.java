/*
 * Generic interface whose single method returns a value of type T.
 */
package com.google.firebase.h;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public interface a_2<T> {
  @KeepForSdk
  T get();
}

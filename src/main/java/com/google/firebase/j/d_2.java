package com.google.firebase.j;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The process-wide registrar of library versions: b() its instance, getRegisteredVersions() what is
 * registered.
 */
public class d_2 {

  private static final d_2 INSTANCE = new d_2();

  private final Set<f> libraryVersions = new HashSet<>();

  d_2() {}

  public static d_2 b() {
    return INSTANCE;
  }

  public void a(String libraryName, String version) {
    synchronized (libraryVersions) {
      libraryVersions.add(new f(libraryName, version));
    }
  }

  Set<f> getRegisteredVersions() {
    synchronized (libraryVersions) {
      return Collections.unmodifiableSet(new HashSet<>(libraryVersions));
    }
  }
}

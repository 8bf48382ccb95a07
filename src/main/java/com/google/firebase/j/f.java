package com.google.firebase.j;

/**
 * A library's name a() and version b().
 */
public final class f {

  private final String a;
  private final String b;

  public f(String libraryName, String version) {
    a = libraryName;
    b = version;
  }

  public String a() {
    return a;
  }

  public String b() {
    return b;
  }
}

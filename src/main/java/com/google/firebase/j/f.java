package com.google.firebase.j;

/**
 * A library's name a() and version b().
 */
public final class f {

  private final String libraryName;
  private final String version;

  public f(String libraryName, String version) {
    this.libraryName = libraryName;
    this.version = version;
  }

  public String a() {
    return libraryName;
  }

  public String b() {
    return version;
  }
}

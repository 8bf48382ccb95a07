/*
 * Returns a heartbeat kind for a package; each kind carries an integer code read through b().
 */
package com.google.firebase.g;

public interface c_2 {

  a_2 a(String packageName);

  enum a_2 {
    NONE(0),
    SDK(1),
    GLOBAL(2),
    COMBINED(3);

    private final int code;

    a_2(int value) {
      code = value;
    }

    public int b() {
      return code;
    }
  }
}

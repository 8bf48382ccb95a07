package com.google.firebase.j;

final class b_2 implements com.google.firebase.components.g {

  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.g a() {
    return a;
  }

  /**
   * Each call builds a new c_2 from the container's set of f and d_2.b().
   */
  @Override
  public Object a(com.google.firebase.components.e_2 container) {
    return new c_2(
        container.d(f.class),
        d_2.b());
  }
}

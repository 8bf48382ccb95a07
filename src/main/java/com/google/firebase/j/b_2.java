package com.google.firebase.j;

final class b_2 implements com.google.firebase.components.ComponentFactory {

  private static final b_2 a = new b_2();

  private b_2() {}

  public static com.google.firebase.components.ComponentFactory a() {
    return a;
  }

  /**
   * Each call builds a new c_2 from the container's set of f and d_2.b().
   */
  @Override
  public Object create(com.google.firebase.components.ComponentContainer container) {
    return new c_2(
        container.setOf(f.class),
        d_2.b());
  }
}

package com.google.firebase.j;

final class UserAgentPublisherFactory implements com.google.firebase.components.ComponentFactory {

  private static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

  private UserAgentPublisherFactory() {}

  public static com.google.firebase.components.ComponentFactory getInstance() {
    return INSTANCE;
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

/*
 * Singleton component factory that builds the heartbeat info object from the Context held in the
 * component container.
 */
package com.google.firebase.g;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

final class HeartBeatInfoFactory implements ComponentFactory {

  private static final HeartBeatInfoFactory INSTANCE = new HeartBeatInfoFactory();

  private HeartBeatInfoFactory() {}

  public static ComponentFactory getInstance() {
    return INSTANCE;
  }

  @Override
  public Object create(ComponentContainer container) {
    // Context must be present in the container; b_2.a() declares it as a required dependency.
    return new b_2(container.get(Context.class));
  }
}

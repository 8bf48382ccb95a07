/*
 * Publishes a user agent built from name/version pairs: the injected library set is joined once at
 * construction, and any versions currently registered with the registrar are formatted on each
 * call and appended after a space. Each pair is written as a(), '/', b(), with single spaces
 * between pairs in the set's iteration order.
 */
package com.google.firebase.j;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements UserAgentPublisher {

  private final String libraryUserAgent;
  private final d_2 registrar;

  c_2(
      Set<f> libraryInfos, d_2 registrar) {
    // Computed once, because the injected set does not change; the registrar part is recomputed in
    // getUserAgent so later registrations appear.
    this.libraryUserAgent = toUserAgent(libraryInfos);
    this.registrar = registrar;
  }

  public static Component<UserAgentPublisher> b() {
    Component.Builder<UserAgentPublisher> builder =
        Component.builder(UserAgentPublisher.class);
    builder.add(Dependency.setOf(f.class));
    builder.factory(UserAgentPublisherFactory.getInstance());
    return builder.build();
  }

  @Override
  public String getUserAgent() {
    if (registrar.getRegisteredVersions().isEmpty()) {
      return libraryUserAgent;
    }

    // One space separates the fixed library part from the part built from the registrar's versions.
    return libraryUserAgent + ' ' + toUserAgent(registrar.getRegisteredVersions());
  }

  private static String toUserAgent(Set<f> libraryInfos) {
    StringBuilder userAgent = new StringBuilder();
    for (Iterator<f> iterator = libraryInfos.iterator(); iterator.hasNext(); ) {
      f libraryInfo = iterator.next();
      // Example: pairs ("x", "1") and ("y", "2") give "x/1 y/2"; an empty set gives an empty
      // string.
      userAgent.append(libraryInfo.a());
      userAgent.append('/');
      userAgent.append(libraryInfo.b());
      // The separator is added only between entries, never after the last one.
      if (iterator.hasNext()) {
        userAgent.append(' ');
      }
    }
    return userAgent.toString();
  }
}

package com.google.firebase.e;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.annotation.KeepForSdk;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the analytics handle a, the origin string b, and c, a limit read from a.e(b) the first
 * time it is needed.
 */
@KeepForSdk
public class b_2 {

  private final com.google.firebase.analytics.a.a_2 a;
  private final String b;
  private Integer c;

  @KeepForSdk
  public b_2(
      Context applicationContext, com.google.firebase.analytics.a.a_2 analytics, String origin) {
    a = analytics;
    b = origin;
    c = null;
  }

  /**
   * Throws a_2 when no analytics handle was given; both public methods call this before doing
   * anything else.
   */
  private void b() throws a_2 {
    if (a == null) {
      throw new a_2(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included in "
              + "your app dependencies.");
    }
  }

  private List<com.google.firebase.analytics.a.a_2.a_3> c() {
    return a.a(b, "");
  }

  /**
   * Clear all existing Analytics experiments and replace with the set of experiments
   * provided.
   */
  @KeepForSdk
  public void a(final List<Map<String, String>> replacementExperiments)
      throws a_2 {
    // This runs before the null check, so a missing handle is reported ahead of a null list.
    b();

    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    final List<c_2> invertedPayloads = new ArrayList<>();
    for (Map<String, String> experimentPayloadMap : replacementExperiments) {
      invertedPayloads.add(c_2.a(experimentPayloadMap));
    }

    // An empty replacement list clears every property under this origin.
    if (invertedPayloads.isEmpty()) {
      a();
      return;
    }

    Set<String> newExperimentIds = new HashSet<>();
    for (c_2 payload : invertedPayloads) {
      newExperimentIds.add(payload.a());
    }

    List<com.google.firebase.analytics.a.a_2.a_3> oldConditionalUserProperties = c();
    Set<String> oldExperimentIds = new HashSet<>();
    for (com.google.firebase.analytics.a.a_2.a_3 conditionalUserProperty :
        oldConditionalUserProperties) {
      oldExperimentIds.add(conditionalUserProperty.b);
    }

    // Unset experiments that are no longer included.
    List<com.google.firebase.analytics.a.a_2.a_3> clearableConditionalUserProperties = new ArrayList<>();
    for (com.google.firebase.analytics.a.a_2.a_3 conditionalUserProperty :
        oldConditionalUserProperties) {
      if (!newExperimentIds.contains(conditionalUserProperty.b)) {
        clearableConditionalUserProperties.add(conditionalUserProperty);
      }
    }
    // Removals happen before any additions, so the slots they free count toward the limit below.
    a(clearableConditionalUserProperties);

    // Filter the payloads down to those which are truly new.
    List<c_2> newExperimentPayloads = new ArrayList<>();
    for (c_2 experimentPayload : invertedPayloads) {
      // Ids that are already set are left alone; only ids not seen before are added.
      if (!oldExperimentIds.contains(experimentPayload.a())) {
        newExperimentPayloads.add(experimentPayload);
      }
    }

    // The list is read again after the removals, so the queue holds only the surviving properties.
    // Its head is evicted first.
    ArrayDeque<com.google.firebase.analytics.a.a_2.a_3> pendingConditionalUserProperties =
        new ArrayDeque<>(c());

    // This is cached on the instance, so a.e is called at most once per instance.
    if (c == null) {
      c = a.e(b);
    }
    final int localMaxUserProperties = c;

    for (c_2 payload : newExperimentPayloads) {

      // Drop the oldest entries once the limit is reached.
      while (pendingConditionalUserProperties.size() >= localMaxUserProperties) {
        final com.google.firebase.analytics.a.a_2.a_3 conditionalUserProperty =
            pendingConditionalUserProperties.pollFirst();
        a(conditionalUserProperty.b);
      }

      com.google.firebase.analytics.a.a_2.a_3 newProperty = new com.google.firebase.analytics.a.a_2.a_3();
      newProperty.a = b;
      newProperty.m = payload.d();
      newProperty.b = payload.a();
      newProperty.c = payload.b();
      // An empty value is stored as null, not as an empty string.
      newProperty.d = TextUtils.isEmpty(payload.c()) ? null : payload.c();
      newProperty.e = payload.e();
      newProperty.j = payload.f();
      a.a(newProperty);
      // It is queued so that later payloads in this loop can evict it when the limit is reached.
      pendingConditionalUserProperties.offer(newProperty);
    }
  }

  /**
   * Clear all existing Analytics experiments.
   */
  @KeepForSdk
  public void a() throws a_2 {
    b();
    List<com.google.firebase.analytics.a.a_2.a_3> conditionalUserProperties = c();
    a(conditionalUserProperties);
  }

  private void a(
      Collection<com.google.firebase.analytics.a.a_2.a_3> conditionalUserProperties) {
    for (com.google.firebase.analytics.a.a_2.a_3 conditionalUserProperty : conditionalUserProperties) {
      a(conditionalUserProperty.b);
    }
  }

  private void a(String propertyId) {
    a.clearConditionalUserProperty(propertyId, null, null);
  }
}

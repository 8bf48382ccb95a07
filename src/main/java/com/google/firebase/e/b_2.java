package com.google.firebase.e;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.firebase.abt.AbtException;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the analytics handle a, the origin string b, and c, a limit read from a.getMaxUserProperties(b) the first
 * time it is needed.
 */
@KeepForSdk
public class b_2 {

  private final AnalyticsConnector a;
  private final String b;
  private Integer c;

  @KeepForSdk
  public b_2(
      Context applicationContext, AnalyticsConnector analytics, String origin) {
    a = analytics;
    b = origin;
    c = null;
  }

  /**
   * Throws AbtException when no analytics handle was given; both public methods call this before doing
   * anything else.
   */
  private void b() throws AbtException {
    if (a == null) {
      throw new AbtException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included in "
              + "your app dependencies.");
    }
  }

  private List<AnalyticsConnector.ConditionalUserProperty> c() {
    return a.getConditionalUserProperties(b, "");
  }

  /**
   * Clear all existing Analytics experiments and replace with the set of experiments
   * provided.
   */
  @KeepForSdk
  public void a(final List<Map<String, String>> replacementExperiments)
      throws AbtException {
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

    List<AnalyticsConnector.ConditionalUserProperty> oldConditionalUserProperties = c();
    Set<String> oldExperimentIds = new HashSet<>();
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty :
        oldConditionalUserProperties) {
      oldExperimentIds.add(conditionalUserProperty.name);
    }

    // Unset experiments that are no longer included.
    List<AnalyticsConnector.ConditionalUserProperty> clearableConditionalUserProperties = new ArrayList<>();
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty :
        oldConditionalUserProperties) {
      if (!newExperimentIds.contains(conditionalUserProperty.name)) {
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
    ArrayDeque<AnalyticsConnector.ConditionalUserProperty> pendingConditionalUserProperties =
        new ArrayDeque<>(c());

    // This is cached on the instance, so a.getMaxUserProperties is called at most once per instance.
    if (c == null) {
      c = a.getMaxUserProperties(b);
    }
    final int localMaxUserProperties = c;

    for (c_2 payload : newExperimentPayloads) {

      // Drop the oldest entries once the limit is reached.
      while (pendingConditionalUserProperties.size() >= localMaxUserProperties) {
        final AnalyticsConnector.ConditionalUserProperty conditionalUserProperty =
            pendingConditionalUserProperties.pollFirst();
        a(conditionalUserProperty.name);
      }

      AnalyticsConnector.ConditionalUserProperty newProperty = new AnalyticsConnector.ConditionalUserProperty();
      newProperty.origin = b;
      newProperty.creationTimestamp = payload.d();
      newProperty.name = payload.a();
      newProperty.value = payload.b();
      // An empty value is stored as null, not as an empty string.
      newProperty.triggerEventName = TextUtils.isEmpty(payload.c()) ? null : payload.c();
      newProperty.triggerTimeout = payload.e();
      newProperty.timeToLive = payload.f();
      a.setConditionalUserProperty(newProperty);
      // It is queued so that later payloads in this loop can evict it when the limit is reached.
      pendingConditionalUserProperties.offer(newProperty);
    }
  }

  /**
   * Clear all existing Analytics experiments.
   */
  @KeepForSdk
  public void a() throws AbtException {
    b();
    List<AnalyticsConnector.ConditionalUserProperty> conditionalUserProperties = c();
    a(conditionalUserProperties);
  }

  private void a(
      Collection<AnalyticsConnector.ConditionalUserProperty> conditionalUserProperties) {
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty : conditionalUserProperties) {
      a(conditionalUserProperty.name);
    }
  }

  private void a(String propertyId) {
    a.clearConditionalUserProperty(propertyId, null, null);
  }
}

/*
 * Replaces the Analytics conditional user properties of one origin with a new set of experiments,
 * or clears them all. The replace path converts every payload map first, clears stored properties
 * whose names are not among the new experiment ids, and leaves ids already present untouched. Only
 * ids not already stored are written, and entries at the head of a queue of remaining properties
 * are cleared whenever the queue would exceed the limit. The connector and origin are fixed at
 * construction, the limit is fetched once and cached, and both public methods reject a null
 * connector before anything else.
 */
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
 * Keeps the analytics connector, the origin, and a limit read from getMaxUserProperties(origin) the first
 * time it is needed.
 */
@KeepForSdk
public class b_2 {

  /**
   * May be null; every public entry point checks it before use, so private helpers assume it is
   * set.
   */
  private final AnalyticsConnector analyticsConnector;
  private final String originService;
  /**
   * Null until the first replace call with a non-empty list, then reused for the life of the
   * instance.
   */
  private Integer maxUserProperties;

  @KeepForSdk
  public b_2(
      Context applicationContext, AnalyticsConnector analytics, String origin) {
    // The context argument is not stored; only the connector and origin are kept.
    analyticsConnector = analytics;
    originService = origin;
    maxUserProperties = null;
  }

  /**
   * Throws AbtException when no analytics handle was given; both public methods call this before doing
   * anything else.
   */
  private void throwAbtExceptionIfAnalyticsIsNull() throws AbtException {
    if (analyticsConnector == null) {
      throw new AbtException(
          "The Analytics SDK is not available. Please check that the Analytics SDK is included in "
              + "your app dependencies.");
    }
  }

  private List<AnalyticsConnector.ConditionalUserProperty> getAllExperimentsInAnalytics() {
    // Returns the properties the connector reports for originService; the replace path compares
    // against this list and a() clears all of it.
    return analyticsConnector.getConditionalUserProperties(originService, "");
  }

  /**
   * Clear all existing Analytics experiments and replace with the set of experiments
   * provided.
   */
  @KeepForSdk
  public void a(final List<Map<String, String>> replacementExperiments)
      throws AbtException {
    throwAbtExceptionIfAnalyticsIsNull();

    // Checked after the connector check, so a missing connector is reported first even when the
    // list is also null.
    if (replacementExperiments == null) {
      throw new IllegalArgumentException("The replacementExperiments list is null.");
    }

    final List<AbtExperimentInfo> invertedPayloads = new ArrayList<>();
    for (Map<String, String> experimentPayloadMap : replacementExperiments) {
      // All maps are converted before any property is cleared or set, so a conversion failure
      // leaves Analytics unchanged.
      invertedPayloads.add(AbtExperimentInfo.fromMap(experimentPayloadMap));
    }

    if (invertedPayloads.isEmpty()) {
      // An empty replacement list means the same as clearing everything.
      a();
      return;
    }

    Set<String> newExperimentIds = new HashSet<>();
    for (AbtExperimentInfo payload : invertedPayloads) {
      newExperimentIds.add(payload.getExperimentId());
    }

    // One fetch feeds both the old id set and the list of properties to clear.
    List<AnalyticsConnector.ConditionalUserProperty> oldConditionalUserProperties = getAllExperimentsInAnalytics();
    Set<String> oldExperimentIds = new HashSet<>();
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty :
        oldConditionalUserProperties) {
      oldExperimentIds.add(conditionalUserProperty.name);
    }

    // Unset experiments that are no longer included.
    List<AnalyticsConnector.ConditionalUserProperty> clearableConditionalUserProperties = new ArrayList<>();
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty :
        oldConditionalUserProperties) {
      // Example: stored {A, B} and new {B, C} clears A, keeps B as stored even if its variant
      // changed, and later writes only C.
      if (!newExperimentIds.contains(conditionalUserProperty.name)) {
        clearableConditionalUserProperties.add(conditionalUserProperty);
      }
    }
    removeExperiments(clearableConditionalUserProperties);

    // Filter the payloads down to those which are truly new.
    List<AbtExperimentInfo> newExperimentPayloads = new ArrayList<>();
    for (AbtExperimentInfo experimentPayload : invertedPayloads) {
      if (!oldExperimentIds.contains(experimentPayload.getExperimentId())) {
        newExperimentPayloads.add(experimentPayload);
      }
    }

    // Fetched again after the removals, so the queue holds only properties still present and
    // counts toward the limit.
    ArrayDeque<AnalyticsConnector.ConditionalUserProperty> pendingConditionalUserProperties =
        new ArrayDeque<>(getAllExperimentsInAnalytics());

    // This is cached on the instance, so getMaxUserProperties is called at most once per instance.
    if (maxUserProperties == null) {
      maxUserProperties = analyticsConnector.getMaxUserProperties(originService);
    }
    final int localMaxUserProperties = maxUserProperties;

    for (AbtExperimentInfo payload : newExperimentPayloads) {

      // Drop the oldest entries once the limit is reached.
      while (pendingConditionalUserProperties.size() >= localMaxUserProperties) {
        final AnalyticsConnector.ConditionalUserProperty conditionalUserProperty =
            pendingConditionalUserProperties.pollFirst();
        removeExperimentFromAnalytics(conditionalUserProperty.name);
      }

      AnalyticsConnector.ConditionalUserProperty newProperty = new AnalyticsConnector.ConditionalUserProperty();
      newProperty.origin = originService;
      newProperty.creationTimestamp = payload.getStartTimeInMillisSinceEpoch();
      newProperty.name = payload.getExperimentId();
      newProperty.value = payload.getVariantId();
      // An empty trigger event name is stored as null rather than as an empty string.
      newProperty.triggerEventName = TextUtils.isEmpty(payload.getTriggerEventName()) ? null : payload.getTriggerEventName();
      newProperty.triggerTimeout = payload.getTriggerTimeoutInMillis();
      newProperty.timeToLive = payload.getTimeToLiveInMillis();
      analyticsConnector.setConditionalUserProperty(newProperty);
      // Appended at the tail so later payloads in this loop count it toward the limit.
      pendingConditionalUserProperties.offer(newProperty);
    }
  }

  /**
   * Clear all existing Analytics experiments.
   */
  @KeepForSdk
  public void a() throws AbtException {
    throwAbtExceptionIfAnalyticsIsNull();
    List<AnalyticsConnector.ConditionalUserProperty> conditionalUserProperties = getAllExperimentsInAnalytics();
    removeExperiments(conditionalUserProperties);
  }

  private void removeExperiments(
      Collection<AnalyticsConnector.ConditionalUserProperty> conditionalUserProperties) {
    for (AnalyticsConnector.ConditionalUserProperty conditionalUserProperty : conditionalUserProperties) {
      removeExperimentFromAnalytics(conditionalUserProperty.name);
    }
  }

  private void removeExperimentFromAnalytics(String propertyId) {
    // Clears by property name alone, passing null for the other two arguments.
    analyticsConnector.clearConditionalUserProperty(propertyId, null, null);
  }
}

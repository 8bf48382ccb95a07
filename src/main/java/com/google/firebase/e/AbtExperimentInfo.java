package com.google.firebase.e;

import com.google.firebase.abt.AbtException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One experiment, read from its payload map.
 */
class AbtExperimentInfo {

  private static final String[] REQUIRED_KEYS = {
      "experimentId", "variantId", "experimentStartTime", "triggerTimeoutMillis", "timeToLiveMillis"};

  private final String experimentId;
  private final String variantId;
  private final String triggerEventName;
  private final long startTimeInMillisSinceEpoch;
  private final long triggerTimeoutInMillis;
  private final long timeToLiveInMillis;

  private AbtExperimentInfo(String experimentId, String variantId, String triggerEvent, long startTimeMillis,
      long triggerTimeoutMillis, long timeToLiveMillis) {
    this.experimentId = experimentId;
    this.variantId = variantId;
    this.triggerEventName = triggerEvent;
    this.startTimeInMillisSinceEpoch = startTimeMillis;
    this.triggerTimeoutInMillis = triggerTimeoutMillis;
    this.timeToLiveInMillis = timeToLiveMillis;
  }

  /**
   * The start time is "yyyy-MM-dd'T'HH:mm:ss" in UTC; a missing trigger event is "". A map
   * lacking any other key, or with a value that does not parse, throws AbtException.
   */
  static AbtExperimentInfo fromMap(Map<String, String> map) throws AbtException {
    for (String key : REQUIRED_KEYS) {
      if (!map.containsKey(key)) {
        throw new AbtException("The experiment payload lacks " + key + ".");
      }
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      String triggerEvent = map.get("triggerEvent");
      return new AbtExperimentInfo(
          map.get("experimentId"),
          map.get("variantId"),
          triggerEvent == null ? "" : triggerEvent,
          format.parse(map.get("experimentStartTime")).getTime(),
          Long.parseLong(map.get("triggerTimeoutMillis")),
          Long.parseLong(map.get("timeToLiveMillis")));
    } catch (ParseException | RuntimeException ex) {
      throw new AbtException("The experiment payload could not be read.", ex);
    }
  }

  String getExperimentId() {
    return experimentId;
  }

  String getVariantId() {
    return variantId;
  }

  String getTriggerEventName() {
    return triggerEventName;
  }

  long getStartTimeInMillisSinceEpoch() {
    return startTimeInMillisSinceEpoch;
  }

  long getTriggerTimeoutInMillis() {
    return triggerTimeoutInMillis;
  }

  long getTimeToLiveInMillis() {
    return timeToLiveInMillis;
  }
}

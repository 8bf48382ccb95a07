package com.google.firebase.e;

import com.google.firebase.abt.AbtException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * One experiment, read from its payload map: experiment id a(), variant id b(), trigger event c(),
 * start time in ms d(), trigger timeout in ms e(), time to live in ms f().
 */
class c_2 {

  private static final String[] REQUIRED_KEYS = {
      "experimentId", "variantId", "experimentStartTime", "triggerTimeoutMillis", "timeToLiveMillis"};

  private final String a;
  private final String b;
  private final String c;
  private final long d;
  private final long e;
  private final long f;

  private c_2(String experimentId, String variantId, String triggerEvent, long startTimeMillis,
      long triggerTimeoutMillis, long timeToLiveMillis) {
    a = experimentId;
    b = variantId;
    c = triggerEvent;
    d = startTimeMillis;
    e = triggerTimeoutMillis;
    f = timeToLiveMillis;
  }

  /**
   * The start time is "yyyy-MM-dd'T'HH:mm:ss" in UTC; a missing trigger event is "". A map
   * lacking any other key, or with a value that does not parse, throws AbtException.
   */
  static c_2 a(Map<String, String> map) throws AbtException {
    for (String key : REQUIRED_KEYS) {
      if (!map.containsKey(key)) {
        throw new AbtException("The experiment payload lacks " + key + ".");
      }
    }
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    try {
      String triggerEvent = map.get("triggerEvent");
      return new c_2(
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

  String a() {
    return a;
  }

  String b() {
    return b;
  }

  String c() {
    return c;
  }

  long d() {
    return d;
  }

  long e() {
    return e;
  }

  long f() {
    return f;
  }
}

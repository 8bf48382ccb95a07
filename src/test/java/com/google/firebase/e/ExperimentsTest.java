/*
 * Exercises b_2 against an in-memory analytics connector that stores conditional user properties
 * in a list, logs each cleared name and reports a fixed maximum. experiment builds the string map
 * the test passes in for one experiment, with the variant id derived from the experiment id. The
 * first case checks the fields of a stored property and how a second list replaces the first
 * within the maximum. It also checks that the no-argument call removes everything. The second case
 * expects AbtException for a map without a variant id and for a null connector.
 */
package com.google.firebase.e;

import android.os.Bundle;

import com.google.firebase.abt.AbtException;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Replacing and clearing A/B experiments through the analytics connector. */
@RunWith(RobolectricTestRunner.class)
public class ExperimentsTest {

    /** The caller's analytics connector: conditional user properties kept in a list. */
    static class Connector implements AnalyticsConnector {
        /**
         * Insertion order here is what the assertions read as oldest first.
         */
        final List<ConditionalUserProperty> properties = new ArrayList<>();
        final List<String> cleared = new ArrayList<>();
        final int max;

        Connector(int max) {
            this.max = max;
        }

        public void logEvent(String origin, String name, Bundle params) { }
        public void setUserProperty(String origin, String name, Object value) { }
        public Map<String, Object> getUserProperties(boolean internal) { return new HashMap<>(); }
        public AnalyticsConnectorHandle registerAnalyticsConnectorListener(String origin, AnalyticsConnectorListener listener) { return null; }
        public void setConditionalUserProperty(ConditionalUserProperty property) { properties.add(property); }
        /**
         * Removes every stored property with that name and also logs the name, so the test can
         * check both what was cleared and what remains.
         */
        public void clearConditionalUserProperty(String name, String clearEventName, Bundle params) {
            cleared.add(name);
            properties.removeIf(p -> p.name.equals(name));
        }
        /**
         * Returns a copy, so a caller can clear entries while walking the result without changing
         * the list it iterates.
         */
        public List<ConditionalUserProperty> getConditionalUserProperties(String origin, String prefix) { return new ArrayList<>(properties); }
        public int getMaxUserProperties(String origin) { return max; }

        List<String> names() {
            List<String> names = new ArrayList<>();
            for (ConditionalUserProperty p : properties) {
                names.add(p.name);
            }
            return names;
        }
    }

    static Map<String, String> experiment(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("experimentId", id);
        map.put("variantId", "v-" + id);
        // An empty trigger event is expected to come out as a null triggerEventName on the stored
        // property.
        map.put("triggerEvent", "");
        map.put("experimentStartTime", "2026-01-02T03:04:05");
        map.put("triggerTimeoutMillis", "1000");
        map.put("timeToLiveMillis", "2000");
        return map;
    }

    @Test
    public void replacesExperimentsEvictingTheOldestAndClearsThem() throws Exception {
        Connector connector = new Connector(2);
        b_2 experiments = new b_2(RuntimeEnvironment.getApplication(), connector, "frc");
        experiments.a(Arrays.asList(experiment("e1"), experiment("e2")));
        assertEquals(Arrays.asList("e1", "e2"), connector.names());
        AnalyticsConnector.ConditionalUserProperty first = connector.properties.get(0);
        assertEquals("frc", first.origin);
        assertEquals("v-e1", first.value);
        assertNull(first.triggerEventName);
        assertEquals(1767323045000L, first.creationTimestamp);
        assertEquals(2000L, first.timeToLive);

        // With a maximum of two, e1 is no longer listed, so it is cleared. Keeping e2 and adding
        // e3 and e4 would make three, so the oldest, e2, is cleared as well. That leaves e3 and e4
        // and a cleared log of e1 then e2.
        experiments.a(Arrays.asList(experiment("e2"), experiment("e3"), experiment("e4")));
        assertEquals(Arrays.asList("e3", "e4"), connector.names());
        assertEquals(Arrays.asList("e1", "e2"), connector.cleared);

        // The no-argument call is expected to clear every stored experiment, leaving the connector
        // empty.
        experiments.a();
        assertEquals(0, connector.properties.size());
    }

    @Test
    public void incompletePayloadsAndAMissingConnectorAreRefused() {
        Map<String, String> incomplete = experiment("e1");
        // Without variantId the payload is incomplete, and the call must raise AbtException.
        incomplete.remove("variantId");
        try {
            new b_2(RuntimeEnvironment.getApplication(), new Connector(5), "frc").a(Arrays.asList(incomplete));
            fail();
        } catch (AbtException expected) {
        }
        try {
            // A null connector is refused with AbtException even for the clearing call.
            new b_2(RuntimeEnvironment.getApplication(), null, "frc").a();
            fail();
        } catch (AbtException expected) {
        }
    }
}

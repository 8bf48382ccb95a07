/*
 * Builds c_2 through the component factory, using a container that answers every get with the
 * application context. It then checks the code returned for successive package names, and the
 * sequence shows state kept between calls. A first call gives COMBINED, repeating the same name
 * gives NONE, and a new name gives SDK. Once the stored global timestamp is moved two days back,
 * the next call gives GLOBAL.
 */
package com.google.firebase.g;

import android.content.Context;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Set;

import static org.junit.Assert.assertEquals;

/** The heartbeat code from what the storage answers for a package and globally. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void givesCombinedThenNoneThenSdkThenGlobal() {
        Context app = RuntimeEnvironment.getApplication();
        c_2 heartBeat = (c_2) b_2.a().getFactory().create(new ComponentContainer() {
            @SuppressWarnings("unchecked")
            public <T> T get(Class<T> type) { return (T) app; }
            public <T> Provider<T> getProvider(Class<T> type) { return null; }
            public <T> Set<T> setOf(Class<T> type) { return null; }
            public <T> Provider<Set<T>> setOfProvider(Class<T> type) { return null; }
        });
        assertEquals(c_2.a_2.COMBINED, heartBeat.a("fire-a"));
        assertEquals(c_2.a_2.NONE, heartBeat.a("fire-a"));
        assertEquals(c_2.a_2.SDK, heartBeat.a("fire-b"));

        // Two days in milliseconds is 2 × 86,400,000 = 172,800,000; the long factor at the end
        // makes the final multiplication long.
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 60 * 60 * 1000L;
        // commit writes synchronously, so the next call already sees the older global timestamp.
        app.getSharedPreferences("FirebaseAppHeartBeat", Context.MODE_PRIVATE).edit().putLong("fire-global", twoDaysAgo).commit();
        assertEquals(c_2.a_2.GLOBAL, heartBeat.a("fire-a"));
        assertEquals(3, c_2.a_2.COMBINED.b());
    }
}

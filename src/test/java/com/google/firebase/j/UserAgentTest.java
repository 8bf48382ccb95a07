/*
 * Builds a UserAgentPublisher through the component factory, with a container whose setOf returns
 * two library entries. The test expects the agent string to join each entry as name/version,
 * separated by spaces. An entry registered afterwards through d_2.b() shows up after the library
 * entries in the next call, so the string is assembled at call time.
 */
package com.google.firebase.j;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;

import org.junit.Test;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;

/** The user agent of the libraries and of the registrar. */
public class UserAgentTest {

    @Test
    public void joinsLibraryVersionsThenTheRegistrars() {
        // LinkedHashSet keeps a before b, and the expected string depends on that order.
        Set<f> libraries = new LinkedHashSet<>(Arrays.asList(new f("a", "1"), new f("b", "2")));
        UserAgentPublisher publisher = (UserAgentPublisher) c_2.b().getFactory().create(new ComponentContainer() {
            public <T> T get(Class<T> type) { return null; }
            public <T> Provider<T> getProvider(Class<T> type) { return null; }
            @SuppressWarnings("unchecked")
            public <T> Set<T> setOf(Class<T> type) { return (Set<T>) libraries; }
            public <T> Provider<Set<T>> setOfProvider(Class<T> type) { return null; }
        });
        assertEquals("a/1 b/2", publisher.getUserAgent());
        d_2.b().a("c", "3");
        assertEquals("a/1 b/2 c/3", publisher.getUserAgent());
    }
}

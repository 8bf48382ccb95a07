package app.lifecycle.internal.dependency;

/**
 * Something an initialization task waits on.
 */
public interface Dependency {
}

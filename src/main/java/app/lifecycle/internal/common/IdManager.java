package app.lifecycle.internal.common;

/**
 * Handed to each kit on initialize.
 */
public class IdManager {
}

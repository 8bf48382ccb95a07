package app.lifecycle;

/**
 * Handed to a kit on initialize, typed by the kit's result.
 */
public interface KitCallback<Result> {
}

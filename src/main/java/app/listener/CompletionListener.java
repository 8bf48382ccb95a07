package app.listener;

/**
 * Listener for completion
 */

public interface CompletionListener {
    /**
     * Takes no arguments, so completion carries no result or error.
     */
    void onComplete();
}

package app.listener;

/**
 * Listener for a selected position
 */

public interface SelectionListener {
    /**
     * The position is passed as given; nothing here checks its range.
     */
    void onSelected(int position);
}

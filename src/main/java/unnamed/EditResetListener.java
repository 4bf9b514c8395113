/*
 * A single callback with no arguments and no result.
 */
package unnamed;

/**
 * Called by Edit to take the selected sticker out of edit mode.
 */
public interface EditResetListener {
    void reset();
}

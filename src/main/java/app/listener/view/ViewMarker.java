package app.listener.view;

/**
 * Select listener of the device adapter.
 */
public interface ViewMarker {
}

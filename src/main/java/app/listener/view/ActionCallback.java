package app.listener.view;

/**
 * Click on the device list's add tile.
 */
public interface ActionCallback {
    void onAction();
}

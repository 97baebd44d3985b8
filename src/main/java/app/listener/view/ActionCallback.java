package app.listener.view;

/**
 * Single no-argument method, so a lambda or method reference fits it.
 */
public interface ActionCallback {
    void onAction();
}

package app.listener.view;

/**
 * Declares no methods; implementing it adds no behaviour to check.
 */
public interface ViewMarker {
}

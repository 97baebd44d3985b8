package app.listener;

import app.model.ConnectionType;

/**
 * Receives a link's errors as text and its received bytes, tagged by ConnectionType.
 */
public interface DataSaveListener {
    void onError(ConnectionType type, String message);
    void onReceived(ConnectionType type, byte[] buffer);
}

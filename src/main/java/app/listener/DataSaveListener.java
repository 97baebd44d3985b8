package app.listener;

import app.model.ConnectionType;

/**
 * Receives loaded content as text or as raw bytes, tagged by ConnectionType.
 */
public interface DataSaveListener {
    void onFileLoaded(ConnectionType type, String data);
    void onBytesLoaded(ConnectionType type, byte[] buffer);
}

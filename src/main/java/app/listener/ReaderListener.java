package app.listener;

import app.model.ConnectionType;
import app.model.UpdateEvent;
import app.model2.CmdEntity;
import app.model2.ConfigFlags;

/**
 * Bus link callbacks to the activity: waiting state, found devices, received updates, messages.
 */
public interface ReaderListener {
    void onLoading(boolean loading);
    void onDeviceFound(int type, int id);
    void onUpdate(UpdateEvent update, ConfigFlags config);
    void onCommandUnanswered(CmdEntity command);
    void onMessage(String message);
    void onSendError(ConnectionType type, String message);
}

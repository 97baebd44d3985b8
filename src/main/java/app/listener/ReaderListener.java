package app.listener;

import app.model.ConnectionType;
import app.model.UpdateEvent;
import app.model2.CmdEntity;
import app.model2.ConfigFlags;

/**
 * Reader callbacks: loading on or off, progress as a count out of total, errors as plain messages.
 */
public interface ReaderListener {
    void onLoading(boolean loading);
    void onProgress(int progress, int total);
    void onChapterLoaded(UpdateEvent update, ConfigFlags config);
    void onItemSelected(CmdEntity item);
    void onError(String message);
    void onPageOpened(ConnectionType type, String data);
}

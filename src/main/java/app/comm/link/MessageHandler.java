/*
 * Carries codes from any thread to the UI. sendWhat posts an empty message holding only a code,
 * and handleMessage, which runs on the main looper, forwards the code and any bundle to the
 * callback.
 */
package app.comm.link;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main looper that passes each message's code to its callback, so the callback
 * may touch views even when the message is sent from a worker thread.
 */
public class MessageHandler extends Handler {
    public interface MessageCallback {
        void onMessage(int code, Bundle data, String error);
    }

    private final MessageCallback callback;

    public MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    public void sendWhat(int code) {
        sendEmptyMessage(code);
    }

    @Override
    public void handleMessage(Message msg) {
        // peekData gives null when no bundle was set, as with sendWhat, and the error argument
        // passed here is always null.
        callback.onMessage(msg.what, msg.peekData(), null);
    }
}

package app.listener.callback;

/**
 * Lifecycle hooks with untyped payloads; cancel takes nothing to identify a request.
 */
public interface RequestCallback {
    void onStart(Object payload);
    void onFinish(Object payload);
    void onProgressUpdate(Object payload);
    void cancel();
}

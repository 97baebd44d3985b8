package app.listener.callback;

/**
 * The item edit dialog's add, update and remove of a KeyItem or DeviceEntity, and its cancel.
 */
public interface RequestCallback {
    void onAdd(Object payload);
    void onUpdate(Object payload);
    void onRemove(Object payload);
    void cancel();
}

package app.listener.animation;

/**
 * Click on the keypad list's add tile.
 */
public interface TransitionResetListener {
    void onAdd();
}

package app.listener.animation;

/**
 * The only transition hook with no arguments; it receives no view or item.
 */
public interface TransitionResetListener {
    void onTransitionReset();
}

/*
 * An empty class with only a no-argument constructor, so creating one has no effect.
 */
package app.comm.link;

/**
 * Created with no arguments by the area and menu dialogs, which keep no reference to it.
 */
public class LoadingDialog {
    public LoadingDialog() {
    }
}

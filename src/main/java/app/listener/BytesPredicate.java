package app.listener;

/**
 * A bus link: ready opens it or tells whether it is open, send writes one frame.
 */
public interface BytesPredicate {
    boolean ready();
    boolean send(byte[] bytes);
}

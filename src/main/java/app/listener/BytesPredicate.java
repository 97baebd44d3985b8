package app.listener;

/**
 * Two-method test over raw bytes; implementers decide what accept means.
 */
public interface BytesPredicate {
    boolean hasData();
    boolean accept(byte[] bytes);
}

/*
 * Counts down on its own thread. The constructor starts the thread, and each pass sleeps one
 * second, decrements and calls the listener. stopTimer clears running and interrupts, so a
 * sleeping thread wakes and exits without another tick.
 */
package app.comm.link;

/**
 * A countdown thread that starts itself: once a second it reports the seconds left, and the tick
 * that reaches 0 is marked finished. stopTimer ends it early.
 */
public class TimerThread extends Thread {
    public interface TickListener {
        void onTick(int seconds, boolean finished);
    }

    private final TickListener listener;
    private volatile boolean running = true;
    private int seconds;

    public TimerThread(int seconds, TickListener listener) {
        this.seconds = seconds;
        this.listener = listener;
        // The thread runs as soon as it is built; a start value of 0 or less never ticks.
        start();
    }

    @Override
    public void run() {
        while (running && seconds > 0) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            // Checked again after the sleep so that a stop arriving just as the sleep ends gives
            // no further tick.
            if (!running) {
                return;
            }
            seconds--;
            // Called on this thread, not on the main thread; e.g. a start of 3 ticks (2, false),
            // (1, false), (0, true).
            listener.onTick(seconds, seconds == 0);
        }
    }

    public void stopTimer() {
        running = false;
        interrupt();
    }
}

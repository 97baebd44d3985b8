package app.comm.link;

import android.content.Context;
import android.util.Log;
import app.attributes.AppState;
import app.data.SerialPortConnection;
import app.data.TcpConnection;
import app.data.UdpConnection;
import app.listener.ReaderListener;
import app.model2.CmdEntity;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Holds the worker and sender thread nested classes. Members declared in the other parts
// of this class and used here:
//   public static List getDeferredCommands(CommManager manager)
//   public static List getOnlineCommands(CommManager manager)
//   public static List getOfflineCommands(CommManager manager)
//   public static void transmit(CommManager manager, byte[] data, boolean flag) throws InterruptedException
//   public static boolean isWaiting(CommManager manager)
//   public static boolean setWaiting(CommManager manager, boolean state)
//   public static ReaderListener getCallback(CommManager manager)
//   public static ConnectionType getMode(CommManager manager)
//   public static Object getSendLock(CommManager manager)
//   public static boolean isRunning(CommManager manager)
//   public static boolean isSuspended(CommManager manager)
//   public static boolean updateSuspended(CommManager manager, boolean suspended)
//   public final void parseBuffer()
//   public final void parseFrames()
public class CommManager {
    public SerialPortConnection encoder = null;
    public TcpConnection decoder = null;
    public UdpConnection channel = null;
    public final Context context;
    public final List<Byte> inputBuffer = new CopyOnWriteArrayList<>();
    public final List<Byte> buffer = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> listeners = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> commandQueue = new CopyOnWriteArrayList<>();
    public boolean isOpen = false;
    public boolean isClosing = false;
    public Object lock = new Object();
    public ReaderListener callback;
    public String lastFrame = "";
    /**
     * Polls every 100 ms while isRunning holds. TCP and _485 are parsed with parseBuffer and UDP
     * with parseFrames; any other mode does nothing but still sleeps. Exceptions are caught so a
     * bad parse never ends the loop.
     */
    public class FrameParser extends Thread{
        @Override
        public void run() {
            super.run();
            while(isRunning(CommManager.this)){
                try { 
                    switch(getMode(CommManager.this)){
                        case TCP:case _485:
                            parseBuffer();
                            break;
                        case UDP:
                            parseFrames();
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    try {
                        // Sleeping in finally keeps the 100 ms pause even after an exception. An
                        // interrupt is only logged, so the loop ends only through isRunning.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }
            Log.d("WorkerThread","WorkerThread close...");
        }
    }
    /**
     * Each round transmits at most one command. The online queue is taken before the offline one,
     * and the deferred queue is read only while suspended.
     */
    public class SenderThread extends Thread{
        public SenderThread() {}

        @Override
        public void run() {
            super.run();
            Log.d("SenderThread","SenderThread 已经开启...");
            while(isRunning(CommManager.this)) {
                // Set once a command has been transmitted in this round
                boolean sent = false;
                try {
                    CmdEntity cmd = null;
                    if (isSuspended(CommManager.this) && getDeferredCommands(CommManager.this).size() > 0) {
                        cmd = (CmdEntity) getDeferredCommands(CommManager.this).get(0);
                        getDeferredCommands(CommManager.this).remove(0);
                    }

                    if (getOnlineCommands(CommManager.this).size() > 0) {
                        cmd = (CmdEntity) getOnlineCommands(CommManager.this).get(0);
                        getOnlineCommands(CommManager.this).remove(0);
                    } else if (getOfflineCommands(CommManager.this).size() > 0) {
                        cmd = (CmdEntity) getOfflineCommands(CommManager.this).get(0);
                        getOfflineCommands(CommManager.this).remove(0);
                    } 
                    if (cmd != null) {
                        Date now = new Date();
                        // Milliseconds since the last transmit; with startTime 1000 ms ago, sub is
                        // 1000 and passes the 300 ms check.
                        long sub = now.getTime() - AppState.startTime.getTime();
                        if (sub >= 300) {
                            try {
                                getSendLock(CommManager.this).notifyAll();
                            } catch (Exception ex) {
                                Logger.logError("**" + ex.getMessage());
                            }
                        }
                        // Only the last transmit of a command passes true: a single frame for an
                        // unflagged command, or data then payload for a flagged one.
                        if (!cmd.isFlag()) {
                            transmit(CommManager.this, cmd.getData(), true);
                        } else {
                            transmit(CommManager.this, cmd.getData(), false);
                            transmit(CommManager.this, cmd.getPayload(), true);
                        }
                        sent = true;
                        // Reset after sending so the next 300 ms gap is measured from this
                        // transmit.
                        AppState.startTime = new Date();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Runs after every round, whether it sent, idled or failed.
                    AppState.lastError = -1;
                    try {
                        // Suspension is lifted only after a round that sent something and left the
                        // deferred queue empty, and only after a further 1 s pause.
                        if(isSuspended(CommManager.this) && getDeferredCommands(CommManager.this).size() == 0 && sent) {
                            Thread.sleep(1000);
                            updateSuspended(CommManager.this, false);
                        }
                        if(!sent){
                            // An idle round waits 200 ms; a round that threw has already slept 100
                            // ms, so it waits 300 ms in total.
                            Thread.sleep(200);
                        }
                        // Tell the callback whether commands are still waiting to be sent
                        if (getOfflineCommands(CommManager.this).size() > 0 ||getOnlineCommands(CommManager.this).size() >0 || getDeferredCommands(CommManager.this).size() > 0 ) {
                            // onLoading fires only when the waiting state changes, not on every
                            // round.
                            if (!isWaiting(CommManager.this)) {
                                setWaiting(CommManager.this, true);
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onLoading(true);
                                }
                            }

                        } else {
                            if (isWaiting(CommManager.this) == true) {
                                setWaiting(CommManager.this, false);
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onLoading(false);
                                }
                            }
                        }
                    } catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                }
            }
            Log.d("SenderThread","SenderThread close...");
        }
    }
}

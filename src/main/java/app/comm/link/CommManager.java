/*
 * Links the app to its devices over one of three transports (RS485 serial, TCP, UDP broadcast),
 * opened by connect and stopped by close. Every received chunk passes listener.onReceived, which
 * drops an exact repeat of the previous chunk, wakes a sendBytes call that is waiting for a reply
 * with the same byte 3 as AppState.sendId, and appends the bytes to serialBuffer or udpBuffer. The
 * constructor starts three threads: FrameParser turns buffered frames into ConfigFlags for
 * callback.onUpdate, SenderThread sends queued commands through sendBytes, and GuardThread retries
 * or gives up on unanswered ones. They share the lists, the lock monitor, the running flag and
 * static AppState fields.
 */
package app.comm.link;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import app.attributes.AppState;
import app.data.SerialPortConnection;
import app.data.TcpConnection;
import app.data.UdpConnection;
import app.listener.BytesPredicate;
import app.listener.DataSaveListener;
import app.listener.ReaderListener;
import app.model.ConnectionType;
import app.model.DeviceState;
import app.model.UpdateEvent;
import app.model2.CmdEntity;
import app.model2.ConfigFlags;
import app.ui.keypad.adapter.KeyItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class CommManager {
    /**
     * The link that sendBytes writes to. connect points it at the new connection before that
     * connection is checked or opened, so after a failed connect it still names the link that
     * failed. sendBytes calls send on it without a null test, so connect has to run before the
     * first command reaches sendBytes; until then this field is null.
     */
    public BytesPredicate activeTransport = null;
    /**
     * Kept so that connect and close can disconnect a serial port that an earlier connect created.
     * Each _485 connect disconnects the old object and builds a new one; the TCP and UDP branches
     * disconnect it but leave the field pointing at the closed port.
     */
    public SerialPortConnection serialConnection = null;
    /**
     * The last TCP link. connect keeps it when it is already the active transport and matches the
     * session's ip and port; otherwise it is stopped and replaced. The _485 and UDP branches stop
     * it but do not clear the field, so close may stop it a second time.
     */
    public TcpConnection tcpConnection = null;
    /**
     * The UDP broadcast link. Every UDP connect stops the old object and builds a fresh one, and
     * the _485 and TCP branches stop it without clearing the field.
     */
    public UdpConnection udpConnection = null;
    /**
     * Every list is a CopyOnWriteArrayList, so the GuardThread, the receive callback and callers
     * can share them. The loops below remove from the list they iterate, and this cannot throw
     * ConcurrentModificationException because each iterator walks a snapshot.
     * Boxed Byte elements in a copy-on-write list. Every add or remove copies the backing array,
     * so consuming an n-byte frame with n calls to remove(0) makes n full copies. Readers never
     * get a ConcurrentModificationException.
     */
    public final List<Byte> serialBuffer = new CopyOnWriteArrayList<>();
    /**
     * Receive buffer for UDP chunks only. onReceived appends at the end and parseFrames consumes
     * from the front, dropping single bytes until a 0xF2 0xC0 header, a complete frame and a
     * matching checksum line up.
     */
    public final List<Byte> udpBuffer = new CopyOnWriteArrayList<>();
    /**
     * Device records copied out of the data area of UDP frames. parseFrames consumes them from the
     * front in records of 5 to 11 bytes; when fewer than 5 bytes remain they stay here and are
     * parsed ahead of the records of the next frame.
     */
    public final List<Byte> pendingBytes = new CopyOnWriteArrayList<>();
    /**
     * Commands sent to online devices that still await a reply. queueCommand adds them with a
     * receive time, markCommandStatus flags them answered, and GuardThread removes answered ones
     * and re-queues or abandons timed-out ones. Commands for offline devices, deferred commands
     * and commands of other types never enter this list, so no timeout or retry ever applies to
     * them.
     */
    public final List<CmdEntity> sentCommands = new CopyOnWriteArrayList<>();
    /**
     * Commands for devices whose AppState.responses entry is not OFFLINE. SenderThread takes from
     * here ahead of offlineCommands, and ahead of everything unless the manager is suspended with
     * deferred commands waiting.
     */
    public final List<CmdEntity> commandQueue = new CopyOnWriteArrayList<>();
    /**
     * Lowest-priority send list: commands for devices marked OFFLINE, plus every command whose
     * type is neither 1 nor 2. SenderThread reaches it only when commandQueue is empty and no
     * deferred command is due.
     */
    public final List<CmdEntity> offlineCommands = new CopyOnWriteArrayList<>();
    /**
     * Commands queued while suspended is true. SenderThread sends them first for as long as
     * suspended holds; clearCommands empties this list whatever type it is given.
     */
    public final List<CmdEntity> deferredCommands = new CopyOnWriteArrayList<>();
    /**
     * Decides how queueCommand reads type and id from command bytes and which parser FrameParser
     * runs. setMode changes it together with AppState.protocol; connect does not touch it, so the
     * mode and the open link are set by separate calls and can disagree.
     */
    public ConnectionType busMode = ConnectionType._485;
    /**
     * While true, queueCommand parks type 1 and 2 commands in deferredCommands, and
     * markCommandStatus reports each reply as a found device instead of marking a command.
     * SenderThread sets it back to false one second after a send that leaves deferredCommands
     * empty.
     */
    public boolean suspended = false;
    /**
     * Set when markCommandStatus handles a reply while suspended and a callback exists; cleared
     * each time setSuspended(true) starts a new suspended phase. isReplied reports it.
     */
    public boolean replied = false;
    /**
     * Read by all three worker threads in their loop conditions, hence volatile: the false that
     * close writes becomes visible to them without any locking, and each stops at its next loop
     * test.
     */
    public volatile boolean running = false;

    /**
     * Parses serialBuffer or udpBuffer every 100 ms; created and started by the constructor.
     */
    public FrameParser frameParser = null;
    /**
     * Takes one command per pass from the send lists; created and started by the constructor.
     */
    public SenderThread senderThread = null;

    /**
     * Cast to MainActivity for appendLog and frameBuilder in several methods and in two of the
     * threads, so the context passed in must be that activity or those calls throw
     * ClassCastException.
     */
    public final Context context;
    /**
     * Receives messages, device updates, send errors and loading changes. Every call site in this
     * class tests it for null before use, so a manager built without a listener still parses and
     * sends; it simply reports nothing.
     */
    public ReaderListener callback;


    /**
     * Started last by the constructor; checks sentCommands once a second for answered and
     * timed-out commands while running holds.
     */
    public GuardThread guardThread = null;
    public boolean isClosing = false;
    /**
     * Changed only by SenderThread, which compares it with the state of the three send lists and
     * calls callback.onLoading only when the two differ, so the callback sees each change once
     * rather than on every pass.
     */
    public boolean waiting = false; // commands wait to be sent (isWaiting/setWaiting)

    /**
     * Monitor shared by sendBytes, onReceived and SenderThread. Holding it keeps two senders from
     * interleaving frames and keeps onReceived from logging or buffering a chunk while a sender
     * sleeps. Any notifyAll on it must run while holding it, which is why SenderThread wraps its
     * call in a synchronized block.
     */
    public Object lock = new Object();
    /**
     * Text form of the last chunk that was accepted, written as a list of unsigned values such as
     * [17, 1, 2, 3, 23]. onReceived drops a new chunk whose text equals it, and replaces it when
     * the chunk differs.
     */
    public String lastFrame = "";

    /**
     * Starts all three worker threads at once but opens no link; connect must follow before
     * anything can be sent. The listener field is initialised before this body runs, so every
     * transport that connect later creates already has a target for its data.
     */
    public CommManager(Context context, ReaderListener listener) {
        this.context = context;
        this.callback = listener;
        // running must be true before GuardThread starts, because its loop ends as soon as it
        // reads false. close() clears it to stop that thread.
        running = true;

        // Started first. Until a link delivers bytes each pass finds empty buffers, skips parsing
        // and just sleeps 100 ms.
        frameParser = new FrameParser();
        frameParser.start();

        // Until a command is queued each pass of SenderThread only sleeps 200 ms; the first actual
        // send needs the activeTransport that connect sets.
        senderThread = new SenderThread();
        senderThread.start();

        guardThread = new GuardThread();
        guardThread.start();
    }

    // 发送数据函数
    public final void sendBytes(byte[] buffer, boolean awaitReply) throws InterruptedException {
        // Transmits one frame and paces the line. With awaitReply the frame's byte 3 is stored in
        // AppState.sendId, so buffer must hold at least four bytes, and the thread then waits on
        // lock until onReceived sees a chunk with that byte 3 or AppState.sendInterval ms pass.
        // Without awaitReply it sleeps 50 ms. An unanswered frame still returns normally; only an
        // interrupt ends the call with InterruptedException. This list serves the log only: each
        // signed byte becomes its unsigned value, so (byte) 0xF2, read as -14, is logged as 242.
        List<Integer> out = new ArrayList<Integer>();
        for (int i = 0; i < buffer.length; i++) {
            Integer integer = Integer.valueOf(buffer[i]);
            if (integer < 0)
                integer = integer + 256;
            out.add(integer);
        }
        // Everything below, including the wait or sleep, happens while holding lock, so two
        // callers never interleave their frames, and onReceived stays blocked except while wait
        // has released the monitor.
        synchronized (lock) {

            if (awaitReply) {
                // Stored as the signed byte; onReceived compares bytes[3] in the same signed form,
                // so an id byte of 0xC8 matches as -56 on both sides and needs no unsigned
                // conversion.
                AppState.sendId = buffer[3];
                Logger.logInfo("MyGlobal.sendId = " + AppState.sendId + "  wait=" + awaitReply);
            }

            // hh is the 12-hour clock, so a send at 13:05:00 is logged as 01:05:00; the time only
            // goes into the log text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");
            String now = dateFormat.format(new Date());
            ((MainActivity)context).appendLog(String.format("%s Send %s", busMode, out.toString()));
            // The label is busMode, which setMode sets; it names the configured mode, which is not
            // necessarily the link connect last opened.
            Logger.logInfo(busMode.toString() + ": 发送消息时间：" + now + ": 内容：" + out.toString());

            // A false result from the transport is reported through onSendError and the error log
            // only. No exception leaves this method and the wait or sleep below still runs, so the
            // caller cannot tell a failed send from one that simply got no reply.
            if (!this.activeTransport.send(buffer)) {
                // 发送数据失败
                if (this.callback != null) {
                    // onSendError receives busMode and a fixed message; the bytes that failed are
                    // only in the error log line below.
                    this.callback.onSendError(busMode, "send error");
                }
                Logger.logError(busMode.toString() + ": 发送失败" + now + "__" + out.toString());
            }


            // lock.wait releases the lock, which lets onReceived enter its synchronized block
            // and call notifyAll. It returns on a matching reply or after AppState.sendInterval
            // ms. Thread.sleep keeps the lock, so received frames wait meanwhile and unawaited
            // sends stay at least 50 ms apart.
            if (awaitReply) {
                // A sendInterval of 0 would make Object.wait block with no time limit until some
                // thread calls notifyAll on lock. wait can also return without any notify; the
                // method does not look at sendId afterwards, so a reply, a timeout and a spurious
                // wake-up all end the same way.
                lock.wait(AppState.sendInterval);
                dateFormat.format(new Date());

            }
            else {
                // With no reply to wait for, this keeps frames sent without awaitReply at least 50
                // ms apart, and since the lock is held, other senders wait too.
                Thread.sleep(50);
            }
        }
    }

    /**
     * Switches the link to mode: stops the links that mode does not use, creates and opens the new
     * one and reports success through callback.onMessage. Any exception, including the one raised
     * for a serial port that is not ready, is caught, reported with the comm_util_fail text and
     * turned into false. busMode is not changed here; setMode has to be called separately so that
     * parsing and command layout follow the new link.
     */
    @SuppressLint("DefaultLocale")
    public boolean connect(ConnectionType mode) {
        try {
            // A mode without a case here falls through the switch, opens nothing and still returns
            // true.
            switch (mode) {
                case _485:
                    // Before opening RS485 every link is shut, including any earlier serial port,
                    // so the new serial connection is the only live transport once this branch
                    // succeeds.
                    if (tcpConnection != null) {
                        tcpConnection.stop();
                    }
                    if (udpConnection != null) {
                        udpConnection.stop();
                    }
                    if (serialConnection != null) {
                        serialConnection.disconnect();
                    }
                    // Each transport is given the same listener object, so every link feeds
                    // onReceived and the shared buffers.
                    serialConnection = new SerialPortConnection(context, listener);
                    // Assigned before the ready check, so when the port fails to open
                    // activeTransport still points at this unopened connection while connect
                    // returns false.
                    activeTransport = serialConnection;
                    // ready() is the only success test for RS485; false jumps to the catch block,
                    // which reports the failure with the mode's label and returns false.
                    if (!serialConnection.ready()) throw new Exception("serial port not opened");
                    if (this.callback != null)
                        this.callback.onMessage(context.getResources().getString(R.string.comm_util_485_success));
                    break;
                case TCP:
                    // The TCP branch shuts UDP and serial but leaves tcpConnection alone, because
                    // the reuse test below may keep it.
                    if (udpConnection != null) {
                        udpConnection.stop();
                    }
                    if (serialConnection != null) {
                        serialConnection.disconnect();
                    }
                    // A TCP link is opened only when the session has a non-empty ip and a
                    // non-zero port, and only if the active link is not already a tcpConnection
                    // matching them. Otherwise the existing tcpConnection and activeTransport are kept
                    // and true is returned.
                    if (!(AppState.currentSession == null || (AppState.currentSession.getIp() == null
                            || AppState.currentSession.getIp().length() == 0) || AppState.currentSession.getPort() == 0)) {
                        // Reuse test: a tcpConnection that already is the active transport and
                        // matches the session's ip and port is kept as it is, with no reopen and
                        // no success message. Any other case, including a link to a different
                        // address, builds a new connection.
                        if (!(this.tcpConnection != null && this.activeTransport == this.tcpConnection && this.tcpConnection.matches(AppState.currentSession.getIp(), AppState.currentSession.getPort()))) {
                            // The previous TCP link is stopped before its replacement is built, so
                            // only one TCP connection object is held at a time.
                            if (this.tcpConnection != null) {
                                this.tcpConnection.stop();
                            }
                            // The new connection takes the session's ip and port and the shared
                            // listener, so its data flows into onReceived like the other links.
                            this.tcpConnection = new TcpConnection(this.context, AppState.currentSession.getIp()
                                    , AppState.currentSession.getPort(), this.listener);
                            // Set before open(), so when open() throws, activeTransport already
                            // names the new unopened connection and the catch block reports the
                            // failure.
                            this.activeTransport = this.tcpConnection;
                            this.tcpConnection.open();
                            if (this.callback != null) {
                                String message = context.getResources().getString(R.string.comm_util_tcp_success);
                                // Locale.ENGLISH keeps the number formatting independent of the
                                // device's locale; the message resource receives ip and port in
                                // that order.
                                this.callback.onMessage(String.format(Locale.ENGLISH, message, AppState.currentSession.getIp()
                                        , AppState.currentSession.getPort()));
                            }
                        }
                    }
                    // Also reached when the session has no ip, an empty ip or port 0: nothing is
                    // opened, the previous activeTransport stays, and connect still returns true.
                    break;
                case UDP:
                    if (tcpConnection != null) {
                        tcpConnection.stop();
                    }
                    if (udpConnection != null) {
                        udpConnection.stop();
                    }
                    if (serialConnection != null) {
                        serialConnection.disconnect();
                    }
                    udpConnection = new UdpConnection(context, "255.255.255.255", 55666, listener);
                    // Assigned before open(); an exception from open() leaves activeTransport
                    // pointing at the socket that failed.
                    activeTransport = udpConnection;
                    udpConnection.open();
                    if (this.callback != null) {
                        this.callback.onMessage(context.getResources().getString(R.string.comm_util_udp_success));
                    }
                    break;
            }

        } catch (Exception e) {
            // The stack trace goes to standard error; the report the user sees is the onMessage
            // call below.
            e.printStackTrace();
            if (this.callback != null) {
                // Unlike the TCP success message, this String.format uses the device's default
                // locale; mode.getLabel() is the only argument passed to the resource string.
                this.callback.onMessage(String.format(context.getResources().getString(R.string.comm_util_fail), mode.getLabel()));
            }
            // false tells the caller the switch failed, but the links stopped earlier in the
            // branch stay stopped, so no transport may be usable afterwards.
            return false;
        }
        // true also covers the TCP cases that opened nothing because the session lacked ip or
        // port, and the case where the existing link was reused.
        return true;
    }

    /**
     * One receiver shared by every transport. Its callbacks run on whatever thread the transport
     * uses to deliver data, so onReceived takes lock before it touches lastFrame and the receive
     * buffers.
     */
    public DataSaveListener listener = new DataSaveListener() {
        @Override
        public void onError(ConnectionType type, String str) {
            // Transport errors are only logged with the mode's label; nothing is retried and
            // callback is not told.
            Logger.logError(type.getLabel()+"_发送消息出错："+str);
        }

        // Handles one chunk as the transport delivered it, which may hold part of a frame, one
        // frame or several. The chunk is logged, compared with the previous chunk, used to wake a
        // waiting sender, and appended to the buffer for its transport. type comes from the
        // transport, not from busMode, so bytes land in the buffer of their real origin even when
        // setMode says otherwise.
        @Override
        public void onReceived(ConnectionType type, byte[] bytes) {
            // Unsigned copy used for the log and for duplicate detection: bytes {0x11, (byte)
            // 0xF2} become the list [17, 242].
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < bytes.length; i++) {
                Integer integer = Integer.valueOf(bytes[i]);
                if (integer < 0)
                    integer = integer + 256;

                list.add(integer);
            }

            // Blocks while a sender holds lock and sleeps; during the timed wait in sendBytes the
            // monitor is free, so a reply that arrives then is handled inside that window.
            synchronized (lock) {
                // Includes milliseconds, unlike the send log, so the gap between a send and its
                // reply can be read off the log.
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss:SSS");
                String now = dateFormat.format(new Date());
                ((MainActivity)context).appendLog(String.format("%s Receive %s", type, list.toString()));
                // Only the immediately preceding chunk is compared. If a device sends identical
                // bytes twice in a row, the second chunk is dropped completely: it neither wakes a
                // sender nor reaches the parser buffers. The same bytes after a different chunk
                // are accepted again.
                if (!list.toString().equals(lastFrame)) {
                    lastFrame = list.toString();
                    // Only chunks longer than 50 bytes log entries 45 and 47, as unsigned values;
                    // at 51 bytes both indexes exist, so the bound keeps the reads inside the
                    // list.
                    if(list.size() > 50) {
                        Logger.logInfo("设备类型：" + list.get(45));   // 设备类型
                        Logger.logInfo("设备ID：" + list.get(47));   // 设备id
                    }
                    // Resetting sendId to -1 means only the first matching reply triggers the
                    // wake-up.
                    if (bytes.length >= 5 && AppState.sendId == bytes[3]) {
                        // bytes.length >= 5 guarantees index 3 exists. While no send is waiting
                        // sendId is -1, so a chunk whose byte 3 is 0xFF also matches; notifyAll
                        // then wakes nobody and the reset below changes nothing.
                        Logger.logInfo(now + "_接受消息：" + list.toString() + "__ MyGlobal.sendId=" + bytes[3]);
                        // notifyAll only makes the waiting sender runnable; it resumes once this
                        // synchronized block ends. The chunk is still buffered below, because the
                        // reply also carries device state for the parsers.
                        lock.notifyAll();
                        dateFormat.format(new Date());
                        AppState.sendId = -1;
                    }

                    // UDP bytes collect in udpBuffer, and RS485 and TCP bytes collect in serialBuffer.
                    switch (type) {
                        // UDP chunks go to udpBuffer, the only buffer parseFrames reads.
                        case UDP:
                            if (bytes.length > 0) {
                                for (byte b : bytes)
                                    udpBuffer.add(b);
                            }
                            break;
                        // RS485 and TCP share serialBuffer and the parser parseBuffer, since both
                        // carry the same frame layout.
                        case _485:
                        case TCP:
                            if (bytes.length > 0) {
                                for (byte b : bytes)
                                    serialBuffer.add(b);
                            }
                            break;
                        // A connection type outside these three is logged above but never buffered
                        // or parsed.
                        default:
                            break;
                    }
                }else {
                    // Logged for every dropped repeat; the dropped bytes are gone for parsing as
                    // well.
                    Logger.logError("  抛弃数据相等 ");
                }
            }
        }
    };

    // 控制状态
    public void setSuspended(boolean val) {
        // setSuspended(true) starts a fresh discovery phase: replied resets and the shared
        // AppState.selectedIds collection is emptied. false only clears the flag and keeps
        // replied, so isReplied still tells whether the phase just ended got an answer.
        // SenderThread ends a phase through updateSuspended(false).
        suspended = val;
        if (suspended) {
            replied = false;
            // Cleared only when a phase starts, so the selection made before suspending does not
            // survive into it.
            AppState.selectedIds.clear();
        }
    }

    public void setMode(ConnectionType mode) {
        // FrameParser picks up the new mode on its next pass and queueCommand on its next call.
        // Bytes already waiting in the other mode's buffer stay there until that mode is chosen
        // again.
        busMode = mode;
        // AppState.protocol mirrors the mode for code outside this class.
        AppState.protocol = mode;
    }

    /**
     * Stops every link ever created, then clears running in finally so the worker threads stop
     * even if a stop or disconnect throws. The threads are not joined: FrameParser ends within
     * about 100 ms, SenderThread after its current send and sleep, GuardThread within about a
     * second. Buffers and command lists keep their contents, and no method here starts the threads
     * again.
     */
    public void close() {
        try {
            // The serial port is handled first; an exception there skips stopping TCP and UDP,
            // though running is still cleared.
            if (serialConnection != null) {
                serialConnection.disconnect();
            }
            if (tcpConnection != null) {
                tcpConnection.stop();
            }
            if (udpConnection != null) {
                udpConnection.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Clearing running is the only stop signal the three threads look at; interrupts are
            // ignored by all of them.
            running = false;
        }

    }

    /**
     * Re-queues raw command bytes; GuardThread uses it for retries. Any exception from
     * queueCommand, such as an array too short for the index busMode reads, is printed and
     * swallowed, so the caller gets neither the built command nor an error.
     */
    public void receive(byte[] buff) {
        try {
            queueCommand(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //　校验接收到的数据
    public final Boolean verifyChecksum(List<Byte> data, int count) {
        // Checks a frame whose checksum byte sits at index count. The first count bytes are added
        // as signed bytes into a byte, so the sum wraps modulo 256, and must equal data[count].
        // For 17, 1, 2, 3 the sum is 23, so 17, 1, 2, 3, 23 passes; for 17, -61, 2, 0, 1 the sum
        // is -41, the bit pattern of unsigned 215. The result is FALSE, not an error, when data
        // holds count or fewer bytes, i.e. the checksum byte has not arrived.
        Boolean ret = Boolean.FALSE;
        if (data.size() <= count) {
            return ret;
        }

        byte sum = 0;
        for (int i = 0; i < count; i++) {
            // The compound assignment unboxes the Byte and narrows the result back to byte, which
            // is where the wrap happens: 100 + 100 + 100 kept in a byte becomes 44.
            sum += data.get(i);
        }

        // data.get(count) is a Byte compared with a byte, so Java unboxes it and compares the
        // values, not references.
        if (data.get(count) == sum) {
            ret = Boolean.TRUE;
        }
        return ret;
    }

    // 生成命令并放入对应的命令队列
    public final CmdEntity queueCommand(byte[] data) {
        // 每次发送消息时默认 status:false
        CmdEntity cmdEntity = new CmdEntity();
        // Builds a CmdEntity from raw command bytes, files it in at most one list per matching
        // device and returns it whatever happened. In UDP mode type and id sit 6 and 3 bytes from
        // the end, so data needs at least 6 bytes; in RS485 and TCP mode type is byte 0 and id
        // byte 3. Both are stored unsigned: a byte 0xC8, read as -56, becomes 200. Each new entity
        // starts with 3 retries, unanswered and without a payload.
        switch (busMode) {
            case UDP:
                // For a 12-byte UDP command the id comes from index 9 and, on the next line, the
                // type from index 6.
                cmdEntity.setId((data[data.length - 3] >= 0) ? data[data.length - 3] : data[data.length - 3] + 256);
                cmdEntity.setType((data[data.length - 6] >= 0) ? data[data.length - 6] : data[data.length - 6] + 256);
                cmdEntity.setRetry(3);
                cmdEntity.setAnswered(false);
                cmdEntity.setData(data);
                cmdEntity.setSendPayload(false);
                break;
            case TCP:
            case _485:
                // Index 3 is also the byte sendBytes copies into AppState.sendId, so the id
                // recorded here and the reply match in sendBytes refer to the same position of an
                // RS485 or TCP frame.
                cmdEntity.setId((data[3] >= 0) ? data[3] : data[3] + 256);
                // Byte 0, the frame head, doubles as the command type, so only frames starting
                // with 1 or 2 take the device lookup below.
                cmdEntity.setType((data[0] >= 0) ? data[0] : data[0] + 256);
                cmdEntity.setRetry(3);
                cmdEntity.setAnswered(false);
                cmdEntity.setData(data);
                cmdEntity.setSendPayload(false);
                break;
        }
        // 只有数据类型=1或=2的命令进入发送队列
        Logger.logError("   push2CmdList = " + cmdEntity.toString());
        int dataType = cmdEntity.getType();
        // Types 1 and 2 pass through the suspended test and the device lookup; every other type
        // goes straight into offlineCommands and is never tracked.
        if (dataType == 1 || dataType == 2) {
            // While suspended the device lookup is skipped entirely: no match against
            // AppState.responses, no status payload, no entry in sentCommands, so GuardThread
            // never retries these commands.
            if (suspended) {
                this.deferredCommands.add(cmdEntity);
            } else {
                // 如果是查询状态
                if (data[1] == -123) {
                    // Taken when data[1] equals -123, the signed form of 0x85; index 1 is read in
                    // every mode, UDP included. The payload comes from the activity's frameBuilder
                    // using the stored type and id, and SenderThread then sends data without
                    // waiting and this payload with a wait, so the reply match is keyed on the
                    // payload's byte 3.
                    cmdEntity.setPayload(((MainActivity)context).frameBuilder.buildStatusFrame(cmdEntity.getType(), 0x45, 0, cmdEntity.getId(), getCurrentMode()));
                    cmdEntity.setSendPayload(true);
                }
                // 如果设备状态在线，则直接发送。否则放入离线命令队列
                for (KeyItem k : AppState.responses) {
                    // Every AppState.responses entry with this type and id files the command
                    // again, so two matching entries put it into commandQueue twice. With no
                    // matching entry it lands in no list and is only returned to the caller.
                    if (k.getType() == cmdEntity.getType() && k.getDeviceId() == cmdEntity.getId()) {
                        // 如果这条数据在发送命令队列里面存在，先去除
                        for (CmdEntity removeEntity : this.sentCommands) {
                            // An older sentCommands entry for the same device is replaced and its
                            // retry count carried over. GuardThread relies on this: it lowers the
                            // count from 3 to 2 and calls receive, queueCommand builds a new
                            // entity with 3, and this step sets it back to 2 before the old entity
                            // is removed.
                            if (removeEntity.getType() == cmdEntity.getType() && removeEntity.getId() == cmdEntity.getId()) {
                                // Copying the count before removing keeps the remaining retries
                                // tied to the device, not to whichever entity object happens to be
                                // current.
                                cmdEntity.setRetry(removeEntity.getRetry());
                                sentCommands.remove(removeEntity);
                            }
                        }

                        // A device marked OFFLINE gets the command in offlineCommands only; the
                        // old tracked entry was already removed above, so from here on no timeout
                        // or retry applies.
                        if (k.getState() == DeviceState.OFFLINE) {
                            // Offline commands are still sent, just after everything in
                            // commandQueue.
                            this.offlineCommands.add(cmdEntity);
                        } else {
                            // Online devices: the command joins the send queue and, in the same
                            // step, the tracked list.
                            this.commandQueue.add(cmdEntity);
                            Log.d("_cmdinput_", String.format("type:%s  id:%s", cmdEntity.getType(), cmdEntity.getId()));
                            ((MainActivity)context).appendLog(String.format("Add:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                            // rectime is stamped at queue time, not when the frame leaves, so
                            // GuardThread's timeout also counts the time the command waits behind
                            // others in commandQueue.
                            cmdEntity.setRectime(new Date());
                            // The entity is the same object that sits in commandQueue, so
                            // markCommandStatus marking it here affects the tracked command
                            // directly.
                            sentCommands.add(cmdEntity);
                        }
                    }
                }
            }
        } else {
            // Types other than 1 and 2 are filed here whatever the suspended flag says.
            this.offlineCommands.add(cmdEntity);
        }
        // Returned even when it was placed in no list, so the caller cannot tell from the result
        // where the command went.
        return cmdEntity;
    }

    // 设置命令状态（是否完成）
    public void markCommandStatus(int type, int id, boolean status) {
        // Called with a reply's type and id. While suspended the reply counts as a discovered
        // device: callback.onDeviceFound gets type and id and replied becomes true, both only if a
        // callback exists. Otherwise every sentCommands entry with that id and type gets answered
        // = status; GuardThread removes answered entries on its next pass, and status false leaves
        // the command open to timeout and retry.
        if (this.suspended) {
            if (this.callback != null) {
                this.callback.onDeviceFound(type, id);
                replied = true;
            }
        } else {
            // Every matching entry is marked, not just the first, and entries for other devices
            // are left as they are.
            for (CmdEntity cmdEntity : this.sentCommands) {
                if (cmdEntity.getId() == id && cmdEntity.getType() == type) {
                    Log.d("setCmdStatus", String.format("type:%s  id:%s  true", cmdEntity.getType(), cmdEntity.getId()));
                    ((MainActivity)context).appendLog(String.format("Command Success:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                    // Only the flag changes here; the entry stays in sentCommands until
                    // GuardThread sees it, within about a second.
                    cmdEntity.setAnswered(status);
                }
            }
        }
    }

    // 清除命令
    public void clearCommands(int type) {

        // Removes commands of one type from sentCommands, commandQueue and offlineCommands; type 0
        // removes all of them. deferredCommands is always emptied completely, whatever type is
        // passed, and a command SenderThread has already taken is not affected.
        for (CmdEntity cmdEntity : this.sentCommands) {
            if (cmdEntity.getType() == type || type == 0) {
                this.sentCommands.remove(cmdEntity);
            }
        }

        for (CmdEntity cmdEntity : this.commandQueue) {
            if (cmdEntity.getType() == type || type == 0) {
                this.commandQueue.remove(cmdEntity);
            }
        }


        for (CmdEntity cmdEntity : this.offlineCommands) {
            if (cmdEntity.getType() == type || type == 0) {
                this.offlineCommands.remove(cmdEntity);
            }
        }

        // No type test in this loop: clearCommands(1) also discards deferred commands of type 2.
        for (CmdEntity cmdEntity : this.deferredCommands) {
            this.deferredCommands.remove(cmdEntity);
        }
    }

    // 获取当前连接模式
    public ConnectionType getCurrentMode(){
        // Same value as busMode and the static getMode; queueCommand passes it to
        // buildStatusFrame.
        return busMode;
    }

    // 是否响应
    public boolean isReplied(){
        // True once a reply arrived during the current or the last suspended phase; only
        // setSuspended(true) resets it.
        return replied;
    }

    // Static accessors the nested threads use:
    public static List<CmdEntity> getDeferredCommands(CommManager manager) { return manager.deferredCommands; }
    /**
     * Returns commandQueue itself, not a copy; SenderThread removes from it directly.
     */
    public static List<CmdEntity> getOnlineCommands(CommManager manager) { return manager.commandQueue; }
    public static List<CmdEntity> getOfflineCommands(CommManager manager) { return manager.offlineCommands; }
    /**
     * Goes straight to sendBytes, so the lock, the sendId handling and the wait or sleep all apply
     * to callers of this helper.
     */
    public static void transmit(CommManager manager, byte[] data, boolean awaitReply) throws InterruptedException { manager.sendBytes(data, awaitReply); }
    public static boolean isWaiting(CommManager manager) { return manager.waiting; }
    /**
     * Returns the value just stored, so the call can be used as an expression.
     */
    public static boolean setWaiting(CommManager manager, boolean state) { return manager.waiting = state; }
    public static ReaderListener getCallback(CommManager manager) { return manager.callback; }
    public static ConnectionType getMode(CommManager manager) { return manager.busMode; }
    /**
     * Hands out the monitor itself; SenderThread synchronises on it to call notifyAll.
     */
    public static Object getSendLock(CommManager manager) { return manager.lock; }
    public static boolean isRunning(CommManager manager) { return manager.running; }
    public static boolean isSuspended(CommManager manager) { return manager.suspended; }
    /**
     * Runs setSuspended, with its side effects on replied and AppState.selectedIds, and returns
     * the resulting flag, which equals the argument.
     */
    public static boolean updateSuspended(CommManager manager, boolean suspended) { manager.setSuspended(suspended); return manager.suspended; }
    public static List<Byte> getSerialBuffer(CommManager manager) { return manager.serialBuffer; }
    public static List<Byte> getUdpBuffer(CommManager manager) { return manager.udpBuffer; }
    public static List<Byte> getPendingBytes(CommManager manager) { return manager.pendingBytes; }
    /**
     * Delegates to verifyChecksum, so the wrapping byte sum and the FALSE-when-short rule apply to
     * every parseBuffer check.
     */
    public static boolean checkChecksum(CommManager manager, List<Byte> data, int count) { return manager.verifyChecksum(data, count); }

    /**
     * Every frame parsed here has the same outline. Byte 0 is the head and goes to slot47. Byte 1
     * is the command and goes to slot48. The last byte is the one at the index passed to
     * checkChecksum and goes to slot51. The head picks which group of UpdateEvent values is used
     * (Light, Dimmer, Curtain, Contact, Response, Ray, Temp, Air, BigPower, HP_Dimmer). The
     * command and the frame length pick the event inside that group.
     * 帧解析线程类:
     * 功能：解析输入缓冲区中的数据帧；
     * Polls every 100 ms while isRunning holds. TCP and _485 are parsed with parseBuffer and UDP
     * with parseFrames; any other mode does nothing but still sleeps. Exceptions are caught so a
     * bad parse never ends the loop.
     */
    public class FrameParser extends Thread {
        /**
         * Loops while running holds. Each pass parses the complete frames in the buffer for the
         * current busMode and then sleeps 100 ms, so a frame can wait about 100 ms after it
         * arrives. The mode is read on every pass, so setMode switches parsers without restarting
         * the thread.
         */
        @Override
        public void run() {
            // Thread.run does nothing for a thread created without a Runnable, so this call has no
            // effect.
            super.run();
            while(isRunning(CommManager.this)){
                try { 
                    // Each pass reads only the buffer of the current mode; the other buffer keeps
                    // filling while unattended.
                    switch(getMode(CommManager.this)){
                        case TCP:case _485:
                            parseBuffer();
                            break;
                        case UDP:
                            parseFrames();
                            break;
                    }
                } catch (Exception e) {
                    // An exception from a parser or a listener callback ends only this pass; the
                    // unread bytes stay in the buffer and are tried again after the sleep.
                    e.printStackTrace();
                }finally {
                    try {
                        // The sleep also follows a productive pass, which limits parsing to about
                        // ten passes a second.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and ignored; only running ends the loop.
                        e.printStackTrace();
                    }

                }
            }
            // Logged once the loop ends after close cleared running.
            Log.d("WorkerThread","WorkerThread close...");
        }

        // Takes complete, checksum-valid frames off the serial buffer and hands them to the callback;
        // stops when the buffered bytes are not yet enough for a frame.
        public final void parseBuffer() {
            // Needs at least 5 bytes, the shortest frame. A new ConfigFlags is built on each pass,
            // so one event never carries slots from a previous frame. Each path either consumes a
            // whole frame and continues, drops one byte and continues to resync, returns to wait
            // for more bytes, or falls to the break at the end. Example: buffer 17, 1, 2, 3, 23
            // passes the 5-byte checksum and is reported as Update_Close1_Light.
            while (getSerialBuffer(CommManager.this).size() >= 5) {
                ConfigFlags configFlags = new ConfigFlags();
                // Head 17: commands 1 and 2 come as 5- or 8-byte frames, commands 3 and -61 (0xC3)
                // as 6-byte, 5 and -59 (0xC5) as 11-byte, and 4 as 10-byte frames. The checksum
                // always occupies the last byte of the frame.
                if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 17) {
                    // A command byte outside the seven accepted values means byte 0 was not a real
                    // frame start, so only that byte is dropped and the scan restarts at the next
                    // one.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        // Dropping one byte, not the whole candidate frame, lets a genuine frame
                        // that starts one byte later still be found.
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // Command 1 is either a 5-byte frame (checksum at 4) or an 8-byte frame
                    // (checksum at 7). If the short checksum fails, the long one can only be
                    // judged with 8 bytes, so with fewer the method returns and waits for more
                    // data.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        // With at least 5 bytes index 4 exists, so this test always has a checksum
                        // byte to compare.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            // Neither length checks out although 8 bytes are present, so the head
                            // byte is dropped.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // The 5-byte reading wins whenever it passes, even if the 8-byte checksum
                        // would pass too, so the frame is then taken as a short one.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // Mapping shared by all 5-byte frames: head into slot47, command into
                            // slot48, bytes 2 and 3 into slot49 and slot50, checksum into slot51.
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            // The frame is still in the buffer while onUpdate runs; if the
                            // listener throws, the removal below is skipped and the same frame is
                            // parsed again on the next pass.
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Light, configFlags);
                            }
                            // Removing exactly the frame's length leaves the following frame at
                            // index 0 for the next iteration.
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 8-byte layout: bytes 4 to 6 go into slot53, slot54 and slot55, and the
                        // checksum at 7 into slot51.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            // slot53 to slot55 are the three bytes that only the long form
                            // carries; the short form leaves them at their defaults.
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Light, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 uses the same two lengths and checks as command 1 but reports the
                    // Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // Example: 17, 2, 1, 1, 21 sums to 21 and becomes Update_Open1_Light.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Light, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // Reached when the 5-byte sum fails but the 8-byte one holds. For 17, 2,
                        // 1, 1, 0, 0, 0, 21 the first four bytes sum to 21, which differs from the
                        // 0 at index 4, while the first seven also sum to 21, matching index 7.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Light, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Commands 3 and -61 take the 6-byte branch at the bottom, 5 and -59 the
                    // 11-byte branch, and 4 the 10-byte branch.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            // With fewer than 10 bytes no branch below applies; control falls to
                            // the break at the end of the loop and the frame is tried again on the
                            // next poll.
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                // A bad checksum at index 9 drops only the head byte, so a real
                                // frame beginning inside the rejected bytes can still be found.
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                // 10-byte layout: bytes 3 to 8 go into slot63 through slot68 and
                                // the checksum at 9 into slot51; slot50 stays unset for this
                                // event.
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                // Byte 3 goes to slot63 here rather than slot50, so a listener
                                // must read this event's data from the slot63 range.
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Light, configFlags);
                                }
                                // Frame consumed; the loop carries on with whatever follows it.
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            // 11-byte layout: bytes 3 to 9 into slot56 through slot62, checksum at
                            // 10. Example: 17, 5, 3, 100, 100, 100, 0, 0, 0, 0 sums to 325, which
                            // wraps to 69, so index 10 must hold 69.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Light, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        // 6-byte layout: bytes 3 and 4 into slot56 and slot57, checksum at 5.
                        // Example: 17, -61, 2, 0, 1 sums to -41, so index 5 must hold -41, the
                        // byte 0xD7.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            // Commands 3 and -61 share this event; slot48 keeps the command byte
                            // so the listener can tell them apart.
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Light, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 18) {
                    // Head 18 accepts the same seven command bytes as head 17, but commands 1 and
                    // 2 have four possible lengths: 5, 6, 8 and 9 bytes, with checksums at 4, 5, 7
                    // and 8.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // The lengths are tried shortest first. Each failed check returns when the
                    // next length has not fully arrived, so a frame is never rejected for missing
                    // bytes; only when all four checksums fail with 9 bytes present is the head
                    // byte dropped.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // Example: 18, 1, 5, 7 followed by a wrong fifth byte and nothing more
                            // returns here and waits for a sixth byte.
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            // A sixth byte allows the 6-byte reading; if that fails too, the
                            // method waits for 8 bytes.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    // All four lengths were tested with enough bytes and none
                                    // matched, so the head byte goes.
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        // The four tests below repeat the checks in the same order, so whichever
                        // length passed first above is the one consumed. The size conditions match
                        // verifyChecksum's own bound and keep each read inside the buffer.
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 6-byte layout: the extra byte 4 goes into slot52, the checksum at 5 into
                        // slot51.
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            // slot52 is used only by the 6- and 9-byte dimmer forms, one position
                            // before the checksum.
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // The 8-byte layout matches head 17's: bytes 4 to 6 into slot53 to slot55.
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // The 9-byte layout combines both: bytes 4 to 6 into slot53 to slot55 and
                        // byte 7 into slot52, checksum at 8.
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            // Byte 7 goes to slot52 so that the 6- and 9-byte forms keep the same
                            // value in the same slot.
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 repeats the four-length cascade with the Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        // Example: 18, 2, 0, 4, 24 sums to 24 and is taken as the 5-byte
                        // Update_OpenNoDim1_Dimmer.
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // Example of the 6-byte form: 18, 2, 0, 4, 50, 74; the 5-byte check
                        // compares 24 with 50 and fails, and 18 + 2 + 0 + 4 + 50 = 74 matches
                        // index 5.
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // The longest form is tried last, so a 9-byte frame is recognised only
                        // after all three shorter readings failed on it.
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // The remaining commands follow head 17's lengths: 6 bytes for 3 and -61, 11
                    // for 5 and -59, 10 for 4.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            // Fewer than 10 bytes: falls through to the break and waits for the
                            // next poll.
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Dimmer, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            // A bad checksum at 10 drops just the head byte.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        // The 6-byte state frame, reported as Update_State_Dimmer.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Dimmer, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 19) {
                    // Head 19 follows head 17's rules exactly: the same command filter, 5- or
                    // 8-byte frames for commands 1 and 2, and 6-, 11- and 10-byte frames for the
                    // others, reported as Curtain events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            // Returning with fewer than 8 bytes keeps an incomplete long frame in
                            // the buffer instead of dropping its head byte.
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // Example: 19, 1, 0, 2, 22 sums to 22 and becomes Update_Close1_Curtain.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Curtain, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Curtain, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 for curtains: the same lengths, with Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Curtain, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // The 8-byte curtain frame fills slot53 to slot55 from bytes 4 to 6.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Curtain, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Commands 3/-61, 5/-59 and 4 are handled as under head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            // Under 10 bytes the loop ends through the break and resumes after the
                            // next sleep.
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Curtain, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            // 11-byte curtain state frame, checksum at 10.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Curtain, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        // 6-byte curtain state frame, checksum at 5.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Curtain, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 23) {
                    // Head 23 uses the same layout as heads 17 and 19 and reports Contact events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // A 5- or 8-byte frame, tried short first.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Contact, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // Used only when the 5-byte sum failed, since any frame passing at index 4
                        // was consumed just above.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Contact, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 23, reported as the Open contact events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Contact, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Contact, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // State, new-state and removal frames are sized as under head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Contact, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            // Example: 23, 5, 1 followed by seven zeros sums to 29, so a valid
                            // 11-byte frame ends in 29.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Contact, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        // 6-byte contact state frame.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Contact, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 24) {
                    // Head 24 again mirrors head 17, with Response events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // Example: 24, 1, 3, 0, 28 sums to 28 and becomes Update_Close1_Response.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Response, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Response, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 24, reported as the Open Response events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Response, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Response, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Commands 3/-61, 5/-59 and 4 under head 24, with the same lengths as under
                    // head 17.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                            if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                                continue;
                            }
                            if (getSerialBuffer(CommManager.this).size() >= 10) {
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                    continue;
                                }
                                configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                                configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                                configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                                configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                                configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                                configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                                configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                                configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                                configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                                configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Response, configFlags);
                                }
                                for (int i = 0; i < 10; i++) {
                                    getSerialBuffer(CommManager.this).remove(0);
                                }
                                continue;
                            }
                        } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                            // Checksum at index 10 for the 11-byte Response frame.
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Response, configFlags);
                            }
                            for (int i = 0; i < 11; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 6) {
                        // 6-byte Response state frame.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Response, configFlags);
                        }
                        for (int i = 0; i < 6; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 25) {
                    // Head 25 accepts only commands 3 and 5, both as one 11-byte frame with the
                    // checksum at 10; -61 and -59, accepted under the other heads, are dropped
                    // here.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5) {
                        continue;
                    }
                    // With fewer than 11 bytes control reaches the break and the frame is tried
                    // again after the next sleep.
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // Ray layout: bytes 3 to 5 go into slot77 to slot79, bytes 6 and 7 into
                        // slot84 and slot85, and bytes 8 and 9 into slot80 and slot81, so the
                        // slots are not filled in index order.
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot77 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot78 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot79 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot84 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot85 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot80 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot81 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            // Commands 3 and 5 both report Update_State_Ray; slot48 keeps which
                            // one it was.
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Ray, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 1) {
                    // Head 1 accepts only commands -59 (0xC5) and -27 (0xE5), each as an 11-byte
                    // frame with the checksum at 10.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        continue;
                    }
                    // Until 11 bytes are present the loop leaves through the break.
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // The Temp layout differs from the device heads: byte 2 goes into slot69
                        // instead of slot49, and bytes 2 to 9 fill slot69 through slot76 in order.
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot69 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot70 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot71 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot72 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot73 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot74 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot75 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot76 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            // Both -59 and -27 frames are reported as Update_State_Temp, told
                            // apart by slot48.
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Temp, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 2) {
                    // Head 2 has the same two commands and 11-byte layout as head 1.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -27) {
                        continue;
                    }
                    // Example: 2, -59 followed by eight zeros sums to -57, so index 10 must hold
                    // -57, the byte 0xC7.
                    if (getSerialBuffer(CommManager.this).size() >= 11) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // slot69 to slot76 take bytes 2 to 9, as for head 1.
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot69 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot70 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot71 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot72 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot73 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot74 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot75 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot76 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            // Every accepted head-2 frame becomes Update_State_Air.
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Air, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() == 33) {
                    // Head 33 filters command bytes like head 17 and treats commands 1 and 2 the
                    // same way, but has no 6-byte state frame: 3 and -61 pass the filter here and
                    // are dropped a byte at a time further down.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        // Example: 33, 1, 0, 1, 35 sums to 35 and becomes Update_Close1_BigPower.
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_BigPower, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_BigPower, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 33, with the Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 8) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_BigPower, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_BigPower, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Only 5/-59 (11 bytes) and 4 (10 bytes) are decoded under this head.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                            // No handler for this command here: drop the byte so the loop moves on.
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        // Fewer than 10 bytes: the loop leaves through the break.
                        if (getSerialBuffer(CommManager.this).size() >= 10) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_BigPower, configFlags);
                            }
                            for (int i = 0; i < 10; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                        // 11-byte BigPower state frame, checksum at 10.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_BigPower, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                } else {
                    // A head byte other than the values tested above and other than 34 cannot
                    // start a frame, so it is dropped.
                    if (((Byte) getSerialBuffer(CommManager.this).get(0)).byteValue() != 34) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // Head 34 follows head 18's four-length cascade for commands 1 and 2 and head
                    // 33's handling of the rest, reporting HP_Dimmer events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 1 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 2 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 3 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -61 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                        getSerialBuffer(CommManager.this).remove(0);
                        continue;
                    }
                    // Lengths 5, 6, 8 and 9 are tried in that order, each waiting for its bytes
                    // before the next is tried.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 1) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        // Example: 34, 1, 2, 3, 40 sums to 40 and becomes
                        // Update_CloseNoDim1_HP_Dimmer.
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        // 9-byte layout with slot52 taken from byte 7, as in the dimmer frames.
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // Command 2 under head 34, with the Open events.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() == 2) {
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            if (getSerialBuffer(CommManager.this).size() < 6) {
                                return;
                            }
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                                if (getSerialBuffer(CommManager.this).size() < 8) {
                                    return;
                                }
                                if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                                    if (getSerialBuffer(CommManager.this).size() < 9) {
                                        return;
                                    }
                                    if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                                        getSerialBuffer(CommManager.this).remove(0);
                                        continue;
                                    }
                                }
                            }
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 5 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 4)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 5; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 6 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 5)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 6; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 8 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 7)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 8; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 9 && checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 8)) {
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot50 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot53 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot54 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot55 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot52 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 9; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    }
                    // As under head 33, commands 3 and -61 end at the byte drop below.
                    if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 5 && ((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != -59) {
                        if (((Byte) getSerialBuffer(CommManager.this).get(1)).byteValue() != 4) {
                            // No handler for this command here: drop the byte so the loop moves on.
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        if (getSerialBuffer(CommManager.this).size() >= 10) {
                            if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 9)) {
                                getSerialBuffer(CommManager.this).remove(0);
                                continue;
                            }
                            configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                            configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                            configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                            configFlags.slot63 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                            configFlags.slot64 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                            configFlags.slot65 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                            configFlags.slot66 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                            configFlags.slot67 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                            configFlags.slot68 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                            configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                            if (getCallback(CommManager.this) != null) {
                                getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_HP_Dimmer, configFlags);
                            }
                            for (int i = 0; i < 10; i++) {
                                getSerialBuffer(CommManager.this).remove(0);
                            }
                            continue;
                        }
                    } else if (getSerialBuffer(CommManager.this).size() >= 11) {
                        // 11-byte HP_Dimmer state frame.
                        if (!checkChecksum(CommManager.this, getSerialBuffer(CommManager.this), 10)) {
                            getSerialBuffer(CommManager.this).remove(0);
                            continue;
                        }
                        configFlags.slot47 = ((Byte) getSerialBuffer(CommManager.this).get(0));
                        configFlags.slot48 = ((Byte) getSerialBuffer(CommManager.this).get(1));
                        configFlags.slot49 = ((Byte) getSerialBuffer(CommManager.this).get(2));
                        configFlags.slot56 = ((Byte) getSerialBuffer(CommManager.this).get(3));
                        configFlags.slot57 = ((Byte) getSerialBuffer(CommManager.this).get(4));
                        configFlags.slot58 = ((Byte) getSerialBuffer(CommManager.this).get(5));
                        configFlags.slot59 = ((Byte) getSerialBuffer(CommManager.this).get(6));
                        configFlags.slot60 = ((Byte) getSerialBuffer(CommManager.this).get(7));
                        configFlags.slot61 = ((Byte) getSerialBuffer(CommManager.this).get(8));
                        configFlags.slot62 = ((Byte) getSerialBuffer(CommManager.this).get(9));
                        configFlags.slot51 = ((Byte) getSerialBuffer(CommManager.this).get(10));
                        if (getCallback(CommManager.this) != null) {
                            getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_HP_Dimmer, configFlags);
                        }
                        for (int i = 0; i < 11; i++) {
                            getSerialBuffer(CommManager.this).remove(0);
                        }
                        continue;
                    }
                }
                // Reached only when a frame is recognised but still incomplete, for example head
                // 17 with command 4 and fewer than 10 bytes buffered; leaving the loop keeps those
                // bytes for the next poll.
                break;
            }
        }

        /**
         * 帧解析方法
         * 帧格式：0xF2 0xC0 长度(1字节) [数据] 校验和(2字节)，前44字节之后的数据为各类设备的状态数据
         */
        public final void parseFrames() {
            // 不断处理缓冲区中的数据，直到缓冲区太小无法解析
            while (CommManager.getUdpBuffer(CommManager.this).size() >= 3) {
                // One ConfigFlags object is created per frame and written by every device record
                // in that frame. Slots written by one record therefore stay set when a later
                // record of the same frame is reported. The header slots 0..43 are filled once;
                // the listener copies the object for each event it keeps.
                ConfigFlags configFlags = new ConfigFlags();

                //1. 检查帧头 (0xF2 0xC0)
                if ((Byte) CommManager.getUdpBuffer(CommManager.this).get(0) != (byte)0xF2
                        || (Byte) CommManager.getUdpBuffer(CommManager.this).get(1) != (byte)0xC0)
                {
                    // 不是帧头，丢弃首字节
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    // Resync step: the buffer shifts one byte per iteration until it starts with
                    // 0xF2 0xC0, so garbage before a header costs one iteration per byte.
                    continue;
                }

                //2. 解析长度字段
                int frameLength = ((Byte) CommManager.getUdpBuffer(CommManager.this).get(2) >= 0
                        ? (Byte) CommManager.getUdpBuffer(CommManager.this).get(2)
                        : (Byte) CommManager.getUdpBuffer(CommManager.this).get(2) + 256) + 5; // 帧头+帧头+长度+数据+校验

                //3. 检查完整帧是否已接收
                if (CommManager.getUdpBuffer(CommManager.this).size() < frameLength)
                    break; // 等待更多数据

                //4. 校验和验证
                int checkSum = 0;
                // The frame length is the length byte plus 5, since that byte counts everything
                // except the two header bytes, itself and the two checksum bytes; a length byte of
                // 41 gives 46, the smallest frame accepted below. Until the whole frame has
                // arrived the loop breaks and waits. The sum then covers every byte before the
                // checksum, header and length included, as unsigned values: F2 C0 01 05 gives 242
                // + 192 + 1 + 5 = 440.
                for (int i = 0; i < frameLength - 2; i++)
                {
                    checkSum += ((Byte) CommManager.getUdpBuffer(CommManager.this).get(i) >= 0
                            ? (Byte) CommManager.getUdpBuffer(CommManager.this).get(i)
                            : (Byte) CommManager.getUdpBuffer(CommManager.this).get(i) + 256);
                }

                // The checksum is two bytes at the last two positions, high byte first.
                int chkH = (Byte) CommManager.getUdpBuffer(CommManager.this).get(frameLength - 2);
                int chkL = (Byte) CommManager.getUdpBuffer(CommManager.this).get(frameLength - 1);
                if (chkH < 0) chkH += 256;
                if (chkL < 0) chkL += 256;

                // Combined big-endian: 0x01 and 0xB8 give 256 + 184 = 440, matching the sum in the
                // F2 C0 01 05 example.
                int expectedChecksum = (chkH << 8) + chkL;
                // A mismatch drops only the first byte, so a real header inside the rejected bytes
                // is found on later iterations.
                if (checkSum != expectedChecksum)
                {
                    // 校验失败，丢弃首字节重新开始查找
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    continue;
                }

                //5. 检查最小长度
                if (frameLength < 46) {
                    // Frames shorter than 46 bytes are dropped one byte at a time even though
                    // their checksum held, and the remaining bytes are then rescanned for a
                    // header.
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    continue;
                }

                //6. 检查第17字节标志 (0xFE)
                if ((Byte) CommManager.getUdpBuffer(CommManager.this).get(17) != (byte)0xFE) {
                    // 不是有效帧，丢弃首字节
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    // Index 17 must hold 0xFE; a frame length of at least 46 guarantees that index
                    // exists. A frame failing this test loses only its first byte.
                    continue;
                }

                //7. 提取前44字节
                configFlags.slot0 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(0);
                // Header bytes 0 to 43 are copied verbatim into slot0 to slot43 once per frame, so
                // every device event raised for this frame carries the same header values.
                configFlags.slot1 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(1);
                configFlags.slot2 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(2);
                configFlags.slot3 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(3);
                configFlags.slot4 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(4);
                configFlags.slot5 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(5);
                configFlags.slot6 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(6);
                configFlags.slot7 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(7);
                configFlags.slot8 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(8);
                configFlags.slot9 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(9);
                configFlags.slot10 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(10);
                configFlags.slot11 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(11);
                configFlags.slot12 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(12);
                configFlags.slot13 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(13);
                configFlags.slot14 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(14);
                configFlags.slot15 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(15);
                configFlags.slot16 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(16);
                configFlags.slot17 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(17);
                configFlags.slot18 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(18);
                configFlags.slot19 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(19);
                configFlags.slot20 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(20);
                configFlags.slot21 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(21);
                configFlags.slot22 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(22);
                configFlags.slot23 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(23);
                configFlags.slot24 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(24);
                configFlags.slot25 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(25);
                configFlags.slot26 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(26);
                configFlags.slot27 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(27);
                configFlags.slot28 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(28);
                configFlags.slot29 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(29);
                configFlags.slot30 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(30);
                configFlags.slot31 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(31);
                configFlags.slot32 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(32);
                configFlags.slot33 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(33);
                configFlags.slot34 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(34);
                configFlags.slot35 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(35);
                configFlags.slot36 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(36);
                configFlags.slot37 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(37);
                configFlags.slot38 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(38);
                configFlags.slot39 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(39);
                configFlags.slot40 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(40);
                configFlags.slot41 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(41);
                configFlags.slot42 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(42);
                configFlags.slot43 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(43);

                // 计算附加数据长度（整帧长度除去前44字节及2字节校验）
                int actualDataLength = frameLength - 46;
                // The data area runs from index 44 up to just before the checksum: a length byte
                // of 46 gives frameLength 51 and 5 data bytes at indexes 44 to 48. A minimum frame
                // of 46 bytes has no data, raises no event and is simply removed below.
                if (actualDataLength != 0)
                {
                    // 临时缓冲区用于累积数据
                    for (int i = 44; i < 44 + actualDataLength; i++)
                    {
                        // Appended rather than parsed in place, so bytes left in pendingBytes by
                        // an earlier frame are parsed ahead of these.
                        CommManager.getPendingBytes(CommManager.this).add(CommManager.getUdpBuffer(CommManager.this).get(i));
                    }
                    // 处理累积的设备数据
                    while (CommManager.getPendingBytes(CommManager.this).size() >= 5)
                    {
                        // Logs the whole pending list on every record attempt, including attempts
                        // that only drop one byte.
                        Logger.logInfo("解析后的数据：" + HexUtils.formatByteList(CommManager.getPendingBytes(CommManager.this)));
                        // Record layout: byte 0 is one less than the record length, byte 1 the
                        // device group and byte 2 the command. Records carry no checksum; slot51
                        // gets the low 8 bits of the sum of bytes 1 to n-1, which rebuilds the
                        // trailing byte of the matching serial frame: record 04 11 01 02 03 yields
                        // slot51 = 23, the checksum of serial frame 17, 1, 2, 3, 23. Bytes 1
                        // onward fill the same slots as serial bytes 0 onward.
                        if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x11)
                        {
                            //此处为灯控类数据
                            Logger.logInfo("灯控类型数据：0x11");
                            // Group 0x11 accepts the same seven commands as serial head 17; any
                            // other command drops the record's first byte.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04)
                            {
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            //此处为灯控 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // Command 1 with first byte 0x04 is a 5-byte record; the loop
                                // condition already guarantees 5 pending bytes, so no size test is
                                // needed.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    // Casting to byte keeps the low 8 bits: a sum of 300 becomes
                                    // 44.
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        // Five remove(0) calls take the record off the front, so
                                        // the next record starts at index 0.
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    // An 8-byte record needs 8 pending bytes. A shorter tail is
                                    // not held for the next frame: its first byte goes and
                                    // scanning resumes with the byte after it.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    // Bytes 1 to 4 fill slot47 to slot50 and bytes 5 to 7 slot53
                                    // to slot55, mirroring the 8-byte serial frame one index
                                    // earlier.
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    // For the 8-byte record the sum runs over bytes 1 to 7.
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        // Consumes the 8-byte record after its event has been
                                        // raised.
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为灯控 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Command 2 in group 0x11: the same two record sizes, with Open
                                // events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为灯控 状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // State record: first byte 0x05, six bytes, with bytes 4 and 5
                                // into slot56 and slot57, as in the 6-byte serial frame one index
                                // earlier.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    // Too short for a state record: the first byte is dropped
                                    // rather than waiting for the next frame.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为灯控 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // New-state record: first byte 0x0A, eleven bytes, with bytes 4 to
                                // 10 into slot56 through slot62.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    // slot51 here sums ten bytes, 1 to 10, before truncation to a
                                    // byte.
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为灯控 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // Removal record: first byte 0x09, ten bytes, with bytes 4 to 9
                                // into slot63 through slot68.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        // 此处为调光类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x12)
                        {
                            // Group 0x12: dimmer records, with the same command filter as group
                            // 0x11.
                            Logger.logInfo("调光类型数据：0x12");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04)
                            {
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            //此处为调光 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // Dimmer command 1 has four record sizes keyed by the first byte:
                                // 0x04 (5 bytes), 0x07 (8), 0x05 (6) and 0x08 (9), matching the
                                // four serial lengths under head 18. No trial order is needed,
                                // because the first byte names the size.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim1_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    // The 8-byte dimmer record needs all 8 bytes pending;
                                    // otherwise only its first byte is dropped.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_CloseNoDim2_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    // The 6-byte form puts byte 5 into slot52, the slot the 6-byte
                                    // serial dimmer frame fills from its byte 4.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);

                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x08)
                                {
                                    // The 9-byte form: bytes 5 to 7 into slot53 to slot55 and byte
                                    // 8 into slot52.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 9) { // 9 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);

                                    int sum = 0;
                                    for (int i = 1; i < 9; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 9; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为调光 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Dimmer command 2 mirrors command 1, with Open events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim1_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_OpenNoDim2_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);

                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x08)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 9) { // 9 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);

                                    int sum = 0;
                                    for (int i = 1; i < 9; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 9; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为调光 状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // Dimmer state record, 6 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为调光 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // Dimmer new-state record, 11 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    // This log line appears for dimmer new-state records only; the
                                    // other groups parse the same layout without it.
                                    Logger.logInfo("调光类：0x05   0xc5");
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为调光 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // Dimmer removal record, 10 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Dimmer, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        // 此处为窗帘类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x13)
                        {
                            // Group 0x13: curtain records, with the same rules as group 0x11.
                            Logger.logInfo("窗帘类型数据：0x13");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04)
                            {
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            //此处为窗帘 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // Curtain command 1: first byte 0x04 for 5 bytes, 0x07 for 8.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为窗帘 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Curtain command 2, with Open events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为窗帘 状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // Curtain state record, 6 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为窗帘 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // Curtain new-state record, 11 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为窗帘 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // Curtain removal record, 10 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Curtain, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        // 此处为干接点类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x17)
                        {
                            // Group 0x17: contact records, again with group 0x11's sizes and slot
                            // mapping.
                            Logger.logInfo("干触点类型数据：0x17");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04)
                            {
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            //此处为干触点 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // Example: record 04 17 01 05 00 sums to 23 + 1 + 5 + 0 = 29, so
                                // slot51 = 29 and Update_Close1_Contact is raised.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为干触点 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Contact command 2, with Open events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为干触点 状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // Contact state record, 6 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为干触点 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // Contact new-state record, 11 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为干触点 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // Contact removal record, 10 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Contact, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        // 此处为人体感应类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x18)
                        {
                            // Group 0x18: Response records, with the same rules as group 0x11.
                            Logger.logInfo("人体感应类型数据：0x18");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04)
                            {
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            //此处为人体感应 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // Response command 1: first byte 0x04 for 5 bytes, 0x07 for 8.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为人体感应 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Response command 2, with Open events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为人体感应 状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // Response state record, 6 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    int sum = 0;
                                    for (int i = 1; i < 6; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 6; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为人体感应 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // Response new-state record, 11 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为人体感应 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // Response removal record, 10 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_Response, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        // 此处为红外类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x19)
                        {//类型不正确时记得清除
                            // Group 0x19: only commands 0x03 and 0x05 pass, both as 11-byte
                            // records starting with 0x0A; 0xC3 and 0xC5, accepted by other groups,
                            // are dropped here.
                            Logger.logInfo("红外类型数据：0x19");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }else{
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05)
                                {
                                    // A first byte other than 0x0A drops one byte.
                                    if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                    {
                                        if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                            CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                            continue;
                                        }
                                        // Slots are filled in the same scattered order as the
                                        // serial head-25 frame: slot77 to slot79, then slot84,
                                        // slot85, slot80 and slot81.
                                        configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                        configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                        configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                        configFlags.slot77 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                        configFlags.slot78 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                        configFlags.slot79 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                        configFlags.slot84 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                        configFlags.slot85 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                        configFlags.slot80 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                        configFlags.slot81 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                        int sum = 0;
                                        for (int i = 1; i < 11; i++) {
                                            sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                        }
                                        configFlags.slot51 = (byte)sum;

                                        // 触发事件通知
                                        if (CommManager.getCallback(CommManager.this) != null)
                                            CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Ray, configFlags);

                                        // 移除已处理的字节
                                        for (int i = 0; i < 11; i++) {
                                            CommManager.getPendingBytes(CommManager.this).remove(0);
                                        }
                                    }
                                    else
                                    {
                                        //无效类型，移除起始字节
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                            }
                        }
                        // 此处为温控开关类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x01)
                        {//类型不正确时记得清除
                            // Group 0x01: temperature records. Only 0xC5 is decoded; 0xE5 records
                            // are recognised but discarded one byte at a time, and any other
                            // command likewise.
                            Logger.logInfo("温控类型数据：0x01");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xE5)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            // Given the test above, this holds exactly when the command is 0xE5.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xE5)
                            {
                                // 0xE5 不处理，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            // An 11-byte record starting with 0x0A; slot69 to slot76 take bytes 3
                            // to 10, so slot49 is not set, as in serial head 1.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                            {
                                if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                    CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                    continue;
                                }
                                configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                configFlags.slot69 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                configFlags.slot70 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                configFlags.slot71 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                configFlags.slot72 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                configFlags.slot73 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                configFlags.slot74 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                configFlags.slot75 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                configFlags.slot76 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                int sum = 0;
                                for (int i = 1; i < 11; i++) {
                                    sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                }
                                // Example: record 0A 01 C5 followed by eight zero bytes sums to 1
                                // + 197 = 198, so slot51 becomes (byte) 198, read back as -58.
                                configFlags.slot51 = (byte)sum;

                                // 触发事件通知
                                if (CommManager.getCallback(CommManager.this) != null)
                                    CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Temp, configFlags);

                                // 移除已处理的字节
                                for (int i = 0; i < 11; i++) {
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            else
                            {
                                //无效类型，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                            }
                        }
                        // 此处为空气处理机数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x02)
                        { //数据的类型
                            // Group 0x02: air-handling records, decoded exactly like group 0x01
                            // and reported as Update_State_Air.
                            Logger.logInfo("空气处理机类型数据：0x02");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xE5)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            // 0xE5 commands are discarded here as well.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xE5)
                            {
                                // 0xE5 不处理，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            // Records with another first byte lose that byte and scanning moves
                            // on.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                            {
                                if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                    CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                    continue;
                                }
                                configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                configFlags.slot69 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                configFlags.slot70 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                configFlags.slot71 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                configFlags.slot72 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                configFlags.slot73 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                configFlags.slot74 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                configFlags.slot75 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                configFlags.slot76 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                int sum = 0;
                                for (int i = 1; i < 11; i++) {
                                    sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                }
                                configFlags.slot51 = (byte)sum;

                                // 触发事件通知
                                if (CommManager.getCallback(CommManager.this) != null)
                                    CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_State_Air, configFlags);

                                // 移除已处理的字节
                                for (int i = 0; i < 11; i++) {
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            else
                            {
                                //无效类型，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                            }
                        }
                        // 此处为大功率开关类数据
                        else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x21 || (Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x22)
                        {
                            // Groups 0x21 and 0x22 share this branch and both raise BigPower
                            // events, whereas serial frames with head 34 raise HP_Dimmer events.
                            Logger.logInfo("大功率类型数据：0x21");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x01 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x02
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC3
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5
                                && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x04){
                                //类型不正确时记得清除
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }

                            //此处为大功率开关 0x01
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x01)
                            {
                                // First bytes 0x04 and 0x05 both count as 5-byte records here:
                                // with 0x05 only five bytes are taken, and the byte after them
                                // starts the next record.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04 || (Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为大功率开关 0x02
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x02)
                            {
                                // Command 2, with the same first-byte rules and Open events.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04 || (Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open1_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Open2_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为大功率开关 0x03/0xC3 不处理，移除起始字节
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC3)
                            {
                                // Commands 0x03 and 0xC3 pass the filter but are discarded one
                                // byte at a time.
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                            }
                            //此处为大功率开关 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // BigPower new-state record, 11 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_StateNew_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 11; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    //无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                            //此处为大功率开关 销毁
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x04)
                            {
                                // BigPower removal record, 10 bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    int sum = 0;
                                    for (int i = 1; i < 10; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Destroy_BigPower, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 10; i++) {
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else
                                {
                                    // 无效类型，移除起始字节
                                    CommManager.getPendingBytes(CommManager.this).remove(0);
                                }
                            }
                        }
                        else
                        {
                            // An unknown group drops the first byte; the next byte is then tried
                            // as a record start, so several bytes may go before a record lines up.
                            Logger.logInfo("类型不正确时记得清除");
                            CommManager.getPendingBytes(CommManager.this).remove(0);
                        }
                    }
                }
                // 移除已处理的整帧字节
                for (int i = 0; i < frameLength; i++) {
                    // The frame leaves udpBuffer only after all its records were handled. If a
                    // callback throws, the frame stays, and since its data was already copied to
                    // pendingBytes, the next pass appends those records again.
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                }
            }
        }
    }
    /**
     * Sends queued commands one at a time through sendBytes and reports through callback.onLoading
     * whether any remain. It also ends a suspended phase once the deferred commands have been
     * sent.
     */
    public class SenderThread extends Thread{
        public SenderThread() {}

        @Override
        public void run() {
            super.run();
            Log.d("SenderThread","SenderThread 已经开启...");
            // Runs until running is false. A pass that sends nothing sleeps 200 ms, while a pass
            // that sends is paced by the wait or 50 ms sleep inside sendBytes.
            while(isRunning(CommManager.this)) {
                // Set once a command has been transmitted in this round
                boolean sent = false;
                // One list is read per pass, in fixed priority: deferred commands first but only
                // while suspended, then commandQueue, then offlineCommands. The command is removed
                // from its list as soon as it is taken.
                try {
                    CmdEntity cmd = null;
                    if (isSuspended(CommManager.this) && getDeferredCommands(CommManager.this).size() > 0) {
                        cmd = getDeferredCommands(CommManager.this).get(0);
                        getDeferredCommands(CommManager.this).remove(0);
                    }
                    else if (getOnlineCommands(CommManager.this).size() > 0) {
                        cmd = getOnlineCommands(CommManager.this).get(0);
                        getOnlineCommands(CommManager.this).remove(0);
                    } else if (getOfflineCommands(CommManager.this).size() > 0) {
                        // Offline commands are reached only when both higher lists are empty, so a
                        // steady flow of online commands keeps them waiting.
                        cmd = getOfflineCommands(CommManager.this).get(0);
                        getOfflineCommands(CommManager.this).remove(0);
                    } 
                    if (cmd != null) {
                        Date now = new Date();
                        // Milliseconds since the last transmit; with startTime 1000 ms ago, elapsed is
                        // 1000 and passes the 300 ms check.
                        long elapsed = now.getTime() - AppState.startTime.getTime();
                        // At least 300 ms since the previous transmission: notifyAll on the send
                        // lock wakes any thread blocked in lock.wait. notifyAll requires holding
                        // the lock, hence the synchronized block, which also waits until any
                        // current holder releases it.
                        if (elapsed >= 300) {
                            try {
                                synchronized (getSendLock(CommManager.this)) { getSendLock(CommManager.this).notifyAll(); }
                            } catch (Exception ex) {
                                Logger.logError("**" + ex.getMessage());
                            }
                        }
                        // Only the last transmit of a command passes true: a single frame for a
                        // command without a payload, or data then payload for one with it.
                        if (!cmd.isSendPayload()) {
                            // The command frame is sent and the thread waits up to
                            // AppState.sendInterval ms for a reply with the same byte 3.
                            transmit(CommManager.this, cmd.getData(), true);
                        } else {
                            // With a payload, data goes first without a wait and the payload
                            // second with the wait; the 50 ms sleep after data separates the two
                            // frames.
                            transmit(CommManager.this, cmd.getData(), false);
                            transmit(CommManager.this, cmd.getPayload(), true);
                        }
                        // Marks the pass as productive for the suspension and idle-sleep checks in
                        // finally.
                        sent = true;
                        // startTime marks the end of this transmission and is the reference for
                        // the 300 ms test on the next command.
                        AppState.startTime = new Date();
                    }

                } catch (Exception ex) {
                    // Any failure, including an interrupt during the wait or a missing transport,
                    // is printed and followed by a 100 ms pause. The command taken this pass was
                    // already removed from its list and is not put back.
                    ex.printStackTrace();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } finally {
                    // Cleared after every pass, sent or not, so no later chunk can wake a send
                    // that has already finished.
                    AppState.sendId = -1;
                    try {
                        // Ends suspension one second after a send that left deferredCommands
                        // empty. The sent command may come from commandQueue when the deferred
                        // list was empty all along, so a suspended phase without deferred work
                        // ends after the first online send.
                        if(isSuspended(CommManager.this) && getDeferredCommands(CommManager.this).size() == 0 && sent) {
                            Thread.sleep(1000);
                            updateSuspended(CommManager.this, false);
                        }
                        // An idle or failed pass sleeps 200 ms before the list check, so a failure
                        // costs about 300 ms in all.
                        if(!sent){
                            Thread.sleep(200);
                        }
                        // Tell the callback whether commands are still waiting to be sent
                        if (getOfflineCommands(CommManager.this).size() > 0 ||getOnlineCommands(CommManager.this).size() >0 || getDeferredCommands(CommManager.this).size() > 0 ) {
                            // Any of the three lists still holding commands counts as waiting;
                            // onLoading(true) goes out only on the change from idle to waiting,
                            // and onLoading(false) only on the change back.
                            if (!isWaiting(CommManager.this)) {
                                setWaiting(CommManager.this, true);
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onLoading(true);
                                }
                            }

                        } else {
                            // The flag is switched before the callback, so a callback that throws
                            // still leaves the flag matching the lists.
                            if (isWaiting(CommManager.this) == true) {
                                setWaiting(CommManager.this, false);
                                if (getCallback(CommManager.this) != null) {
                                    getCallback(CommManager.this).onLoading(false);
                                }
                            }
                        }
                    } catch (InterruptedException ex) {
                        // An interrupt during these sleeps skips the rest of this finally block
                        // for the pass; the loop goes on.
                        ex.printStackTrace();
                    }
                }
            }
            Log.d("SenderThread","SenderThread close...");
        }
    }

    // 检查命令发送状态的线程
    public class GuardThread extends Thread {
        /**
         * Checks sentCommands once a second: answered commands are removed, and commands
         * unanswered for longer than AppState.receiveTimeout ms are queued again through receive
         * until their retries run out, after which callback.onCommandUnanswered gets the command
         * and it is dropped.
         */
        @Override
        public void run() {
            super.run();
            Log.d("GuardThread", "GuardThread 已经开启...");
            // Polls once a second until running turns false, so stopping can take up to a second
            // plus one pass.
            while (running) {
                // Example with receiveTimeout 3000: an unanswered command queued 3500 ms ago times
                // out on this pass, while one queued 2500 ms ago is looked at again a second
                // later.
                try {
                    // The size test skips building an iterator on idle passes; the loop below
                    // walks a snapshot, so entries added meanwhile wait for the next pass.
                    if (sentCommands.size() != 0) {
                        for (CmdEntity cmdEntity : sentCommands) {
                            // Answered entries are removed only here, so a command marked by
                            // markCommandStatus leaves the list within about a second.
                            if (cmdEntity.isAnswered()) {
                                sentCommands.remove(cmdEntity);// 删除已完成的命令
                            } else {
                                // 检查发送时间是否已经超过超时时间
                                long timeout = new Date().getTime() - cmdEntity.getRectime().getTime();
                                // Strictly greater: an age exactly equal to receiveTimeout waits
                                // for the next pass.
                                if (timeout > AppState.receiveTimeout) {
                                    // 判断是否已经用完该条命令的重发次数
                                    if (cmdEntity.getRetry() > 0) {
                                        // A command starts with 3 retries, so it can go out up to
                                        // four times: the first send plus three re-sends as the
                                        // count falls 3, 2, 1, 0; at 0 the next timeout gives up.
                                        cmdEntity.setRetry(cmdEntity.getRetry() - 1);
                                        // queueCommand builds a new entity, copies this lowered
                                        // count into it and removes this one when the device is
                                        // found in AppState.responses. If the device is not found,
                                        // or the manager is suspended, this entity stays with its
                                        // old rectime, times out again a second later and spends
                                        // another retry. The bytes are parsed with the current
                                        // busMode.
                                        receive(cmdEntity.getData());
                                        Log.d("GuardThread", String.format("type:%s id:%s retry:%d", cmdEntity.getType(), cmdEntity.getId(), cmdEntity.getRetry()));
                                        ((MainActivity)context).appendLog(String.format("命令超時重发:type:%s  id:%s  retry:%d", cmdEntity.getType(), cmdEntity.getId(), cmdEntity.getRetry()));
                                    } else {
                                        // The callback is told only when one exists; the entry is
                                        // removed either way.
                                        if (callback != null) {
                                            callback.onCommandUnanswered(cmdEntity); // 重试都没回复，则认为离线
                                        }
                                        Log.d("GuardThread", "timeout:" + timeout);
                                        ((MainActivity)context).appendLog(String.format("命令超時，设备离线:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                                        // After this the device gets no more automatic re-sends
                                        // until a new command for it is queued.
                                        sentCommands.remove(cmdEntity); // 删除超过重发次数的命令
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // The one-second pause also follows a pass that threw, so a failing scan
                        // repeats at the same rate.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupt is printed and ignored; the thread keeps polling until
                        // running is false.
                        e.printStackTrace();
                    }
                }
            }
            Log.d("GuardThread", "GuardThread close...");
        }
    }

}

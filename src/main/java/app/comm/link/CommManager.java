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
import app.model2.CmdEntity;
import app.ui.keypad.adapter.KeyItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Owns the three transports, the receive buffers and the command lists. Only one transport at a
 * time is activeTransport, and connect chooses it.
 */
public class CommManager {
    public BytesPredicate activeTransport = null;
    public SerialPortConnection encoder = null;
    public TcpConnection decoder = null;
    public UdpConnection channel = null;
    /**
     * Every list is a CopyOnWriteArrayList, so the GuardThread, the receive callback and callers
     * can share them. The loops below remove from the list they iterate, and this cannot throw
     * ConcurrentModificationException because each iterator walks a snapshot.
     */
    public final List<Byte> inputBuffer = new CopyOnWriteArrayList<>();
    public final List<Byte> buffer = new CopyOnWriteArrayList<>();
    public final List<Byte> pendingBytes = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> listeners = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> commandQueue = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> offlineCommands = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> deferredCommands = new CopyOnWriteArrayList<>();
    public ConnectionType busMode = ConnectionType._485;
    public boolean isOpen = false;
    public boolean isStopping = false;
    public boolean isSending = false;

    public FrameParser frameParser = null;
    public SenderThread receiveThread = null;

    public final Context context;
    public ReaderListener callback;


    public GuardThread guardThread = null;
    public boolean isClosing = false;

    public Object lock = new Object();
    public String lastFrame = "";

    public CommManager(Context context, ReaderListener listener) {
        this.context = context;
        this.callback = listener;
        // isSending must be true before GuardThread starts, because its loop ends as soon as it
        // reads false. close() clears it to stop that thread.
        isSending = true;

        frameParser = new FrameParser();
        frameParser.start();

        receiveThread = new SenderThread();
        receiveThread.start();

        guardThread = new GuardThread();
        guardThread.start();
    }

    // 发送数据函数
    public final void sendBytes(byte[] buffer, boolean bool) throws InterruptedException {
        // Bytes are turned into unsigned values only for the log text, e.g. -1 is shown as 255.
        // The signed array is what gets sent.
        List<Integer> out = new ArrayList<Integer>();
        for (int i = 0; i < buffer.length; i++) {
            Integer integer = Integer.valueOf(buffer[i]);
            if (integer < 0)
                integer = integer + 256;
            out.add(integer);
        }
        synchronized (lock) {

            // With wait set, byte 3 of the frame is stored as the id to await, so the buffer needs
            // at least four bytes. The receive callback wakes this thread when a frame with the
            // same byte 3 arrives.
            if (bool) {
                AppState.lastError = buffer[3];
                Logger.logInfo("MyGlobal.sendId = " + AppState.lastError + "  wait=" + bool);
            }

            SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss");
            String str = dateFormat.format(new Date());
            ((MainActivity)context).appendLog(String.format("%s Send %s", busMode, out.toString()));
            Logger.logInfo(busMode.toString() + ": 发送消息时间：" + str + ": 内容：" + out.toString());

            // activeTransport is null until connect has run, so connect must come before any send.
            if (!this.activeTransport.accept(buffer)) {
                // 发送数据失败
                if (this.callback != null) {
                    this.callback.onPageOpened(busMode, "send error");
                }
                Logger.logError(busMode.toString() + ": 发送失败" + str + "__" + out.toString());
            }


            // lock.wait releases the lock, which lets onBytesLoaded enter its synchronized block
            // and call notifyAll. It returns on a matching reply or after AppState.sendInterval
            // ms. Thread.sleep keeps the lock, so received frames wait meanwhile and unawaited
            // sends stay at least 50 ms apart.
            if (bool) {
                lock.wait(AppState.sendInterval);
                dateFormat.format(new Date());

            }
            else {
                Thread.sleep(50);
            }
        }
    }

    /**
     * Each branch shuts the other transports before opening its own. activeTransport is switched
     * before open, so if open throws it still points at the new transport while false is returned.
     */
    @SuppressLint("DefaultLocale")
    public boolean connect(ConnectionType mode) {
        try {
            switch (mode) {
                case _485:
                    if (decoder != null) {
                        decoder.stop();
                    }
                    if (channel != null) {
                        channel.stop();
                    }
                    if (encoder != null) {
                        encoder.disconnect();
                    }
                    encoder = new SerialPortConnection(context, listener);
                    activeTransport = encoder;
                    encoder.open();
                    if (this.callback != null)
                        this.callback.onError(context.getResources().getString(R.string.comm_util_485_success));
                    break;
                case TCP:
                    if (channel != null) {
                        channel.stop();
                    }
                    if (encoder != null) {
                        encoder.disconnect();
                    }
                    // A TCP link is opened only when the session has a non-empty icon name and a
                    // non-zero sort order, and only if the current decoder does not already match
                    // them. Otherwise the existing decoder and activeTransport are kept and true
                    // is returned.
                    if (!(AppState.currentSession == null || (AppState.currentSession.getIconName() == null
                            || AppState.currentSession.getIconName().length() == 0) || AppState.currentSession.getSortOrder() == 0)) {
                        if (!(this.decoder != null && this.decoder.matches(AppState.currentSession.getIconName(), AppState.currentSession.getSortOrder()))) {
                            if (this.decoder != null) {
                                this.decoder.stop();
                            }
                            this.decoder = new TcpConnection(this.context, AppState.currentSession.getIconName()
                                    , AppState.currentSession.getSortOrder(), this.listener);
                            this.activeTransport = this.decoder;
                            this.decoder.open();
                            if (this.callback != null) {
                                String message = context.getResources().getString(R.string.comm_util_tcp_success);
                                this.callback.onError(String.format(Locale.ENGLISH, message, AppState.currentSession.getIconName()
                                        , AppState.currentSession.getSortOrder()));
                            }
                        }
                    }
                    break;
                case UDP:
                    if (decoder != null) {
                        decoder.stop();
                    }
                    if (channel != null) {
                        channel.stop();
                    }
                    if (encoder != null) {
                        encoder.disconnect();
                    }
                    // UDP goes out as a broadcast on port 55666.
                    channel = new UdpConnection(context, "255.255.255.255", 55666, listener);
                    activeTransport = channel;
                    channel.open();
                    if (this.callback != null) {
                        this.callback.onError(context.getResources().getString(R.string.comm_util_udp_success));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (this.callback != null) {
                this.callback.onError(String.format(context.getResources().getString(R.string.comm_util_fail), mode.getLabel()));
            }
            return false;
        }
        return true;
    }

    public DataSaveListener listener = new DataSaveListener() {
        @Override
        public void onFileLoaded(ConnectionType type, String str) {
            Logger.logError(type.getLabel()+"_发送消息出错："+str);
        }

        @Override
        public void onBytesLoaded(ConnectionType type, byte[] bytes) {
            List<Integer> list = new ArrayList<Integer>();
            for (int i = 0; i < bytes.length; i++) {
                Integer integer = Integer.valueOf(bytes[i]);
                if (integer < 0)
                    integer = integer + 256;

                list.add(integer);
            }

            synchronized (lock) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss:SSS");
                String now = dateFormat.format(new Date());
                ((MainActivity)context).appendLog(String.format("%s Receive %s", type, list.toString()));
                // A frame identical to the one before it is dropped entirely. It is not buffered
                // and does not wake a waiting sendBytes.
                if (!list.toString().equals(lastFrame)) {
                    lastFrame = list.toString();
                    Logger.logInfo(now + "_接受消息：" + list.toString() + "__ MyGlobal.sendId=" + bytes[3]);
                    if(list.size() > 50) {
                        Logger.logInfo("设备类型：" + list.get(45));   // 设备类型
                        Logger.logInfo("设备ID：" + list.get(47));   // 设备id
                    }
                    // Resetting lastError to -1 means only the first matching reply triggers the
                    // wake-up.
                    if (bytes.length >= 5 && AppState.lastError == bytes[3]) {
                        lock.notifyAll();
                        dateFormat.format(new Date());
                        AppState.lastError = -1;
                    }

                    // UDP bytes collect in buffer, and RS485 and TCP bytes collect in inputBuffer.
                    switch (type) {
                        case UDP:
                            if (bytes.length > 0) {
                                for (byte b : bytes)
                                    buffer.add(b);
                            }
                            break;
                        case _485:
                        case TCP:
                            if (bytes.length > 0) {
                                for (byte b : bytes)
                                    inputBuffer.add(b);
                            }
                            break;
                        default:
                            break;
                    }
                }else {
                    Logger.logError("  抛弃数据相等 ");
                }
            }
        }
    };

    // 控制状态
    public void setSuspended(boolean val) {
        // Setting true resets the flag read by isReplied and clears AppState.selectedIds. While
        // true, type 1 and 2 commands go to deferredCommands, and markCommandStatus reports
        // progress instead of marking commands done.
        isOpen = val;
        if (isOpen) {
            isStopping = false;
            AppState.selectedIds.clear();
        }
    }

    public void setMode(ConnectionType mode) {
        busMode = mode;
        AppState.protocol = mode;
    }

    public void close() {
        try {
            if (encoder != null) {
                encoder.disconnect();
            }
            if (decoder != null) {
                decoder.stop();
            }
            if (channel != null) {
                channel.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isSending = false;
        }

    }

    public void receive(byte[] buff) {
        try {
            queueCommand(buff);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //　校验接收到的数据
    public final Boolean verifyChecksum(List<Byte> data, int count) {
        // The checksum is the sum of the first count bytes wrapped to a byte, compared with the
        // byte at index count. For example, 0x10 + 0xF5 = 0x105 keeps 0x05. Returns false when
        // data has no byte at index count.
        Boolean ret = Boolean.FALSE;
        if (data.size() <= count) {
            return ret;
        }

        byte sum = 0;
        for (int i = 0; i < count; i++) {
            sum += data.get(i);
        }

        if (data.get(count) == sum) {
            ret = Boolean.TRUE;
        }
        return ret;
    }

    // 生成命令并放入对应的命令队列
    public final CmdEntity queueCommand(byte[] data) {
        // 每次发送消息时默认 status:false
        CmdEntity cmdEntity = new CmdEntity();
        // UDP frames carry id and type at length-3 and length-6, while serial and TCP frames carry
        // them at index 3 and index 0. Negative bytes are raised by 256, e.g. -1 becomes 255.
        // Every new command starts with 3 retries.
        switch (busMode) {
            case UDP:
                cmdEntity.setId((data[data.length - 3] > 0) ? data[data.length - 3] : data[data.length - 3] + 256);
                cmdEntity.setType((data[data.length - 6] > 0) ? data[data.length - 6] : data[data.length - 6] + 256);
                cmdEntity.setRetry(3);
                cmdEntity.setStatus(false);
                cmdEntity.setData(data);
                cmdEntity.setFlag(false);
                break;
            case TCP:
            case _485:
                cmdEntity.setId((data[3] > 0) ? data[3] : data[3] + 256);
                cmdEntity.setType((data[0] > 0) ? data[0] : data[0] + 256);
                cmdEntity.setRetry(3);
                cmdEntity.setStatus(false);
                cmdEntity.setData(data);
                cmdEntity.setFlag(false);
                break;
        }
        // 只有数据类型=1或=2的命令进入发送队列
        Logger.logError("   push2CmdList = " + cmdEntity.toString());
        int dataType = cmdEntity.getType();
        // Only types 1 and 2 are tracked, and every other type is put in offlineCommands.
        if (dataType == 1 || dataType == 2) {
            if (isOpen) {
                this.deferredCommands.add(cmdEntity);
            } else {
                // 如果是查询状态
                if (data[1] == -123) {
                    cmdEntity.setPayload(((MainActivity)context).frameBuilder.buildStatusFrame(cmdEntity.getType(), 0x45, 0, cmdEntity.getId(), getCurrentMode()));
                    cmdEntity.setFlag(true);
                }
                // 如果设备状态在线，则直接发送。否则放入离线命令队列
                for (KeyItem k : AppState.responses) {
                    if (k.getType() == cmdEntity.getType() && k.getValue() == cmdEntity.getId()) {
                        // 如果这条数据在发送命令队列里面存在，先去除
                        for (CmdEntity removeEntity : this.listeners) {
                            if (removeEntity.getType() == cmdEntity.getType() && removeEntity.getId() == cmdEntity.getId()) {
                                cmdEntity.setRetry(removeEntity.getRetry());
                                listeners.remove(removeEntity);
                            }
                        }

                        if (k.getState() == DeviceState.OFFLINE) {
                            this.offlineCommands.add(cmdEntity);
                        } else {
                            this.commandQueue.add(cmdEntity);
                            Log.d("_cmdinput_", String.format("type:%s  id:%s", cmdEntity.getType(), cmdEntity.getId()));
                            ((MainActivity)context).appendLog(String.format("Add:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                            // rectime is set on every queueing, so the GuardThread timeout counts
                            // from the latest send.
                            cmdEntity.setRectime(new Date());
                            listeners.add(cmdEntity);
                        }
                    }
                }
            }
        } else {
            this.offlineCommands.add(cmdEntity);
        }
        return cmdEntity;
    }

    // 设置命令状态（是否完成）
    public void markCommandStatus(int type, int id, boolean status) {
        if (this.isOpen) {
            if (this.callback != null) {
                this.callback.onProgress(type, id);
                isStopping = true;
            }
        } else {
            // Marks every pending command with this type and id. GuardThread removes those with
            // status true on its next pass.
            for (CmdEntity cmdEntity : this.listeners) {
                if (cmdEntity.getId() == id && cmdEntity.getType() == type) {
                    Log.d("setCmdStatus", String.format("type:%s  id:%s  true", cmdEntity.getType(), cmdEntity.getId()));
                    ((MainActivity)context).appendLog(String.format("Command Success:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                    cmdEntity.setStatus(status);
                }
            }
        }
    }

    // 清除命令
    public void clearCommands(int type) {

        // Type 0 clears every type, and deferredCommands is emptied whatever the type.
        for (CmdEntity cmdEntity : this.listeners) {
            if (cmdEntity.getType() == type || type == 0) {
                this.listeners.remove(cmdEntity);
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

        for (CmdEntity cmdEntity : this.deferredCommands) {
            this.deferredCommands.remove(cmdEntity);
        }
    }

    // 获取当前连接模式
    public ConnectionType getCurrentMode(){
        return busMode;
    }

    // 是否响应
    public boolean isReplied(){
        return isStopping;
    }

    public class FrameParser extends Thread {

    }

    // 检查命令发送状态的线程
    public class GuardThread extends Thread {
        @Override
        public void run() {
            super.run();
            Log.d("GuardThread", "GuardThread 已经开启...");
            // Polls once a second until isSending turns false, so stopping can take up to a second
            // plus one pass.
            while (isSending) {
                try {
                    if (listeners.size() != 0) {
                        for (CmdEntity cmdEntity : listeners) {
                            if (cmdEntity.isStatus()) {
                                listeners.remove(cmdEntity);// 删除已完成的命令
                            } else {
                                // 检查发送时间是否已经超过超时时间
                                long timeout = new Date().getTime() - cmdEntity.getRectime().getTime();
                                if (timeout > AppState.receiveTimeout) {
                                    // 判断是否已经用完该条命令的重发次数
                                    if (cmdEntity.getRetry() > 0) {
                                        cmdEntity.setRetry(cmdEntity.getRetry() - 1);
                                        // receive goes back through queueCommand, which swaps this
                                        // entry for a fresh one carrying the lowered retry count.
                                        receive(cmdEntity.getData());
                                        Log.d("GuardThread", String.format("type:%s id:%s retry:%d", cmdEntity.getType(), cmdEntity.getId(), cmdEntity.getRetry()));
                                        ((MainActivity)context).appendLog(String.format("命令超時重发:type:%s  id:%s  retry:%d", cmdEntity.getType(), cmdEntity.getId(), cmdEntity.getRetry()));
                                    } else {
                                        if (callback != null) {
                                            callback.onItemSelected(cmdEntity); // 重试都没回复，则认为离线
                                        }
                                        Log.d("GuardThread", "timeout:" + timeout);
                                        ((MainActivity)context).appendLog(String.format("命令超時，设备离线:type:%s  id:%s ", cmdEntity.getType(), cmdEntity.getId()));
                                        listeners.remove(cmdEntity); // 删除超过重发次数的命令
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are caught for each pass and the sleep in finally still runs, so
                    // one bad entry neither ends the thread nor makes it spin.
                    e.printStackTrace();
                } finally {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("GuardThread", "GuardThread close...");
        }
    }

}

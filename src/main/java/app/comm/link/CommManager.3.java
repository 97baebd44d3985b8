package app.comm.link;

import android.content.Context;

import app.data.SerialPortConnection;
import app.data.TcpConnection;
import app.data.UdpConnection;
import app.listener.ReaderListener;
import app.model.ConnectionType;
import app.model.UpdateEvent;
import app.model2.CmdEntity;
import app.model2.ConfigFlags;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 类功能：通信管理：管理连接对象和底层数据的发送与接收；
 */
public class CommManager {
    public SerialPortConnection encoder = null;   // 1号连接
    public TcpConnection decoder = null;          // 2号连接
    public UdpConnection channel = null;          // 3号连接
    /**
     * CopyOnWriteArrayList iterates over a snapshot and never throws
     * ConcurrentModificationException. Every add or remove, including each remove(0), copies the
     * whole backing array.
     */
    public final List<Byte> buffer = new CopyOnWriteArrayList<>();                 // 接收字节列表
    public final List<Byte> inputBuffer = new CopyOnWriteArrayList<>();            // 辅助接收队列
    public final List<CmdEntity> listeners = new CopyOnWriteArrayList<>();
    public final List<CmdEntity> commandQueue = new CopyOnWriteArrayList<>();      // 命令队列
    public final List<CmdEntity> deferredCommands = new CopyOnWriteArrayList<>();  // 辅助队列
    public ConnectionType busMode = ConnectionType._485;    // 默认工作为485模式
    public boolean isOpen = false;
    public boolean isStopping = false;
    public boolean isSending = false;
    public FrameParser parseThread = null;       // 帧解析线程
    public SenderThread senderThread = null;
    public GuardThread guardThread = null;
    public boolean isClosing = false;            // 是否正在关闭
    public Object lock = new Object();           // 锁对象
    public String lastFrame = "";
    /**
     * Being final without an initializer, this must be assigned in every constructor.
     */
    public final Context context;                // 上下文对象
    public ReaderListener callback;              // 当前注册的事件监听器

    /**
     * 帧解析线程类:
     * 功能：解析输入缓冲区中的数据帧；
     */
    public class FrameParser extends Thread
    {
        /**
         * 帧解析方法
         * 帧格式：0xF2 0xC0 长度(1字节) [数据] 校验和(2字节)，前44字节之后的数据为各类设备的状态数据
         */
        public final void parseFrames() {
            // 不断处理缓冲区中的数据，直到缓冲区太小无法解析
            while (CommManager.getUdpBuffer(CommManager.this).size() >= 3) {
                // One ConfigFlags object is created per frame and reused for every device record
                // in that frame. Slots written by one record therefore stay set when a later
                // record of the same frame is reported, and every onUpdate call for this frame
                // receives this same object. The header slots 0..43 are filled once and shared by
                // all of those events.
                ConfigFlags configFlags = new ConfigFlags();

                //1. 检查帧头 (0xF2 0xC0)
                if ((Byte) CommManager.getUdpBuffer(CommManager.this).get(0) != (byte)0xF2
                        || (Byte) CommManager.getUdpBuffer(CommManager.this).get(1) != (byte)0xC0)
                {
                    // 不是帧头，丢弃首字节
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    // Bytes in front of a header are discarded one at a time. The loop condition
                    // of at least 3 bytes guarantees that index 2 exists before the length byte is
                    // read below.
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
                // Execution reaches this point only when the buffer holds the whole frame. A
                // shorter buffer breaks out above and keeps the partial frame at the front until
                // more bytes arrive. The sum covers every byte before the last two, including both
                // header bytes and the length byte, each taken as 0..255. Example: a frame
                // starting F2 C0 29 contributes 242 + 192 + 41 = 475 from its first three bytes.
                for (int i = 0; i < frameLength - 2; i++)
                {
                    // Byte is signed in Java, so values 0x80..0xFF read as -128..-1 and get 256
                    // added. For example, 0xF2 reads as -14 and counts as 242.
                    checkSum += ((Byte) CommManager.getUdpBuffer(CommManager.this).get(i) >= 0
                            ? (Byte) CommManager.getUdpBuffer(CommManager.this).get(i)
                            : (Byte) CommManager.getUdpBuffer(CommManager.this).get(i) + 256);
                }

                // The last two bytes of the frame hold the expected sum. With length byte 0x29
                // (41), frameLength is 46 and these are indexes 44 and 45, directly after the 44
                // fixed bytes.
                int chkH = (Byte) CommManager.getUdpBuffer(CommManager.this).get(frameLength - 2);
                int chkL = (Byte) CommManager.getUdpBuffer(CommManager.this).get(frameLength - 1);
                // This is the same unsigned correction as in the sum. A stored 0xC8 reads as -56
                // and becomes 200, so both halves are in 0..255 before they are combined.
                if (chkH < 0) chkH += 256;
                if (chkL < 0) chkL += 256;

                // The high byte comes first. Example: chkH 0x01 and chkL 0xDB give 256 + 219 =
                // 475.
                int expectedChecksum = (chkH << 8) + chkL;
                if (checkSum != expectedChecksum)
                {
                    // 校验失败，丢弃首字节重新开始查找
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    // Only one byte is dropped, not the whole claimed frame, because the length
                    // byte of a corrupt frame cannot be relied on. Skipping frameLength bytes
                    // could swallow good frames that follow, so the next pass looks for 0xF2 0xC0
                    // starting at the very next byte.
                    continue;
                }

                //5. 检查最小长度
                if (frameLength < 46) {
                    // This minimum test runs only after the checksum passed. 46 is the 44 fixed
                    // bytes plus the 2 checksum bytes, so the length byte must be at least 41 (41
                    // + 5 = 46). The test has to stay ahead of the read at index 17 and the copy
                    // of indexes 0..43, which would otherwise run past the end of a short frame.
                    // Like the other rejects, it drops only the first byte, so the rest of the
                    // frame is searched again for a header.
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    continue;
                }

                //6. 检查第17字节标志 (0xFE)
                if ((Byte) CommManager.getUdpBuffer(CommManager.this).get(17) != (byte)0xFE) {
                    // 不是有效帧，丢弃首字节
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                    // A frame with a valid checksum but the wrong marker at index 17 loses only
                    // its first byte. It is not skipped as a whole, so an 0xF2 0xC0 pair inside it
                    // can still start the next frame.
                    continue;
                }

                //7. 提取前44字节
                configFlags.slot0 = (Byte) CommManager.getUdpBuffer(CommManager.this).get(0);
                // The first 44 bytes are copied as signed raw values, including the 0xF2 0xC0
                // header in slot0 and slot1, the length byte in slot2 and the 0xFE marker in
                // slot17. Nothing here converts them to 0..255, so a byte such as 0xC0 is stored
                // as -64.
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
                // A frame of exactly 46 bytes carries no device data, and then the whole record
                // loop is skipped. Bytes already waiting in the pending list from earlier frames
                // are not examined until a frame with data arrives.
                if (actualDataLength != 0)
                {
                    // 临时缓冲区用于累积数据
                    for (int i = 44; i < 44 + actualDataLength; i++)
                    {
                        // Extracted data is appended to a pending list that is never cleared here.
                        // Any bytes left over from an earlier frame stay in front of this frame's
                        // data and are parsed together with it, so a record can begin in one frame
                        // and finish in the next.
                        CommManager.getPendingBytes(CommManager.this).add(CommManager.getUdpBuffer(CommManager.this).get(i));
                    }
                    // 处理累积的设备数据
                    while (CommManager.getPendingBytes(CommManager.this).size() >= 5)
                    {
                        // At least five bytes are needed because the shortest record is five
                        // bytes, and the 0x04-length branches read indexes 0..4 without a size
                        // test of their own. A tail of one to four bytes stays in the pending list
                        // for the next frame. The whole pending list is logged on every pass, so a
                        // long run of unmatched bytes produces one log line per dropped byte.
                        Logger.logInfo("解析后的数据：" + HexUtils.formatByteList(CommManager.getPendingBytes(CommManager.this)));
                        // Every record has the same layout. Byte 0 is the record length minus one,
                        // byte 1 selects the device class, and byte 2 the operation. Example: 0x04
                        // at byte 0 means 5 bytes, 0x07 means 8 and 0x0A means 11. A byte 1 that
                        // matches none of the classes in this chain drops one byte at the bottom
                        // of the chain.
                        if ((Byte) CommManager.getPendingBytes(CommManager.this).get(1) == (byte)0x11)
                        {
                            //此处为灯控类数据
                            Logger.logInfo("灯控类型数据：0x11");
                            // Only these seven operation codes are accepted for this class.
                            // Anything else loses one byte, and the scan restarts at the next byte
                            // as a possible record start. Below, 0x03 and 0xC3 share one handler,
                            // as do 0x05 and 0xC5.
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
                                // For operation 0x01, byte 0 chooses between a 5-byte record
                                // (0x04) and an 8-byte record (0x07). The 5-byte form needs no
                                // size test because the loop already guarantees five bytes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x04)
                                {
                                    // Bytes 1 and 2 are the class and operation bytes themselves,
                                    // so slot47 and slot48 always hold the values just matched
                                    // (0x11 and 0x01 here).
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    // slot51 receives the low 8 bits of the sum of bytes 1..4,
                                    // leaving out byte 0. It is only stored and is not compared
                                    // with anything here. Example: 04 11 01 05 0A gives 0x11 +
                                    // 0x01 + 0x05 + 0x0A = 0x21.
                                    int sum = 0;
                                    for (int i = 1; i < 5; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    // The cast keeps only the low 8 bits and can turn negative. A
                                    // sum of 300 stores 44, and a sum of 200 stores -56.
                                    configFlags.slot51 = (byte)sum;
                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close1_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 5; i++) {
                                        // Exactly the five bytes of this record are removed, and
                                        // the next record, if any, now starts at index 0. Removal
                                        // happens after onUpdate returns, so an exception thrown
                                        // by the listener leaves this record at the head of the
                                        // list.
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x07)
                                {
                                    // A short 8-byte record is not waited for. Only the leading
                                    // byte is dropped, and the rest is scanned again as a possible
                                    // new record. Example: with 6 bytes pending and 0x07 first,
                                    // one byte goes and the next pass starts at the old index 1.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 8) { // 8 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    // Bytes 1..4 fill the same slots as the 5-byte form, and bytes
                                    // 5..7 go to slot53..slot55.
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot53 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot54 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot55 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);

                                    // Here the sum covers bytes 1..7. Example: 07 11 01 01 01 01
                                    // 01 01 gives 0x11 + 6 × 0x01 = 0x17.
                                    int sum = 0;
                                    for (int i = 1; i < 8; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
                                    configFlags.slot51 = (byte)sum;

                                    // 触发事件通知
                                    if (CommManager.getCallback(CommManager.this) != null)
                                        CommManager.getCallback(CommManager.this).onUpdate(UpdateEvent.Update_Close2_Light, configFlags);

                                    // 移除已处理的字节
                                    for (int i = 0; i < 8; i++) {
                                        // All 8 bytes go after Update_Close2_Light was raised.
                                        // slot53..slot55 keep these values for any later record in
                                        // the same frame that does not overwrite them.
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
                                // This has the same layout as operation 0x01. The 5-byte form is
                                // reported as Update_Open1_Light and the 8-byte form as
                                // Update_Open2_Light. Any other byte 0 drops one byte.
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
                                    // An 8-byte record with fewer than 8 bytes pending loses its
                                    // first byte only, exactly as in the 0x01 branch.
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

                                    // The sum covers bytes 1..7, the same as the 8-byte record of
                                    // operation 0x01.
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
                                // Status records are 6 bytes (byte 0 = 0x05). Both 0x03 and 0xC3
                                // report Update_State_Light, but the operation byte lands in
                                // slot48, so the listener can still tell them apart.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    // With fewer than 6 bytes pending, only byte 0 is dropped.
                                    // Because the loop needs at least 5 bytes, this is reached
                                    // only when exactly 5 are present.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    // Bytes 4 and 5 go to slot56 and slot57, not slot50. slot50
                                    // and slot52..slot55 are left untouched and keep any value set
                                    // by an earlier record of this frame.
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    // The sum covers bytes 1..5. Example: 05 11 03 02 00 01 gives
                                    // 0x11 + 0x03 + 0x02 + 0x00 + 0x01 = 0x17.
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
                                        // Exactly six bytes are removed, so a following record
                                        // starts at index 0.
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
                                // Extended status records are 11 bytes (byte 0 = 0x0A). 0x05 and
                                // 0xC5 both raise Update_StateNew_Light, with slot48 holding the
                                // one received.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    // Fewer than 11 pending bytes drop only the leading byte.
                                    // Bytes 6..10 of this record will therefore never be waited
                                    // for across frames.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    // Bytes 4..10 fill slot56..slot62 in order, so slot56 and
                                    // slot57 overlap with the 6-byte status record.
                                    configFlags.slot56 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot57 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot58 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot59 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot60 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot61 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                    configFlags.slot62 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                    // The sum covers bytes 1..10 and can exceed one byte. Example:
                                    // ten bytes of 0x20 sum to 320, and the cast keeps 64.
                                    int sum = 0;
                                    for (int i = 1; i < 11; i++) {
                                        sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                    }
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
                                // Destroy records are 10 bytes (byte 0 = 0x09) and raise
                                // Update_Destroy_Light. Any other byte 0 drops one byte.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    // A 10-byte record with fewer than 10 bytes pending loses its
                                    // first byte only.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 10) { // 10 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    // Bytes 4..9 go to slot63..slot68, a slot range used only by
                                    // destroy records.
                                    configFlags.slot63 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    configFlags.slot64 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                    configFlags.slot65 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                    configFlags.slot66 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                    configFlags.slot67 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                    configFlags.slot68 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);

                                    // The sum covers bytes 1..9. Example: nine bytes of 0x1E sum
                                    // to 270, and the cast keeps 14.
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
                                        // All ten bytes are removed after the event.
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
                            // The dimmer class accepts the same seven operation codes as the light
                            // class. Under operations 0x01 and 0x02, however, it knows four record
                            // lengths instead of two.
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
                                // Under operation 0x01, byte 0 of 0x04, 0x07, 0x05 or 0x08 selects
                                // a 5-, 8-, 6- or 9-byte record. The 5-byte form raises
                                // Update_CloseNoDim1_Dimmer.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte, as in
                                    // the other classes.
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

                                    // The sum covers bytes 1..7 for Update_CloseNoDim2_Dimmer.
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
                                    // The 6-byte form under operation 0x01 is a different record
                                    // from the 6-byte status record under 0x03, even though both
                                    // start with 0x05. The meaning of byte 0 depends on byte 2.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    // The extra sixth byte goes to slot52. Bytes 1..4 fill
                                    // slot47..slot50 as in the 5-byte form.
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);

                                    // The sum covers bytes 1..5, so slot52's byte is included.
                                    // Example: 05 12 01 00 00 64 gives 0x12 + 0x01 + 0x64 = 0x77.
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
                                        // Six bytes are removed after Update_Close1_Dimmer.
                                        CommManager.getPendingBytes(CommManager.this).remove(0);
                                    }
                                }
                                else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x08)
                                {
                                    // A 9-byte record (byte 0 = 0x08) with fewer than 9 bytes
                                    // pending drops one byte only.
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
                                    // The last byte goes to slot52, after bytes 5..7 fill
                                    // slot53..slot55. The slot order is not the byte order.
                                    configFlags.slot52 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);

                                    // The sum covers bytes 1..8 for Update_Close2_Dimmer.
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
                                        // Nine bytes are removed, matching byte 0 + 1 = 0x08 + 1.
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
                                // Operation 0x02 mirrors operation 0x01 with the same four
                                // lengths. The events are Update_OpenNoDim1/2_Dimmer and
                                // Update_Open1/2_Dimmer.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                    // A 6-byte record with fewer than 6 bytes pending drops one
                                    // byte only.
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    configFlags.slot50 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                    // As under operation 0x01, byte 5 goes to slot52.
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
                                    // A 9-byte record with fewer than 9 bytes pending drops one
                                    // byte only.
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
                                    // Byte 8 goes to slot52, matching the 9-byte record of
                                    // operation 0x01.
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
                                // Under status operations, byte 0 = 0x05 means a 6-byte status
                                // record that fills slot56 and slot57, not slot52.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x05)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 6) { // 6 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                    configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                    configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                    // Bytes 4 and 5 go to slot56 and slot57, exactly as in the
                                    // light status record.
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
                                // Extended dimmer status uses the same 11-byte layout as the light
                                // class and raises Update_StateNew_Dimmer.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                        CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                        continue;
                                    }
                                    // This branch alone adds a second log line after the class
                                    // line.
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

                                    // The sum covers bytes 1..10, with the result cut to 8 bits.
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
                                // Dimmer destroy records are 10 bytes and fill slot63..slot68.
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
                                    // The sum covers bytes 1..9 for Update_Destroy_Dimmer.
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
                            // The curtain class uses the same seven operation codes and the same
                            // 5/8/6/11/10-byte layouts as the light class. Only the event names
                            // differ.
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
                                // For operation 0x01, a 5-byte record raises Update_Close1_Curtain
                                // and an 8-byte record raises Update_Close2_Curtain.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // For operation 0x02, the 5-byte record raises
                                // Update_Open1_Curtain and the 8-byte record raises
                                // Update_Open2_Curtain.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // Curtain status records are 6 bytes for both 0x03 and 0xC3, with
                                // slot48 keeping which one was received.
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
                                // Extended curtain status is 11 bytes and fills slot56..slot62.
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
                                // Curtain destroy records are 10 bytes and fill slot63..slot68.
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
                            // The contact class again follows the light-class layouts exactly.
                            // Only the event suffix _Contact differs.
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
                                // For operation 0x01, 5 bytes raise Update_Close1_Contact and 8
                                // bytes raise Update_Close2_Contact.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // For operation 0x02, 5 bytes raise Update_Open1_Contact and 8
                                // bytes raise Update_Open2_Contact.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // Contact status records are 6 bytes, and 0x03 and 0xC3 share this
                                // handler.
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
                                // Extended contact status is 11 bytes and fills slot56..slot62.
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
                                // Contact destroy records are 10 bytes and fill slot63..slot68.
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
                            // The class with byte 1 = 0x18 uses the light-class layouts, with
                            // events ending in _Response.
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
                                // For operation 0x01, 5 bytes raise Update_Close1_Response and 8
                                // bytes raise Update_Close2_Response.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // For operation 0x02, 5 bytes raise Update_Open1_Response and 8
                                // bytes raise Update_Open2_Response.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // Status records for this class are 6 bytes, shared by 0x03 and
                                // 0xC3.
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
                                // Extended status for this class is 11 bytes and fills
                                // slot56..slot62.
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
                                // Destroy records for this class are 10 bytes and fill
                                // slot63..slot68.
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
                            Logger.logInfo("红外类型数据：0x19");
                            // Unlike the classes above, only 0x03 and 0x05 are accepted here.
                            // 0xC3, 0xC5, 0x01, 0x02 and 0x04 all lose one byte.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x03 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0x05)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }else{
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x03 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05)
                                {
                                    // Both accepted operations use a single 11-byte layout (byte 0
                                    // = 0x0A) and raise Update_State_Ray. Any other byte 0 drops
                                    // one byte.
                                    if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                    {
                                        // Fewer than 11 bytes pending drops the leading byte only.
                                        if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                            CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                            continue;
                                        }
                                        configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                        configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                        configFlags.slot49 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                        // The slot order is not the byte order. Bytes 4..6 go to
                                        // slot77..slot79, bytes 7 and 8 to slot84 and slot85, and
                                        // bytes 9 and 10 to slot80 and slot81. Keep this mapping
                                        // when editing.
                                        configFlags.slot77 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                        configFlags.slot78 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                        configFlags.slot79 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                        configFlags.slot84 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                        configFlags.slot85 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                        configFlags.slot80 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                        configFlags.slot81 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                        // The sum covers bytes 1..10, like every 11-byte record.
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
                            Logger.logInfo("温控类型数据：0x01");
                            // Only 0xC5 records are parsed for this class. Any byte 2 other than
                            // 0xC5 or 0xE5 is dropped here, and 0xE5 is dropped by the next test.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xE5)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xE5)
                            {
                                // 0xE5 不处理，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            // Records are 11 bytes (byte 0 = 0x0A) and raise Update_State_Temp.
                            // Any other byte 0 drops one byte.
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                            {
                                // Fewer than 11 bytes pending drops the leading byte only.
                                if (CommManager.getPendingBytes(CommManager.this).size() < 11) { // 11 是总字节数
                                    CommManager.getPendingBytes(CommManager.this).remove(0);     // 数据不足，移除起始字节
                                    continue;
                                }
                                configFlags.slot47 = (Byte) CommManager.getPendingBytes(CommManager.this).get(1);
                                configFlags.slot48 = (Byte) CommManager.getPendingBytes(CommManager.this).get(2);
                                // Byte 3 goes to slot69, not slot49 as in the switch-type classes.
                                // Bytes 3..10 fill slot69..slot76 in order.
                                configFlags.slot69 = (Byte) CommManager.getPendingBytes(CommManager.this).get(3);
                                configFlags.slot70 = (Byte) CommManager.getPendingBytes(CommManager.this).get(4);
                                configFlags.slot71 = (Byte) CommManager.getPendingBytes(CommManager.this).get(5);
                                configFlags.slot72 = (Byte) CommManager.getPendingBytes(CommManager.this).get(6);
                                configFlags.slot73 = (Byte) CommManager.getPendingBytes(CommManager.this).get(7);
                                configFlags.slot74 = (Byte) CommManager.getPendingBytes(CommManager.this).get(8);
                                configFlags.slot75 = (Byte) CommManager.getPendingBytes(CommManager.this).get(9);
                                configFlags.slot76 = (Byte) CommManager.getPendingBytes(CommManager.this).get(10);

                                // The sum covers bytes 1..10.
                                int sum = 0;
                                for (int i = 1; i < 11; i++) {
                                    sum += ((Byte) CommManager.getPendingBytes(CommManager.this).get(i) >= 0 ? (Byte) CommManager.getPendingBytes(CommManager.this).get(i) : (Byte) CommManager.getPendingBytes(CommManager.this).get(i) + 256);
                                }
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
                            // This class shares the 0xC5-only filter, the 11-byte layout and
                            // slot69..slot76 with the class above. Only slot47 (0x01 or 0x02) and
                            // the event Update_State_Air tell them apart.
                            Logger.logInfo("空气处理机类型数据：0x02");
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xE5)
                            {
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) != (byte)0xC5 && (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xE5)
                            {
                                // 0xE5 不处理，移除起始字节
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                                continue;
                            }
                            if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                            {
                                // Fewer than 11 bytes pending drops the leading byte only.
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
                            // Classes 0x21 and 0x22 are handled identically, and slot47 keeps
                            // which one arrived. The log text names 0x21 for both.
                            Logger.logInfo("大功率类型数据：0x21");
                            // The same seven operation codes as the light class pass this filter,
                            // but 0x03 and 0xC3 are then dropped below without being parsed.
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
                                // Byte 0 of 0x04 or 0x05 both take the 5-byte path. With 0x05,
                                // only five bytes are consumed, and the sixth stays at the head as
                                // the start of the next record.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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

                                    // The sum covers bytes 1..7 for Update_Close2_BigPower.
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
                                // Operation 0x02 mirrors 0x01: 0x04 or 0x05 gives
                                // Update_Open1_BigPower on five bytes, and 0x07 gives
                                // Update_Open2_BigPower on eight.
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
                                    // Fewer than 8 bytes for an 0x07 record drops one byte only.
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
                                // No status record is read for this class. Only byte 0 is removed,
                                // so the remaining bytes are scanned again as possible records.
                                CommManager.getPendingBytes(CommManager.this).remove(0);
                            }
                            //此处为大功率开关 新状态
                            else if ((Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0x05 || (Byte) CommManager.getPendingBytes(CommManager.this).get(2) == (byte)0xC5)
                            {
                                // Extended status is 11 bytes and fills slot56..slot62, as in the
                                // other switch-type classes.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x0A)
                                {
                                    // Fewer than 11 bytes pending drops the leading byte only.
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
                                // Destroy records are 10 bytes and fill slot63..slot68.
                                if ((Byte) CommManager.getPendingBytes(CommManager.this).get(0) == (byte)0x09)
                                {
                                    // Fewer than 10 bytes pending drops the leading byte only.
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
                            Logger.logInfo("类型不正确时记得清除");
                            // An unknown class byte drops one byte, and the next pass treats the
                            // old index 1 as byte 0 of a new record.
                            CommManager.getPendingBytes(CommManager.this).remove(0);
                        }
                    }
                }
                // 移除已处理的整帧字节
                for (int i = 0; i < frameLength; i++) {
                    // The frame is removed only after its data bytes were copied into the pending
                    // list, so dropping it cannot lose record bytes. Removing frameLength bytes
                    // from the head assumes the first frameLength bytes are still the frame that
                    // was checked above.
                    CommManager.getUdpBuffer(CommManager.this).remove(0);
                }
            }
        }
    }
}

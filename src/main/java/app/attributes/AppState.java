/*
 * Holds process-wide settings and runtime state as public static fields, so any code reads or
 * writes them directly with no instance. Besides defaults for connection, language, access level
 * and timing, it keeps lists of responses, sent and pending requests, devices and selected ids. It
 * also keeps a rolling sequence counter that nextSequence advances.
 */
package app.attributes;

import app.model.ConnectionType;
import app.model.Language;
import app.model.UserLevel;
import app.ui.area.view.AreaNode;
import app.ui.device.DeviceEntity;
import app.ui.keypad.adapter.KeyItem;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppState {
    public static String deviceName = "";
    public static Date startTime = new Date();
    public static boolean isLearning = false;
    public static int serverPort = 8906;
    public static String serverIp = "";
    public static ConnectionType protocol = ConnectionType.TCP;
    public static Language language = Language.EN;
    public static String version = "";
    public static boolean isUpdating = false;
    public static int connectionCount = 1;
    public static boolean isLearningTemp = false;
    public static UserLevel accessLevel = UserLevel.BAN;
    public static byte learnKey = 0;
    public static boolean isConnected = false;
    public static long sendInterval = 100;
    public static long receiveTimeout = 2000;
    public static StringBuffer logBuffer = new StringBuffer();
    public static List<app.ui.keypad.adapter.KeyItem> responses = new ArrayList<>();
    public static List<app.ui.device.DeviceEntity> sentRequests = new ArrayList<>();
    public static List<app.ui.device.DeviceEntity> pendingRequests = new ArrayList<>();
    public static AreaNode currentSession;
    public static int currentId;
    public static int scanAreaId;
    public static int selectedIndex = -1;
    public static List<AreaNode> devices = new ArrayList<>();
    public static String lastMessage = "";
    public static byte learnTempId = 0;
    public static byte learnId;
    public static byte sequenceNumber;
    public static List<Integer> selectedIds = new ArrayList<>();
    public static byte learnType;
    public static int sendId = -1;
    public static long heartbeatInterval = 6000;
    public static byte learnTempType;

    /**
     * Increments the shared counter and wraps it back to 1 once it passes 31, storing the result
     * so the next call continues from it. Starting from the default 0, calls return 1, 2, … 31,
     * then 1 again.
     */
    public static byte nextSequence() {
        sequenceNumber++;
        if (sequenceNumber > 31) {
            sequenceNumber = 1;
        }
        return sequenceNumber;
    }

    public static void log(String message) {
    }
}

/*
 * Runs the main screen of a home-control app: it loads the stored areas and devices, keeps one
 * connection open through a CommManager, draws the device and temperature panels, and turns
 * incoming status reports into key states. Reports reach connectionListener, are copied and posted
 * to messageHandler as code 1, and applyDataUpdate routes them by event to the handleOpen*,
 * handleClose* and handle*State* methods, which all end in updateDeviceKeys. User clicks build
 * frames through frameBuilder and pass them to sendFrame. AppState holds the shared state: the
 * current area, the device lists split by refreshUi, the log buffer and the learn flags. Work that
 * touches views from other threads is posted to messageHandler by message code.
 */
package com.aldedex.androidhome.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.attributes.AppState;
import app.ui.adapter.FragmentTabAdapter;
import app.data.ActivityStack;
import app.data.JsonUtil;
import app.model.ConnectionType;
import app.model.DeviceState;
import app.model.ItemKind;
import app.model.Language;
import app.model.Operation;
import app.model.UpdateEvent;
import app.listener.DialogEventListener;
import app.listener.DialogListener;
import app.listener.ReaderListener;
import app.listener.callback.RequestCallback;
import app.listener.view.ActionCallback;
import app.listener.view.ViewAction;
import app.listener.view.ViewFilter;
import app.listener.view.ViewMarker;
import app.listener.view.ViewPredicate;
import app.listener.animation.TransitionCancelListener;
import app.listener.animation.TransitionDropListener;
import app.listener.animation.TransitionEndListener;
import app.listener.animation.TransitionFilter;
import app.listener.animation.TransitionItemListener;
import app.listener.animation.TransitionMoveListener;
import app.listener.animation.TransitionPickListener;
import app.listener.animation.TransitionPreListener;
import app.listener.animation.TransitionResetListener;
import app.listener.animation.TransitionSelectListener;
import app.listener.animation.TransitionStartListener;
import app.listener.animation.TransitionUpdateListener;
import app.model2.CmdEntity;
import app.model2.ConfigBinding;
import app.model2.ConfigFlags;
import app.model2.IntRange;
import app.model2.Triple;
import app.ui.AnimatedHomeActivity;
import app.dialog.AreaMenu;
import app.dialog.DialogFactory;
import app.dialog.KeyTypeSelectDialog;
import app.dialog.LogDialog;
import app.dialog.SceneDialogs;
import smart.home.app.ui.dialog.SocketClient;
import app.area.dialogs.AreaDialogs;
import ui.setting.dialog.SettingDialogs;
import app.ui.area.view.AreaNode;
import app.ui.area.view.AreaTree;
import app.ui.device.DeviceAdapterBase;
import app.ui.device.DeviceEntity;
import app.ui.device.DeviceFragment;
import app.ui.device.DeviceKeyEntity;
import app.ui.device.DeviceViewHolder;
import app.ui.device.HighPowerFragment;
import app.ui.keypad.adapter.KeyItem;
import app.ui.keypad.adapter.KeypadAdapter;
import app.ui.keypad.adapter.StatusPanel;
import app.ui.keypad.adapter.TempFragment;
import app.comm.link.ClockWatcher;
import app.comm.link.CommManager;
import app.comm.link.CommandSender;
import smart.home.app.util.ContextHolder;
import app.comm.link.DeviceDatabase;
import app.comm.link.FileUtils;
import app.comm.link.HexUtils;
import app.comm.link.HostResolver;
import smart.home.app.util.LocaleHelper;
import app.comm.link.Logger;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.layouts.warp.WarpLinearLayout;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import lib.folderpicker.FolderPicker;

/**
 * Extends AnimatedHomeActivity, which supplies menuButton, menuLayout, releaseBaseResources and
 * the View.OnClickListener that bindMenuViews passes as this.
 */
public class MainActivity extends AnimatedHomeActivity {
    // 数据库
    public DeviceDatabase database = null;
    public HostResolver frameHelper = null;
    public ContextHolder contextHolder = null;
    // 通信连接
    public CommManager connector = null;
    /**
     * Created and started at the end of onCreate, after the connector and the dialogs exist.
     */
    public ClockWatcher poller = null;
    // 设备碎片
    public Fragment deviceFragment = null;
    // 温控碎片
    public Fragment tempFragment = null;
    // 大功率碎片
    public HighPowerFragment powerFragment = null;
    // 加载提示框
    public SocketClient loadingDialog = null;
    // 日志面板
    public LogDialog logPanel = null;
    // 发送指令帮助类
    public CommandSender frameBuilder = null;
    // 区域列表
    public AreaTree areaList = null;
    // 温控适配器
    public KeypadAdapter tempAdapter = null;
    // 设备适配器
    public DeviceAdapterBase deviceAdapter = null;
    // 上次按后退的时间
    public long lastBackPressTime = 0L;
    // 数据处理句柄
    public Handler messageHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Message codes: 0 loads the areas and starts the session, 1 applies a copied status
            // report, 2 runs a command that got no reply, 4 restarts the delayed flag check, 5
            // shows the loading dialog with text, 6 dismisses it, 7 shows a toast, 9 shows or
            // hides the top progress bar, 10 opens the log panel and 11 refreshes its text. Other
            // codes fall to default. The handler was built while the activity was being
            // constructed, which happens on the main thread, so every case may touch views.
            switch (msg.what) {
                case 0: {
                    // Areas are reloaded for AppState.selectedIndex and the tree is redrawn before
                    // the first area is picked, so the session and the drawn tree come from the
                    // same query.
                    reloadAreaList();
                    areaList.reloadTree();
                    // With no stored areas there is no session: nothing is reconnected or
                    // refreshed, but the loading dialog is still dismissed and isUpdating is still
                    // set.
                    if (AppState.devices.size() > 0) {
                        AppState.currentSession = AppState.devices.get(0);
                        // connectToServer reuses the connector made in onCreate and switches it to
                        // AppState.protocol, the value read from the guest record.
                        connectToServer(AppState.protocol);
                        refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
                    }
                    // Dismissal goes through code 6, like the show in code 5, and startInit queues
                    // that show before code 0, so the dialog is shown before this dismissal runs.
                    finishLoadingStep(MainActivity.this);
                    // isUpdating marks the first load as done; startInit reads it to queue the
                    // loading text itself on later loads, such as after a restore.
                    AppState.isUpdating = true;
                }
                break;
                case 1: {
                    // applyDataUpdate runs here on the handler thread, which is what lets the
                    // report handlers rebind device views directly.
                    dispatchDataUpdate(MainActivity.this, (ConfigBinding) msg.obj);
                }
                break;
                case 2: {
                    // The CmdEntity comes from onCommandUnanswered; its execute runs here rather
                    // than on the thread that reported it.
                    handleStatusMessage((CmdEntity) msg.obj);
                }
                break;
                case 4: {
                    // Code 4 comes from send errors and from the light and response state
                    // handlers; each arrival pushes the exitFlagTask timer back by 3 s.
                    scheduleDelayedFlagCheck(MainActivity.this);
                }
                break;
                case 5: {
                    // A null loadingDialog or a dialog that cannot be shown is caught and only
                    // printed, so the handler keeps running.
                    try {
                        getLoadingDialog(MainActivity.this).setMessage((String) msg.obj);
                        getLoadingDialog(MainActivity.this).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                case 6: {
                    try {
                        getLoadingDialog(MainActivity.this).dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                case 7: {
                    try {
                        // The text is the one posted by showToast; a failure to build or show the
                        // toast is printed and the handler goes on.
                        Toast.makeText(MainActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                break;
                case 9: {
                    // setLoadingVisible swaps the progress bar and the top spacer; the Boolean
                    // comes from sendLoadingVisibility.
                    toggleLoading(MainActivity.this, (Boolean) msg.obj);
                }
                break;
                case 10: {
                    try {
                        // The panel is opened first and then filled with the whole log buffer; any
                        // exception here is swallowed without a trace.
                        getLogPanel(MainActivity.this).show();
                        getLogPanel(MainActivity.this).setLogText(AppState.logBuffer.toString());
                    } catch (Exception ex) {
                    }
                }
                break;
                case 11: {
                    try {
                        // Sent by appendLog while the panel is open: the full buffer replaces the
                        // text, not just the newest line.
                        getLogPanel(MainActivity.this).setLogText(AppState.logBuffer.toString());
                    } catch (Exception ex) {
                    }
                }
                break;
                default:
                    break;
            }
            // Returning false lets the Handler also call its own handleMessage, which the plain
            // Handler leaves empty.
            return false;
        }
    });
    // 对话框回调
    public RequestCallback dataCallback = new RequestCallback() {
        // onAdd inserts, onRemove deletes and onUpdate updates. The parameter's type
        // picks the temp or device table, and the current area is redrawn afterwards if one is
        // selected.
        @Override
        public void onAdd(Object parameter) {
            // KeyItem and DeviceEntity are tested separately, so an object of neither type changes
            // nothing in the database but still triggers the redraw below.
            if (parameter instanceof KeyItem) {
                database.addSimpleProduct((KeyItem) parameter);
            }
            if (parameter instanceof DeviceEntity) {
                database.addProduct((DeviceEntity) parameter);
            }
            // refreshUi reads the session's path and id, so without a session the stored change
            // shows only after the next load.
            if (AppState.currentSession != null) {
                refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
            }
        }

        @Override
        public void onRemove(Object parameter) {
            if (parameter instanceof KeyItem) {
                // A temp item is removed by getId and a device by getPid; both go to the same
                // removeProduct.
                database.removeProduct(((KeyItem) parameter).getId());
            }
            if (parameter instanceof DeviceEntity) {
                database.removeProduct(((DeviceEntity) parameter).getPid());
            }
            if (AppState.currentSession != null) {
                refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
            }
        }

        @Override
        public void onUpdate(Object parameter) {
            if (parameter instanceof KeyItem) {
                database.updateSimpleProduct((KeyItem) parameter);
            }
            if (parameter instanceof DeviceEntity) {
                database.updateProduct((DeviceEntity) parameter);
            }
            if (AppState.currentSession != null) {
                refreshUi(AppState.selectedIndex, AppState.currentSession.getId());
            }
        }

        @Override
        public void cancel() {
        }
    };
    // 通信事件回调
    public ReaderListener connectionListener = new ReaderListener() {
        @Override
        public void onSendError(ConnectionType type, String text) {
            // Errors on _485, TCP and UDP are logged and post code 4, restarting the 3 s timer;
            // other ConnectionType values are ignored.
            switch (type) {
                case _485:
                case TCP:
                case UDP:
                    // appendLog stamps the line with minutes, seconds and milliseconds and trims
                    // the buffer if it has grown past its limit.
                    appendLog(String.format("%s发送错误%s", type, text));
                    triggerFlagCheck(MainActivity.this);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onUpdate(UpdateEvent event, ConfigFlags data) {
            // Bytes are mapped to unsigned values before the command is marked. For example, -1
            // becomes 255, -128 becomes 128, and 0 and positive values pass through. The mark
            // happens before the update is queued.
            connector.markCommandStatus((data.slot47 >= 0 ? data.slot47
                    : data.slot47 + 256), (data.slot70 >= 0 ? data.slot70
                    : data.slot70 + 256), true);
            // The binding pairs the event with the copied flags so applyDataUpdate reads both
            // together on the handler thread.
            ConfigBinding binding = new ConfigBinding();
            binding.setEvent(event);
            // The UDP parser writes the same object again for the next record of a datagram, so
            // each event takes a copy to the main thread through code 1, where applyDataUpdate
            // dispatches it by event.
            binding.setConfig(data.copy());
            dispatchDataMessage(MainActivity.this, binding);
        }

        @Override
        public void onMessage(String message) {
            // showToast posts code 7, so this callback itself never builds a toast.
            showToast(message);
        }

        @Override
        public void onLoading(boolean isLoading) {
            // Posts code 9; on the handler thread setLoadingVisible then swaps the progress bar
            // and the top spacer.
            requestLoadingVisibility(MainActivity.this, isLoading);
        }

        @Override
        public void onDeviceFound(int type, int id) {
            // A row is inserted only when findTempId returns 0. The area is AppState.scanAreaId,
            // saved when discoverTemps began, and the new id is also added to
            // AppState.selectedIds.
            if (database.findTempId(id) == 0) {
                database.insertTemp(AppState.scanAreaId, type, id);
                AppState.selectedIds.add(id);
            }
        }

        @Override
        public void onCommandUnanswered(CmdEntity entity) {
            // Sends code 2, so the entity's execute runs on the handler thread.
            dispatchStatusMessage(MainActivity.this, entity);
        }
    };
    public AlertDialog confirmDialog = null;
    public AlertDialog editDialog = null;
    public AlertDialog infoDialog = null;
    // 功能对话框监听
    public DialogEventListener rangeListener = new DialogEventListener() {
        @Override
        public void onKeyOperate(AlertDialog dialog, int startDevEventSeg, int endDevEventSeg, IntRange intRangConf) {
            // This and onAreaOperate both answer with a fixed English toast through showToast.
            showToast("Add range complete...");
        }

        @Override
        public void onAreaOperate(AlertDialog dialog, int startDevEventSeg, int endDevEventSeg, IntRange intRangConf) {
            showToast("Remove range complete...");
        }

        @Override
        public void onCancel(AlertDialog dialog) {
            // The dialog passed in is shown again when it is not null, so cancelling a step brings
            // back the dialog that was passed in.
            if (dialog != null) {
                dialog.show();
            }
        }

        @Override
        public void onRangeOperation(AlertDialog dialog, IntRange range, Operation mode) {
            // The AreaNode with id 0 is the target, and the range travels as startId and endId.
            // For a range of 3 to 8 with OPEN, the message is dialog_tem_operaterange_msg filled
            // with the operate_open text, 3 and 8, and the same 3, 8 and mode go to
            // showOperateRangeDialog.
            AreaNode node = new AreaNode();
            node.setId(0);
            int startId = range.getMin();
            int endId = range.getMax();
            // The six cases differ only in the operate_* string; a mode outside these six shows no
            // dialog.
            switch (mode) {
                case OPEN:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_open), startId, endId), startId, endId, mode);
                    break;
                case CLOSE:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_close), startId, endId), startId, endId, mode);
                    break;
                case LOCK:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_lock), startId, endId), startId, endId, mode);
                    break;
                case UNLOCK:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_unlock), startId, endId), startId, endId, mode);
                    break;
                case HOT:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_hot), startId, endId), startId, endId, mode);
                    break;
                case COLD:
                    DialogFactory.showOperateRangeDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operaterange_msg),
                                    getResources().getString(R.string.operate_cold), startId, endId), startId, endId, mode);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onOperation(AlertDialog dialog, Operation mode) {
            // Same as onRangeOperation, but without a range: the message names only the operation.
            AreaNode node = new AreaNode();
            node.setId(0);
            // As in onRangeOperation, the cases differ only in the operate_* text, and a mode
            // outside the six shows nothing.
            switch (mode) {
                case OPEN:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_open)), mode);
                    break;
                case CLOSE:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_close)), mode);
                    break;
                case LOCK:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_lock)), mode);
                    break;
                case UNLOCK:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_unlock)), mode);
                    break;
                case HOT:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_hot)), mode);
                    break;
                case COLD:
                    DialogFactory.showOperateDialog(getSupportFragmentManager(), MainActivity.this, dialog, node,
                            String.format(getResources().getString(R.string.dialog_tem_operateall_msg),
                                    getResources().getString(R.string.operate_cold)), mode);
                    break;
                default:
                    break;
            }
        }
    };
    // 处理器
    public final Handler uiHandler = new Handler();
    // 延时检查退出标志
    public Runnable exitFlagTask = new Runnable() {
        @Override
        public void run() {
            checkExitFlag();
        }
    };

    /**
     * The static helpers below take the activity as an argument and forward to a single instance
     * member; the handler, the listeners and worker threads call them with MainActivity.this.
     */
    public static SocketClient getLoadingDialog(MainActivity instance) {
        return instance.loadingDialog;
    }

    /**
     * Reached from code 9 on the handler thread.
     */
    public static void toggleLoading(MainActivity instance, boolean visible) {
        instance.setLoadingVisible(visible);
    }

    public static LogDialog getLogPanel(MainActivity instance) {
        return instance.logPanel;
    }

    /**
     * Handed to the product edit dialogs, so their add, remove and update results reach
     * dataCallback.
     */
    public static RequestCallback getDataCallback(MainActivity instance) {
        return instance.dataCallback;
    }

    /**
     * Called from connectionListener; the binding goes to the handler as code 1.
     */
    public static void dispatchDataMessage(MainActivity instance, ConfigBinding obj) {
        instance.sendDataMessage(obj);
    }

    /**
     * Called from onCommandUnanswered; the entity goes to the handler as code 2.
     */
    public static void dispatchStatusMessage(MainActivity instance, CmdEntity obj) {
        instance.sendStatusMessage(obj);
    }

    /**
     * Called from onSendError; the message carries code 4 with no object.
     */
    public static void triggerFlagCheck(MainActivity instance) {
        instance.sendFlagCheckRequest();
    }

    /**
     * Returns the versionName of this package, or null when the package manager cannot find it;
     * onCreate shows the result in a toast.
     */
    public static String getAppVersion(Context ctx) {
        PackageManager manager = ctx.getPackageManager();
        String version = null;
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            version = info.versionName;
        }
        return version;
    }

    /**
     * The exit icon shares the back key's two-step exit: the first tap warns, a second tap within
     * 2 s closes the app.
     */
    private void onExitClick(View view) {
        handleBackPress();
    }

    public static void finishLoadingStep(MainActivity instance) {
        instance.sendHideLoading();
    }

    /**
     * Code 1 ends here, on the handler thread.
     */
    public static void dispatchDataUpdate(MainActivity instance, ConfigBinding obj) {
        instance.applyDataUpdate(obj);
    }

    public static void requestLoadingVisibility(MainActivity instance, boolean visible) {
        instance.sendLoadingVisibility(visible);
    }

    /**
     * Used by the discovery worker thread; the text reaches the loading dialog through code 5.
     */
    public static void showLoadingText(MainActivity instance, String text) {
        instance.sendLoadingText(text);
    }

    public static void notifyTempsFound(MainActivity instance) {
        instance.sendNoopMessage();
    }

    /**
     * Code 4 lands here; postFlagCheck replaces any pending exitFlagTask run with one 3 s from
     * now.
     */
    public static void scheduleDelayedFlagCheck(MainActivity instance) {
        instance.postFlagCheck();
    }

    public void checkExitFlag() {
        try {
            // 仅读取退出标志
            boolean exitFlag = AppState.isConnected;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps AppState.logBuffer near 10000 characters: at 9999 or more, the oldest 1000 characters
     * are removed before the new line is added. For example, a buffer of 10050 characters drops to
     * 9050 and then gains the stamped line.
     */
    public void appendLog(String line) {
        if (AppState.logBuffer.length() >= 9999) {
            AppState.logBuffer.delete(0, 1000);
        }
        // The pattern uses mm, minutes, and no hour, so two lines exactly an hour apart carry the
        // same stamp.
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss:SSS");
        String time = sdf.format(new Date());
        AppState.logBuffer.append(String.format("%s:%s\r\n", time, line));
        // The panel is refreshed through code 11 only while it is open; going through the handler
        // sets the text on the main thread whichever thread logged the line.
        if (logPanel != null && logPanel.isShowing()) {
            sendLogRefresh();
        }
    }

    /**
     * Both language branches do the same work and differ only in the locale passed to
     * LocaleHelper.isLanguageChanged. When it reports a change, the other activities on
     * ActivityStack are recreated so they pick up the new locale, and this one rewrites its
     * setting button and tab captions from resources, which attachBaseContext has already bound to
     * the stored locale.
     */
    public void updateLanguageTexts() {
        Button mainSet = findViewById(R.id.btn_main_setting);
        TabLayout dots = findViewById(R.id.tablayout_main);
        switch (AppState.language) {
            case EN:
                if (LocaleHelper.isLanguageChanged(this, LocaleHelper.EN_LOCALE)) {
                    ActivityStack.getInstance().recreateOthers(this);
                }
                mainSet.setText(getResources().getString(R.string.app_main_setting));
                String[] texts = new String[]{
                        getResources().getString(R.string.bottom_text_device_main),
                        getResources().getString(R.string.bottom_text_temp_main),
                        getResources().getString(R.string.bottom_text_power_main)
                };
                // The tab custom views come from setupTabs, so this must run after it; onCreate
                // calls it last. A missing tab is skipped.
                for (int i = 0; i < 3; i++) {
                    TabLayout.Tab tab = dots.getTabAt(i);
                    if (tab != null) {
                        TextView field = tab.getCustomView().findViewById(R.id.tv_text);
                        field.setText(texts[i]);
                    }
                }
                break;
            case ZH:
                if (LocaleHelper.isLanguageChanged(this, LocaleHelper.ZH_LOCALE)) {
                    ActivityStack.getInstance().recreateOthers(this);
                }
                mainSet.setText(getResources().getString(R.string.app_main_setting));
                String[] texts1 = new String[]{
                        getResources().getString(R.string.bottom_text_device_main),
                        getResources().getString(R.string.bottom_text_temp_main),
                        getResources().getString(R.string.bottom_text_power_main)
                };
                for (int i = 0; i < 3; i++) {
                    TabLayout.Tab tab = dots.getTabAt(i);
                    if (tab != null) {
                        TextView field = tab.getCustomView().findViewById(R.id.tv_text);
                        field.setText(texts1[i]);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void discoverTemps() {
        // Command queue 0 is cleared and the connector suspended before the worker starts. The
        // sender resumes it once the worker's queries have gone out.
        connector.clearCommands(0);
        // Requires a current session: its id becomes the scan area under which onDeviceFound
        // stores new temps.
        AppState.scanAreaId = AppState.currentSession.getId();
        connector.setSuspended(true);
        // The wait runs on its own thread so the UI keeps responding; the loading text, the toasts
        // and the final dismissal inside it are all posted to the handler.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    MainActivity.showLoadingText(MainActivity.this, getResources().getString(R.string.loading_find));
                    // The queries wait in the deferred queue; the sender resumes the connector
                    // 1 s after the last one has gone out, when the replies have had their time.
                    frameBuilder.sendAll();
                    // Polls every 100 ms until the sender clears connector.suspended; an interrupt
                    // ends the wait through the catch and still reaches the report in finally.
                    while (connector.suspended) {
                        Thread.sleep(100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // isReplied picks the toast, and the finally block always posts code 6, so the
                    // loading dialog closes even after an exception.
                    if (!connector.isReplied()) {
                        showToast("No found temps...");
                    } else {
                        showToast("Had found temps...");
                        Log.d("TempDiscover", "had found temp...");
                        notifyTempsFound(MainActivity.this);
                    }
                    finishLoadingStep(MainActivity.this);
                }
            }
        });
        thread.start();
    }

    /**
     * 处理打开大功率设备
     */
    public final void handleOpenBigPower(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        // Like most open handlers, it first offers the report to learn mode, then logs it, then
        // sets status 2, the value the open handlers write, on the matching keys.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_大功率 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Keys 33, 34 and 35 form one group on open: a report for any of them sets all three. An
        // open for key 35 of device type t and id 5 therefore marks keys 33, 34 and 35 of that
        // device as 2; any other key changes alone.
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开联动大功率设备
     */
    public final void handleOpenLinkedBigPower(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Works the same as handleOpenBigPower: the state change depends only on commandType,
        // commandId and deviceId.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_关联_大功率 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开干触点设备
     */
    public final void handleOpenContact(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        // Called for each set bit by handleContactState and handleContactStateNew, and for
        // single-key open contact events from applyDataUpdate; it uses the 33 to 35 group rule.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_干触点 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开联动干触点设备
     */
    public final void handleOpenLinkedContact(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Works the same as handleOpenContact: the result depends on commandType, commandId and
        // deviceId.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_关联_干触点 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理关闭干触点设备
     */
    public final void handleCloseContact(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_干触点 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Closing is stricter than opening: a close for 33 or 35 leaves the group as it is, while
        // 34 sets all three to 1. So when a state report clears the bit for key 34, keys 33 to 35
        // all drop to 1; other keys close one at a time.
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    /**
     * 处理关闭联动干触点设备
     */
    public final void handleCloseLinkedContact(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Same close rule as handleCloseContact: only key 34 clears the 33 to 35 group.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_关联_干触点 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    /**
     * 处理打开联动灯控设备
     */
    public void handleOpenLinkedLight(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Works the same as handleOpenLight, with the 33 to 35 group set together.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_关联_灯控 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开响应设备
     */
    public final void handleOpenResponse(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        // Response keys 1, 3, 7, 8, 9 and 10 all land on key 1; others keep their own number. For
        // example, an open for key 9 sets key 1 to 2. Unlike the other open handlers, this one
        // makes no learn broadcast and writes no log.
        updateDeviceKeys(commandType, commandId, deviceId == 0x01 || deviceId == 0x03 || deviceId == 0x07 || deviceId == 0x08 || deviceId == 0x09 || deviceId == 0x0A
                        ? 1
                        : deviceId,
                2);
    }

    /**
     * 处理打开联动响应设备
     */
    public final void handleOpenLinkedResponse(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Same key mapping as handleOpenResponse.
        updateDeviceKeys(commandType, commandId, deviceId == 0x01 || deviceId == 0x03 || deviceId == 0x07 || deviceId == 0x08 || deviceId == 0x09 || deviceId == 0x0A
                        ? 1
                        : deviceId,
                2);
    }

    /**
     * 处理关闭大功率设备
     */
    public final void handleCloseBigPower(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_大功率 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // handleBigPowerStateNew reaches this for each clear bit with keys 17 to 24 and 1 to 8.
        // None of these are in the 33 to 35 group, so each of those calls changes one key.
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    public void openFilePicker() {
        // Request code 0 marks the result as a restore in onActivityResult. Any file type may be
        // picked through the chooser; without an app that can answer, a toast is shown instead.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(
                    Intent.createChooser(intent, "Choose File"),
                    0);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "亲，木有文件管理器啊-_-!!",
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理关闭联动大功率设备
     */
    public final void handleCloseLinkedBigPower(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_关联_大功率 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Same close rule as handleCloseBigPower, driven by commandType, commandId and deviceId.
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    public void openFolderPicker() {
        try {
            // Request code 1 marks the result as a backup; FolderPicker returns the chosen folder
            // in the data extra. A failure to start it is dropped without a message.
            Intent intent = new Intent(MainActivity.this, FolderPicker.class);
            startActivityForResult(intent, 1);
        } catch (Exception e) {

        }
    }

    public final void initEmptyHook() {
    }

    public final void sendInitMessage() {
        // Code 0 reloads the areas, picks the session and refreshes the panels on the handler
        // thread.
        Message msg = new Message();
        msg.what = 0;
        messageHandler.sendMessage(msg);
    }

    /**
     * 处理关闭窗帘设备
     */
    public final void handleCloseCurtain(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_窗帘 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Curtain closes group differently from opens: 50 sets 49, 50 and 51 to 1, and 53 sets 52,
        // 53 and 54 to 1, while 49, 51, 52 and 54 close alone. As in the other close handlers, 33
        // and 35 change nothing and 34 closes the 33 to 35 group.
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            case 49:
                updateDeviceKeys(commandType, commandId, 49, 1);
                break;
            case 50:
                updateDeviceKeys(commandType, commandId, 49, 1);
                updateDeviceKeys(commandType, commandId, 50, 1);
                updateDeviceKeys(commandType, commandId, 51, 1);
                break;
            case 51:
                updateDeviceKeys(commandType, commandId, 51, 1);
                break;
            case 52:
                updateDeviceKeys(commandType, commandId, 52, 1);
                break;
            case 53:
                updateDeviceKeys(commandType, commandId, 52, 1);
                updateDeviceKeys(commandType, commandId, 53, 1);
                updateDeviceKeys(commandType, commandId, 54, 1);
                break;
            case 54:
                updateDeviceKeys(commandType, commandId, 54, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    /**
     * Same key rules as handleCloseCurtain, driven by commandType, commandId and deviceId.
     */
    public final void handleCloseLinkedCurtain(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_关联_窗帘 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            case 49:
                updateDeviceKeys(commandType, commandId, 49, 1);
                break;
            case 50:
                updateDeviceKeys(commandType, commandId, 49, 1);
                updateDeviceKeys(commandType, commandId, 50, 1);
                updateDeviceKeys(commandType, commandId, 51, 1);
                break;
            case 51:
                updateDeviceKeys(commandType, commandId, 51, 1);
                break;
            case 52:
                updateDeviceKeys(commandType, commandId, 52, 1);
                break;
            case 53:
                updateDeviceKeys(commandType, commandId, 52, 1);
                updateDeviceKeys(commandType, commandId, 53, 1);
                updateDeviceKeys(commandType, commandId, 54, 1);
                break;
            case 54:
                updateDeviceKeys(commandType, commandId, 54, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    public void showPath(String path) {
        TextView pathText = findViewById(R.id.tv_main_path);
        // refreshUi passes the current session's path, shown after a Path: prefix; bindButtons
        // clears the label at start.
        pathText.setText(String.format("Path:%s", path));
    }

    /**
     * 处理打开窗帘设备
     */
    public final void handleOpenCurtain(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_窗帘 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Curtain keys open in pairs: 49 and 51 open together, as do 52 and 54, while 50 and 53
        // open alone. Keys 33 to 35 keep the usual group. For example, an open for 51 sets 51 and
        // then 49 to 2.
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            case 49:
                updateDeviceKeys(commandType, commandId, 49, 2);
                updateDeviceKeys(commandType, commandId, 51, 2);
                break;
            case 50:
                updateDeviceKeys(commandType, commandId, 50, 2);
                break;
            case 51:
                updateDeviceKeys(commandType, commandId, 51, 2);
                updateDeviceKeys(commandType, commandId, 49, 2);
                break;
            case 52:
                updateDeviceKeys(commandType, commandId, 52, 2);
                updateDeviceKeys(commandType, commandId, 54, 2);
                break;
            case 53:
                updateDeviceKeys(commandType, commandId, 53, 2);
                break;
            case 54:
                updateDeviceKeys(commandType, commandId, 54, 2);
                updateDeviceKeys(commandType, commandId, 52, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开联动窗帘设备
     */
    public final void handleOpenLinkedCurtain(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Same key rules as handleOpenCurtain.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新打开_关联_窗帘 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            case 49:
                updateDeviceKeys(commandType, commandId, 49, 2);
                updateDeviceKeys(commandType, commandId, 51, 2);
                break;
            case 50:
                updateDeviceKeys(commandType, commandId, 50, 2);
                break;
            case 51:
                updateDeviceKeys(commandType, commandId, 51, 2);
                updateDeviceKeys(commandType, commandId, 49, 2);
                break;
            case 52:
                updateDeviceKeys(commandType, commandId, 52, 2);
                updateDeviceKeys(commandType, commandId, 54, 2);
                break;
            case 53:
                updateDeviceKeys(commandType, commandId, 53, 2);
                break;
            case 54:
                updateDeviceKeys(commandType, commandId, 54, 2);
                updateDeviceKeys(commandType, commandId, 52, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理打开灯控设备
     */
    public void handleOpenLight(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        // Here the log comes before the learn check; the state change follows the usual 33 to 35
        // group rule for opens.
        Logger.logInfo("更新打开_灯控 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        broadcastLearnDevice(commandType, commandId, deviceId);
        switch (deviceId) {
            case 33:
            case 34:
            case 35:
                updateDeviceKeys(commandType, commandId, 33, 2);
                updateDeviceKeys(commandType, commandId, 34, 2);
                updateDeviceKeys(commandType, commandId, 35, 2);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 2);
                break;
        }
    }

    /**
     * 处理关闭联动灯控设备
     */
    public void handleCloseLinkedLight(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Same close rule as handleCloseLight: 34 clears the 33 to 35 group, and 33 or 35 alone
        // change nothing.
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_关联_灯控 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    /**
     * 处理关闭响应设备
     */
    public final void handleCloseResponse(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        // Same key mapping as handleOpenResponse, with status 1: a close for key 7 marks key 1.
        updateDeviceKeys(commandType, commandId, deviceId == 0x01 || deviceId == 0x03 || deviceId == 0x07 || deviceId == 0x08 || deviceId == 0x09 || deviceId == 0x0A
                        ? 1
                        : deviceId,
                1);
    }

    /**
     * 处理关闭联动响应设备
     */
    public final void handleCloseLinkedResponse(byte commandType, byte packageId, byte commandId, byte deviceId, byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        // Same mapping and status as handleCloseResponse.
        updateDeviceKeys(commandType, commandId, deviceId == 0x01 || deviceId == 0x03 || deviceId == 0x07 || deviceId == 0x08 || deviceId == 0x09 || deviceId == 0x0A
                        ? 1
                        : deviceId,
                1);
    }

    /**
     * 处理设备销毁/恢复
     */
    public final void handleDestroy(byte commandType, byte packageId, byte commandId, byte updateMode, byte targetType, byte targetParam1,
                                    byte targetParam2, byte targetId, byte targetKey, byte checkSum) {
        // Only updateMode 2 and 3 act: 2 sets the target key to 2 and 3 sets it to 1; any other
        // mode changes nothing. The target comes from targetType and targetId, not from the
        // frame's own type and id. On mode 2, keys 0x10 and 0x20 both become 0x10, so a report for
        // key 0x20 marks key 16.
        if (updateMode == 0x02) {
            updateDeviceKeys(targetType, targetId, targetKey == 0x10 || targetKey == 0x20 ? 0x10 : targetKey, 2);
        } else if (updateMode == 0x03) {
            updateDeviceKeys(targetType, targetId, targetKey, 1);
        }
    }

    public void broadcastLearnDevice(byte learnType, byte learnId, byte learnKey) {
        // Learn mode catches one report: the flag is cleared before the values are stored, so
        // later calls in the same burst leave the captured type, id and key alone. In
        // handleLightState the first call is for key 17, so a light state report captures key 17
        // of that device. The broadcast goes out after the fields are set.
        if (AppState.isLearning) {
            AppState.isLearning = false;
            AppState.learnType = learnType;
            AppState.learnId = learnId;
            AppState.learnKey = learnKey;
            AppState.log("学习广播");
            sendBroadcast(new Intent("savekey.broadcast.intelligentLearn"));
        }
    }

    public void broadcastLearnTemp(byte learnType, byte learnId) {
        // Same one-shot capture for temps, with type and id only; applyDataUpdate calls it with
        // the raw bytes of temp and air reports.
        if (AppState.isLearningTemp) {
            AppState.isLearningTemp = false;
            AppState.learnTempType = learnType;
            AppState.learnTempId = learnId;
            AppState.log("学习广播-温控");
            sendBroadcast(new Intent("savekey.broadcast.intelligentLearn_temp"));
        }
    }

    public void connectToServer(ConnectionType type) {
        try {
            // The connector is created once and reused; later calls only change its mode and
            // connect again. Failures are printed and leave the connector as it is.
            if (connector == null) {
                connector = new CommManager(this, connectionListener);
            }
            connector.setMode(type);
            connector.connect(type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Setup order matters: the window feature comes before setContentView, every findViewById
        // below needs the layout, the database must exist before the guest record is read, and the
        // dialogs must exist before the posted startInit runs.
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before content is added to the window, which is why it
        // precedes setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow()
                .addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main_2);
        contextHolder = new ContextHolder(this);
        bindMenuViews();
        initEmptyHook();
        // The entry is removed in onDestroy; updateLanguageTexts uses the stack to recreate the
        // other activities.
        ActivityStack.getInstance().pushActivity(this);
        database = new DeviceDatabase(this);
        // 获取当前用户信息
        HashMap<String, Object> user = null;
        // Settings come from the stored guest record. When checkUser rejects guest/guest, user
        // stays null and AppState keeps its previous values, including the protocol that
        // connectToServer uses below.
        if (database.checkUser("guest", "guest"))
            user = database.getUserByName("guest");
        if (user != null && user.containsKey("id")) {
            // Each value is cast from the map and unboxed, so the record has to carry id, status,
            // sport, comm and lang as integers and name, sip and version as strings.
            AppState.selectedIndex = (Integer) user.get("id");
            AppState.deviceName = (String) user.get("name");
            AppState.accessLevel.setLevel((Integer) user.get("status"));
            AppState.lastMessage = (String) user.get("sip");
            AppState.serverPort = (Integer) user.get("sport");
            AppState.serverPort = (Integer) user.get("sport");
            int comm = (Integer) user.get("comm");
            // comm 1 is TCP, 2 is UDP and 3 is _485; any other number falls back to TCP.
            switch (comm) {
                case 1:
                    AppState.protocol = ConnectionType.TCP;
                    break;
                case 2:
                    AppState.protocol = ConnectionType.UDP;
                    break;
                case 3:
                    AppState.protocol = ConnectionType._485;
                    break;
                default:
                    AppState.protocol = ConnectionType.TCP;
                    break;
            }
            int language = (Integer) user.get("lang");
            // lang 1 picks English and 2 Chinese; other values fall back to English, which
            // updateLanguageTexts then applies.
            switch (language) {
                case 1:
                    AppState.language = Language.EN;
                    break;
                case 2:
                    AppState.language = Language.ZH;
                    break;
                default:
                    AppState.language = Language.EN;
                    break;
            }
            AppState.version = (String) user.get("version");
            // showToast posts code 7, so these three toasts are made in order on the handler
            // thread after onCreate returns.
            showToast(String.format("welcome:%s", AppState.deviceName));
            showToast(String.format("app version:%s", getAppVersion(this)));
            showToast(String.format("user version:%s", AppState.version));
        }
        // The sender must exist before the first refreshUi, which ends with frameBuilder.sendAll,
        // and before discoverTemps can run.
        frameBuilder = new CommandSender(this);
        // The first connect uses the protocol just read; code 0 connects again with the same
        // protocol once an area is chosen.
        connectToServer(AppState.protocol);
        bindButtons();
        setupTabs();
        areaList = new AreaTree(this);
        loadingDialog = new SocketClient(this);
        logPanel = new LogDialog(this);
        // This is only queued. The text appears after onCreate returns, when loadingDialog already
        // exists.
        sendLoadingText(getResources().getString(R.string.loading_init));
        Button button = findViewById(R.id.btn_main_setting);
        // Posting through the button defers startInit until after onCreate returns and the view is
        // attached, so the area load does not run inside onCreate and finds loadingDialog and
        // logPanel already made.
        button.post(new Runnable() {
            @Override
            public void run() {
                startInit();
            }
        });
        poller = new ClockWatcher(this);
        poller.startTicking();
        // Runs last because it rewrites the tab custom views that setupTabs creates.
        updateLanguageTexts();
    }

    public void startInit() {
        // On the first call isUpdating is still false, and onCreate has already queued the loading
        // text. On later calls, such as after a restore in onActivityResult, the text is queued
        // here. Either way code 5 is queued before code 0, and code 0 ends by posting code 6.
        if (AppState.isUpdating) {
            sendLoadingText(getResources().getString(R.string.loading_init));
        }
        sendInitMessage();
    }


    /**
     * 绑定控件事件
     */
    public void bindButtons() {
        Button setting = findViewById(R.id.btn_main_setting);
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The setting button opens a password dialog; the result arrives as a String in
                // onItemAdded.
                DialogFactory.showEditDialog(getSupportFragmentManager(), null, getResources().getString(R.string.dialog_paswsword_title), getResources().getString(R.string.edit_confirm_password_text), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, false, "", new DialogListener() {
                    @Override
                    public void onItemAdded(Object obj) {
                        // A wrong password shows a toast and leaves the dialog closed; only the
                        // fixed string compared here opens the settings menu.
                        if (!((String) obj).equals("admin")) {
                            showToast("Password incorrect.");
                        } else {
                            SettingDialogs.showSettingMenu(getSupportFragmentManager());
                        }
                    }

                    @Override
                    public void showDialog(AlertDialog alert) {

                    }

                    @Override
                    public void remove(Object obj) {
                    }
                });
            }
        });
        TextView addTem = findViewById(R.id.tv_main_area_add);
        addTem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A root of -1, a parent of -1 and level 0 make the new area top level; the dialog
                // asks for its name, IP and port.
                AreaNode node1 = new AreaNode();
                node1.setRoot(-1);
                node1.setParent(-1);
                node1.setLevel(0);
                AreaDialogs.createEditDialog(getSupportFragmentManager(), null, getResources().getString(R.string.dialog_title_area_add), getResources().getString(R.string.edit_confirm_area_areaname), getResources().getString(R.string.edit_confirm_area_ip), getResources().getString(R.string.edit_confirm_area_port), false, node1, new DialogListener() {
                    @Override
                    public void onItemAdded(Object obj) {
                        if (obj instanceof AreaNode) {
                            AreaNode node = (AreaNode) obj;
                            // After the insert, the area list and tree are rebuilt from the
                            // database; the current session is left unchanged.
                            database.addArea(node);
                            reloadAreaList();
                            areaList.reloadTree();
                        }
                    }

                    @Override
                    public void showDialog(AlertDialog alert) {

                    }

                    @Override
                    public void remove(Object obj) {
                    }
                });
            }
        });
        TextView pathText = findViewById(R.id.tv_main_path);
        // The path label starts empty and is filled by showPath once refreshUi runs.
        pathText.setText("");
        findViewById(R.id.iv_exit).setOnClickListener(view -> onExitClick(view));


    }

    /**
     * 初始化创建Tab
     */
    public void setupTabs() {
        deviceFragment = DeviceFragment.newInstance();
        tempFragment = TempFragment.newInstance();
        powerFragment = HighPowerFragment.newInstance();
        // powerFragment is the one fragment given dataCallback here, so its edits reach the
        // database through the same add, remove and update path as the other panels.
        powerFragment.init(MainActivity.this, dataCallback);
        int[] imageResId = {
                R.drawable.selector_icon_device_main,
                R.drawable.selector_icon_temp_main,
                R.drawable.icon_hp
        };
        String[] mTitles = {
                getResources().getString(R.string.bottom_text_device_main),
                getResources().getString(R.string.bottom_text_temp_main),
                getResources().getString(R.string.bottom_text_power_main)
        };
        ViewPager vp = findViewById(R.id.viewpager_main);
        TabLayout tab = findViewById(R.id.tablayout_main);
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(deviceFragment);
        mFragments.add(tempFragment);
        mFragments.add(powerFragment);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            titles.add(mTitles[i]);
        }
        FragmentTabAdapter mAdapter = new FragmentTabAdapter(getSupportFragmentManager(), mFragments, titles);
        // With three pages, a limit of 2 keeps all three fragments alive whichever tab is open.
        vp.setOffscreenPageLimit(2);// 设置预加载的页面数量
        vp.setAdapter(mAdapter);
        // setupWithViewPager creates one tab per adapter page, and the loop below gives each one
        // the bottom_item_main layout that updateLanguageTexts later reads.
        tab.setupWithViewPager(vp);
        tab.setSelectedTabIndicatorHeight(0);
        for (int i = 0; i < mTitles.length; i++) {
            TabLayout.Tab mTab = tab.getTabAt(i);
            if (mTab != null) {
                mTab.setCustomView(R.layout.bottom_item_main);
                ImageView icon = mTab.getCustomView().findViewById(R.id.iv_icon);
                icon.setImageResource(imageResId[i]);
                TextView text = mTab.getCustomView().findViewById(R.id.tv_text);
                text.setText(mTitles[i]);
                // The third tab hides its tv_01 view; the other two keep it.
                if (i == 2) {
                    mTab.getCustomView().findViewById(R.id.tv_01).setVisibility(View.GONE);
                }
            }
        }
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                Logger.logInfo("选中的tab = " + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    @SuppressLint("ServiceCast")
    public final void handleBackPress() {
        // Two presses within 2000 ms are needed to exit. With lastBackPressTime at 0, a press at
        // 10000 ms gives 10000 > 2000, so it only warns and records 10000; a second press at 11500
        // ms gives 1500 and exits.
        if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.app_back_exit), Toast.LENGTH_LONG).show();
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        // The flags are set and the connection closed before the process ends, since System.exit
        // does not run the rest of the activity lifecycle, including onDestroy.
        AppState.isUpdating = false;
        AppState.isConnected = true;
        connector.close();
        // On releases after ECLAIR_MR1 the home screen is started before exit; on older ones the
        // activity is finished first.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.addCategory(Intent.CATEGORY_HOME);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(i);
            System.exit(0);
        } else {
            this.finish();
            System.exit(0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled here without calling super, so the activity's default back handling does
        // not run and handleBackPress alone decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void sendLogRefresh() {
        // Code 11 rewrites the log panel text from AppState.logBuffer.
        Message msg = new Message();
        msg.what = 11;
        messageHandler.sendMessage(msg);
    }

    public void doAreaTemBtnClick(View v) {
        Button btn = (Button) v;
        // The tag is the current session's AreaNode, set by refreshUi, so this button depends on a
        // refresh having run.
        AreaNode node = (AreaNode) btn.getTag();
        DialogFactory.showEditDialog(getSupportFragmentManager(), null, getResources().getString(R.string.dialog_paswsword_title), getResources().getString(R.string.edit_confirm_password_text), InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, false, "", new DialogListener() {
            @Override
            public void onItemAdded(Object obj) {
                if (!((String) obj).equals("admin")) {
                    showToast("Password incorrect.");
                } else {
                    // After the password check, area id 1 opens the scene super menu wired to
                    // rangeListener; any other area opens the area menu.
                    if (node.getId() != 1)
                        AreaMenu.showAreaMenu(getSupportFragmentManager(), node);
                    else
                        SceneDialogs.showSuperMenu(getSupportFragmentManager(), node, rangeListener);
                }
            }

            @Override
            public void showDialog(AlertDialog alert) {

            }

            @Override
            public void remove(Object obj) {
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Only RESULT_OK results are handled: request 0 is the file from openFilePicker, and
        // request 1 is the folder from openFolderPicker.
        if (resultCode == Activity.RESULT_OK) {
            // Any failure in import or export ends in a toast that names it.
            try {
                if (requestCode == 0) {
                    Uri uri = data.getData();
                    // Restore runs only on KITKAT or later; on older releases a chosen file is
                    // ignored without a message.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // The content URI is turned into a file path, read as text and parsed as
                        // an AreaTree backup.
                        String path = FileUtils
                                .getPath(this, uri);
                        String json = FileUtils.readText(path);
                        app.model2.AreaTree backup = JsonUtil.fromJson(
                                json, new TypeToken<app.model2.AreaTree>() {
                                }.getType());
                        // A file that is not a backup must not clear the stored areas.
                        if (backup == null || backup.areas == null) {
                            throw new IllegalArgumentException("not a backup: " + path);
                        }
                        // The stored areas are replaced by the parsed tree, then startInit reloads
                        // them and reconnects as on first launch.
                        database.saveAreaTree(backup);
                        startInit();
                    }
                } else if (requestCode == 1) {
                    // The folder path arrives in the data extra. The file name adds a 14-digit
                    // stamp from year to second, giving the folder, then savekey_, the stamp and
                    // .txt.
                    String path = data.getExtras().getString("data");
                    String json = JsonUtil.toJson(database.getAreaTree());
                    Date now = new Date();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                    String date = simpleDateFormat.format(now);
                    String fileName = String.format("%s/savekey_%s.txt", path, date);
                    backupToFile(fileName, json);
                } else {
                    Log.e("...", "onActivityResult() error, resultCode: " + resultCode);
                }
            } catch (Exception e) {
                // Request 0 failures read "Restore failed" and any other request "Backup failed",
                // followed by the exception message.
                showToast(String.format("%s failed: %s", requestCode == 0 ? "Restore" : "Backup", e.getMessage()));
            }
        }
        // The base class still sees every result, including cancelled ones and ones that failed
        // above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public final void bindMenuViews() {
        // menuButton and menuLayout are inherited fields, and setOnClickListener(this) relies on
        // the base class implementing View.OnClickListener. This runs right after setContentView,
        // before anything else reads these views.
        menuButton = findViewById(R.id.iv_menu_bt);
        menuButton.setOnClickListener(this);
        menuLayout = findViewById(R.id.ll_menu_item);
    }

    public void refreshUi(int uId, int aid) {
        // Rebuilds both panels for one user id and one area id, then has frameBuilder send its
        // queued requests. It needs AppState.currentSession, whose path it shows and which becomes
        // the tag that doAreaTemBtnClick reads.
        Logger.logInfo("刷新界面和设备状态: " + uId + "___aid:" + aid);
        showPath(AppState.currentSession.getPath());
        AppState.currentId = aid;
        findViewById(R.id.btn_area_tem).setTag(AppState.currentSession);
        // AppState.responses holds the temp items that applyDataUpdate matches temp and air
        // reports against.
        AppState.responses = database.getSimpleProducts(uId, aid);
        refreshTempList(AppState.responses);
        List<DeviceEntity> devices = database.getProducts(uId, aid);
        // Both lists are cleared before the split, so devices from the previous area do not
        // linger. Devices with 0x0C (12) keys go to sentRequests for the power tab; the rest go to
        // pendingRequests, the list updateDeviceKeys scans. A 6-key device therefore takes its
        // state from the handle* reports, while a 12-key one is not reached by updateDeviceKeys.
        AppState.sentRequests.clear();
        AppState.pendingRequests.clear();
        for (DeviceEntity t : devices) {
            if (t.getKeyCount() == 0x0C) {
                AppState.sentRequests.add(t);
            } else {
                AppState.pendingRequests.add(t);
            }
        }

        Logger.logError("  当前6设备数据：" + AppState.pendingRequests.size());
        refreshDeviceList(AppState.pendingRequests);
        Logger.logError("  当前12设备数据：" + AppState.sentRequests.size());
        // The power tab gets the 12-key devices; it also receives raw frames from
        // handleBigPowerStateNew.
        if (powerFragment != null) {
            powerFragment.showDevices(AppState.sentRequests);
        }
        // sendAll runs after both lists are rebuilt, so reports arriving from it are matched
        // against the new area's devices.
        frameBuilder.sendAll();
    }

    public void refreshDeviceList(List<DeviceEntity> devices) {
        // Each refresh builds a new adapter, sets its listeners and attaches it to the warp layout
        // at the end.
        WarpLinearLayout warpLinearLayout = findViewById(R.id.warpLinearLayout_device);
        HashMap<Integer, Integer> layoutResIds = new HashMap<>();
        // Seven keys, 0x11 to 0x22 as listed, all map to the same savekey_model_device_2 layout.
        layoutResIds.put(0x11, R.layout.savekey_model_device_2);
        layoutResIds.put(0x12, R.layout.savekey_model_device_2);
        layoutResIds.put(0x13, R.layout.savekey_model_device_2);
        layoutResIds.put(0x17, R.layout.savekey_model_device_2);
        layoutResIds.put(0x18, R.layout.savekey_model_device_2);
        layoutResIds.put(0x21, R.layout.savekey_model_device_2);
        layoutResIds.put(0x22, R.layout.savekey_model_device_2);
        // bindView hands each device to its holder's bindDevice, the same call that
        // updateDeviceKeys and the click handler use to redraw.
        deviceAdapter = new DeviceAdapterBase(this, devices, layoutResIds) {
            @Override
            public void bindView(ViewGroup parent, DeviceViewHolder holder, int pos, DeviceEntity info, int key) {
                holder.bindDevice(info);
            }
        };
        deviceAdapter.setAddListener(new ActionCallback() {
            @Override
            public void onAction() {
                Logger.logInfo("点击  添加新设备");
                KeyTypeSelectDialog dialog = new KeyTypeSelectDialog(MainActivity.this);
                dialog.setListener((keyNum, isOK) -> {
                    if (isOK) {
                        // A new device starts as type 17 (0x11), id 1 and master 0, with the key
                        // count chosen in KeyTypeSelectDialog and the current area, or -1 when no
                        // area is selected; the edit dialog reports back through dataCallback.
                        DeviceEntity dev = new DeviceEntity();
                        dev.setType(17);
                        dev.setId(1);
                        dev.setMaster(0);
                        dev.setKeyCount(keyNum);
                        dev.setAreaId(AppState.currentSession != null ? AppState.currentSession.getId() : -1);
                        DialogFactory.showProductEditDialog(getSupportFragmentManager(), ItemKind.DEVICE, true, false, getResources().getString(R.string.dialog_title_device_add), dev, getDataCallback(MainActivity.this));
                    }

                });
            }
        });
        deviceAdapter.setSelectListener(new ViewMarker() {
        });
        deviceAdapter.setLongClickListener(new ViewFilter() {
            @Override
            public boolean onLongClick(ViewGroup obj, View key, DeviceEntity info) {
                Logger.logInfo("点击  onDeviceItemLongClick  长按");
                // The key long press opens the device edit dialog and returns false.
                DialogFactory.showProductEditDialog(getSupportFragmentManager(), ItemKind.DEVICE, false, false, getResources().getString(R.string.dialog_title_devicekey_set), info, getDataCallback(MainActivity.this));
                return false;
            }
        });
        deviceAdapter.setClickListener(new ViewAction() {
            @Override
            public void onClick(ViewGroup obj, View key, DeviceEntity info) {
                Logger.logInfo("点击  onDeviceKeyClick  点解了灯控的第" + info.getKeyIndex() + "按键");
                // A click acts only when the device's key map holds the clicked key index. The new
                // status is stored and redrawn before the frame is sent, and a later report
                // through updateDeviceKeys overwrites it.
                if (info.getKeys() != null && info.getKeys().containsKey(info.getKeyIndex())) {
                    DeviceKeyEntity stateNow = info.getKeys().get(info.getKeyIndex());
                    Logger.logInfo("点击  onDeviceKeyClick  " + stateNow.toString());
                    // Status 1 is what the close handlers write and 2 what the open handlers
                    // write; any other status ignores the click. On the default path, 1 becomes 2
                    // with command 130, and 2 becomes 1 with command 129.
                    switch (stateNow.getStatus()) {
                        case 1:
                            // Type 24 keys 0x01 and 0x12 use the long frame: key 0x01 carries 0
                            // and 128, and key 0x12 carries 18 and 1.
                            if (stateNow.getType() == 24 && stateNow.getKey() == 0x01) {
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildLongFrame(info.getType(), 130, info.getId(), 0, 128, 0, 0, connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getType() == 24 && stateNow.getKey() == 0x12) {
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildLongFrame(info.getType(), 130, info.getId(), 18, 1, 0, 0, connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 33 || stateNow.getKey() == 36
                                    || stateNow.getKey() == 35 || stateNow.getKey() == 38) {
                                // Keys 33, 35, 36 and 38 stay at 2 from either status and get 130
                                // followed at once by 129.
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(),
                                        130, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                                frame = frameBuilder.buildControlFrame(info.getType(),
                                        129, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 34 || stateNow.getKey() == 37) {
                                // Keys 34 and 37 switch like a plain key: 130 from status 1 and
                                // 129 from status 2.
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 130,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 49 || stateNow.getKey() == 52
                                    || stateNow.getKey() == 51 || stateNow.getKey() == 54) {
                                // Curtain keys 49, 51, 52 and 54 send 130 from status 1 and 129
                                // from status 2.
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 130,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 50 || stateNow.getKey() == 53) {
                                // Keys 50 and 53 end at status 1 and send 129 from either status.
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 129,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else {
                                // The 8-key check only logs; the switch itself is the same as for
                                // any other key.
                                if (info.getKeyCount() == 8) {
                                    Logger.logInfo("按键为8按键" + info.toString());
                                }
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 130, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                Logger.logError("************** 1111:::" + HexUtils.formatBytes(frame));
                                sendFrame(frame);
                            }
                            break;
                        case 2:
                            // From status 2 the type 24 keys send the same long frames with 129 in
                            // place of 130 and go back to 1.
                            if (stateNow.getType() == 24 && stateNow.getKey() == 0x01) {
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildLongFrame(info.getType(), 129, info.getId(), 0, 128, 0, 0, connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getType() == 24 && stateNow.getKey() == 0x12) {
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildLongFrame(info.getType(), 129, info.getId(), 18, 1, 0, 0, connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 33 || stateNow.getKey() == 36
                                    || stateNow.getKey() == 35 || stateNow.getKey() == 38) {
                                // As from status 1, these four keys stay at 2 and get 130 then
                                // 129.
                                stateNow.setStatus(2);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(),
                                        130, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                                frame = frameBuilder.buildControlFrame(info.getType(),
                                        129, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 34 || stateNow.getKey() == 37) {
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 129,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 49 || stateNow.getKey() == 52
                                    || stateNow.getKey() == 51 || stateNow.getKey() == 54) {
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 129,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else if (stateNow.getKey() == 50 || stateNow.getKey() == 53) {
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 129,
                                        info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                sendFrame(frame);
                            } else {
                                if (info.getKeyCount() == 8) {
                                    Logger.logInfo("按键为8按键" + info.toString());
                                }
                                stateNow.setStatus(1);
                                info.getHolder().bindDevice(info);
                                byte[] frame = frameBuilder.buildControlFrame(info.getType(), 129, info.getId(), stateNow.getKey(), connector.getCurrentMode());
                                Logger.logError("************** 22222:::" + HexUtils.formatBytes(frame));
                                sendFrame(frame);
                            }
                            break;
                    }
                }
            }
        });
        deviceAdapter.setDeviceLongClickListener(new ViewPredicate() {
            @Override
            public boolean onLongClick(ViewGroup obj, View key, DeviceEntity info) {
                // Differs from the key long press above only in the fourth argument, true here;
                // both return false.
                DialogFactory.showProductEditDialog(getSupportFragmentManager(), ItemKind.DEVICE, false, true, getResources().getString(R.string.dialog_title_devicekey_set), info, getDataCallback(MainActivity.this));
                return false;
            }
        });
        // Attaching last means every listener is in place before the views are built.
        deviceAdapter.attach(warpLinearLayout);
    }

    public void refreshTempList(List<KeyItem> items) {
        WarpLinearLayout tlayout = findViewById(R.id.warpLinearLayout_temp);
        // Every control listener below reads info.getState(): OFFLINE sends a status query with
        // command 69, ON changes a value and sends it, and OFF is ignored except by the two power
        // buttons.
        tempAdapter = new KeypadAdapter(this, items, R.layout.savekey_model_temp, R.layout.savekey_model_air) {
            @Override
            public void bindView(ViewGroup parent, StatusPanel panel, int pos, KeyItem info, int key) {
                panel.update(info);
            }
        };
        tempAdapter.setAddListener(new TransitionResetListener() {
            @Override
            public void onAdd() {
                Log.d("onTempAddClick", "点击");
                int aid = AppState.currentSession != null ? AppState.currentSession.getId() : -1;
                // A new item gets the current area id, or -1 without a session, both in the
                // constructor and through setAreaId, before the add dialog opens.
                KeyItem info = new KeyItem(aid, 1, 1);
                info.setMaster(0);
                info.setAreaId(aid);
                DialogFactory.showProductEditDialog(getSupportFragmentManager(), ItemKind.TEMP, true, false, getResources().getString(R.string.dialog_title_device_add), info, getDataCallback(MainActivity.this));
            }
        });
        tempAdapter.setItemClickListener(new TransitionPreListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempItemClick", "点击");

            }
        });
        tempAdapter.setItemLongClickListener(new TransitionFilter() {
            @Override
            public boolean onLongClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempItemLongClick", "点击");
                // A long press opens the temp edit dialog for this item, with changes returned
                // through dataCallback.
                DialogFactory.showProductEditDialog(getSupportFragmentManager(), ItemKind.TEMP, false, false, getResources().getString(R.string.dialog_title_tem_set), info, getDataCallback(MainActivity.this));
                return false;
            }
        });
        tempAdapter.setTempDownListener(new TransitionItemListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempDownClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        // An OFFLINE unit gets a status query instead of a change, and its stored
                        // values stay as they are.
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        int setpoint = info.getSetpoint();
                        // The setpoint stays between 16 and 35 for temps and
                        // between 5 and 50 for air units. At the limit the click does nothing:
                        // there is no redraw and no frame.
                        if (setpoint <= 16) return;
                        // For example, a setpoint of 20 becomes 19, the panel redraws, and the 133
                        // frame carries 255, 255, 255 and 19.
                        setpoint--;
                        info.setSetpoint(setpoint);
                        info.getHolder().update(info);
                        // Each 133 frame carries one new value and 255 in the other three slots:
                        // the setpoint goes in the fourth slot, the mode in the first and the wind
                        // in the third.
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), 255, 255, 255, info.getSetpoint(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setTempUpListener(new TransitionDropListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempUpClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        int setpoint = info.getSetpoint();
                        if (setpoint >= 35) return;
                        // At 35 the click returns before anything changes; a setpoint of 34
                        // becomes 35 and is sent.
                        setpoint++;
                        info.setSetpoint(setpoint);
                        info.getHolder().update(info);
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), 255, 255, 255, info.getSetpoint(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setTempModeListener(new TransitionSelectListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempModeClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        // The mode toggles between 1 and 2. Any other value, including the 0 written
                        // for an OFF report, becomes 1.
                        if (info.getMode() == 1) {
                            info.setMode(2);
                            info.getHolder().update(info);
                        } else if (info.getMode() == 2) {
                            info.setMode(1);
                            info.getHolder().update(info);
                        } else {
                            info.setMode(1);
                            info.getHolder().update(info);
                        }
                        // The new mode goes in the first slot of the 133 frame.
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), info.getMode(), 255, 255, 255, connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setTempWindListener(new TransitionPickListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempWindClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        // Wind cycles 1, 2, 3, 4, then back to 1. A value outside 1 to 4 is left
                        // unchanged but still sent, so a wind of 0 sends 0.
                        if (info.getWind() == 1) {
                            info.setWind(2);
                            info.getHolder().update(info);
                        } else if (info.getWind() == 2) {
                            info.setWind(3);
                            info.getHolder().update(info);
                        } else if (info.getWind() == 3) {
                            info.setWind(4);
                            info.getHolder().update(info);
                        } else if (info.getWind() == 4) {
                            info.setWind(1);
                            info.getHolder().update(info);
                        }
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), 255, 255, info.getWind(), 255, connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setTempPowerListener(new TransitionMoveListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onTempPowerClick", "点击");
                byte[] frame;
                switch (info.getState()) {
                    case OFFLINE:
                        frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        // Power sends 128 when the unit is ON and 129 when it is OFF; nothing is
                        // redrawn here, so the screen waits for the next report.
                        frame = frameBuilder.buildShortFrame(info.getType(), 128, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case OFF:
                        frame = frameBuilder.buildShortFrame(info.getType(), 129, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setAirDownListener(new TransitionStartListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onAirDownClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        int setpoint = info.getSetpoint();
                        // Air units go down to 5: at 5 the click returns, and 6 becomes 5.
                        if (setpoint <= 5) return;
                        setpoint--;
                        info.setSetpoint(setpoint);
                        info.getHolder().update(info);
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), 255, 255, 255, info.getSetpoint(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setAirUpListener(new TransitionUpdateListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onAirUpClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        int setpoint = info.getSetpoint();
                        // Air units go up to 50: at 50 the click returns, and 49 becomes 50.
                        if (setpoint >= 50) return;
                        setpoint++;
                        info.setSetpoint(setpoint);
                        info.getHolder().update(info);
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), 255, 255, 255, info.getSetpoint(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setAirModeListener(new TransitionEndListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onAirModeClick", "点击");
                switch (info.getState()) {
                    case OFFLINE:
                        byte[] frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        // Same toggle as the temp mode button: 1 and 2 swap, and any other value
                        // becomes 1.
                        if (info.getMode() == 1) {
                            info.setMode(2);
                            info.getHolder().update(info);
                        } else if (info.getMode() == 2) {
                            info.setMode(1);
                            info.getHolder().update(info);
                        } else {
                            info.setMode(1);
                            info.getHolder().update(info);
                        }
                        frame = frameBuilder.buildWideFrame(info.getType(), 133, 0, info.getDeviceId(), info.getMode(), 255, 255, 255, connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }
            }
        });
        tempAdapter.setAirPowerListener(new TransitionCancelListener() {
            @Override
            public void onClick(ViewGroup obj, View key, KeyItem info) {
                Log.d("onAirPowerClick", "点击");
                byte[] frame = null;
                // Same codes as the temp power button: 69 when OFFLINE, 128 when ON and 129 when
                // OFF.
                switch (info.getState()) {
                    case OFFLINE:
                        frame = frameBuilder.buildStatusFrame(info.getType(), 69, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case ON:
                        frame = frameBuilder.buildShortFrame(info.getType(), 128, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    case OFF:
                        frame = frameBuilder.buildShortFrame(info.getType(), 129, 0, info.getDeviceId(), connector.getCurrentMode());
                        sendFrame(frame);
                        break;
                    default:
                        break;
                }

            }
        });
        // The temp adapter is replaced on each refresh, like the device adapter.
        tempAdapter.attach(tlayout);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Wrapping here, before onCreate, makes the activity's getResources calls use the locale
        // from LocaleHelper.
        super.attachBaseContext(wrapBaseContext(newBase));
    }

    public final Context wrapBaseContext(Context base) {
        // Below API 26 the base context is returned unchanged, so the stored locale is not applied
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return createLocalizedContext(base);
        }
        return base;
    }

    public final Context createLocalizedContext(Context context) {
        Resources resources = context.getResources();
        Locale locale = LocaleHelper.getLocale(context);
        // With no stored locale, the context is used as given.
        if (locale == null) {
            return context;
        }
        Configuration configuration = resources.getConfiguration();
        // Both setLocale and a one-entry LocaleList are set, so the configuration's locale list
        // holds only the stored locale.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    public void handleCloseLight(byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新关闭_灯控 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        // Close rule for lights: 34 sets keys 33, 34 and 35 to 1, while a close for 33 or 35 alone
        // leaves all three unchanged; other keys close one at a time.
        switch (deviceId) {
            case 33:
            case 35:
                break;
            case 34:
                updateDeviceKeys(commandType, commandId, 33, 1);
                updateDeviceKeys(commandType, commandId, 34, 1);
                updateDeviceKeys(commandType, commandId, 35, 1);
                break;
            default:
                updateDeviceKeys(commandType, commandId, deviceId, 1);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // releaseBaseResources comes from the base class; the connector is closed only if it was
        // created.
        releaseBaseResources();
        if (connector != null) {
            connector.close();
        }
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * 处理大功率扩展状态
     */
    public final void handleBigPowerStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                             byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        // The whole frame goes first to powerFragment, which draws the 12-key devices that
        // updateDeviceKeys does not scan.
        if (powerFragment != null) {
            powerFragment.handleFrame(commandType, packageId, commandId, state1, state2, state3, state4, state5, state6, state7, checkSum);
        }
        // Bit i of state1 reports key 0x11 + i, so bit 0 is key 17 and bit 7 is key 24. A set bit
        // calls the open handler and a clear bit the close handler. (byte) -126 is 0x82, the same
        // bits as command 130 that the clicks send from status 1, and -127 is 0x81, matching 129.
        // The handlers called here do not read packageId or checkSum.
        for (int i = 0; i < 8; i++) {
            byte frameKey = (byte) (i + 0x11);
            int mask = 1 << i;
            if ((state1 & mask) == mask) {
                // The checksum is rebuilt as commandType - 126 + commandId + key, cut to a byte:
                // type 17, id 5 and key 17 give -87.
                handleOpenBigPower(commandType, (byte) -126, commandId, frameKey, (byte) (commandType - 126 + commandId + frameKey));
            } else {
                handleCloseBigPower(commandType, (byte) -127, commandId, frameKey, (byte) (commandType - 127 + commandId + frameKey));
            }
        }
        // Bit i of state2 reports key i + 1, covering keys 1 to 8.
        for (int i = 0; i < 8; i++) {
            byte frameKey = (byte) (i + 1);
            int mask = 1 << i;
            if ((state2 & mask) == mask) {
                handleOpenBigPower(commandType, (byte) -126, commandId, frameKey, (byte) (commandType - 126 + commandId + frameKey));
            } else {
                handleCloseBigPower(commandType, (byte) -127, commandId, frameKey, (byte) (commandType - 127 + commandId + frameKey));
            }
        }
        boolean firstNone = false;
        boolean firstBit2 = false;
        boolean firstBit4 = false;
        boolean secondNone = false;
        boolean secondBit10 = false;
        boolean secondBit20 = false;
        // Two 2-bit fields in state3 set the two curtain groups. Bits 0x04 and 0x02 cover keys 49
        // to 51: neither set marks all three as 1, 0x02 alone marks 51 as 2, and 0x04 alone marks
        // 49 as 2. Bits 0x20 and 0x10 do the same for keys 52 to 54. Both bits set match no branch
        // and leave that group as it was. For example, state3 0x12 leaves 51 and 54 at 2 and the
        // other four at 1.
        if ((state3 & 0x04) == 0 && (state3 & 0x02) == 0) {
            firstNone = true;
        } else if ((state3 & 0x04) == 0 && (state3 & 0x02) == 0x02) {
            firstBit2 = true;
        } else if ((state3 & 0x04) == 0x04 && (state3 & 0x02) == 0) {
            firstBit4 = true;
        }
        if ((state3 & 0x20) == 0 && (state3 & 0x10) == 0) {
            secondNone = true;
        } else if ((state3 & 0x20) == 0 && (state3 & 0x10) == 0x10) {
            secondBit10 = true;
        } else if ((state3 & 0x20) == 0x20 && (state3 & 0x10) == 0) {
            secondBit20 = true;
        }
        if (firstNone) {
            updateDeviceKeys(commandType, commandId, 49, 1);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 1);
        } else if (firstBit2) {
            updateDeviceKeys(commandType, commandId, 49, 1);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 2);
        } else if (firstBit4) {
            updateDeviceKeys(commandType, commandId, 49, 2);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 1);
        }
        if (secondNone) {
            updateDeviceKeys(commandType, commandId, 52, 1);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 1);
        } else if (secondBit10) {
            updateDeviceKeys(commandType, commandId, 52, 1);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 2);
        } else if (secondBit20) {
            updateDeviceKeys(commandType, commandId, 52, 2);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 1);
        }
    }

    /**
     * 处理干触点扩展状态
     */
    public final void handleContactStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                            byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        // Bit map: state1 bits 0 to 5 are keys 17 to 22 and bit 7 is key 34; state2 bits 0 to 6
        // are keys 1 to 7 and bit 7 is key 16; state3 bits 0 to 5 are keys 97 to 102; state4 bits
        // 0 to 5 are keys 8 to 13. Each listed bit calls the open or close contact handler, 27
        // calls per report.
        if ((state1 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state1 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state1 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 19, (byte) (commandType - 126 + commandId + 19));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 19, (byte) (commandType - 127 + commandId + 19));
        }
        if ((state1 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 20, (byte) (commandType - 126 + commandId + 20));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 20, (byte) (commandType - 127 + commandId + 20));
        }
        if ((state1 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 21, (byte) (commandType - 126 + commandId + 21));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 21, (byte) (commandType - 127 + commandId + 21));
        }
        if ((state1 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 22, (byte) (commandType - 126 + commandId + 22));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 22, (byte) (commandType - 127 + commandId + 22));
        }
        if ((state1 & 0x80) == 0x80) {
            // Key 34 stands for the 33 to 35 group: open sets all three to 2 and close sets all
            // three to 1.
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 34, (byte) (commandType - 126 + commandId + 34));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 34, (byte) (commandType - 127 + commandId + 34));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 3, (byte) (commandType - 126 + commandId + 3));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 3, (byte) (commandType - 127 + commandId + 3));
        }
        if ((state2 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 4, (byte) (commandType - 126 + commandId + 4));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 4, (byte) (commandType - 127 + commandId + 4));
        }
        if ((state2 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 5, (byte) (commandType - 126 + commandId + 5));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 5, (byte) (commandType - 127 + commandId + 5));
        }
        if ((state2 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 6, (byte) (commandType - 126 + commandId + 6));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 6, (byte) (commandType - 127 + commandId + 6));
        }
        if ((state2 & 0x40) == 0x40) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 7, (byte) (commandType - 126 + commandId + 7));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 7, (byte) (commandType - 127 + commandId + 7));
        }
        if ((state2 & 0x80) == 0x80) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
        if ((state3 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 97, (byte) (commandType - 126 + commandId + 97));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 97, (byte) (commandType - 127 + commandId + 97));
        }
        if ((state3 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 98, (byte) (commandType - 126 + commandId + 98));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 98, (byte) (commandType - 127 + commandId + 98));
        }
        if ((state3 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 99, (byte) (commandType - 126 + commandId + 99));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 99, (byte) (commandType - 127 + commandId + 99));
        }
        if ((state3 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 100, (byte) (commandType - 126 + commandId + 100));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 100, (byte) (commandType - 127 + commandId + 100));
        }
        if ((state3 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 101, (byte) (commandType - 126 + commandId + 101));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 101, (byte) (commandType - 127 + commandId + 101));
        }
        if ((state3 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 102, (byte) (commandType - 126 + commandId + 102));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 102, (byte) (commandType - 127 + commandId + 102));
        }
        if ((state4 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 8, (byte) (commandType - 126 + commandId + 8));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 8, (byte) (commandType - 127 + commandId + 8));
        }
        if ((state4 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 9, (byte) (commandType - 126 + commandId + 9));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 9, (byte) (commandType - 127 + commandId + 9));
        }
        if ((state4 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 10, (byte) (commandType - 126 + commandId + 10));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 10, (byte) (commandType - 127 + commandId + 10));
        }
        if ((state4 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 11, (byte) (commandType - 126 + commandId + 11));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 11, (byte) (commandType - 127 + commandId + 11));
        }
        if ((state4 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 12, (byte) (commandType - 126 + commandId + 12));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 12, (byte) (commandType - 127 + commandId + 12));
        }
        if ((state4 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 13, (byte) (commandType - 126 + commandId + 13));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 13, (byte) (commandType - 127 + commandId + 13));
        }
    }

    /**
     * 处理窗帘扩展状态
     */
    public final void handleCurtainStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                            byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        // The first two state bytes share the layout of the short curtain report, so they go
        // through handleCurtainState with a zero checksum.
        handleCurtainState(commandType, packageId, commandId, state1, state2, (byte) 0);
        // Bit 0 of state3 then reports key 34, which opens or closes the 33 to 35 group.
        if ((state3 & 0x01) == 0x01) {
            handleOpenCurtain(commandType, (byte) -126, commandId, (byte) 34, (byte) (commandType - 126 + commandId + 34));
        } else {
            handleCloseCurtain(commandType, (byte) -127, commandId, (byte) 34, (byte) (commandType - 127 + commandId + 34));
        }
    }

    /**
     * 处理调光扩展状态
     */
    public final void handleDimmerStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                           byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        Logger.logInfo("Update_State_Dimmer: frameType=" + commandType + "  frameID=" + commandId + "  frameState1=" + state1
                + "  frameState2=" + state2 + "  frameState3=" + state3 + "  frameSum=" + checkSum);
        Logger.logInfo("Update_State_Dimmer: _frameState4=" + state4 + "  _frameState5=" + state5 + "  _frameState6="
                + state6 + "  _frameState7=" + state7);
        // state1 and state2 are brightness bytes for keys 34 and 37: zero reports the group off
        // and any other value on. A value of 50, for example, marks keys 33 to 35 as 2; the number
        // itself does not change the key status.
        if (state1 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 34, state1, (byte) (commandType - 127 + commandId + 34 + state1));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 34, state1, (byte) (commandType - 126 + commandId + 34 + state1));
        }
        if (state2 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 37, state2, (byte) (commandType - 127 + commandId + 37 + state2));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 37, state2, (byte) (commandType - 126 + commandId + 37 + state2));
        }
        // In state3, bits 0, 1 and 2 are keys 1 to 3, bit 5 (0x20) is key 17 and bit 7 (0x80) is
        // key 16, each changing one key.
        if ((state3 & 0x01) == 0x01) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state3 & 0x02) == 0x02) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        if ((state3 & 0x04) == 0x04) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 3, (byte) (commandType - 126 + commandId + 3));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 3, (byte) (commandType - 127 + commandId + 3));
        }
        if ((state3 & 0x20) == 0x20) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state3 & 0x80) == 0x80) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
        // state5 reports keys 97 to 100 as 0x10 for 97, 0x20 for 98, 0x04 for 99 and 0x08 for 100;
        // a set bit marks the key as 2 and a clear bit as 1.
        if ((state5 & 0x20) == 0x20) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -127, commandId, (byte) 98, (byte) (commandType - 127 + commandId + 98));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -126, commandId, (byte) 98, (byte) (commandType - 126 + commandId + 98));
        }
        if ((state5 & 0x10) == 0x10) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -127, commandId, (byte) 97, (byte) (commandType - 127 + commandId + 97));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -126, commandId, (byte) 97, (byte) (commandType - 126 + commandId + 97));
        }
        if ((state5 & 0x08) == 0x08) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -127, commandId, (byte) 100, (byte) (commandType - 127 + commandId + 100));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -126, commandId, (byte) 100, (byte) (commandType - 126 + commandId + 100));
        }
        if ((state5 & 0x04) == 0x04) {
            handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -127, commandId, (byte) 99, (byte) (commandType - 127 + commandId + 99));
        } else {
            handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -126, commandId, (byte) 99, (byte) (commandType - 126 + commandId + 99));
        }
    }

    /**
     * 处理大功率调光扩展状态
     */
    public final void handleHpDimmerStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                             byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        Logger.logInfo("更新状态(扩展)_大功率调光: frameType=" + commandType
                + "  frameID=" + commandId + "  frameState1=" + state1 + "  frameState2=" + state2 + "  frameSum="
                + checkSum);
        Logger.logInfo("更新状态(扩展)_大功率调光: frameType=" + commandType
                + "  frameState3=" + state3 + "  frameState4=" + state4 + "  frameState5=" + state5);
        // Four brightness bytes: state1 to state4 report keys 34, 37, 40 and 43, and zero means
        // off.
        if (state1 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 34, state1, (byte) (commandType - 127 + commandId + 34 + state1));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 34, state1, (byte) (commandType - 126 + commandId + 34 + state1));
        }
        if (state2 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 37, state2, (byte) (commandType - 127 + commandId + 37 + state2));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 37, state2, (byte) (commandType - 126 + commandId + 37 + state2));
        }
        // Keys 40 and 43 are outside both groups of handleDimmerBrightness, so state3 and state4
        // each change one key.
        if (state3 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 40, state3, (byte) (commandType - 127 + commandId + 40 + state3));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 40, state3, (byte) (commandType - 126 + commandId + 40 + state3));
        }
        if (state4 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 43, state4, (byte) (commandType - 127 + commandId + 43 + state4));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 43, state4, (byte) (commandType - 126 + commandId + 43 + state4));
        }
        // Bits 0 to 5 of state5 are keys 1 to 6, each passed with a zero checksum.
        for (int i = 0; i < 6; i++) {
            byte frameKey = (byte) (i + 1);
            int mask = 1 << i;
            if ((state5 & mask) == mask) {
                handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, frameKey, (byte) 0);
            } else {
                handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, frameKey, (byte) 0);
            }
        }
        // 第7、8位对应按键17、18
        for (int i = 6; i < 8; i++) {
            byte frameKey = (byte) (i + 17 - 6);
            int mask = 1 << i;
            if ((state5 & mask) == mask) {
                handleDimmerOnOff(Boolean.TRUE, commandType, (byte) -126, commandId, frameKey, (byte) 0);
            } else {
                handleDimmerOnOff(Boolean.FALSE, commandType, (byte) -127, commandId, frameKey, (byte) 0);
            }
        }
    }

    /**
     * 处理灯控扩展状态
     */
    public void handleLightStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                    byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        Logger.logInfo("更新状态(扩展)_灯控: frameType=" + commandType + "  frameID=" + commandId
                + "  frameKey=0  frameSum=" + checkSum);
        Logger.logInfo("更新状态(扩展)_灯控: frameState1=" + state1 + "  frameState2=" + state2
                + "  frameState3=" + state3 + "  frameState4=" + state4);
        // Same bit map as handleContactStateNew, applied through the light handlers: state1 bits 0
        // to 5 are keys 17 to 22 and bit 7 is key 34, state2 covers keys 1 to 7 and 16, state3
        // keys 97 to 102, and state4 keys 8 to 13.
        if ((state1 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state1 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state1 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 19, (byte) (commandType - 126 + commandId + 19));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 19, (byte) (commandType - 127 + commandId + 19));
        }
        if ((state1 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 20, (byte) (commandType - 126 + commandId + 20));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 20, (byte) (commandType - 127 + commandId + 20));
        }
        if ((state1 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 21, (byte) (commandType - 126 + commandId + 21));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 21, (byte) (commandType - 127 + commandId + 21));
        }
        if ((state1 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 22, (byte) (commandType - 126 + commandId + 22));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 22, (byte) (commandType - 127 + commandId + 22));
        }
        if ((state1 & 0x80) == 0x80) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 34, (byte) (commandType - 126 + commandId + 34));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 34, (byte) (commandType - 127 + commandId + 34));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 3, (byte) (commandType - 126 + commandId + 3));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 3, (byte) (commandType - 127 + commandId + 3));
        }
        if ((state2 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 4, (byte) (commandType - 126 + commandId + 4));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 4, (byte) (commandType - 127 + commandId + 4));
        }
        if ((state2 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 5, (byte) (commandType - 126 + commandId + 5));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 5, (byte) (commandType - 127 + commandId + 5));
        }
        if ((state2 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 6, (byte) (commandType - 126 + commandId + 6));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 6, (byte) (commandType - 127 + commandId + 6));
        }
        if ((state2 & 0x40) == 0x40) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 7, (byte) (commandType - 126 + commandId + 7));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 7, (byte) (commandType - 127 + commandId + 7));
        }
        if ((state2 & 0x80) == 0x80) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
        if ((state3 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 97, (byte) (commandType - 126 + commandId + 97));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 97, (byte) (commandType - 127 + commandId + 97));
        }
        if ((state3 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 98, (byte) (commandType - 126 + commandId + 98));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 98, (byte) (commandType - 127 + commandId + 98));
        }
        if ((state3 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 99, (byte) (commandType - 126 + commandId + 99));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 99, (byte) (commandType - 127 + commandId + 99));
        }
        if ((state3 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 100, (byte) (commandType - 126 + commandId + 100));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 100, (byte) (commandType - 127 + commandId + 100));
        }
        if ((state3 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 101, (byte) (commandType - 126 + commandId + 101));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 101, (byte) (commandType - 127 + commandId + 101));
        }
        if ((state3 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 102, (byte) (commandType - 126 + commandId + 102));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 102, (byte) (commandType - 127 + commandId + 102));
        }
        if ((state4 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 8, (byte) (commandType - 126 + commandId + 8));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 8, (byte) (commandType - 127 + commandId + 8));
        }
        if ((state4 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 9, (byte) (commandType - 126 + commandId + 9));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 9, (byte) (commandType - 127 + commandId + 9));
        }
        if ((state4 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 10, (byte) (commandType - 126 + commandId + 10));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 10, (byte) (commandType - 127 + commandId + 10));
        }
        if ((state4 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 11, (byte) (commandType - 126 + commandId + 11));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 11, (byte) (commandType - 127 + commandId + 11));
        }
        if ((state4 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 12, (byte) (commandType - 126 + commandId + 12));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 12, (byte) (commandType - 127 + commandId + 12));
        }
        if ((state4 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 13, (byte) (commandType - 126 + commandId + 13));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 13, (byte) (commandType - 127 + commandId + 13));
        }
        // After the keys are set, type and id are made unsigned, so a commandId of -3 becomes 253,
        // and the Triple is posted as code 4, which pushes back the exitFlagTask timer.
        int id = commandId < 0 ? commandId + 256 : commandId;
        int type = commandType < 0 ? commandType + 256 : commandType;
        Triple state = new Triple(id, type, 0);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = state;
        messageHandler.sendMessage(msg);
    }

    /**
     * 处理响应设备扩展状态
     */
    public final void handleResponseStateNew(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte state3,
                                             byte state4, byte state5, byte state6, byte state7, byte checkSum) {
        // state1 bit 0 is key 17; in state2, bit 2 (0x04) is key 18 and bits 0 and 1 are keys 1
        // and 2. handleOpenResponse maps key 1 to itself, so each of these four keys is set under
        // its own number.
        if ((state1 & 0x01) == 0x01) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        // Ends like handleLightStateNew: the unsigned type and id go out as code 4.
        int id = commandId < 0 ? commandId + 256 : commandId;
        int type = commandType < 0 ? commandType + 256 : commandType;
        Triple state = new Triple(id, type, 0);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = state;
        messageHandler.sendMessage(msg);
    }

    /**
     * 处理干触点状态
     */
    public final void handleContactState(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte checkSum) {
        // Two-byte form: state1 and state2 follow the same bit map as the first two bytes of
        // handleContactStateNew.
        if ((state1 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state1 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state1 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 19, (byte) (commandType - 126 + commandId + 19));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 19, (byte) (commandType - 127 + commandId + 19));
        }
        if ((state1 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 20, (byte) (commandType - 126 + commandId + 20));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 20, (byte) (commandType - 127 + commandId + 20));
        }
        if ((state1 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 21, (byte) (commandType - 126 + commandId + 21));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 21, (byte) (commandType - 127 + commandId + 21));
        }
        if ((state1 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 22, (byte) (commandType - 126 + commandId + 22));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 22, (byte) (commandType - 127 + commandId + 22));
        }
        if ((state1 & 0x80) == 0x80) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 34, (byte) (commandType - 126 + commandId + 34));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 34, (byte) (commandType - 127 + commandId + 34));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 3, (byte) (commandType - 126 + commandId + 3));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 3, (byte) (commandType - 127 + commandId + 3));
        }
        if ((state2 & 0x08) == 0x08) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 4, (byte) (commandType - 126 + commandId + 4));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 4, (byte) (commandType - 127 + commandId + 4));
        }
        if ((state2 & 0x10) == 0x10) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 5, (byte) (commandType - 126 + commandId + 5));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 5, (byte) (commandType - 127 + commandId + 5));
        }
        if ((state2 & 0x20) == 0x20) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 6, (byte) (commandType - 126 + commandId + 6));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 6, (byte) (commandType - 127 + commandId + 6));
        }
        if ((state2 & 0x40) == 0x40) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 7, (byte) (commandType - 126 + commandId + 7));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 7, (byte) (commandType - 127 + commandId + 7));
        }
        if ((state2 & 0x80) == 0x80) {
            handleOpenContact(commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleCloseContact(commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
    }

    /**
     * 处理窗帘状态
     */
    public final void handleCurtainState(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte checkSum) {
        boolean firstNone = false;
        boolean firstBit2 = false;
        boolean firstBit4 = false;
        boolean secondNone = false;
        boolean secondBit10 = false;
        boolean secondBit20 = false;
        // The two 2-bit curtain fields sit in state1 here, at the same bit positions that
        // handleBigPowerStateNew reads from state3, with the same results per combination.
        if ((state1 & 0x04) == 0 && (state1 & 0x02) == 0) {
            firstNone = true;
        } else if ((state1 & 0x04) == 0 && (state1 & 0x02) == 0x02) {
            firstBit2 = true;
        } else if ((state1 & 0x04) == 0x04 && (state1 & 0x02) == 0) {
            firstBit4 = true;
        }
        if ((state1 & 0x20) == 0 && (state1 & 0x10) == 0) {
            secondNone = true;
        } else if ((state1 & 0x20) == 0 && (state1 & 0x10) == 0x10) {
            secondBit10 = true;
        } else if ((state1 & 0x20) == 0x20 && (state1 & 0x10) == 0) {
            secondBit20 = true;
        }
        if (firstNone) {
            updateDeviceKeys(commandType, commandId, 49, 1);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 1);
        } else if (firstBit2) {
            updateDeviceKeys(commandType, commandId, 49, 1);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 2);
        } else if (firstBit4) {
            updateDeviceKeys(commandType, commandId, 49, 2);
            updateDeviceKeys(commandType, commandId, 50, 1);
            updateDeviceKeys(commandType, commandId, 51, 1);
        }
        if (secondNone) {
            updateDeviceKeys(commandType, commandId, 52, 1);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 1);
        } else if (secondBit10) {
            updateDeviceKeys(commandType, commandId, 52, 1);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 2);
        } else if (secondBit20) {
            updateDeviceKeys(commandType, commandId, 52, 2);
            updateDeviceKeys(commandType, commandId, 53, 1);
            updateDeviceKeys(commandType, commandId, 54, 1);
        }
        // state1 bit 6 is key 17 and bit 7 is key 18; neither is in a group in handleOpenCurtain
        // or handleCloseCurtain, so each changes only itself.
        if ((state1 & 0x40) == 0x40) {
            handleOpenCurtain(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseCurtain(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state1 & 0x80) == 0x80) {
            handleOpenCurtain(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseCurtain(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        // state2 bits 0 to 2 are keys 1 to 3, and bit 7 below is key 16.
        for (int i = 0; i < 3; i++) {
            byte frameKey = (byte) (i + 1);
            int mask = 1 << i;
            if ((state2 & mask) == mask) {
                handleOpenCurtain(commandType, (byte) -126, commandId, frameKey, (byte) (commandType - 126 + commandId + frameKey));
            } else {
                handleCloseCurtain(commandType, (byte) -127, commandId, frameKey, (byte) (commandType - 127 + commandId + frameKey));
            }
        }
        if ((state2 & 0x80) == 0x80) {
            handleOpenCurtain(commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleCloseCurtain(commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
    }

    /**
     * 处理调光状态
     */
    public final void handleDimmerState(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte checkSum) {
        Logger.logInfo("Update_State_Dimmer: frameType=" + commandType + "  frameID=" + commandId + "  frameState1=" + state1
                + "  frameState2=" + state2 + "  frameSum=" + checkSum);
        // Short dimmer report with only the two brightness bytes, for the 34 and 37 groups; zero
        // means off.
        if (state1 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 34, state1, (byte) (commandType - 127 + commandId + 34 + state1));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 34, state1, (byte) (commandType - 126 + commandId + 34 + state1));
        }
        if (state2 == 0) {
            handleDimmerBrightness(Boolean.FALSE, commandType, (byte) -127, commandId, (byte) 37, state2, (byte) (commandType - 127 + commandId + 37 + state2));
        } else {
            handleDimmerBrightness(Boolean.TRUE, commandType, (byte) -126, commandId, (byte) 37, state2, (byte) (commandType - 126 + commandId + 37 + state2));
        }
    }

    /**
     * 处理灯控状态
     */
    public void handleLightState(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte checkSum) {
        Logger.logInfo("更新状态_灯控: frameType=" + commandType + "  frameID=" + commandId
                + "  frameKey=0  frameSum=" + checkSum);
        Logger.logInfo("更新状态_灯控: frameState1=" + state1 + "  frameState2=" + state2);
        // Short light report, with the same bit map as the first two bytes of handleLightStateNew;
        // unlike that method, it posts no code 4 afterwards.
        if ((state1 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state1 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state1 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 19, (byte) (commandType - 126 + commandId + 19));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 19, (byte) (commandType - 127 + commandId + 19));
        }
        if ((state1 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 20, (byte) (commandType - 126 + commandId + 20));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 20, (byte) (commandType - 127 + commandId + 20));
        }
        if ((state1 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 21, (byte) (commandType - 126 + commandId + 21));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 21, (byte) (commandType - 127 + commandId + 21));
        }
        if ((state1 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 22, (byte) (commandType - 126 + commandId + 22));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 22, (byte) (commandType - 127 + commandId + 22));
        }
        if ((state1 & 0x80) == 0x80) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 34, (byte) (commandType - 126 + commandId + 34));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 34, (byte) (commandType - 127 + commandId + 34));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 3, (byte) (commandType - 126 + commandId + 3));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 3, (byte) (commandType - 127 + commandId + 3));
        }
        if ((state2 & 0x08) == 0x08) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 4, (byte) (commandType - 126 + commandId + 4));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 4, (byte) (commandType - 127 + commandId + 4));
        }
        if ((state2 & 0x10) == 0x10) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 5, (byte) (commandType - 126 + commandId + 5));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 5, (byte) (commandType - 127 + commandId + 5));
        }
        if ((state2 & 0x20) == 0x20) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 6, (byte) (commandType - 126 + commandId + 6));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 6, (byte) (commandType - 127 + commandId + 6));
        }
        if ((state2 & 0x40) == 0x40) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 7, (byte) (commandType - 126 + commandId + 7));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 7, (byte) (commandType - 127 + commandId + 7));
        }
        if ((state2 & 0x80) == 0x80) {
            handleOpenLight(commandType, (byte) -126, commandId, (byte) 16, (byte) (commandType - 126 + commandId + 16));
        } else {
            handleCloseLight(commandType, (byte) -127, commandId, (byte) 16, (byte) (commandType - 127 + commandId + 16));
        }
    }

    /**
     * 处理响应设备状态
     */
    public final void handleResponseState(byte commandType, byte packageId, byte commandId, byte state1, byte state2, byte checkSum) {
        // Short form of handleResponseStateNew, with the same four keys and the same code 4
        // message at the end.
        if ((state1 & 0x01) == 0x01) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 17, (byte) (commandType - 126 + commandId + 17));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 17, (byte) (commandType - 127 + commandId + 17));
        }
        if ((state2 & 0x04) == 0x04) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 18, (byte) (commandType - 126 + commandId + 18));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 18, (byte) (commandType - 127 + commandId + 18));
        }
        if ((state2 & 0x01) == 0x01) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 1, (byte) (commandType - 126 + commandId + 1));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 1, (byte) (commandType - 127 + commandId + 1));
        }
        if ((state2 & 0x02) == 0x02) {
            handleOpenResponse(commandType, (byte) -126, commandId, (byte) 2, (byte) (commandType - 126 + commandId + 2));
        } else {
            handleCloseResponse(commandType, (byte) -127, commandId, (byte) 2, (byte) (commandType - 127 + commandId + 2));
        }
        // The unsigned conversion maps a byte of -1 to 255 and leaves 0 to 127 unchanged.
        int id = commandId < 0 ? commandId + 256 : commandId;
        int type = commandType < 0 ? commandType + 256 : commandType;
        Triple state = new Triple(id, type, 0);
        Message msg = new Message();
        msg.what = 4;
        msg.obj = state;
        messageHandler.sendMessage(msg);
    }

    /**
     * 更新当前设备列表中对应按键的状态
     */
    public void updateDeviceKeys(int frameType, int frameId, int frameKey, int status) {
        // Only AppState.pendingRequests is searched, the list refreshUi built for the current
        // area. The first device whose type and id match is handled and the loop then stops, so a
        // second device with the same type and id stays unchanged.
        for (DeviceEntity dev : AppState.pendingRequests) {
            if (dev.getType() != frameType || dev.getId() != frameId) {
                continue;
            }
            if (dev.getKeys() != null) {
                // Every key entity whose key number equals frameKey gets the status, and each
                // match rebinds the whole device view through its holder. A device without a
                // holder gets the new status with no redraw, and an error is logged.
                for (Integer keyId : dev.getKeys().keySet()) {
                    DeviceKeyEntity entity = dev.getKeys().get(keyId);
                    if (entity.getKey() == frameKey) {
                        entity.setStatus(status);
                        if (dev.getHolder() != null) {
                            Logger.logInfo("当前按键类型： " + dev.getKeyCount());
                            dev.getHolder().bindDevice(dev);
                            continue;
                        }
                        Logger.logError("dev.getHolder() = null");
                    }
                }
            }
            break;
        }
    }

    public final void handleDimmerOnOff(Boolean onOff, byte commandType, byte packageId, byte commandId, byte deviceId, byte checkSum) {
        Logger.logInfo("更新开关_没有Dim值_调光和大功率调光 _frameType=" + commandType
                + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        broadcastLearnDevice(commandType, commandId, deviceId);
        // No grouping here: the one key named by deviceId gets 2 for on or 1 for off. For example,
        // key 17 off leaves keys 16 and 18 alone.
        if (onOff) {
            updateDeviceKeys(commandType, commandId, deviceId, 2);
        } else {
            updateDeviceKeys(commandType, commandId, deviceId, 1);
        }
    }

    public final void handleDimmerOnOffLinked(Boolean onOff, byte commandType, byte packageId, byte commandId, byte deviceId,
                                              byte linkedType, byte linkedId, byte linkedKey, byte checkSum) {
        Logger.logInfo("更新开关_没有Dim值_调光和大功率调光带关联: frameType=" + commandType
                + "  frameID=" + commandId + "  frameKey=" + deviceId
                + "  frameSum=" + checkSum + " isOn=" + onOff);
        // Logs, then applies the same single-key change as handleDimmerOnOff with a zero checksum.
        handleDimmerOnOff(onOff, commandType, packageId, commandId, deviceId, (byte) 0);
    }

    public final void handleDimmerBrightness(Boolean onOff, byte commandType, byte packageId, byte commandId, byte deviceId, byte dimValue, byte checkSum) {
        broadcastLearnDevice(commandType, commandId, deviceId);
        Logger.logInfo("更新开关_调光 _frameType=" + commandType + "  _frameID=" + commandId + "  _frameKey=" + deviceId);
        if (onOff) {
            // On: any of 33 to 35 sets that whole group to 2, and any of 36 to 38 sets 36 to 38 to
            // 2; other keys change alone.
            switch (deviceId) {
                case 33:
                case 34:
                case 35:
                    updateDeviceKeys(commandType, commandId, 33, 2);
                    updateDeviceKeys(commandType, commandId, 34, 2);
                    updateDeviceKeys(commandType, commandId, 35, 2);
                    break;
                case 36:
                case 37:
                case 38:
                    updateDeviceKeys(commandType, commandId, 36, 2);
                    updateDeviceKeys(commandType, commandId, 37, 2);
                    updateDeviceKeys(commandType, commandId, 38, 2);
                    break;
                default:
                    updateDeviceKeys(commandType, commandId, deviceId, 2);
                    break;
            }
        } else {
            // Off groups only on the middle key: 34 clears 33 to 35 and 37 clears 36 to 38. An off
            // report for 33 sets just key 33 to 1, whereas handleCloseLight leaves 33 untouched.
            switch (deviceId) {
                case 34:
                    updateDeviceKeys(commandType, commandId, 33, 1);
                    updateDeviceKeys(commandType, commandId, 34, 1);
                    updateDeviceKeys(commandType, commandId, 35, 1);
                    break;
                case 37:
                    updateDeviceKeys(commandType, commandId, 36, 1);
                    updateDeviceKeys(commandType, commandId, 37, 1);
                    updateDeviceKeys(commandType, commandId, 38, 1);
                    break;
                default:
                    updateDeviceKeys(commandType, commandId, deviceId, 1);
                    break;
            }
        }
    }

    public final void handleDimmerBrightnessLinked(Boolean onOff, byte commandType, byte packageId, byte commandId, byte deviceId,
                                                   byte linkedType, byte linkedId, byte linkedKey, byte dimValue, byte checkSum) {
        Logger.logInfo("更新开关_调光_带关联: frameType=" + commandType + "  frameID=" + commandId
                + "  frameKey=" + deviceId + "  frameSum=" + checkSum + " isOn=" + onOff);
        // Same change as handleDimmerBrightness, called with zero dimValue and checksum.
        handleDimmerBrightness(onOff, commandType, packageId, commandId, deviceId, (byte) 0, (byte) 0);
    }

    public void sendLogShow() {
        // Code 10 opens the log panel and fills it with the buffer.
        Message msg = new Message();
        msg.what = 10;
        messageHandler.sendMessage(msg);
    }

    /**
     * 根据收到的数据更新界面状态
     */
    public final void applyDataUpdate(ConfigBinding binding) {
        UpdateEvent event = binding.getEvent();
        ConfigFlags data = binding.getConfig();
        // Type, id and the temperature fields are made unsigned with & 0xff, so a byte of -1 reads
        // as 255 when compared with item values.
        int type = data.slot47 & 0xff;
        int id = data.slot70 & 0xff;
        int mode = data.slot71 & 0xff;
        int current = data.slot72 & 0xff;
        int wind = data.slot73 & 0xff;
        int setpoint = data.slot74 & 0xff;
        int extra = data.slot75 & 0xff;
        // Temp and air reports find their unit by slot47 and slot70. Every other event passes
        // slot47 as type, slot48 as package and slot49 as id, with slot51 last as checksum;
        // single-key events add slot50 as key, state events slot56 to slot62, and destroy events
        // slot63 to slot68.
        switch (event) {
            case Update_State_Temp:
            case Update_State_Air: {
                // Learn mode for temps gets the raw bytes before the matching item is looked up.
                broadcastLearnTemp(data.slot47, data.slot70);
                // Only the first item with the same type and device id is updated; a report for a
                // unit not in AppState.responses changes nothing.
                for (KeyItem item : AppState.responses) {
                    if (item.getType() == type && item.getDeviceId() == id) {
                        // The extra byte is the lock level.
                        // A mode of 0 marks the item OFF; any other value marks it ON.
                        item.setMode(mode);
                        item.setCurrentValue(current);
                        item.setWind(wind);
                        item.setSetpoint(setpoint);
                        item.setLevel(extra);
                        item.setState(mode == 0 ? DeviceState.OFF : DeviceState.ON);
                        item.getHolder().update(item);
                        break;
                    }
                }
            }
            break;
            case Update_State_Light:
                // The short state events pass two state bytes, slot56 and slot57; the StateNew
                // events pass seven, slot56 to slot62.
                handleLightState(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot51);
                break;
            case Update_StateNew_Light:
                handleLightStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_State_Curtain:
                handleCurtainState(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot51);
                break;
            case Update_StateNew_Curtain:
                handleCurtainStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_State_Dimmer:
                handleDimmerState(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot51);
                break;
            case Update_StateNew_Dimmer:
                handleDimmerStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_State_Contact:
                handleContactState(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot51);
                break;
            case Update_StateNew_Contact:
                handleContactStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_State_Response:
                handleResponseState(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot51);
                break;
            case Update_StateNew_Response:
                handleResponseStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_StateNew_BigPower:
                handleBigPowerStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            case Update_Close1_Light:
                // broadcastLearnDevice is also called inside handleCloseLight. That second
                // call does nothing, because the first call clears the learn flag.
                broadcastLearnDevice(data.slot47, data.slot49, data.slot50);
                handleCloseLight(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Close2_Light:
                handleCloseLinkedLight(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_CloseNoDim1_Dimmer:
            case Update_CloseNoDim1_HP_Dimmer:
                // Each dimmer handler serves both the plain and the HP variant of an event.
                handleDimmerOnOff(Boolean.FALSE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_CloseNoDim2_Dimmer:
            case Update_CloseNoDim2_HP_Dimmer:
                handleDimmerOnOffLinked(Boolean.FALSE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Close1_Dimmer:
            case Update_Close1_HP_Dimmer:
                // slot52 is passed as the dim value; the linked variants also pass slot53 to
                // slot55 as linked type, id and key.
                handleDimmerBrightness(Boolean.FALSE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot52, data.slot51);
                break;
            case Update_Close2_Dimmer:
            case Update_Close2_HP_Dimmer:
                handleDimmerBrightnessLinked(Boolean.FALSE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot52, data.slot51);
                break;
            case Update_Close1_Curtain:
                handleCloseCurtain(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Close2_Curtain:
                handleCloseLinkedCurtain(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Close1_Contact:
                handleCloseContact(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Close2_Contact:
                handleCloseLinkedContact(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Close1_Response:
                handleCloseResponse(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Close2_Response:
                handleCloseLinkedResponse(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Close1_BigPower:
                handleCloseBigPower(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Close2_BigPower:
                handleCloseLinkedBigPower(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Open1_Light:
                handleOpenLight(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Open2_Light:
                handleOpenLinkedLight(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_OpenNoDim1_Dimmer:
            case Update_OpenNoDim1_HP_Dimmer:
                handleDimmerOnOff(Boolean.TRUE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_OpenNoDim2_Dimmer:
            case Update_OpenNoDim2_HP_Dimmer:
                handleDimmerOnOffLinked(Boolean.TRUE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Open1_Dimmer:
            case Update_Open1_HP_Dimmer:
                handleDimmerBrightness(Boolean.TRUE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot52, data.slot51);
                break;
            case Update_Open2_Dimmer:
            case Update_Open2_HP_Dimmer:
                handleDimmerBrightnessLinked(Boolean.TRUE, data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot52, data.slot51);
                break;
            case Update_Open1_Curtain:
                handleOpenCurtain(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Open2_Curtain:
                handleOpenLinkedCurtain(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Open1_Contact:
                handleOpenContact(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Open2_Contact:
                handleOpenLinkedContact(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Open1_Response:
                handleOpenResponse(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Open2_Response:
                handleOpenLinkedResponse(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Open1_BigPower:
                handleOpenBigPower(data.slot47, data.slot48, data.slot49, data.slot50, data.slot51);
                break;
            case Update_Open2_BigPower:
                handleOpenLinkedBigPower(data.slot47, data.slot48, data.slot49, data.slot50, data.slot53, data.slot54, data.slot55, data.slot51);
                break;
            case Update_Destroy_Light:
            case Update_Destroy_Dimmer:
            case Update_Destroy_Curtain:
            case Update_Destroy_Contact:
            case Update_Destroy_Response:
            case Update_Destroy_BigPower:
            case Update_Destroy_HP_Dimmer:
                // All seven destroy events go to handleDestroy, which takes its action from slot63
                // and addresses the target by slot64 as type, slot67 as id and slot68 as key.
                handleDestroy(data.slot47, data.slot48, data.slot49, data.slot63, data.slot64, data.slot65, data.slot66, data.slot67, data.slot68, data.slot51);
                break;
            case Update_StateNew_HP_Dimmer:
                handleHpDimmerStateNew(data.slot47, data.slot48, data.slot49, data.slot56, data.slot57, data.slot58, data.slot59, data.slot60, data.slot61, data.slot62, data.slot51);
                break;
            default:
                break;
        }
    }

    public final void sendLoadingText(String text) {
        // Code 5 sets this text on the loading dialog and shows it.
        Message msg = new Message();
        msg.what = 5;
        msg.obj = text;
        messageHandler.sendMessage(msg);
    }

    public final void sendStatusMessage(CmdEntity entity) {
        // Code 2 runs the entity's execute on the handler thread.
        Message msg = new Message();
        msg.what = 2;
        msg.obj = entity;
        messageHandler.sendMessage(msg);

    }

    public final void sendDataMessage(ConfigBinding configBinding) {
        // Code 1 carries the binding to applyDataUpdate.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = configBinding;
        messageHandler.sendMessage(msg);
    }

    public final void sendFlagCheckRequest() {
        // Code 4 without an object; the handler restarts the exitFlagTask timer.
        Message msg = new Message();
        msg.what = 4;
        messageHandler.sendMessage(msg);
    }

    public final void postFlagCheck() {
        // Removing before posting keeps one pending run: with reports at 0 s, 1 s and 2 s,
        // checkExitFlag runs once, at 5 s.
        uiHandler.removeCallbacks(exitFlagTask);
        uiHandler.postDelayed(exitFlagTask, 3000L);
    }

    public final void sendLoadingVisibility(boolean visible) {
        // Code 9 carries the visibility as a boxed Boolean.
        Message msg = new Message();
        msg.what = 9;
        msg.obj = visible;
        messageHandler.sendMessage(msg);
    }

    public void showToast(String text) {
        // The toast is made on the handler thread, so this can be called from worker threads such
        // as the discovery thread.
        Message msg = new Message();
        msg.what = 7;
        msg.obj = text;
        messageHandler.sendMessage(msg);
    }

    public void backupToFile(String path, String data) {
        // The success toast follows writeText; an exception from the write skips it and reaches
        // the catch in onActivityResult, which shows "Backup failed".
        FileUtils.writeText(path, data);
        showToast(String.format("Backup success,path: %s", path));
    }

    public void sendFrame(byte[] frame) {
        // Every frame built by the click listeners is handed to connector.receive here.
        connector.receive(frame);
    }

    public final void setLoadingVisible(boolean visible) {
        SmoothProgressBar view = findViewById(R.id.pg_main_state);
        // The progress bar and the top spacer are shown in turn, so only one of them takes the
        // space at a time.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.space_main_top).setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public final void sendNoopMessage() {
        Message msg = new Message();
        msg.what = 8;
        messageHandler.sendMessage(msg);
    }

    public final void sendHideLoading() {
        Log.d("closeLoadingHandle6", "CLOSE Loading...");
        // Code 6 dismisses the loading dialog; it is posted by code 0 and at the end of
        // discoverTemps.
        Message msg = new Message();
        msg.what = 6;
        messageHandler.sendMessage(msg);
    }

    public void handleStatusMessage(CmdEntity entity) {
        // Called from code 2 on the handler thread; what execute does belongs to CmdEntity.
        entity.execute();
    }

    public void reloadAreaList() {
        // The areas go into AppState.devices, and code 0 takes the first entry as the current
        // session.
        AppState.devices = database.getAreasByUid(AppState.selectedIndex);
    }
}

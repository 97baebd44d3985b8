/*
 * Builds the settings dialogs inside CustomDialogFragment wrappers: a grid menu of five actions,
 * and a single-choice list used for either the connection type or the language. Choosing the first
 * two grid items closes the menu and opens the list dialog, passing the menu dialog along so that
 * Cancel can show it again. The other three items close the menu and call MainActivity to show the
 * log, pick a backup folder or pick a file to restore. Confirming the list sets the connection or
 * language, saves it through the database for AppState.selectedIndex and refreshes the activity.
 * Both dialogs cast their context to Activity and MainActivity, so they must be shown from
 * MainActivity.
 */
package ui.setting.dialog;

import androidx.fragment.app.FragmentManager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import app.attributes.AppState;
import app.ui.adapter.SettingAdapter;
import app.model.ConnectionType;
import app.model.Language;
import app.model.SettingType;
import app.dialog.DialogFactory;
import app.ui.dialog.CustomDialogFragment;

import com.aldedex.androidhome.R;
import com.aldedex.androidhome.views.MainActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @description : 设置页面对话框,包括 通讯/语言设置和主设置菜单
 */
public class SettingDialogs
{
    //通讯或语言设置
    public static CustomDialogFragment showCommOrLangSetting(FragmentManager fragmentManager, AlertDialog dialog, SettingType type)
    {
        // Everything is built inside create, which receives the context used for inflating, for
        // strings and for the MainActivity casts. The type and the parent dialog are captured from
        // this method's arguments.
        CustomDialogFragment lang = CustomDialogFragment.newInstance(new CustomDialogFragment.DialogFactory()
        {
            @Override
            public Dialog create(Context context)
            {
                View v_setting = LayoutInflater.from(context).inflate(R.layout.dialog_menu_listview, ((Activity) context).findViewById(R.id.lay_setting));
                //添加设置项
                List<String> texts = new ArrayList<>();
                // List order defines the positions read on confirm: for Comm, 0 is TCP, 1 is UDP
                // and 2 is 485; for Lang, 0 is English and 1 is Chinese.
                switch (type)
                {
                    case Comm:
                        texts.add(context.getResources().getString(R.string.setting_comm_TCP));
                        texts.add(context.getResources().getString(R.string.setting_comm_UDP));
                        texts.add(context.getResources().getString(R.string.setting_comm_485));
                        break;
                    case Lang:
                        texts.add(context.getResources().getString(R.string.setting_lang_en));
                        texts.add(context.getResources().getString(R.string.setting_lang_zh));
                        break;
                }
                //填充
                ListView lv_setting = (ListView) v_setting.findViewById(R.id.lv_setting);
                SettingAdapter adapter = new SettingAdapter(context, R.layout.dialog_menu_listview_item, texts,2);
                lv_setting.setAdapter(adapter);
                // A click only moves the adapter's selected position; nothing is applied until
                // Confirm.
                lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        //单选
                        adapter.setSelectedPosition(position);
                    }
                });
                //创建对话框
                android.app.AlertDialog.Builder settingBuilder = DialogFactory.createDialogBuilder(context, type == SettingType.Comm ? context.getResources().getString(R.string.setting_title_comm) : context.getResources().getString(R.string.setting_title_lang));
                //去掉关闭按钮
                Button btn_settingClose = (Button) v_setting.findViewById(R.id.btn_setting_close);
                // The shared list layout has its own close button. It is hidden here because
                // Confirm and Cancel take its place.
                btn_settingClose.setVisibility(View.GONE);
                //创建对话框
                AlertDialog dialog_setting = settingBuilder.setView(v_setting).setPositiveButton(context.getResources().getString(R.string.dialog_confirm), null).setNegativeButton(context.getResources().getString(R.string.dialog_cancle), null).show();
                // The preselection turns stored codes that start at 1 into list positions that
                // start at 0. For example, a protocol code of 2 gives position 1, the UDP row, and
                // a language value of 1 gives position 0, the English row.
                switch (type)
                {
                    case Comm:
                        //获取当前通讯方式,设置选中项目
                        adapter.setSelectedPosition(AppState.protocol.getCode() - 1);
                        break;
                    case Lang:
                        //获取当前语言方式,设置选中项目
                        adapter.setSelectedPosition(AppState.language.getValue() - 1);
                        break;
                }
                //确定按钮
                dialog_setting.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.grey));
                dialog_setting.getButton(AlertDialog.BUTTON_POSITIVE).setTextSize(18);
                // Setting the listener directly on the button replaces the dialog's own handler,
                // so the dialog does not close by itself; it is dismissed by hand at the end of
                // onClick.
                dialog_setting.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View v)
                    {
                        switch (type)
                        {
                            // For Comm, the app connects with the chosen type and then saves
                            // AppState.protocol's code, not the chosen position, for the current
                            // index before calling startInit. Any position outside 0 to 2 falls
                            // back to TCP.
                            case Comm:
                                switch (adapter.getSelectedPosition())
                                {
                                    case 0:
                                        ((MainActivity) context).connectToServer(ConnectionType.TCP);
                                        ((MainActivity) context).appendLog("通讯方式设置为tcp");
                                        break;
                                    case 1:
                                        ((MainActivity) context).connectToServer(ConnectionType.UDP);
                                        ((MainActivity) context).appendLog("通讯方式设置为udp");
                                        break;
                                    case 2:
                                        ((MainActivity) context).connectToServer(ConnectionType._485);
                                        ((MainActivity) context).appendLog("通讯方式设置为485");
                                        break;
                                    default:
                                        ((MainActivity) context).connectToServer(ConnectionType.TCP);
                                        ((MainActivity) context).appendLog("通讯方式设置为tcp");
                                        break;
                                }
                                ((MainActivity) context).database.updateComm(AppState.selectedIndex, AppState.protocol.getCode());
                                ((MainActivity) context).startInit();
                                break;
                            case Lang:
                                // For Lang, any position other than 0 or 1 falls back to EN.
                                switch (adapter.getSelectedPosition())
                                {
                                    case 0:
                                        // The language is set before updateLang and
                                        // updateLanguageTexts, so both read the new choice.
                                        AppState.language = Language.EN;
                                        ((MainActivity) context).appendLog("Language is set to EN");
                                        break;
                                    case 1:
                                        AppState.language = Language.ZH;
                                        ((MainActivity) context).appendLog("Language is set to ZH");
                                        break;
                                    default:
                                        AppState.language = Language.EN;
                                        ((MainActivity) context).appendLog("Language is set to EN");
                                        break;
                                }
                                ((MainActivity) context).database.updateLang(AppState.selectedIndex, AppState.language.getValue());
                                ((MainActivity) context).updateLanguageTexts();
                                break;
                        }
                        // Dismissed only after the chosen branch finishes. Confirm does not reopen
                        // the menu; only Cancel does.
                        dialog_setting.dismiss();
                    }
                });
                //取消按钮
                dialog_setting.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.grey));
                dialog_setting.getButton(AlertDialog.BUTTON_NEGATIVE).setTextSize(18);
                // Cancel dismisses this dialog and shows the menu dialog that was passed in, which
                // the grid menu dismissed before opening this one.
                dialog_setting.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //关闭设置对话框
                        dialog_setting.dismiss();
                        //显示主菜单对话框
                        dialog.show();
                    }
                });
                return dialog_setting;
            }
        }, false, null);
        // Comm and Lang use the same fragment tag.
        lang.show(fragmentManager, "showCommSet");
        return lang;
    }

    //主菜单设置
    public static CustomDialogFragment showSettingMenu(FragmentManager fragmentManager)
    {
        CustomDialogFragment menu = CustomDialogFragment.newInstance(new CustomDialogFragment.DialogFactory()
        {
            @Override
            public Dialog create(Context context)
            {
                View v_menu = LayoutInflater.from(context).inflate(R.layout.dialog_menu_gridview, ((Activity) context).findViewById(R.id.lay_menu_gridview));
                //获取gridview
                GridView gv_menu = (GridView) v_menu.findViewById(R.id.gv_menu);
                //创建列表项数据
                List<Map<String, Object>> gridData = new ArrayList<>();
                // Each map is one grid cell. Its keys match the from array of the SimpleAdapter
                // below, which fills the image and text views by id. The order in which maps are
                // added sets positions 0 to 4, which the click listener handles.
                Map map1 = new HashMap();
                map1.put("image_menu_item", R.drawable.menu_setting_mode);
                map1.put("tv_menu_item", context.getResources().getString(R.string.menu_setting_comm));
                gridData.add(map1);
                Map map2 = new HashMap();
                map2.put("image_menu_item", R.drawable.menu_setting_lang);
                map2.put("tv_menu_item", context.getResources().getString(R.string.menu_setting_lang));
                gridData.add(map2);
                Map map3 = new HashMap();
                map3.put("image_menu_item", R.drawable.menu_setting_log);
                map3.put("tv_menu_item", context.getResources().getString(R.string.menu_setting_log));
                gridData.add(map3);
                Map map4 = new HashMap();
                map4.put("image_menu_item", R.drawable.menu_setting_backup);
                map4.put("tv_menu_item", context.getResources().getString(R.string.menu_setting_backup));
                gridData.add(map4);
                Map map5 = new HashMap();
                map5.put("image_menu_item", R.drawable.menu_setting_restore);
                map5.put("tv_menu_item", context.getResources().getString(R.string.menu_setting_restore));
                gridData.add(map5);

                //创建适配器
                SimpleAdapter sim_Adapter = new SimpleAdapter(context, gridData, R.layout.menu_item, new String[]{"image_menu_item", "tv_menu_item"}, new int[]{R.id.image_menu_item, R.id.tv_menu_item});
                gv_menu.setAdapter(sim_Adapter);
                //创建对话框
                android.app.AlertDialog.Builder menuBuilder = DialogFactory.createDialogBuilder(context, context.getResources().getString(R.string.app_setting_title));

                //创建对话框
                AlertDialog dialog_menu = menuBuilder.setView(v_menu).show();

                //关闭按钮
                Button btn_close = (Button) v_menu.findViewById(R.id.btn_setting_close);
                // The menu has no positive or negative buttons, so this layout's close button is
                // shown with its label and dismisses the menu.
                btn_close.setText(context.getResources().getString(R.string.dialog_close));
                btn_close.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dialog_menu.dismiss();
                    }
                });
                //设置事件监听
                gv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener()
                {
                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                    {
                        //获取点击位置
                        switch (position)
                        {
                            // Each case dismisses the menu before its action. Positions 0 and 1
                            // pass the dismissed dialog along so that the list dialog's Cancel can
                            // show it again, and positions outside 0 to 4 do nothing.
                            case 0:
                                //关闭菜单,通讯方式设置
                                dialog_menu.dismiss();
                                SettingDialogs.showCommOrLangSetting(fragmentManager, dialog_menu, SettingType.Comm);
                                break;
                            case 1:
                                //关闭菜单,语言设置
                                dialog_menu.dismiss();
                                SettingDialogs.showCommOrLangSetting(fragmentManager, dialog_menu, SettingType.Lang);
                                break;
                            case 2:
                                //关闭菜单,日志
                                dialog_menu.dismiss();
                                ((MainActivity) context).sendLogShow();
                                break;
                            case 3:
                                //关闭菜单,备份
                                dialog_menu.dismiss();
                                ((MainActivity) context).openFolderPicker();
                                break;
                            case 4:
                                //关闭菜单,还原
                                dialog_menu.dismiss();
                                ((MainActivity) context).openFilePicker();
                                break;
                            default:
                                break;
                        }
                    }
                });
                return dialog_menu;
            }
        }, false, null);
        // The fragment is shown under its own tag, separate from the list dialog's tag.
        menu.show(fragmentManager, "showSettingMenu");
        return menu;
    }
}

/*
 * Builds the area menu dialog that CustomDialogFragment requests through create. It inflates a
 * grid of nine icon-and-label cells, shows it in an AlertDialog titled with the node name, and
 * adds a close button. It then attaches an AreaOperateItemListener whose DialogEventListener is a
 * new AreaOperateCallback sharing this factory. Both classes read the node and fragmentManager
 * fields, so one factory instance ties the whole menu flow to one area.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import androidx.fragment.app.FragmentManager;

import app.comm.link.LoadingDialog;
import app.listener.DialogEventListener;
import app.ui.area.view.AreaNode;
import app.ui.dialog.CustomDialogFragment;

import com.aldedex.androidhome.R;

import java.util.ArrayList;
import java.util.HashMap;

public
class MenuDialogFactory
    implements CustomDialogFragment.DialogFactory
{
    /**
     * The area that every menu action targets; its name also fills the dialog title and messages.
     */
    public final AreaNode node;
    public final FragmentManager fragmentManager;

    public
    MenuDialogFactory(AreaNode n, FragmentManager fm) {
        node = n;
        fragmentManager = fm;
    }

    /**
     * The context must be an Activity, since it is cast to find the parent view. The returned
     * AlertDialog is already showing when create returns.
     */
    @Override
    public
    Dialog create(Context context) {

        // These keys must match the map keys put below; SimpleAdapter binds each key's value to
        // the view ID at the same index in to.
        String[] from = {"image_menu_item", "tv_menu_item"};
        int[] to = {R.id.image_menu_item, R.id.tv_menu_item};
        LayoutInflater inflater = LayoutInflater.from(context);
        @SuppressLint({"InflateParams", "LocalSuppress"})
        final View contentView = inflater
            .inflate(R.layout.dialog_menu_gridview,
                     (ViewGroup) ((Activity) context).findViewById(R.id.lay_menu_gridview));

        //图标
        int[] gridviewMenuItem = {R.drawable.operate_open_on,
                                  R.drawable.operate_close_on,
                                  R.drawable.operate_lock_on,
                                  R.drawable.operate_unlock_on,
                                  R.drawable.operate_hot_on,
                                  R.drawable.operate_cold_on,
                                  R.drawable.menu_operater_range,
                                  R.drawable.menu_range_remove,
                                  R.drawable.operate_tem_set};

        //按钮显示文字
        String[] gridviewItemText = {context.getResources().getString(R.string.menu_itemtext_openall),
                                     context.getResources().getString(R.string.menu_itemtext_closeall),
                                     context.getResources().getString(R.string.menu_itemtext_lockall),
                                     context.getResources().getString(R.string.menu_itemtext_unlockall),
                                     context.getResources().getString(R.string.menu_itemtext_hotall),
                                     context.getResources().getString(R.string.menu_itemtext_coolall),
                                     context.getResources().getString(R.string.super_menu_operaterange),
                                     context.getResources().getString(R.string.menu_itemtext_rangeremove),
                                     context.getResources().getString(R.string.menu_itemtext_temset)};

        ArrayList<HashMap<String, Object>> gridview_menu_list;
        HashMap<String, Object> map;

        gridview_menu_list = new ArrayList<>();

        // The loop runs over the label array and indexes the icon array with the same i, so both
        // arrays need the same length and order. Grid position i is the value
        // AreaOperateItemListener switches on.
        for (int i = 0; i < gridviewItemText.length; i++) {
            map = new HashMap<>();
            map.put("image_menu_item", gridviewMenuItem[i]);
            map.put("tv_menu_item", gridviewItemText[i]);
            gridview_menu_list.add(map);

        }
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_menu);
        SimpleAdapter adapter = new SimpleAdapter(context, gridview_menu_list, R.layout.menu_item, from, to);
        gridView.setAdapter(adapter);

        // show() is called on the builder, so the dialog is displayed here; the close button and
        // item listener are wired after it is already visible.
        final AlertDialog dgmenu = DialogFactory.createDialogBuilder(context,
                                                       String.format(context.getResources().getString(R.string.dialog_title_area_tem),
                                                                     node.getName())).setView(contentView).show();


        Button btn_close = (Button) contentView.findViewById(R.id.btn_setting_close);
        btn_close.setText(context.getResources().getString(R.string.dialog_close));
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public
            void onClick(View v) {
                dgmenu.dismiss();
            }
        });

        new LoadingDialog();

        // The callback and the item listener both receive this factory, so they share the same
        // node and fragment manager.
        DialogEventListener callback = new AreaOperateCallback(this, context);

        gridView.setOnItemClickListener(new AreaOperateItemListener(this, context, dgmenu, callback));

        return dgmenu;
    }

}

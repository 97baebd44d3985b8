/*
 * Fragment that only shows the device page layout; newInstance is a plain constructor call with no
 * arguments.
 */
package app.ui.device;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldedex.androidhome.R;

/**
 * 本文件作用：设备页面视图
 */

public class DeviceFragment extends Fragment {
    public static DeviceFragment newInstance() {
        return new DeviceFragment();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // With a null parent, the layout root's layout_ attributes are not turned into layout
        // params.
        return inflater.inflate(R.layout.fragment_device,null);
    }
}

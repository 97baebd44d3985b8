/*
 * Fragment that shows the fragment_temp layout and holds no state; newInstance just calls the
 * constructor.
 */
package app.ui.keypad.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aldedex.androidhome.R;

public class TempFragment extends Fragment {

    public static TempFragment newInstance() {
        return new TempFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no root, so the layout's root params are ignored.
        return inflater.inflate(R.layout.fragment_temp, null);
    }
}

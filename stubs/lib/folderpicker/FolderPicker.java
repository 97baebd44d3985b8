package lib.folderpicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the folder-picker library's activity. It lists the external storage folder (or the
 * app's files folder when that cannot be read) and its subfolders; tapping one finishes with
 * RESULT_OK and the folder's absolute path as the String extra "data".
 */
public class FolderPicker extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The starting intent is never read, so extras the library takes, such as a start folder
        // or a title, change nothing here.
        super.onCreate(savedInstanceState);
        File base = Environment.getExternalStorageDirectory();
        if (base == null || base.listFiles() == null) {
            base = getFilesDir();
        }
        final List<String> paths = new ArrayList<>();
        paths.add(base.getAbsolutePath());
        File[] files = base.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, paths));
        list.setOnItemClickListener((parent, view, position, id) -> {
            setResult(RESULT_OK, new Intent().putExtra("data", paths.get(position)));
            finish();
        });
        setContentView(list);
    }
}

/*
 * Moves text between files and Strings as UTF-8, and turns a picked uri into a path that readText
 * can open. getPath copies non-file content into one fixed cache file. All three public methods
 * rely on copy, which pumps 4 KB chunks until the input ends.
 */
package app.comm.link;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Text files for backup and restore, and a readable path for what the file chooser returns.
 */
public class FileUtils {

    /**
     * A file: uri gives its own path. Any other uri (content:) is copied into the cache dir and
     * the copy's path is returned.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The name is fixed, so each pick overwrites the copy made by the previous pick instead of
        // adding a new file.
        File file = new File(context.getCacheDir(), "picked_backup.txt");
        // Both streams close even when the copy throws, and the IOException goes to the caller.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            copy(in, out);
        }
        return file.getPath();
    }

    public static String readText(String path) throws IOException {
        try (InputStream in = new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decoding happens only after the whole file is buffered, so a multi-byte character
            // split across two chunks still decodes whole.
            return out.toString("UTF-8");
        }
    }

    /**
     * A failure is thrown unchecked, so the caller's success message is not shown.
     */
    public static void writeText(String path, String data) {
        try (OutputStream out = new FileOutputStream(path)) {
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] chunk = new byte[4096];
        int n;
        // Loops until read returns -1 at the end of the stream.
        while ((n = in.read(chunk)) > 0) {
            out.write(chunk, 0, n);
        }
    }
}

/*
 * Formats bytes as space-separated two-digit uppercase hex, e.g. 0x0F and 0xA0 as "0F A0", and
 * scales dp values by the display density.
 */
package app.comm.link;

import android.content.Context;

import java.util.List;

/**
 * Hex text of bytes for the log, and dp to pixel conversion.
 */
public class HexUtils {

    public static String formatBytes(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            // The & 0xFF makes negative bytes print as 80 to FF instead of as sign-extended
            // values.
            text.append(String.format("%02X ", b & 0xFF));
        }
        return text.toString().trim();
    }

    public static String formatByteList(List<Byte> bytes) {
        StringBuilder text = new StringBuilder();
        for (Byte b : bytes) {
            text.append(String.format("%02X ", b & 0xFF));
        }
        return text.toString().trim();
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel; e.g. 10 dp at density 1.5 gives
        // 15.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}

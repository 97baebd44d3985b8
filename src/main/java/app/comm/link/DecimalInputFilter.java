/*
 * Strips every non-digit from the text being inserted; the existing field text in dest is never
 * looked at, so only new input is filtered.
 */
package app.comm.link;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only the digits 0-9 into a text field, since the fields are parsed as integers.
 */
public class DecimalInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        // E.g. pasting "1a2" inserts "12", while an insert made only of digits returns null and
        // goes in as typed.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // null keeps the input as typed.
        return digits.length() == end - start ? null : digits;
    }
}

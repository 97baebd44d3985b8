package com.wrbug.editspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for WrBug's EditSpinner, written from this app's calls: a text field with a drop-down
 * of suggestions. Typing filters them, tapping the field lists them all, picking one fills it.
 */
public class EditSpinner extends FrameLayout {
    private final AutoCompleteTextView editText;

    public EditSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new AutoCompleteTextView(context);
        editText.setThreshold(1);
        editText.setOnClickListener(v -> editText.showDropDown());
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setItemData(List<String> data) {
        editText.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, data));
    }

    public void setMaxLine(int maxLine) {
        editText.setMaxLines(maxLine);
    }

    public String getText() {
        return editText.getText().toString();
    }
}

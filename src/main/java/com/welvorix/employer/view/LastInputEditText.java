/*
 * Keeps an edit field's cursor collapsed to a single point. On creation the cursor moves to the
 * end of any initial text. After that, each selection change is reset to the end of the new
 * selection when the field is enabled and focused, and to the end of the text otherwise.
 */
package com.welvorix.employer.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.welvorix.employer.R;

public class LastInputEditText extends AppCompatEditText {

    public LastInputEditText(Context context) {
        this(context, null);
    }

    public LastInputEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    // 初始化时将光标移到文本末尾
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSelection(getText().length());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // With focus, a selection from 2 to 5 becomes a cursor at 5; without focus, or when
        // disabled, the cursor moves to the end of the text.
        if (isEnabled() && hasFocus() && hasFocusable()) {
            setSelection(selEnd);
        } else {
            setSelection(getText().length());
        }
    }

}

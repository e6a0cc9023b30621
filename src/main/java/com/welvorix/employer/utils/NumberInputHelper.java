/*
 * Adds an InputFilter to an EditText that accepts only digits with an optional decimal point and
 * at most decimals fractional digits. The filter is appended to any filters already on the field.
 */
package com.welvorix.employer.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * 金额输入：只允许数字和最多 decimals 位小数
 */
public class NumberInputHelper {

    public static void format(EditText editText, final int decimals) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The filter tests the whole text as it would read after this edit, not just the
                // typed characters.
                String result = dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // Edits that leave the field empty, such as deleting everything, are allowed.
                if (result.isEmpty()) {
                    return null;
                }
                // With decimals 2, "12", "12." and "12.34" match but "12.345" does not. With
                // decimals 0, only digits match.
                String regex = decimals > 0 ? "\\d*(\\.\\d{0," + decimals + "})?" : "\\d*";
                if (!result.matches(regex)) {
                    // Returning "" drops the incoming characters, while returning null keeps the
                    // edit as typed.
                    return "";
                }
                // 不能以小数点开头
                if (result.startsWith(".")) {
                    // The regex accepts ".5", so a result that begins with a point is refused
                    // here.
                    return "";
                }
                return null;
            }
        };
        // Appending keeps existing filters such as a length limit. Calling format twice on the
        // same field adds a second filter.
        InputFilter[] old = editText.getFilters();
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = filter;
        editText.setFilters(filters);
    }
}

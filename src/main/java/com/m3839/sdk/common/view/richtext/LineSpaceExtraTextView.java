package com.m3839.sdk.common.view.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that drops the line spacing a trailing newline of its text would add.
 */
public class LineSpaceExtraTextView extends TextView {

    public LineSpaceExtraTextView(Context context) {
        super(context);
    }

    public LineSpaceExtraTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCustomText(CharSequence text) {
        int end = text == null ? 0 : text.length();
        while (end > 0 && text.charAt(end - 1) == '\n') end--;
        setText(text == null ? null : text.subSequence(0, end));
    }
}

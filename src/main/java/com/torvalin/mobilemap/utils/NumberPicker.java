package com.torvalin.mobilemap.utils;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The number picker of the datetime_dialog layout (DateTimeDialog); it behaves as the platform one.
 */
public class NumberPicker extends android.widget.NumberPicker {

    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

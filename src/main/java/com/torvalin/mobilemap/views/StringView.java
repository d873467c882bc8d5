/*
 * Displays one text value, substituting a localized italic "no data" message when the value is
 * empty or one of two placeholder strings, and lets the text toggle between one ellipsized line
 * and up to ten lines. The programmatic constructor picks color, size and field name. The XML
 * constructors keep the layout's color, use the medium size and an empty field name. setData skips
 * all work when the value equals the one already shown.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;

//-----------------------------------------------------------------------------
// class StringView
//-----------------------------------------------------------------------------
public class StringView extends LinearLayout {

    private static final String TAG = "StringView";

    private String mString = null;
    /**
     * Field key that chooses which placeholder message is shown for empty values.
     */
    private String mField = null;

    /**
     * 0 selects the small text size; any other value, including the -1 passed by the XML
     * constructors, selects the medium size.
     */
    private int mType = 0;

    private Context mContext;

    private TextView txtText;

    private Typeface normalFont, italicFont;

    public StringView(Context context, int color, int type, String field){
        super(context);
        init(context, color, type, field);
    }

    public StringView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, -1, -1, "");
    }

    public StringView(Context context,
                      AttributeSet attrs,
                      int defStyle){
        super(context, attrs, defStyle);
        init(context, -1, -1, "");
    }

    private void init(Context context, int color, int type, String field){
        mContext = context;
        mType = type;
        mField = field;

        LayoutInflater.from(context).inflate(R.layout.string_view, this, true);

        txtText = findViewById(R.id.txtText);
        // -1 keeps the color from the layout; any other value is used as a color resource id.
        if(color != -1)
            txtText.setTextColor(getResources().getColor(color));

        if(mType == 0)
            txtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_small));
        else
            txtText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_medium));

        normalFont = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
        italicFont = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-RegularItalic.ttf");
    }

    public void setData(String str, int gravity) {
        // Re-renders only when nothing is stored yet or the new value differs ignoring case, so
        // setData("abc") then setData("ABC") changes nothing, gravity included. An empty stored
        // value always re-renders, so placeholders are reapplied on each call.
        if(StringUtils.isNullOrEmpty(mString) || !mString.equalsIgnoreCase(str)) {
            // Null, empty, "Ω" and "ZZZZZZ" all count as no value, compared ignoring case.
            if(StringUtils.isNullOrEmpty(str) || str.equalsIgnoreCase("Ω") || str.equalsIgnoreCase("ZZZZZZ"))
                mString = "";
            else
                mString = str;
            if(StringUtils.isNullOrEmpty(mString)) {
                String dataString = mContext.getResources().getString(R.string.no_data);
                // Any field other than these two keeps the generic no_data message.
                switch(mField) {
                    case "drivername":
                        dataString = mContext.getResources().getString(R.string.no_driver_data);
                        break;
                    case "drivenUDS":
                        dataString = mContext.getResources().getString(R.string.no_uds_data);
                        break;
                }
                txtText.setTypeface(italicFont);
                txtText.setText(dataString);
            } else {
                txtText.setTypeface(normalFont);
                txtText.setText(mString);
            }

            txtText.setGravity(gravity);
        }
    }

    public void expand() {
        // Toggles on the current max line count: exactly one line expands to ten lines without
        // ellipsis, and anything else collapses to a single line ending in an ellipsis.
        if(txtText.getMaxLines() == 1) {
            txtText.setSingleLine(false);
            txtText.setMaxLines(10);
            txtText.setEllipsize(null);
        } else {
            txtText.setSingleLine(true);
            txtText.setMaxLines(1);
            txtText.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

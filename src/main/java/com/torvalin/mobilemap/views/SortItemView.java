/*
 * Renders one selectable option row as a title with a check mark styled by its checked state, and
 * reports taps on the row to a ClickListener. setData supplies the title, state and listener in
 * one call, while setChecked only restyles. Tapping never toggles the state here, so whoever
 * handles the tap must call setChecked.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;

public class SortItemView extends LinearLayout {

    private LinearLayout llMain;

    private TextView txtTitle;
    private Typeface unpressedFont, pressedFont;
    private ImageView imgCheck;

    private ClickListener mListener;

    private Boolean mChecked;

    public interface ClickListener {
        void itemClicked();
    }

    public SortItemView(Context context){
        super(context);
        init(context, null);
    }

    public SortItemView(Context context, AttributeSet attrs){
        super(context, attrs);
        init(context, attrs);
    }

    public SortItemView(Context context,
                      AttributeSet attrs,
                      int defStyle){
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet set){
        LayoutInflater.from(context).inflate(R.layout.sort_item_view, this, true);

        llMain = findViewById(R.id.llMain);
        // The tap target is llMain rather than this view, so only clicks inside that layout reach
        // the listener.
        llMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    mListener.itemClicked();
                }
            }
        });

        txtTitle    = findViewById(R.id.txtTitle);

        imgCheck  = findViewById(R.id.imgCheck);
        // This check image shows only until setChecked runs; setChecked(false) clears it.
        imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check));

        // Both typefaces are read from assets for each instance and swapped by setChecked.
        unpressedFont = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Regular.otf");
        pressedFont = Typeface.createFromAsset(context.getAssets(), "fonts/SF-Pro-Text-Medium.otf");
    }

    public void setData(String title, boolean checked, ClickListener listener) {
        mListener = listener;
        mChecked = checked;

        // A null or empty title keeps the text already shown.
        if(!StringUtils.isNullOrEmpty(title)) {
            txtTitle.setText(title);
        }

        setChecked(checked);
    }

    public void setChecked(boolean checked) {
        // Checked gives the pressed check icon, primary color and medium font; unchecked gives no
        // icon, light color and regular font.
        if(checked) {
            mChecked = true;
            imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check_pressed));
            txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            txtTitle.setTypeface(pressedFont);
        } else {
            mChecked = false;
            imgCheck.setImageDrawable(null);
            txtTitle.setTextColor(getResources().getColor(R.color.colorTextLight));
            txtTitle.setTypeface(unpressedFont);
        }

    }
}

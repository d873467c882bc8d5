/*
 * A checkable row for a dialog list of report alias items. The constructors inflate the row layout
 * and find its views; setData then binds an item, stores the click listener, sets the check state
 * and decides whether the vehicle icon is shown. setChecked switches the check image, title colour
 * and icon tint together, so the row's look always matches mChecked. Clicks on the root layout
 * only notify the listener; changing the check state is left to the caller through setChecked.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.torvalin.mobilemap.MobileMapApplication;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

public class ReportDataAliasDialogItemView extends LinearLayout {

    private LinearLayout llMain;
    private ImageView imgCheck;
    private ImageView imgVehicle;
    private TextView txtTitle;
    private int color;
    /**
     * Boxed and null until setData or setChecked runs, so isChecked must not be called before one
     * of them, since unboxing null throws.
     */
    private Boolean mChecked;
    private ReportDataAliasItem mItem;
    /**
     * Tells setData whether other rows in the list have icons, so a row without one can keep the
     * same indent.
     */
    private boolean mAnyIcon = false;

    public ReportDataAliasDialogItemView(final Context context) {
        super(context);
        init(context, null);
    }

    public ReportDataAliasDialogItemView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ReportDataAliasDialogItemView(final Context context, @Nullable final AttributeSet attrs,
            final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @SuppressWarnings("deprecation")
    public void init(final Context context, @Nullable final AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.report_data_alias_dialog_item_view, this, true);

        // Set Root layout
        llMain = (LinearLayout) findViewById(R.id.llMain);
        llMain.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mListener != null) {
                    mListener.itemClicked();
                }
            }
        });

        // Set title
        txtTitle = (TextView) findViewById(R.id.txtTitle);

        // Set checkbox
        imgCheck = (ImageView) findViewById(R.id.imgCheck);
        // This initial check image is replaced as soon as setChecked runs, and setChecked(false)
        // clears it to no image.
        imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check));

        // Set vehicle icon
        imgVehicle = (ImageView) findViewById(R.id.imgVehicle);

        color = getResources().getColor(R.color.colorPrimary);
    }

    private ClickListener mListener;

    public interface ClickListener {
        void itemClicked();
    }

    public void setData(final ReportDataAliasItem text, boolean anyIcon, final boolean chk,
            final ClickListener listener) {
        mListener = listener;
        mChecked = chk;
        mItem = text;
        mAnyIcon = anyIcon;
        // An empty or null value leaves whatever text the title already shows.
        if (!StringUtils.isNullOrEmpty(mItem.getValue())) {
            txtTitle.setText(mItem.getValue());
        }
        setChecked(chk);

        // Rows with a valid vehicle type show its list icon. Otherwise INVISIBLE keeps the icon's
        // space when any row has an icon, and GONE removes it when none do.
        if (Vehicle.isValidVehicleType(mItem.getVehicleTypeID())) {
            imgVehicle.setVisibility(View.VISIBLE);
            imgVehicle.setImageDrawable(mItem.getListIconDrawableForList());
        } else {
            imgVehicle.setVisibility(mAnyIcon ? View.INVISIBLE : View.GONE);
        }
    }

    private Drawable getDrawableResourceByName(String aString) {
        String packageName = MobileMapApplication.sCntx.getPackageName();
        int resId = getResources().getIdentifier(aString, "drawable", packageName);

        return getResources().getDrawable(resId);
    }

    @SuppressWarnings("deprecation")
    public void setChecked(final boolean yesno) {
        // Checked rows use the primary colour for the title and tint the icon with the colour read
        // in init; unchecked rows drop the check image and the tint.
        if (yesno) {
            mChecked = true;
            imgCheck.setImageDrawable(getResources().getDrawable(R.drawable.check_pressed));
            txtTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
            imgVehicle.setColorFilter(color);
        } else {
            mChecked = false;
            imgCheck.setImageDrawable(null);
            txtTitle.setTextColor(getResources().getColor(R.color.colorTextLight));
            imgVehicle.setColorFilter(null);
        }
    }

    public boolean isChecked() {
        return mChecked;
    }

    public ReportDataAliasItem getItem() {
        return mItem;
    }

}

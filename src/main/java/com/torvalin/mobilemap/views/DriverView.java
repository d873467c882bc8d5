/*
 * Shows a vehicle's driver name with a status icon, in a small or large layout chosen by the type
 * passed to the first setData call. Inflation is deferred until that call and happens once, so a
 * later different type changes which icon size is looked up but not the layout. expand toggles the
 * name between one ellipsized line and up to ten lines; it uses views that exist only after
 * setData has inflated the layout.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;

public class DriverView extends LinearLayout {

    private static final String TAG = "DriverView";

    /**
     * Used by setData for inflation and resources, so every constructor sets it through init.
     */
    private Context mContext;

    private ImageView imgIcon;
    private TextView txtDriverName;

    /**
     * 0 selects the small layout and small icons; any other value selects the large ones.
     */
    private int mType;
    private Vehicle mVehicle = null;
    private boolean mLoaded = false;

    public DriverView(Context context) {
        super(context);
        init(context);
    }

    public DriverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
    }

    public void setData(Vehicle vehicle, int colorNormal, int type) {
        // Skips the update when the stored vehicle's driver status string equals the new vehicle's
        // string form, ignoring case.
        if (mVehicle != null && mVehicle.getDriverStatusUDS() != null && mVehicle.getDriverStatusUDS().equalsIgnoreCase(vehicle.toString())) {
            return;
        }

        mVehicle = vehicle;
        mType = type;

        if (!mLoaded) {
            mLoaded = true;
            if (type == 0) {
                LayoutInflater.from(mContext).inflate(R.layout.driver_view_small, this, true);
            } else {
                LayoutInflater.from(mContext).inflate(R.layout.driver_view_large, this, true);
            }

            imgIcon = findViewById(R.id.imgIcon);
            // Hidden until a status drawable is found.
            imgIcon.setVisibility(View.GONE);

            txtDriverName = findViewById(R.id.txtDriverName);
        }

        // The color applies to both name and icon on every call, including the no-driver case.
        txtDriverName.setTextColor(colorNormal);
        imgIcon.setColorFilter(colorNormal);

        // A name is shown only when present and not equal, ignoring case, to the literal compared
        // here; otherwise the no-driver text replaces it.
        if (mVehicle != null && !StringUtils.isNullOrEmpty(mVehicle.getDrivername()) && !mVehicle.getDrivername().equalsIgnoreCase("Ω")) {
            txtDriverName.setText(mVehicle.getDrivername());

            int icon;
            if (mType == 0) {
                icon = vehicle.getDriverStatusIconSmall();
            } else {
                icon = vehicle.getDriverStatusIconLarge();
            }

            // -1 stands for no status icon. Both that and a missing drawable clear and hide the
            // image, so a previous icon doesn't linger.
            if (icon != -1) {
                Drawable drawable = ResourcesCompat.getDrawable(mContext.getResources(), icon, null);

                if (drawable != null) {
                    imgIcon.setImageDrawable(drawable);
                    imgIcon.setVisibility(View.VISIBLE);
                } else {
                    imgIcon.setImageDrawable(null);
                    imgIcon.setVisibility(View.GONE);
                }
            } else {
                imgIcon.setImageDrawable(null);
                imgIcon.setVisibility(View.GONE);
            }
        } else {
            txtDriverName.setText(getResources().getString(R.string.no_driver_data));
            imgIcon.setVisibility(View.GONE);
        }
    }

    public void expand() {
        // Toggles on the current line limit: exactly 1 expands to 10 lines without ellipsis, and
        // any other value collapses back to one line ending in an ellipsis.
        if (txtDriverName.getMaxLines() == 1) {
            txtDriverName.setSingleLine(false);
            txtDriverName.setMaxLines(10);
            txtDriverName.setEllipsize(null);
        } else {
            txtDriverName.setSingleLine(true);
            txtDriverName.setMaxLines(1);
            txtDriverName.setEllipsize(TextUtils.TruncateAt.END);
        }
    }
}

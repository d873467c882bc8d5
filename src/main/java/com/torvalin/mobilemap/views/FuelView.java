/*
 * Turns a Fuellevel reading into a fuel gauge: a progress bar, liters and percent labels and a
 * color band, or a no-sensor message when the reading can't be shown. The small or large layout is
 * chosen by the type passed to the first setData and is inflated once. setData decides between a
 * ratio of liters to capacity and a level already given in percent. It chooses using the level
 * type and whether the engine is reported off.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvalin.cvs_utils.CvsUtils;
import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.web_socket.models.vehicles.Fuellevel;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class FuelView extends LinearLayout {
	
	private static final String TAG = "FuelView";
	
	private Context mContext;

	private ConstraintLayout frmProgress;
    private ImageView imgPetrol;
    private TextView txtNoData;
    private TextView txtLiters;
    private TextView txtPercent;
    private ProgressBar mProgressBar;

    /**
     * Last reading shown; its string form decides whether a new call redraws.
     */
    private Fuellevel mFuelLevel;
    private int mType;
    private boolean mLoaded = false;

	public FuelView(Context context) {
		super(context);
		init(context);
	}

	public FuelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public FuelView(Context context, AttributeSet attrs, int defStyleAttr) {
	    super(context, attrs, defStyleAttr);
	    init(context);
	}
	
	private void init(Context context) {
		mContext = context;
	}
	
	public void setData(Fuellevel fuelLevel, int type, String engineOn) {
		// Readings equal by toString, ignoring case, return at once, so a change only in engineOn
		// or type is not redrawn. A null reading always passes through to the no-data view.
		if (mFuelLevel != null && fuelLevel != null && mFuelLevel.toString().equalsIgnoreCase(fuelLevel.toString())) {
			return;
		}
		
		mFuelLevel = fuelLevel;
		mType = type;
		
		if (!mLoaded) {
    		mLoaded = true;
    		if (type == 0) {
    			LayoutInflater.from(mContext).inflate(R.layout.fuellevel_view_small, this, true);
    		} else {
    			LayoutInflater.from(mContext).inflate(R.layout.fuellevel_view_large, this, true);
    		}

    		txtNoData = findViewById(R.id.txtNoData);
            txtLiters = findViewById(R.id.txtLiters);
            txtPercent = findViewById(R.id.txtPercent);
            imgPetrol = findViewById(R.id.imgPetrol);
            mProgressBar = findViewById(R.id.progressBar);
            frmProgress = findViewById(R.id.frmProgress);
    	}
		
		// Set on every call because the no-data label may be shown by any later branch.
		if (mType == 0) {
			txtNoData.setTextColor(getResources().getColor(R.color.colorTextLight));
		} else {
			txtNoData.setTextColor(getResources().getColor(R.color.colorWhite));
		}
		
		if (mFuelLevel == null) {
			showNoDataView();
			return;
		}
		
		String levelType = mFuelLevel.getLevelType();
		// Unparseable liters become -1 and lead to the no-data view; unparseable capacity becomes
		// 0.
		int liters = NumberUtils.toInt(mFuelLevel.getLiters(), -1);
		int litersMax = NumberUtils.toInt(mFuelLevel.getLitersmax(), 0);
		// Stays null when engineOn is null, which the checks below treat as not off.
		Boolean engineOnBoolean = null;
		if (engineOn != null) {
			engineOnBoolean = BooleanUtils.toBoolean(engineOn);
		}
		
		if (liters < 0) {
			showNoDataView();
		} else {
			// Reset here since a previous call may have left the no-data view showing.
			txtNoData.setVisibility(View.GONE);
			frmProgress.setVisibility(View.VISIBLE);
			double percentage = 0;
			
			if (litersMax > 0) {
				// Ratio path unless the engine is explicitly off with a level type. For example,
				// 45 liters of 60 gives 0.75 after rounding and shows 45 liters and 75%.
				if (!Boolean.FALSE.equals(engineOnBoolean) || levelType == null) {
					percentage = CvsUtils.Number.roundOnTwoDecimals(((double) liters / (double) litersMax)) * 100;
					mProgressBar.setProgress((int) percentage);
					txtLiters.setText(liters + getResources().getString(R.string.liters));
					txtPercent.setText((int) percentage + getResources().getString(R.string.percent));
				} else {
					switch (levelType) {
						// With the engine off, P means the liters field already holds a percent:
						// 40 with capacity 60 shows 40% and (int)(60 * 0.4) = 24 liters.
						case "P":
							percentage = liters;
							txtLiters.setText((int) (litersMax * (percentage / 100)) + getResources().getString(R.string.liters));
							txtPercent.setText((int) percentage + getResources().getString(R.string.percent));
							mProgressBar.setProgress((int) percentage);
							break;
						case "L":
							percentage = CvsUtils.Number.roundOnTwoDecimals(((double) liters / (double) litersMax)) * 100;
							txtLiters.setText(liters + getResources().getString(R.string.liters));
							txtPercent.setText((int) percentage + getResources().getString(R.string.percent));
							mProgressBar.setProgress((int) percentage);
							break;
						// Any other level type with the engine off is not handled here and shows
						// no data.
						default:
							showNoDataView();
							return;
					}
				}
			} else {
				// Without a positive capacity, only a percent reading with the engine off can be
				// shown, with the liters label left blank.
				if (Boolean.FALSE.equals(engineOnBoolean) && "P".equals(levelType)) {
					percentage = liters;
					txtPercent.setText((int) percentage + getResources().getString(R.string.percent));
					txtLiters.setText("");
					mProgressBar.setProgress((int) percentage);
				} else {
					showNoDataView();
					return;
				}
			}
			
			// Bands are above 80 high, above 15 up to 80 medium, and 15 and below low, so 80 is
			// medium and 15 is low. The small layout colors each band, while the large one is
			// always white.
			if (percentage > 80) {
				if (mType == 0) {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_high));
					txtLiters.setTextColor(getResources().getColor(R.color.fuel_outer_high));
					txtPercent.setTextColor(getResources().getColor(R.color.fuel_outer_high));
					imgPetrol.setColorFilter(getResources().getColor(R.color.fuel_outer_high));
				} else {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_white));
					txtLiters.setTextColor(getResources().getColor(R.color.colorWhite));
					txtPercent.setTextColor(getResources().getColor(R.color.colorWhite));
					imgPetrol.setColorFilter(getResources().getColor(R.color.colorWhite));
				}
			} else if (percentage > 15) {
				if (mType == 0) {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_medium));
					txtLiters.setTextColor(getResources().getColor(R.color.fuel_outer_medium));
					txtPercent.setTextColor(getResources().getColor(R.color.fuel_outer_medium));
					imgPetrol.setColorFilter(getResources().getColor(R.color.fuel_outer_medium));
				} else {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_white));
					txtLiters.setTextColor(getResources().getColor(R.color.colorWhite));
					txtPercent.setTextColor(getResources().getColor(R.color.colorWhite));
					imgPetrol.setColorFilter(getResources().getColor(R.color.colorWhite));
				}
			} else {
				if (mType == 0) {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_low));
					txtLiters.setTextColor(getResources().getColor(R.color.fuel_outer_low));
					txtPercent.setTextColor(getResources().getColor(R.color.fuel_outer_low));
					imgPetrol.setColorFilter(getResources().getColor(R.color.fuel_outer_low));
				} else {
					mProgressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progressbar_fuel_white));
					txtLiters.setTextColor(getResources().getColor(R.color.colorWhite));
					txtPercent.setTextColor(getResources().getColor(R.color.colorWhite));
					imgPetrol.setColorFilter(getResources().getColor(R.color.colorWhite));
				}
			}
		}
	}
	
	/**
	 * Replaces the gauge with the no-sensor text; it needs the inflated layout, which setData
	 * creates before any call here.
	 */
	private void showNoDataView() {
		txtNoData.setText(getResources().getString(R.string.no_fuel_sensor));
		txtNoData.setVisibility(View.VISIBLE);
		frmProgress.setVisibility(View.GONE);
	}
}

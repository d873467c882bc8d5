/*
 * Shows one vehicle's detail record as a column of text fields. Every constructor calls init,
 * which inflates the layout into this view and caches the text fields by id. setData then keeps
 * the record, blanks every field, and copies in each non-empty string value from the record.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.vehicles.VehicleDetail;

public class VehicleDetailView extends LinearLayout {

    private static final String TAG = "VehicleDetailView";
    /**
     * Kept from construction so that init can build a LayoutInflater from it.
     */
    private Context mContext;

    private TextView txtStatus;
    private TextView txtVehicleType;
    private TextView txtVehicleBrand;
    private TextView txtVehicleModel;
    private TextView txtEmission;
    private TextView txtChassis;
    private TextView txtManufacture;
    private TextView txtSpeedLimit;
    private TextView txtMaxLoad;
    private TextView txtTank;
    private TextView txtConsumption;
    private TextView txtTune;
    private TextView txtFreight;
    private TextView txtTachograph;
    private TextView txtNote;

    /**
     * Last record passed to setData. It may be null, in which case every field stays blank.
     */
    private VehicleDetail mVehicleDetail;

    public VehicleDetailView(Context context) {
        super(context);
        init(context);
    }

    public VehicleDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VehicleDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as parent and attachToRoot set to true makes the layout's children
     * children of this LinearLayout. That is why the findViewById calls on this view below can
     * find them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.vehicle_detail_view, this, true);

        // These lookups must come after the inflate above. Before it, this view has no children
        // and every lookup would return null.
        txtStatus = findViewById(R.id.txtStatus);
        txtVehicleType = findViewById(R.id.txtVehicleType);
        txtVehicleBrand = findViewById(R.id.txtVehicleBrand);
        txtVehicleModel = findViewById(R.id.txtVehicleModel);
        txtEmission = findViewById(R.id.txtEmission);
        txtChassis = findViewById(R.id.txtChassis);
        txtManufacture = findViewById(R.id.txtManufacture);
        txtSpeedLimit = findViewById(R.id.txtSpeedLimit);
        txtMaxLoad = findViewById(R.id.txtMaxLoad);
        txtTank = findViewById(R.id.txtTank);
        txtConsumption = findViewById(R.id.txtConsumption);
        txtTune = findViewById(R.id.txtTune);
        txtFreight = findViewById(R.id.txtFreight);
        txtTachograph = findViewById(R.id.txtTachograph);
        txtNote = findViewById(R.id.txtNote);


    }

    /**
     * Accepts null. A null record leaves all fields empty after the clearing step below.
     */
    public void setData(VehicleDetail vehicledetail) {
        mVehicleDetail = vehicledetail;

        // Clearing every field first matters when the view is reused. If the new record has no
        // value for a field, the previous vehicle's text is not left showing.
        txtStatus.setText("");
        txtVehicleType.setText("");
        txtVehicleBrand.setText("");
        txtVehicleModel.setText("");
        txtEmission.setText("");
        txtChassis.setText("");
        txtManufacture.setText("");
        txtSpeedLimit.setText("");
        txtMaxLoad.setText("");
        txtTank.setText("");
        txtConsumption.setText("");
        txtTune.setText("");
        txtFreight.setText("");
        txtTachograph.setText("");
        txtNote.setText("");

        if (mVehicleDetail != null) {
            // Each field is set only when StringUtils.isNullOrEmpty rejects nothing. Otherwise the
            // field keeps the empty text set above.
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getActive())) {
                txtStatus.setText(mVehicleDetail.getActive());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getVehicleType())) {
                txtVehicleType.setText(mVehicleDetail.getVehicleType());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getBrandName())) {
                txtVehicleBrand.setText(mVehicleDetail.getBrandName());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getModel())) {
                txtVehicleModel.setText(mVehicleDetail.getModel());
            }

            // The emission field is filled from the engine type value, not from a separately named
            // emission getter.
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getVehicleEngineType())) {
                txtEmission.setText(mVehicleDetail.getVehicleEngineType());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getChassisNumber())) {
                txtChassis.setText(mVehicleDetail.getChassisNumber());
            }
            // Strings are shown exactly as received. For example, a year of "2015" is displayed as
            // "2015", with no parsing or formatting.
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getYearOfManufacture())) {
                txtManufacture.setText(mVehicleDetail.getYearOfManufacture());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getSpeedLimit())) {
                txtSpeedLimit.setText(mVehicleDetail.getSpeedLimit());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getMaxLoad())) {
                txtMaxLoad.setText(mVehicleDetail.getMaxLoad());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getTank())) {
                txtTank.setText(mVehicleDetail.getTank());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getFuelConsumption())) {
                txtConsumption.setText(mVehicleDetail.getFuelConsumption());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getFreightSpace())) {
                txtFreight.setText(mVehicleDetail.getFreightSpace());
            }
            if (!StringUtils.isNullOrEmpty(mVehicleDetail.getTachographVersion())) {
                txtTachograph.setText(mVehicleDetail.getTachographVersion());
            }
        }
    }
}

/*
 * Shows one report filter control as a two-line view and lets the user pick its value in a dialog
 * chosen by the control type: "dropdown", "date", "dateinterval" or "datetimeinterval". setData
 * stores the control and an optional vehicle. For alias controls it first fetches alias entries
 * from ReportsSingelton and applies defaults later on the UI thread; otherwise it applies them at
 * once. setDefaultValue picks the initial selection or date range, and refreshLastSelected renders
 * it into the bottom text. The listener hears dataLoaded when the initial value is ready and
 * dataChanged after each dialog pick. getStringData and isFilled expose the current value to the
 * caller.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.activity.ReportActivity;
import com.torvalin.mobilemap.dialogs.DateTimeDialog;
import com.torvalin.mobilemap.dialogs.ReportDataAliasDialog;
import com.torvalin.mobilemap.dialogs.ReportDataDialog;
import com.torvalin.mobilemap.staticobject.ReportsSingelton;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.StringUtils;
import com.torvalin.mobilemap.web_socket.models.reports.ReportDataAliasItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControl;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemControlDataItem;
import com.torvalin.mobilemap.web_socket.models.reports.ReportItemExport;
import com.torvalin.mobilemap.web_socket.models.vehicles.Vehicle;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportPickerView extends LinearLayout {

    private static final String TAG = "ReportPickerView";

    /**
     * The same context is cast to ReportActivity, AbstractActivity and LifecycleOwner on different
     * paths, so the view has to live in an activity that satisfies the casts its control type
     * reaches.
     */
    private Context mContext;

    private DataClickListener mListener;
    /**
     * Looked up in setData rather than init, so it stays null until setData runs. setDefaultValue
     * hides it only when a listener is set.
     */
    private ProgressBar progressBar;

    /**
     * The control definition set by setData. Its control type string drives every switch in this
     * class.
     */
    private ReportItemControl mItem;
    private Vehicle mVehicleItem;

    /**
     * Alias entries whose valid flag is empty or "yes". It stays null for controls without an
     * alias and until the alias request answers.
     */
    private List<ReportDataAliasItem> mAliasItems;

    /**
     * Only index 0 of either selection list is read when rendering or reporting, so at most one
     * selected value counts.
     */
    private List<ReportItemControlDataItem> mSelectedDataItems = new ArrayList<>();
    private List<ReportDataAliasItem> mSelectedAliasItem = new ArrayList<>();

    private TextView txtTop, txtBottom;

    /**
     * mFrom and mTo hold the chosen range. Plain "date" controls display and report only mFrom,
     * but isFilled still needs both to be set.
     */
    private Date mFrom, mTo;

    /**
     * dataLoaded fires once the initial value has been applied, and dataChanged fires after each
     * confirmed dialog selection.
     */
    public interface DataClickListener {
        public void dataChanged();
        public void dataLoaded();
     }

    public ReportPickerView(Context context) {
        super(context);
        init(context);
    }

    public ReportPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReportPickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The layout is inflated with attachToRoot set to true, so the children it adds can be found
     * with findViewById on this view. A click anywhere on the view opens the dialog for the
     * current control.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.report_picker_view, this, true);
        mContext = context;

        txtTop = findViewById(R.id.txtTop);
        txtBottom = findViewById(R.id.txtBottom);

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                openFilterDialog();
            }
        });
    }

    public void setListener(DataClickListener listener){
        mListener = listener;
    }

    /**
     * Must be called before clicks do anything, because openFilterDialog returns while mItem is
     * null. Until a value is applied, the label and description show in the light colour with the
     * progress bar visible.
     */
    public void setData(ReportItemControl item, Vehicle vehicle){
        mItem = item;
        mVehicleItem = vehicle;
        txtTop.setText(item.getLabelName());
        txtBottom.setText(item.getDescription());

        txtTop.setTextColor(getResources().getColor(R.color.colorTextLight));
        txtBottom.setTextColor(getResources().getColor(R.color.colorTextLight));

        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);

        // The first parameter's default value is sent as the model code, or an empty string when
        // the control has no parameters.
        if(!StringUtils.isNullOrEmpty(mItem.getAlias())){

            String modelCode = "";
            if(mItem.getParameters() != null && mItem.getParameters().size() > 0) {
                modelCode = mItem.getParameters().get(0).getDefaultValue();
            }
            ReportsSingelton.getInstance().getDataAlias(mItem.getAlias(), modelCode, new ReportsSingelton.RequestListener() {
                @Override
                public void reportsLoaded(List<ReportItem> items) {

                }

                @Override
                public void dataAliasLoaded(List<ReportDataAliasItem> items) {
                    // A null result still leaves an empty, non-null list, so setDefaultValue runs
                    // and simply finds no match. The valid check ignores case, so "YES" is kept
                    // too.
                    mAliasItems = new ArrayList<>();
                    if (items != null) {
                        for(int i = 0; i < items.size(); i++){
                            if(StringUtils.isNullOrEmpty(items.get(i).getValid())
                                    || items.get(i).getValid().equalsIgnoreCase("yes")) {
                                mAliasItems.add(items.get(i));
                            }
                        }
                    }

                    ((ReportActivity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setDefaultValue();
                        }
                    });
                }

                @Override
                public void reportFilters(ReportItemExport item) {

                }

                @Override
                public void reportPdfData(byte[] bytes) {

                }
            }, (LifecycleOwner) mContext);
        } else {
            // Controls without an alias need no request, so defaults are applied synchronously.
            setDefaultValue();
        }
    }

    /**
     * Turns the label dark to mark loading as done. Controls with no default value take the early
     * branch below. The others are filled according to their type. For any other type nothing is
     * applied and dataLoaded is not called.
     */
    private void setDefaultValue() {
        txtTop.setTextColor(getResources().getColor(R.color.colorTextDark));

        if(mItem == null || StringUtils.isNullOrEmpty(mItem.getDefaultValue())){
            // With no default value, only the vehicle match is tried: the vehicle id is compared
            // case-insensitively with alias keys, and the first match wins. Without a vehicle,
            // nothing is selected.
            if(mVehicleItem != null){
                mSelectedAliasItem = new ArrayList<>();
                // alias items are only loaded for controls with an alias
                if(mAliasItems != null) {
                    for(int i = 0; i < mAliasItems.size(); i++){
                        if(mVehicleItem.getId().equalsIgnoreCase(mAliasItems.get(i).getKey())){
                            mSelectedAliasItem.add(mAliasItems.get(i));
                            break;
                        }
                    }
                }
                refreshLastSelected();
            }

            // The progress bar is hidden only together with the listener call, so without a
            // listener it stays visible.
            if(mListener != null) {
                progressBar.setVisibility(GONE);
                mListener.dataLoaded();
            }

            return;
        }


        switch (mItem.getControlType()){
            case "dropdown":
                // A vehicle match takes priority over the control's default. If the vehicle id
                // "v12" and the default "v7" are both alias keys, the "v12" entry is selected.
                if(!StringUtils.isNullOrEmpty(mItem.getAlias())){
                   mSelectedAliasItem = new ArrayList<>();

                    // When the alias list is null, nothing is rendered and dataLoaded is not
                    // called for this control.
                    if(mAliasItems != null) {
                        if (mVehicleItem != null) {

                            for (int j = 0; j < mAliasItems.size(); j++) {

                                if (mVehicleItem.getId().equalsIgnoreCase(mAliasItems.get(j).getKey())) {
                                    mSelectedAliasItem.add(mAliasItems.get(j));
                                    break;
                                }
                            }
                        }
                        if(mSelectedAliasItem.size() == 0) {
                            for (int j = 0; j < mAliasItems.size(); j++) {

                                if (mItem.getDefaultValue().equalsIgnoreCase(mAliasItems.get(j).getKey())) {
                                    mSelectedAliasItem.add(mAliasItems.get(j));
                                    break;
                                }
                            }
                        }
                        refreshLastSelected();

                        if(mListener != null) {
                            progressBar.setVisibility(GONE);
                            mListener.dataLoaded();
                        }
                    }
                } else {
                    // Static data items are matched only against the default key, ignoring case;
                    // the vehicle plays no part here.
                    if(mItem.getData() != null && mItem.getData().getItem() != null){
                        mSelectedDataItems = new ArrayList<>();
                        for(int j = 0; j < mItem.getData().getItem().size(); j++){

                            if(mItem.getDefaultValue().equalsIgnoreCase(mItem.getData().getItem().get(j).getKey())){
                                mSelectedDataItems.add(mItem.getData().getItem().get(j));
                                break;
                            }
                        }
                        refreshLastSelected();

                        if(mListener != null) {
                            progressBar.setVisibility(GONE);
                            mListener.dataLoaded();
                        }
                    }
                }
                break;
            case "date":
            case "dateinterval":
            case "datetimeinterval":
                // Both ends are derived from the same default token, for example "THISMONTH" gives
                // the first day at midnight to the last day at 23:59.
                mFrom = getStartDate(mItem.getDefaultValue());
                mTo = getEndDate(mItem.getDefaultValue());
                refreshLastSelected();

                if(mListener != null) {
                    progressBar.setVisibility(GONE);
                    mListener.dataLoaded();
                }
                break;
        }
    }

    /**
     * A selected value is drawn in the primary colour. When nothing is selected, the description
     * goes back in the light colour. Nothing happens before setData.
     */
    private void refreshLastSelected() {
        if(mItem == null)
            return;

        switch (mItem.getControlType()){
            case "dropdown":
                if(!StringUtils.isNullOrEmpty(mItem.getAlias())){
                    if (mSelectedAliasItem != null && mSelectedAliasItem.size() > 0) {
                        txtBottom.setText(mSelectedAliasItem.get(0).getValue());
                        txtBottom.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        txtBottom.setText(mItem.getDescription());
                        txtBottom.setTextColor(getResources().getColor(R.color.colorTextLight));
                    }
                } else if(mItem.getData() != null && mItem.getData().getItem() != null){
                    if (mSelectedDataItems != null && mSelectedDataItems.size() > 0) {
                        txtBottom.setText(mSelectedDataItems.get(0).getValue());
                        txtBottom.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else {
                        txtBottom.setText(mItem.getDescription());
                        txtBottom.setTextColor(getResources().getColor(R.color.colorTextLight));
                    }
                }
                break;
            case "date":
                // Only the start date is shown, without a time, for single dates.
                txtBottom.setText(DateUtils.getFromattedStringFromDate(mFrom, "dd.MM.yyyy"));
                txtBottom.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "dateinterval":
                txtBottom.setText(DateUtils.getFromattedStringFromDate(mFrom, "dd.MM.yyyy") + " - " + DateUtils.getFromattedStringFromDate(mTo, "dd.MM.yyyy"));
                txtBottom.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
            case "datetimeinterval":
                txtBottom.setText(DateUtils.getFromattedStringFromDate(mFrom, "dd.MM.yyyy HH:mm") + " - " + DateUtils.getFromattedStringFromDate(mTo, "dd.MM.yyyy HH:mm"));
                txtBottom.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }
    }

    /**
     * An alias dropdown opens its dialog only after the alias entries have arrived. Otherwise it
     * falls back to the static data dialog when the control has data items. Each dialog callback
     * replaces the stored selection, re-renders it and calls dataChanged.
     */
    private void openFilterDialog(){
        if(mItem == null)
            return;

        switch (mItem.getControlType()){
            case "dropdown":
                if(!StringUtils.isNullOrEmpty(mItem.getAlias()) && mAliasItems != null){
                    // The dialog gets the full alias list and the current selection, in
                    // single-select mode.
                    new ReportDataAliasDialog().showDialog((ReportActivity) mContext, mItem, ReportDataAliasDialog.SINGLE_SELECT, mAliasItems, mSelectedAliasItem, new ReportDataAliasDialog.ClickListener() {
                        @Override
                        public void selected(List<ReportDataAliasItem> items) {
                            // The list handed back by the dialog is stored as is and becomes the
                            // new selection.
                            mSelectedAliasItem = items;

                            refreshLastSelected();

                            if (mListener != null) {
                                mListener.dataChanged();
                            }
                        }
                    });
                } else {
                    if(mItem.getData() != null && mItem.getData().getItem() != null){
                        new ReportDataDialog().showDialog((AbstractActivity) mContext, mItem.getPopupTitle(), mItem.getData().getItem(), mSelectedDataItems, new ReportDataDialog.ClickListener() {
                            @Override
                            public void selected(List<ReportItemControlDataItem> items) {
                                mSelectedDataItems = items;

                                refreshLastSelected();

                                if (mListener != null) {
                                    mListener.dataChanged();
                                }
                            }
                        });
                    }
                }
                break;
            case "date":
                // Each date dialog gets the current range and replaces both ends with whatever it
                // returns.
                new DateTimeDialog().showDialog((AbstractActivity) mContext, mFrom, mTo, DateTimeDialog.DATE, new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateChanged(Date from, Date to) {
                        mFrom = from;
                        mTo = to;
                        refreshLastSelected();

                        if (mListener != null) {
                            mListener.dataChanged();
                        }
                    }
                });
                break;
            case "dateinterval":
                new DateTimeDialog().showDialog((AbstractActivity) mContext, mFrom, mTo, DateTimeDialog.DATE_INTERVAL, new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateChanged(Date from, Date to) {
                        mFrom = from;
                        mTo = to;
                        refreshLastSelected();

                        if (mListener != null) {
                            mListener.dataChanged();
                        }
                    }
                });
                break;
            case "datetimeinterval":
                new DateTimeDialog().showDialog((AbstractActivity) mContext, mFrom, mTo, DateTimeDialog.DATE_TIME_INTERVAL, new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateChanged(Date from, Date to) {
                        mFrom = from;
                        mTo = to;
                        refreshLastSelected();

                        if (mListener != null) {
                            mListener.dataChanged();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Starts from the current moment, moves it according to the token, then truncates it to
     * midnight. An empty token or "NOW" gives today, "THISMONTH" the first of this month and
     * "LASTMONTH" the first of the previous month. "THISWEEK" gives Monday of the current week
     * under the default locale's week, and "LASTWEEK" gives the Monday of the week before.
     */
    private Date getStartDate(String value){
        Date result;
        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());
        if(StringUtils.isNullOrEmpty(value) || value.equalsIgnoreCase("NOW")) {

        } else if(value.equalsIgnoreCase("THISMONTH")){
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else if(value.equalsIgnoreCase("LASTMONTH")){
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, 1);
        } else if(value.equalsIgnoreCase("THISWEEK")){
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }  else if(value.equalsIgnoreCase("LASTWEEK")){
            cal.add(Calendar.DAY_OF_YEAR, -7);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        }  else {
            // Any other token must look like "N_UNIT". "-7_DAY" adds -7+1, giving today minus six
            // days. "-1_MONTH" and "-2_YEAR" shift by that many months or years. A token without
            // "_" throws ArrayIndexOutOfBoundsException, a non-numeric N throws
            // NumberFormatException, and an unknown unit leaves today.
            String[] date = value.split("_");

            if(date[1].equals("DAY")){
                cal.add(Calendar.DATE, Integer.parseInt(date[0]) + 1);
            }else if(date[1].contains("MONTH")){
                cal.add(Calendar.MONTH, Integer.parseInt(date[0]));
            }else if(date[1].contains("YEAR")){
                cal.add(Calendar.YEAR, Integer.parseInt(date[0]));
            }

        }

        // Clearing the time fields makes the start 00:00:00.000 of the chosen day.
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        result = cal.getTime();
        return result;
    }

    /**
     * Handles only the named tokens. "N_UNIT" tokens fall through unchanged, so the range ends
     * today. "THISMONTH" and "LASTMONTH" use the month's real last day, for example the 29th in a
     * leap February. The week tokens go to Monday and then add six days, reaching Sunday.
     */
    private Date getEndDate(String value){
        Date result;
        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());
        if(StringUtils.isNullOrEmpty(value) || value.equalsIgnoreCase("NOW")) {
        } else if(value.equalsIgnoreCase("THISMONTH")){
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if(value.equalsIgnoreCase("LASTMONTH")){
            cal.add(Calendar.MONTH, -1);
            cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        } else if(value.equalsIgnoreCase("THISWEEK")){
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            cal.add(Calendar.DAY_OF_WEEK, 6);
        }  else if(value.equalsIgnoreCase("LASTWEEK")){
            cal.add(Calendar.DAY_OF_YEAR, -7);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            cal.add(Calendar.DAY_OF_WEEK, 6);
        }


        // The end time becomes 23:59:00.999, because seconds are set to 0 while milliseconds are
        // set to 999.
        cal.set(Calendar.MILLISECOND, 999);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);

        result = cal.getTime();
        return result;
    }

    /**
     * Returns the same control object given to setData, or null before that.
     */
    public ReportItemControl getData(){
        return mItem;
    }

    /**
     * Returns an Object whose type depends on the control. Dropdowns give the selected key as a
     * String, "date" gives a String from mFrom, and the two intervals give a JsonObject with
     * "from" and "to". An empty string is returned when there is no control, no selection or an
     * unknown type.
     */
    public Object getStringData(){
        if(mItem == null)
            return "";
        switch (mItem.getControlType()){
            case "dropdown":
                if(!StringUtils.isNullOrEmpty(mItem.getAlias())){
                    if(mSelectedAliasItem != null) {
                        if (mSelectedAliasItem.size() > 0) {
                            return mSelectedAliasItem.get(0).getKey();
                        }
                    }
                } else if(mItem.getData() != null && mItem.getData().getItem() != null){
                    if(mSelectedDataItems != null) {
                        if (mSelectedDataItems.size() > 0) {
                            return mSelectedDataItems.get(0).getKey();
                        }
                    }
                }
                break;
            case "date":
                // Uses the minute-precision pattern, so a default start at midnight is sent with
                // time 00:00.
                return DateUtils.getFromattedStringFromDate(mFrom, "yyyy-MM-dd'T'HH:mm");

            case "dateinterval":
                JsonObject result = new JsonObject();

                result.addProperty("from", DateUtils.getFromattedStringFromDate(mFrom, "yyyy-MM-dd'T'HH:mm"));
                result.addProperty("to", DateUtils.getFromattedStringFromDate(mTo, "yyyy-MM-dd'T'HH:mm"));
                return result;
            case "datetimeinterval":
                JsonObject result2 = new JsonObject();

                result2.addProperty("from", DateUtils.getFromattedStringFromDate(mFrom, "yyyy-MM-dd'T'HH:mm"));
                result2.addProperty("to", DateUtils.getFromattedStringFromDate(mTo, "yyyy-MM-dd'T'HH:mm"));
                return result2;
        }
        return "";
    }

    /**
     * Reads mItem without a null check, so call it only after setData. Dropdowns count as filled
     * once a selection exists, and date types once both ends are set. Any other control type
     * reports false.
     */
    public boolean isFilled(){
        switch (mItem.getControlType()){
            case "dropdown":
                if(!StringUtils.isNullOrEmpty(mItem.getAlias())){
                    if(mSelectedAliasItem != null) {
                        return mSelectedAliasItem.size() > 0;
                    }
                } else if(mItem.getData() != null && mItem.getData().getItem() != null){
                    if(mSelectedDataItems != null) {
                        return mSelectedDataItems.size() > 0;
                    }
                }
                break;
            case "date":
            case "dateinterval":
            case "datetimeinterval":
                return mFrom != null && mTo != null;
        }
        return false;
    }
}

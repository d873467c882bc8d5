/*
 * Renders a from–to date window as one "dd.MM.yyyy - dd.MM.yyyy" label with previous and next
 * arrows, and reports each user change through DateChangedListener. The arrows slide the whole
 * window by its own length. They are bounded by a lower limit one month back and an upper limit at
 * the end of today, both fixed once in init. Tapping the label opens DateTimeDialog to pick a new
 * window. The arrows shift mDateFrom and mDateTo as stored, so they act on whatever window setDate
 * or the dialog last set.
 */
package com.torvalin.mobilemap.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.activity.AbstractActivity;
import com.torvalin.mobilemap.dialogs.DateTimeDialog;
import com.torvalin.mobilemap.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;

public class DateTimeView extends LinearLayout {

    private static final String TAG = "DateTimeView";

    /**
     * Kept to launch DateTimeDialog, which casts it to AbstractActivity, so the view must be
     * created from such an activity.
     */
    private Context mContext;

    private ImageView imgPrev;
    private ImageView imgNext;
    private TextView txtDateTime;

    /**
     * Current window bounds, always replaced together by setDate, the arrows and the dialog.
     */
    private Date mDateFrom;
    private Date mDateTo;

    /**
     * Limits for arrow navigation only: previous needs the new start strictly after mFirstDate,
     * and next needs the new end at or before mLastDate.
     */
    private Date mFirstDate;
    private Date mLastDate;

    private DateChangedListener mListener;

    public DateTimeView(Context context) {
        super(context);
        init(context);
    }

    public DateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @SuppressWarnings("Convert2Diamond")
    private void init(Context context) {
        mContext = context;

        // Inflate before the findViewById calls below, which look up children of this layout.
        LayoutInflater.from(context).inflate(R.layout.datetime_view, this, true);

        // Lower limit is midnight one month before now in the default time zone, e.g. 00:00:00.000
        // on the 10th of last month when today is the 10th.
        Calendar calSetTime = Calendar.getInstance();
        calSetTime.setTime(Calendar.getInstance().getTime());
        calSetTime.add(Calendar.MONTH, -1);
        calSetTime.set(Calendar.MILLISECOND, 0);
        calSetTime.set(Calendar.SECOND, 0);
        calSetTime.set(Calendar.MINUTE, 0);
        calSetTime.set(Calendar.HOUR_OF_DAY, 0);
        mFirstDate = calSetTime.getTime();

        // Upper limit is 23:59:00.000 today, reusing the same Calendar after resetting it to now.
        calSetTime.setTime(Calendar.getInstance().getTime());
        calSetTime.set(Calendar.MILLISECOND, 0);
        calSetTime.set(Calendar.SECOND, 0);
        calSetTime.set(Calendar.MINUTE, 59);
        calSetTime.set(Calendar.HOUR_OF_DAY, 23);
        mLastDate = calSetTime.getTime();

        imgPrev = findViewById(R.id.imgPrev);
        imgPrev.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("Convert2Diamond")
            @Override
            public void onClick(View view) {
                boolean hasChanged = false;
                // A zero day count from DateUtils moves the window back one day. Otherwise both
                // bounds move back by that count plus one, so a window reported as 6 days apart
                // shifts 7 days and keeps its length.
                if (DateUtils.getDayBetweenDate(mDateFrom, mDateTo) == 0) {
                    Calendar calDateFrom = Calendar.getInstance();
                    calDateFrom.setTime(mDateFrom);
                    calDateFrom.add(Calendar.DATE, -1);

                    Calendar calDateTo = Calendar.getInstance();
                    calDateTo.setTime(mDateTo);
                    calDateTo.add(Calendar.DATE, -1);

                    // Strictly greater, so a shift whose new start lands exactly on mFirstDate is
                    // refused and nothing is reported.
                    if (calDateFrom.getTime().getTime() > mFirstDate.getTime()) {
                        mDateFrom = calDateFrom.getTime();	
                        mDateTo = calDateTo.getTime();
                        hasChanged = true;
                    }
                } else {
                    Calendar calDateFrom = Calendar.getInstance();
                    calDateFrom.setTime(mDateFrom);
                    // The count is read from fields that are only reassigned after the limit
                    // check, so start and end shift by the same amount.
                    calDateFrom.add(Calendar.DATE, -1 * (int)DateUtils.getDayBetweenDate(mDateFrom, mDateTo) - 1);

                    Calendar calDateTo = Calendar.getInstance();
                    calDateTo.setTime(mDateTo);
                    calDateTo.add(Calendar.DATE, -1 * (int)DateUtils.getDayBetweenDate(mDateFrom, mDateTo) - 1);

                    if (calDateFrom.getTime().getTime() > mFirstDate.getTime()) {
                        mDateFrom = calDateFrom.getTime();
                        mDateTo = calDateTo.getTime();
                        hasChanged = true;
                    }
                }

                // Listener and label update only when the window actually moved.
                if (hasChanged) {
                    if (mListener != null) mListener.onDateChanged(mDateFrom, mDateTo);
                    refreshDateText();
                }
            }
        });

        imgNext = findViewById(R.id.imgNext);
        imgNext.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("Convert2Diamond")
            @Override
            public void onClick(View view) {
                boolean hasChanged = false;
                // Mirror of the previous arrow: one day forward for a zero count, else count plus
                // one days forward, checked against the new end.
                if (DateUtils.getDayBetweenDate(mDateFrom, mDateTo) == 0) {
                    Calendar calDateFrom = Calendar.getInstance();
                    calDateFrom.setTime(mDateFrom);
                    calDateFrom.add(Calendar.DATE, 1);

                    Calendar calDateTo = Calendar.getInstance();
                    calDateTo.setTime(mDateTo);
                    calDateTo.add(Calendar.DATE, 1);

                    // Inclusive check, so the new end may equal mLastDate.
                    if (calDateTo.getTime().getTime() <= mLastDate.getTime()) {
                        mDateFrom = calDateFrom.getTime();
                        mDateTo = calDateTo.getTime();
                        hasChanged = true;
                    }
                } else {
                    Calendar calDateTo = Calendar.getInstance();
                    calDateTo.setTime(mDateTo);
                    calDateTo.add(Calendar.DATE, (int) DateUtils.getDayBetweenDate(mDateFrom, mDateTo) + 1);

                    Calendar calDateFrom = Calendar.getInstance();
                    calDateFrom.setTime(mDateFrom);
                    calDateFrom.add(Calendar.DATE, (int) DateUtils.getDayBetweenDate(mDateFrom, mDateTo) + 1);

                    if (calDateTo.getTime().getTime() <= mLastDate.getTime()) {
                        mDateFrom = calDateFrom.getTime();
                        mDateTo = calDateTo.getTime();
                        hasChanged = true;
                    }
                }

                if (hasChanged) {
                    if (mListener != null) mListener.onDateChanged(mDateFrom, mDateTo);
                    refreshDateText();
                }
            }
        });

        txtDateTime = findViewById(R.id.txtDateTime);
        txtDateTime.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("Convert2Diamond")
            @Override
            public void onClick(View view) {
                DateTimeDialog dateTimeDialog = new DateTimeDialog();
                // The dialog receives the current window. On confirmation its two dates replace
                // both bounds without the arrow limits being applied, then the listener and label
                // update.
                dateTimeDialog.showDialog((AbstractActivity)mContext, mDateFrom, mDateTo, DateTimeDialog.DATE_TIME_INTERVAL, new DateTimeDialog.DateTimeListener() {
                    @Override
                    public void onDateChanged(Date dateFrom, Date dateTo) {
                        mDateFrom = dateFrom;
                        mDateTo = dateTo;
                        if (mListener != null) mListener.onDateChanged(mDateFrom, mDateTo);
                        refreshDateText();
                    }
                });
            }
        });

        // Draws the label once at construction, before any setDate call.
        refreshDateText();
    }

    /**
     * Replaces the window and redraws the label without notifying the listener, so programmatic
     * updates don't come back as user changes.
     */
    public void setDate(Date dateFrom, Date dateTo) {
        mDateFrom = dateFrom;
        mDateTo = dateTo;
        refreshDateText();
    }

    /**
     * Formats both bounds with DateUtils using a day.month.year pattern joined by " - ".
     */
    private void refreshDateText() {
        txtDateTime.setText(DateUtils.getFromattedStringFromDate(mDateFrom, "dd.MM.yyyy")
                + " - " + DateUtils.getFromattedStringFromDate(mDateTo, "dd.MM.yyyy"));
    }

    public void setListener(DateChangedListener listener) {
        mListener = listener;
    }

    /**
     * Receives the new bounds after each arrow step or dialog choice, before the label is redrawn.
     */
    public interface DateChangedListener {
        void onDateChanged(Date dateFrom, Date dateTo);
    }
}

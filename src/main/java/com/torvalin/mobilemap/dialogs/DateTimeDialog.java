/*
 * Shows a dialog anchored to the bottom of the screen for picking a start and end instant, a date
 * range, a single date or a time, and passes both values to DateTimeListener only when Confirm is
 * tapped. showDialog builds the window and fills paired value and label lists for each wheel:
 * recent days, hours, minutes, days of month, months and a span of 101 years. It then wires the
 * preset buttons and wheel listeners, hides views according to the requested type, calls load and
 * shows the dialog. mDateFrom and mDateTo are the shared state. The presets overwrite both, while
 * each wheel edits only the end chosen by tapping llDate1 or llDate2, and puts itself back when a
 * change would place the start after the end. After each accepted change, load or refreshText
 * brings the wheels and summary labels back in line with that state.
 */
package com.torvalin.mobilemap.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvalin.mobilemap.R;
import com.torvalin.mobilemap.utils.DateUtils;
import com.torvalin.mobilemap.utils.NumberPicker;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Each showDialog call builds a new Dialog and reassigns the views, lists and dates, but
 * mSelectedDate keeps its last value, so a reused instance reopens editing whichever end was
 * edited last.
 */
public class DateTimeDialog {

    private static final String TAG = "DateTimeDialog";
    
    /**
     * May be null; the Confirm handler checks for null before calling it, and closing the dialog
     * any other way never calls it.
     */
    private DateTimeListener mListener;
    private Context mContext;
    /**
     * Scratch calendar used by the presets, todayClicked, load and the recent-day list; the wheel
     * listeners created after the year list use a local calendar of the same name instead.
     */
    private Calendar mCalendar;
    /**
     * Which end the wheels currently edit, SELECTED_DATE1 for mDateFrom or SELECTED_DATE2 for
     * mDateTo; set by tapping llDate1 or llDate2.
     */
    private int mSelectedDate = SELECTED_DATE1;
    /**
     * Both may arrive null, in which case the Today preset fills them; load does nothing while
     * both are null.
     */
    private Date mDateFrom;
    private Date mDateTo;
    private ImageView imgClose;
    private TextView txtToday;
    private TextView txtYesterday;
    private TextView txtThisWeek;
    private NumberPicker mPickerDay;
    private NumberPicker mPickerMonth;
    private NumberPicker mPickerYear;
    private NumberPicker mPickerHour;
    private NumberPicker mPickerMinute;
    private NumberPicker mPickerDateString;
    private LinearLayout llButtons;
    private LinearLayout llDateTimeInterval;
    private LinearLayout llDate;
    private LinearLayout llDate1;
    private LinearLayout llDate2;
    private LinearLayout llResult;
    private TextView txtDateFrom;
    private TextView txtTimeFrom;
    private TextView txtDateTo;
    private TextView txtTimeTo;
    private TextView txtConfirm;

    /**
     * Date objects, one per recent day, aligned by index with dataStringDate, so wheel position i
     * in mPickerDateString stands for dataDate.get(i).
     */
    private List dataDate = null;
    private List dataDateText = null;

    /**
     * Integers 0 to 23, so a wheel position is also the hour, which is why load can pass
     * HOUR_OF_DAY straight to setValue.
     */
    private List dataHour = null;
    private List<String> dataStringHour = null;

    /**
     * Holds zero-padded Strings, not numbers, so the minute listener parses the entry back to an
     * int; index i is minute i.
     */
    private List dataMinute = null;
    private List<String> dataStringMinute = null;

    /**
     * Stores 0 to 30 while the labels show 1 to 31, so every reader adds one to get the day of
     * month.
     */
    private List dataDay = null;
    private List<String> dataStringDay = null;

    /**
     * Stores 0 to 11, the same numbering as Calendar.MONTH, so values pass straight to
     * setMonthOrYear and compare directly in selectMonthPicker.
     */
    private List dataMonth = null;
    private List<String> dataStringMonth = null;

    /**
     * Stores each year minus one next to its label, so the year listener and selectYearPicker add
     * one before using a value.
     */
    private List dataYear = null;
    private List<String> dataStringYear = null;

    public LinearLayout llItems;
    public Dialog mDialog;
    private List<String> dataStringDate = null;
    public int mClicked;
    /**
     * One of the four type constants below; decides which views are visible and whether the day,
     * month and year listeners check the range.
     */
    private int mType = DATE_TIME_INTERVAL;

    /**
     * Passed to setSelectedButton; BUTTON_SEL_NONE leaves all three preset buttons drawn
     * unselected.
     */
    public final static int BUTTON_SEL_TODAY = 1;
    public final static int BUTTON_SEL_YESTERDAY = 2;
    public final static int BUTTON_SEL_THIS_WEEK = 3;
    public final static int BUTTON_SEL_NONE = 0;
    /**
     * Values for mSelectedDate.
     */
    public final static int SELECTED_DATE1 = 0;
    public final static int SELECTED_DATE2 = 1;
    /**
     * DATE_TIME_INTERVAL shows the day list, hour, minute and time labels; DATE_INTERVAL shows
     * llDate without hour and minute; DATE also hides the presets and result row and edits only
     * mDateFrom; TIME shows hour and minute but no day list.
     */
    public final static int DATE_TIME_INTERVAL = 0;
    public final static int DATE_INTERVAL = 1;
    public final static int DATE = 2;
    public final static int TIME = 3;

    public DateTimeDialog() {

    }

    /**
     * context is the Activity that owns the dialog; dateFrom and dateTo are the starting range and
     * may both be null; listener receives the final pair on Confirm.
     */
    public void showDialog(Activity context, Date dateFrom, Date dateTo, int type, final DateTimeListener listener) {
        mContext = context;
        mListener = listener;
        mDateFrom = dateFrom;
        mDateTo = dateTo;
        mType = type;
        mCalendar = Calendar.getInstance();

        mDialog = new Dialog(context);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout being set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.datetime_dialog);
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Copies the current window attributes so that only width, height, gravity and animation
        // change, giving a full-width sheet anchored to the bottom.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(mDialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnimation;


        mDialog.getWindow().setAttributes(lp);
        mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        llItems = (LinearLayout) mDialog.findViewById(R.id.llItems);

        imgClose = (ImageView) mDialog.findViewById(R.id.imgClose);

        // Close only dismisses; the listener is not told, so the caller keeps its previous dates.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        txtToday = (TextView) mDialog.findViewById(R.id.txtToday);
        txtToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                todayClicked();
            }
        });

        txtYesterday = (TextView) mDialog.findViewById(R.id.txtYesterday);
        txtYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yesterday preset: start is yesterday at 00:00, built by clearing today's time
                // and then stepping back one day.
                mCalendar.setTime(Calendar.getInstance().getTime());
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                mCalendar.add(Calendar.DATE, -1);
                mDateFrom = mCalendar.getTime();

                mCalendar.setTime(Calendar.getInstance().getTime());
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);
                // Subtracting one minute from today's midnight gives yesterday 23:59, so the end
                // stays on yesterday rather than landing on today at 00:00.
                mCalendar.add(Calendar.MINUTE, -1);
                mDateTo = mCalendar.getTime();

                setSelectedButton(BUTTON_SEL_YESTERDAY);
                load();
            }
        });

        txtThisWeek = (TextView) mDialog.findViewById(R.id.txtThisWeek);
        txtThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This Week preset: the end is today at 23:59:00, taken before the same calendar
                // is rewound for the start.
                mCalendar.setTime(Calendar.getInstance().getTime());
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MINUTE, 59);
                mCalendar.set(Calendar.HOUR_OF_DAY, 23);
                mDateTo = mCalendar.getTime();

                // The calendar still holds today's date here; only the time is reset to midnight
                // before stepping back to the start of the week.
                mCalendar.set(Calendar.MILLISECOND, 0);
                mCalendar.set(Calendar.SECOND, 0);
                mCalendar.set(Calendar.MINUTE, 0);
                mCalendar.set(Calendar.HOUR_OF_DAY, 0);

                // Steps back to Monday: Monday has no case and stays put, Sunday goes back six
                // days, and for example a Thursday goes back three days.
                switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
                    case Calendar.SUNDAY:
                        mCalendar.add(Calendar.DATE, -6);
                        break;
                    case Calendar.TUESDAY:
                        mCalendar.add(Calendar.DATE, -1);
                        break;
                    case Calendar.WEDNESDAY:
                        mCalendar.add(Calendar.DATE, -2);
                        break;
                    case Calendar.THURSDAY:
                        mCalendar.add(Calendar.DATE, -3);
                        break;
                    case Calendar.FRIDAY:
                        mCalendar.add(Calendar.DATE, -4);
                        break;
                    case Calendar.SATURDAY:
                        mCalendar.add(Calendar.DATE, -5);
                        break;
                }

                mDateFrom = mCalendar.getTime();

                setSelectedButton(BUTTON_SEL_THIS_WEEK);
                load();

            }
        });

        txtDateFrom = (TextView) mDialog.findViewById(R.id.txtDateFrom);
        txtTimeFrom = (TextView) mDialog.findViewById(R.id.txtTimeFrom);
        // Time labels appear only for the two types that also show hour and minute wheels.
        if (mType == TIME || mType == DATE_TIME_INTERVAL) {
            txtTimeFrom.setVisibility(View.VISIBLE);
        } else {
            txtTimeFrom.setVisibility(View.GONE);
        }

        txtDateTo = (TextView) mDialog.findViewById(R.id.txtDateTo);
        txtTimeTo = (TextView) mDialog.findViewById(R.id.txtTimeTo);
        if (mType == TIME || mType == DATE_TIME_INTERVAL) {
            txtTimeTo.setVisibility(View.VISIBLE);
        } else {
            txtTimeTo.setVisibility(View.GONE);
        }

        llDate1 = (LinearLayout) mDialog.findViewById(R.id.llDate1);
        // Tapping a summary block switches which end the wheels edit, and load moves every wheel
        // to that end's value.
        llDate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedDate = SELECTED_DATE1;
                load();
            }
        });

        llDate2 = (LinearLayout) mDialog.findViewById(R.id.llDate2);
        llDate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSelectedDate = SELECTED_DATE2;
                load();
            }
        });

        txtConfirm = (TextView) mDialog.findViewById(R.id.txtConfirm);
        // Passes both ends as they stand, even in DATE mode where only mDateFrom is edited by the
        // wheels.
        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListener != null) {
                    mListener.onDateChanged(mDateFrom, mDateTo);
                }
                mDialog.dismiss();
            }
        });

        dataHour = new ArrayList();
        dataStringHour = new ArrayList<String>();
        // Hour values and labels are both the plain number 0 to 23 with no padding.
        for (int i = 0; i < 24; i++) {
            int hour = i;
            dataHour.add(hour);
            dataStringHour.add(hour + "");
        }

        dataMinute = new ArrayList();
        dataStringMinute = new ArrayList<String>();
        for (int i = 0; i < 60; i++) {
            String minute = String.valueOf(i);
            // Pads single digits, so 5 becomes "05" and every label is two characters.
            if (minute.length() == 1) {
                minute = "0" + minute;
            }
            dataMinute.add(minute);
            dataStringMinute.add(minute);
        }

        dataDate = new ArrayList();
        dataDateText = new ArrayList();
        dataStringDate = new ArrayList<String>();

        // The recent-day list starts one month before now, plus one day, and advances a day at a
        // time.
        mCalendar.setTime(Calendar.getInstance().getTime());
        mCalendar.add(Calendar.MONTH, -1);
        mCalendar.add(Calendar.DATE, 1);
        // DateUtils.getDayBetweenDate gives the day count from the start to now; the loop adds
        // diff + 1 entries, so the count includes both ends.
        long diff = DateUtils.getDayBetweenDate(mCalendar.getTime(), Calendar.getInstance().getTime());
        for(int i = 0; i < diff + 1; i++) {
            dataDate.add(mCalendar.getTime());
            // Each entry keeps the time of day at which the dialog was built; only the day part is
            // used when matching in selectDatePicker.
            dataDateText.add(DateUtils.getFromattedStringFromDate(mCalendar.getTime(), "EEE MMM dd"));
            dataStringDate.add(DateUtils.getFromattedStringFromDate(mCalendar.getTime(), "EEE MMM dd"));
            mCalendar.add(Calendar.DATE, 1);
        }
        
        dataDay = new ArrayList();
        dataStringDay = new ArrayList<String>();
        for (int i = 0; i < 31; i++) {
            String day = (i + 1) + "";
            dataDay.add(i);
            dataStringDay.add(day);
        }

        dataMonth = new ArrayList();
        dataStringMonth = new ArrayList<String>();
        // Month names come from the format below, one per Calendar.MONTH value 0 to 11.
        for (int i = 0; i < 12; i++) {
            Calendar cal = Calendar.getInstance();
            // Setting the day to 1 first stops a day such as the 31st rolling the next set into
            // the following month when the target month is shorter.
            cal.set(Calendar.DAY_OF_MONTH, 1);
            // "MMMM" gives the full month name in the device's default locale.
            SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");
            cal.set(Calendar.MONTH, i);
            String month_name = monthDate.format(cal.getTime());
            dataMonth.add(i);
            dataStringMonth.add(month_name);
        }


        dataYear = new ArrayList();
        dataStringYear = new ArrayList<String>();
        // Local calendar shared by the picker listeners below; it hides the field of the same name
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(Calendar.getInstance().getTime());
        // If the current year is Y, the loop stores Y - 101 to Y - 1 and labels them Y - 100 to Y,
        // giving 101 entries ending at the current year.
        int j = mCalendar.get(Calendar.YEAR) - 100 - 1;
        for (int i = j; i < mCalendar.get(Calendar.YEAR); i++) {
            String year = (i + 1) + "";
            dataYear.add(i);
            dataStringYear.add(year);
        }

        mPickerDateString = (NumberPicker) mDialog.findViewById(R.id.pickerDateString);
        mPickerDateString.setMinValue(0);
        mPickerDateString.setMaxValue(dataStringDate.size() - 1);
        mPickerDateString.setDisplayedValues(dataStringDate.toArray(new String[dataStringDate.size()]));
        // No wrapping, so scrolling cannot jump from today to the oldest day in the list.
        mPickerDateString.setWrapSelectorWheel(false);
        mPickerDateString.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                // The picked day replaces only the date of the end being edited; the old hour,
                // minute, second and millisecond are copied back onto it.
                if(mSelectedDate == SELECTED_DATE1) {
                    // A negative day count from the picked day to mDateTo is treated as the start
                    // passing the end, so the wheel is moved back to mDateFrom and nothing
                    // changes.
                    if(DateUtils.getDayBetweenDate((Date) dataDate.get(newVal), mDateTo) < 0) {
                        selectDatePicker(mDateFrom);
                    }else {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateFrom);
                        mCalendar.setTime((Date) dataDate.get(newVal));
                        mCalendar.set(Calendar.MILLISECOND, calOldDate.get(Calendar.MILLISECOND));
                        mCalendar.set(Calendar.SECOND, calOldDate.get(Calendar.SECOND));
                        mCalendar.set(Calendar.MINUTE, calOldDate.get(Calendar.MINUTE));
                        mCalendar.set(Calendar.HOUR_OF_DAY, calOldDate.get(Calendar.HOUR_OF_DAY));
                        mDateFrom = mCalendar.getTime();
                    }
                }else if(mSelectedDate == SELECTED_DATE2) {
                    // Same check for the end: if mDateFrom would fall after the picked day, the
                    // wheel returns to mDateTo.
                    if(DateUtils.getDayBetweenDate(mDateFrom, (Date) dataDate.get(newVal)) < 0) {
                        selectDatePicker(mDateTo);
                    }else {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateTo);
                        mCalendar.setTime((Date) dataDate.get(newVal));
                        mCalendar.set(Calendar.MILLISECOND, calOldDate.get(Calendar.MILLISECOND));
                        mCalendar.set(Calendar.SECOND, calOldDate.get(Calendar.SECOND));
                        mCalendar.set(Calendar.MINUTE, calOldDate.get(Calendar.MINUTE));
                        mCalendar.set(Calendar.HOUR_OF_DAY, calOldDate.get(Calendar.HOUR_OF_DAY));
                        mDateTo = mCalendar.getTime();
                    }
                }
                // Any manual edit clears the preset highlight, since the range may no longer match
                // a preset.
                setSelectedButton(BUTTON_SEL_NONE);
                refreshText();

            }
        });

        mPickerHour = (NumberPicker) mDialog.findViewById(R.id.pickerHour);
        mPickerHour.setMinValue(0);
        mPickerHour.setMaxValue(dataStringHour.size() - 1);
        mPickerHour.setDisplayedValues(dataStringHour.toArray(new String[dataStringHour.size()]));
        mPickerHour.setWrapSelectorWheel(true);
        mPickerHour.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {

                // A count of zero means both ends are on the same day, the only case in which the
                // hour must be checked against the other end.
                long dayBetweenDate = DateUtils.getDayBetweenDate(mDateFrom, mDateTo);
                int hour = (int) dataHour.get(newVal);

                if(mSelectedDate == SELECTED_DATE1) {
                    if(dayBetweenDate == 0) {
                        mCalendar.setTime(mDateTo);
                        int hourTo = mCalendar.get(Calendar.HOUR_OF_DAY);
                        // Start and end on the same day: with the end at 14:30, picking 15 for the
                        // start sets the wheel back to the start's old hour and leaves mDateFrom
                        // unchanged.
                        if(hour > hourTo) {
                            mCalendar.setTime(mDateFrom);
                            mPickerHour.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
                        }else {
                            mCalendar.setTime(mDateFrom);
                            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                            mDateFrom = mCalendar.getTime();
                        }
                    }else {
                        // On different days any hour is accepted for the start, because the day
                        // order already keeps it before the end.
                        mCalendar.setTime(mDateFrom);
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mDateFrom = mCalendar.getTime();
                    }
                }else if(mSelectedDate == SELECTED_DATE2) {
                    if(dayBetweenDate == 0) {
                        mCalendar.setTime(mDateFrom);
                        int hourFrom = mCalendar.get(Calendar.HOUR_OF_DAY);
                        // Mirror rule for the end: on the same day, an hour earlier than the
                        // start's hour puts the wheel back to the end's old hour.
                        if(hour < hourFrom) {
                            mCalendar.setTime(mDateTo);
                            mPickerHour.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
                        }else {
                            mCalendar.setTime(mDateTo);
                            mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                            mDateTo = mCalendar.getTime();
                        }
                    }else {
                        mCalendar.setTime(mDateTo);
                        mCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        mDateTo = mCalendar.getTime();
                    }
                }

                setSelectedButton(BUTTON_SEL_NONE);
                refreshText();
            }
        });

        mPickerMinute = (NumberPicker) mDialog.findViewById(R.id.pickerMinute);
        mPickerMinute.setMinValue(0);
        mPickerMinute.setMaxValue(dataStringMinute.size() - 1);
        mPickerMinute.setDisplayedValues(dataStringMinute.toArray(new String[dataStringMinute.size()]));
        mPickerMinute.setWrapSelectorWheel(true);
        mPickerMinute.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {

                long dayBetweenDate = DateUtils.getDayBetweenDate(mDateFrom, mDateTo);
                // Minute entries are Strings such as "07", so the value is converted through
                // toString and Integer.valueOf.
                int minute = Integer.valueOf(dataMinute.get(newVal).toString());

                if(mSelectedDate == SELECTED_DATE1) {

                    if(dayBetweenDate == 0) {
                        mCalendar.setTime(mDateTo);
                        int hourTo = mCalendar.get(Calendar.HOUR_OF_DAY);
                        int minuteTo = mCalendar.get(Calendar.MINUTE);
                        mCalendar.setTime(mDateFrom);

                        // Minutes are compared only when both ends share the day and the hour:
                        // with the end at 10:20 and the start at 10, picking 25 reverts, while the
                        // same pick with the start at 9 is accepted.
                        if(hourTo == mCalendar.get(Calendar.HOUR_OF_DAY) && minute > minuteTo) {
                            mCalendar.setTime(mDateFrom);
                            mPickerMinute.setValue(mCalendar.get(Calendar.MINUTE));
                        }else {
                            mCalendar.setTime(mDateFrom);
                            mCalendar.set(Calendar.MINUTE, minute);
                            mDateFrom = mCalendar.getTime();
                        }
                    }else {
                        mCalendar.setTime(mDateFrom);
                        mCalendar.set(Calendar.MINUTE, minute);
                        mDateFrom = mCalendar.getTime();
                    }
                }else if(mSelectedDate == SELECTED_DATE2) {
                    if(dayBetweenDate == 0) {
                        mCalendar.setTime(mDateFrom);
                        int hourFrom = mCalendar.get(Calendar.HOUR_OF_DAY);
                        int minuteFrom = mCalendar.get(Calendar.MINUTE);
                        mCalendar.setTime(mDateTo);

                        // For the end, on the same day and hour, a minute before the start's
                        // minute puts the wheel back to the end's old minute.
                        if(hourFrom == mCalendar.get(Calendar.HOUR_OF_DAY) && minute < minuteFrom) {
                            mCalendar.setTime(mDateTo);
                            mPickerMinute.setValue(mCalendar.get(Calendar.MINUTE));
                        }else {
                            mCalendar.setTime(mDateTo);
                            mCalendar.set(Calendar.MINUTE, minute);
                            mDateTo = mCalendar.getTime();
                        }

                    }else {
                        mCalendar.setTime(mDateTo);
                        mCalendar.set(Calendar.MINUTE, minute);
                        mDateTo = mCalendar.getTime();
                    }
                }

                setSelectedButton(BUTTON_SEL_NONE);
                refreshText();
            }
        });

        mPickerDay = (NumberPicker) mDialog.findViewById(R.id.pickerDay);
        mPickerDay.setMinValue(0);
        mPickerDay.setMaxValue(dataStringDay.size() - 1);
        mPickerDay.setDisplayedValues(dataStringDay.toArray(new String[dataStringDay.size()]));
        mPickerDay.setWrapSelectorWheel(true);
        mPickerDay.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {

                // In DATE mode there is only one date, so the day is applied to mDateFrom with no
                // range check and no label refresh.
                if(mType == DATE) {
                    mCalendar.setTime(mDateFrom);
                    // setDayOfMonth clamps to the month's length, so picking 31 in April gives the
                    // 30th, and selectDayPicker then moves the wheel to 30 to match.
                    setDayOfMonth(mCalendar, (int) dataDay.get(newVal) + 1);
                    mDateFrom = mCalendar.getTime();
                    selectDayPicker(mDateFrom);
                }else {
                    if (mSelectedDate == SELECTED_DATE1) {
                        // The change is first tried on a throwaway calendar, so mDateFrom stays
                        // untouched if the range check fails.
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateFrom);
                        setDayOfMonth(calOldDate, (int) dataDay.get(newVal) + 1);

                        // If the trial start falls after mDateTo, the day wheel is put back to
                        // mDateFrom's day.
                        if (DateUtils.getDayBetweenDate(calOldDate.getTime(), mDateTo) < 0) {
                            selectDayPicker(mDateFrom);
                        } else {
                            mCalendar.setTime(mDateFrom);
                            setDayOfMonth(mCalendar, (int) dataDay.get(newVal) + 1);
                            mDateFrom = mCalendar.getTime();
                            selectDayPicker(mDateFrom);
                        }

                    } else if (mSelectedDate == SELECTED_DATE2) {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateTo);
                        setDayOfMonth(calOldDate, (int) dataDay.get(newVal) + 1);

                        // Mirror check for the end: a trial end before mDateFrom puts the wheel
                        // back to mDateTo's day.
                        if (DateUtils.getDayBetweenDate(mDateFrom, calOldDate.getTime()) < 0) {
                            selectDayPicker(mDateTo);
                        } else {
                            mCalendar.setTime(mDateTo);
                            setDayOfMonth(mCalendar, (int) dataDay.get(newVal) + 1);
                            mDateTo = mCalendar.getTime();
                            selectDayPicker(mDateTo);
                        }

                    }

                    // Runs only outside DATE mode, where the preset row and the result labels are
                    // shown.
                    setSelectedButton(BUTTON_SEL_NONE);
                    refreshText();
                }
            }
        });


        mPickerMonth = (NumberPicker) mDialog.findViewById(R.id.pickerMonth);
        mPickerMonth.setMinValue(0);
        mPickerMonth.setMaxValue(dataStringMonth.size() - 1);
        mPickerMonth.setDisplayedValues(dataStringMonth.toArray(new String[dataStringMonth.size()]));
        mPickerMonth.setWrapSelectorWheel(true);
        mPickerMonth.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if(mType == DATE) {
                    mCalendar.setTime(mDateFrom);
                    // setMonthOrYear keeps the day where possible: 31 January moved to February
                    // becomes the 28th or 29th, so the day wheel is realigned afterwards.
                    setMonthOrYear(mCalendar, Calendar.MONTH, (int) dataMonth.get(newVal));
                    mDateFrom = mCalendar.getTime();
                    selectDayPicker(mDateFrom);
                }else {
                    if (mSelectedDate == SELECTED_DATE1) {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateFrom);
                        setMonthOrYear(calOldDate, Calendar.MONTH, (int) dataMonth.get(newVal));

                        if (DateUtils.getDayBetweenDate(calOldDate.getTime(), mDateTo) < 0) {
                            // A rejected month puts only the month wheel back; the day and year
                            // wheels were not moved.
                            selectMonthPicker(mDateFrom);
                        } else {
                            mCalendar.setTime(mDateFrom);
                            setMonthOrYear(mCalendar, Calendar.MONTH, (int) dataMonth.get(newVal));
                            mDateFrom = mCalendar.getTime();
                            // The day may have been clamped by the shorter month, so the day wheel
                            // is synced rather than the month wheel.
                            selectDayPicker(mDateFrom);
                        }

                    } else if (mSelectedDate == SELECTED_DATE2) {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateTo);
                        setMonthOrYear(calOldDate, Calendar.MONTH, (int) dataMonth.get(newVal));

                        if (DateUtils.getDayBetweenDate(mDateFrom, calOldDate.getTime()) < 0) {
                            selectMonthPicker(mDateTo);
                        } else {
                            mCalendar.setTime(mDateTo);
                            setMonthOrYear(mCalendar, Calendar.MONTH, (int) dataMonth.get(newVal));
                            mDateTo = mCalendar.getTime();
                            selectDayPicker(mDateTo);
                        }

                    }

                    setSelectedButton(BUTTON_SEL_NONE);
                    refreshText();
                }
            }
        });

        mPickerYear = (NumberPicker) mDialog.findViewById(R.id.pickerYear);
        mPickerYear.setMinValue(0);
        mPickerYear.setMaxValue(dataStringYear.size() - 1);
        mPickerYear.setDisplayedValues(dataStringYear.toArray(new String[dataStringYear.size()]));
        // No wrapping, so the wheel stops at the oldest and newest years instead of cycling
        // between them.
        mPickerYear.setWrapSelectorWheel(false);
        mPickerYear.setOnValueChangedListener(new android.widget.NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                if(mType == DATE) {
                    mCalendar.setTime(mDateFrom);
                    // The stored value is the year minus one, so adding one gives the year shown
                    // on the wheel; 29 February moved to a non-leap year becomes the 28th.
                    setMonthOrYear(mCalendar, Calendar.YEAR, (int) dataYear.get(newVal) + 1);
                    mDateFrom = mCalendar.getTime();
                    selectDayPicker(mDateFrom);
                }else {
                    if (mSelectedDate == SELECTED_DATE1) {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateFrom);
                        setMonthOrYear(calOldDate, Calendar.YEAR, (int) dataYear.get(newVal) + 1);

                        if (DateUtils.getDayBetweenDate(calOldDate.getTime(), mDateTo) < 0) {
                            // A rejected year puts only the year wheel back to the edited end's
                            // year.
                            selectYearPicker(mDateFrom);
                        } else {
                            mCalendar.setTime(mDateFrom);
                            setMonthOrYear(mCalendar, Calendar.YEAR, (int) dataYear.get(newVal) + 1);
                            mDateFrom = mCalendar.getTime();
                            selectDayPicker(mDateFrom);
                        }

                    } else if (mSelectedDate == SELECTED_DATE2) {
                        Calendar calOldDate = Calendar.getInstance();
                        calOldDate.setTime(mDateTo);
                        setMonthOrYear(calOldDate, Calendar.YEAR, (int) dataYear.get(newVal) + 1);

                        if (DateUtils.getDayBetweenDate(mDateFrom, calOldDate.getTime()) < 0) {
                            selectYearPicker(mDateTo);
                        } else {
                            mCalendar.setTime(mDateTo);
                            setMonthOrYear(mCalendar, Calendar.YEAR, (int) dataYear.get(newVal) + 1);
                            mDateTo = mCalendar.getTime();
                            selectDayPicker(mDateTo);
                        }

                    }

                    setSelectedButton(BUTTON_SEL_NONE);
                    refreshText();
                }
            }
        });

        llButtons = (LinearLayout) mDialog.findViewById(R.id.llButtons);
        // Preset buttons and the two-ended result row are hidden only for DATE, where there is no
        // range to show.
        if(mType != DATE) {
            llButtons.setVisibility(View.VISIBLE);
        }else {
            llButtons.setVisibility(View.GONE);
        }

        llResult = (LinearLayout) mDialog.findViewById(R.id.llResult);
        if(mType != DATE) {
            llResult.setVisibility(View.VISIBLE);
        }else {
            llResult.setVisibility(View.GONE);
        }

        // The Today preset runs only when both dates are null; it also calls load before the
        // layout blocks below are shown or hidden.
        if(mDateFrom == null && mDateTo == null) {
            todayClicked();
        }

        llDateTimeInterval = (LinearLayout) mDialog.findViewById(R.id.llDateTimeInterval);
        llDate = (LinearLayout) mDialog.findViewById(R.id.llDate);
        // The two date types use the llDate block, while TIME and DATE_TIME_INTERVAL use
        // llDateTimeInterval.
        if(mType == DATE || mType == DATE_INTERVAL) {
            llDateTimeInterval.setVisibility(View.GONE);
            llDate.setVisibility(View.VISIBLE);
        }else {
            llDateTimeInterval.setVisibility(View.VISIBLE);
            llDate.setVisibility(View.GONE);
        }

        // Every type except TIME shows the recent-day wheel.
        if(mType == DATE || mType == DATE_INTERVAL || mType == DATE_TIME_INTERVAL) {
            mPickerDateString.setVisibility(View.VISIBLE);
        }else {
            mPickerDateString.setVisibility(View.GONE);
        }

        // Hour and minute wheels appear only for the types that carry a time of day.
        if(mType == TIME || mType == DATE_TIME_INTERVAL) {
            mPickerHour.setVisibility(View.VISIBLE);
        }else {
            mPickerHour.setVisibility(View.GONE);
        }

        if(mType == TIME || mType == DATE_TIME_INTERVAL) {
            mPickerMinute.setVisibility(View.VISIBLE);
        }else {
            mPickerMinute.setVisibility(View.GONE);
        }

        // Loads the wheels from the current dates before showing, so the dialog opens on the
        // active end's values.
        load();

        mDialog.show();

    }

    /**
     * Highlights Today when the range is exactly today 00:00:00.000 to 23:59:00.000, the same pair
     * todayClicked produces; any other range leaves the buttons as they are.
     */
    private void checkIfToday() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(Calendar.getInstance().getTime());
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        Date dateTo = cal.getTime();

        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        Date dateFrom = cal.getTime();

        // Compares exact millisecond values, so an end of 23:59 with any seconds set does not
        // count as today.
        if(mDateFrom.getTime() == dateFrom.getTime() && mDateTo.getTime() == dateTo.getTime()) {
            setSelectedButton(BUTTON_SEL_TODAY);
        }
    }

    /**
     * Sets the wheel's selection divider to a solid colour by writing the field named
     * mSelectionDivider through reflection.
     */
    private void setDividerColor(NumberPicker picker, int color) {
        // getDeclaredFields lists only fields declared directly on this class, so if no field has
        // that name the loop ends and nothing changes.
        Field[] pickerFields = NumberPicker.class
                .getDeclaredFields();
        for (Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                try {
                    pf.set(picker, new ColorDrawable(color));
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Resets all three preset buttons to the unselected drawable and primary text colour, then
     * draws the chosen one selected with white text; BUTTON_SEL_NONE matches no case.
     */
    private void setSelectedButton(int selected) {

        setBackgroundAndKeepPadding(txtToday, mContext.getResources().getDrawable(R.drawable.primary_circle_text_unselected));
        txtToday.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        setBackgroundAndKeepPadding(txtYesterday, mContext.getResources().getDrawable(R.drawable.primary_circle_text_unselected));
        txtYesterday.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        setBackgroundAndKeepPadding(txtThisWeek, mContext.getResources().getDrawable(R.drawable.primary_circle_text_unselected));
        txtThisWeek.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

        switch (selected) {
            case BUTTON_SEL_TODAY:
                setBackgroundAndKeepPadding(txtToday, mContext.getResources().getDrawable(R.drawable.primary_circle_text_selected));
                txtToday.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                break;
            case BUTTON_SEL_YESTERDAY:
                setBackgroundAndKeepPadding(txtYesterday, mContext.getResources().getDrawable(R.drawable.primary_circle_text_selected));
                txtYesterday.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                break;
            case BUTTON_SEL_THIS_WEEK:
                setBackgroundAndKeepPadding(txtThisWeek, mContext.getResources().getDrawable(R.drawable.primary_circle_text_selected));
                txtThisWeek.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                break;
        }

    }

    /**
     * Today preset: the end is today at 23:59:00 and the start is today at 00:00, taken from the
     * same calendar in that order.
     */
    private void todayClicked() {
        mCalendar.setTime(Calendar.getInstance().getTime());
        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 59);
        mCalendar.set(Calendar.HOUR_OF_DAY, 23);
        mDateTo = mCalendar.getTime();

        mCalendar.set(Calendar.MILLISECOND, 0);
        mCalendar.set(Calendar.SECOND, 0);
        mCalendar.set(Calendar.MINUTE, 0);
        mCalendar.set(Calendar.HOUR_OF_DAY, 0);
        mDateFrom = mCalendar.getTime();

        setSelectedButton(BUTTON_SEL_TODAY);
        load();
    }

    /**
     * Swapping in a drawable that has its own padding would replace the view's padding, so the
     * view's four padding values are saved before and put back after.
     */
    public static void setBackgroundAndKeepPadding(View view, Drawable backgroundDrawable) {
        //get current padding (as padding will be applied to the background (because it is a shape))
        Rect padding = new Rect();
        backgroundDrawable.getPadding(padding);

        // Save padding
        int paddingTop = view.getPaddingTop();
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // set the background
        view.setBackgroundDrawable(backgroundDrawable);

        // Apply the padding
        view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Formats both ends as a day-and-month label and a 24-hour time; both dates must be non-null.
     */
    private void refreshText() {
        txtDateFrom.setText(DateUtils.getFromattedStringFromDate(mDateFrom, "d. MMMM"));
        txtTimeFrom.setText(DateUtils.getFromattedStringFromDate(mDateFrom, "HH:mm"));
        txtDateTo.setText(DateUtils.getFromattedStringFromDate(mDateTo, "d. MMMM"));
        txtTimeTo.setText(DateUtils.getFromattedStringFromDate(mDateTo, "HH:mm"));
    }

    /**
     * Finds the recent-day entry with the same calendar day by comparing "dd.MM.yyyy" strings,
     * which ignores time of day; a date outside the list leaves the wheel where it is.
     */
    private void selectDatePicker(Date date) {

        for(int i = 0; i < dataDate.size(); i++) {
            String day1 = DateUtils.getFromattedStringFromDate((Date)(dataDate.get(i)), "dd.MM.yyyy");
            String day2 = DateUtils.getFromattedStringFromDate(date, "dd.MM.yyyy");

            if(day1.equals(day2)) {
                mPickerDateString.setValue(i);
                break;
            }

        }

    }

    /**
     * Moves the day wheel to the index whose stored value plus one equals the date's day of month.
     */
    private void selectDayPicker(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int day;
        for(int i = 0; i < dataDay.size(); i++) {
            day = (int)dataDay.get(i) + 1;
            if(day == cal.get(Calendar.DAY_OF_MONTH)) {
                mPickerDay.setValue(i);
                break;
            }
        }

    }

    /**
     * Clamps the day to the month's real length, so day 31 in a 30-day month becomes 30 instead of
     * rolling over into the next month.
     */
    private static void setDayOfMonth(Calendar cal, int day) {
        cal.set(Calendar.DAY_OF_MONTH, Math.min(day, cal.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Saves the day, drops to the 1st so the month or year change cannot roll over, then puts the
     * day back with clamping; 31 March set to April gives 30 April.
     */
    private static void setMonthOrYear(Calendar cal, int field, int value) {
        int day = cal.get(Calendar.DAY_OF_MONTH);
        cal.set(Calendar.DAY_OF_MONTH, 1);
        cal.set(field, value);
        setDayOfMonth(cal, day);
    }

    /**
     * Moves the month wheel to the entry whose value equals the date's Calendar.MONTH.
     */
    private void selectMonthPicker(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int month;
        for(int i = 0; i < dataMonth.size(); i++) {
            month = (int)dataMonth.get(i);
            if(month == cal.get(Calendar.MONTH)) {
                mPickerMonth.setValue(i);
                break;
            }
        }

    }

    /**
     * Moves the year wheel to the entry whose value plus one equals the date's year; a year
     * outside the 101-year span leaves the wheel unchanged.
     */
    private void selectYearPicker(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int year;
        for(int i = 0; i < dataYear.size(); i++) {
            year = (int)dataYear.get(i) + 1;
            if(year == cal.get(Calendar.YEAR)) {
                mPickerYear.setValue(i);
                break;
            }
        }

    }

    /**
     * Returns early only when both dates are null; otherwise both must be set, since refreshText
     * formats both ends.
     */
    private void load() {

        if(mDateFrom == null && mDateTo == null) {
            return;
        }

        refreshText();

        // The end being edited is drawn in the primary colour and the other end in the light text
        // colour, then every wheel is moved to the edited end's values.
        if(mSelectedDate == SELECTED_DATE1) {
            mCalendar.setTime(mDateFrom);

            txtDateFrom.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            txtTimeFrom.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            txtDateTo.setTextColor(mContext.getResources().getColor(R.color.colorTextLight));
            txtTimeTo.setTextColor(mContext.getResources().getColor(R.color.colorTextLight));

            // Hour and minute wheel positions equal the hour and minute themselves, so the
            // calendar fields are used directly as indexes.
            mPickerHour.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
            mPickerMinute.setValue(mCalendar.get(Calendar.MINUTE));

            selectDatePicker(mDateFrom);
            selectDayPicker(mDateFrom);
            selectMonthPicker(mDateFrom);
            selectYearPicker(mDateFrom);
            
        }else if(mSelectedDate == SELECTED_DATE2) {
            mCalendar.setTime(mDateTo);

            txtDateFrom.setTextColor(mContext.getResources().getColor(R.color.colorTextLight));
            txtTimeFrom.setTextColor(mContext.getResources().getColor(R.color.colorTextLight));

            txtDateTo.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            txtTimeTo.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));

            mPickerHour.setValue(mCalendar.get(Calendar.HOUR_OF_DAY));
            mPickerMinute.setValue(mCalendar.get(Calendar.MINUTE));

            selectDatePicker(mDateTo);
            selectDayPicker(mDateTo);
            selectMonthPicker(mDateTo);
            selectYearPicker(mDateTo);
            
        }

    }

    /**
     * Called from the Confirm handler with the start and end as they stand when the dialog closes.
     */
    public interface DateTimeListener {
        void onDateChanged(Date dateFrom, Date dateTo);
    }

}

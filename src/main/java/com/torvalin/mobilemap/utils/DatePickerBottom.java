/*
 * A bottom panel view that wraps a DatePicker inflated from a layout and reports the chosen day to
 * a listener. The constructors only inflate the layout. setDate must be called before the picker
 * is used: it looks up the DatePicker, limits the latest selectable day, sets the initial day and
 * installs the change handler. Each change rebuilds the shared calendar field as local midnight of
 * the picked day. The handler then passes both a formatted string and its millis to the listener.
 * show and hide only switch visibility.
 */
package com.torvalin.mobilemap.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.torvalin.mobilemap.R;

import java.util.Calendar;

public class DatePickerBottom extends LinearLayout {


    private DatePicker dp;
    private Context mContext;
    private Activity mActivity;
    private static final String TAG = DatePickerBottom.class.getSimpleName();
    private String currDate;
    /**
     * Reused twice: setDate first fills it with the latest allowed day, and each date change then
     * overwrites it.
     */
    private Calendar calendar;

    /**
     * A concrete class with an empty selected method, so callers subclass it and override only
     * what they need.
     */
    public static class DatePickerBottomListener{

        public void selected(String date, long timestamp){
        }

    }

    /**
     * Public, so it can be assigned directly or through setListener. It is read on every change,
     * so a replacement applies from the next change.
     */
    public DatePickerBottomListener listener;




    public DatePickerBottom(Context context) {
        super(context);
        init();
    }

    public DatePickerBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DatePickerBottom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Each constructor inflates the same layout into this view. The DatePicker itself is only
     * looked up later, in setDate.
     */
    private void init() {
        inflate(getContext(), R.layout.date_picker_bottom, this);
    }

    public void setDate(long date){

        // The millis are interpreted in the device time zone to get the initial year, month and
        // day.
        Calendar calendarToSet = Calendar.getInstance();
        calendarToSet.setTimeInMillis(date);

        // Latest selectable date is today minus 18 years
        calendar = Calendar.getInstance();
        // Keeps the current time of day. On a leap day the target year may lack 29 February, and
        // the lenient Calendar then rolls over to 1 March.
        calendar.set(calendar.get(Calendar.YEAR)-18, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dp = findViewById(R.id.dateP);
        dp.setMaxDate(calendar.getTimeInMillis());

        dp.init( calendarToSet.get(Calendar.YEAR) ,
                calendarToSet.get(Calendar.MONTH), calendarToSet.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Clearing removes the time of day left from the max-date setup, so the
                        // reported millis are local midnight of the picked day.
                        calendar.clear();
                        calendar.set(year, monthOfYear, dayOfMonth);

                        // The string and the millis passed to the listener both come from the same
                        // calendar value, so they always describe the same day.
                        currDate = DateUtils.getLocalDateFromMillis(calendar.getTimeInMillis());
                        if ( listener!=null) {
                            listener.selected(currDate, calendar.getTimeInMillis());
                        }
                    }
                });

    }

    public void show(){
        setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE hides the panel but keeps its layout space, unlike GONE.
     */
    public void hide(){
        setVisibility(View.INVISIBLE);
    }

    public void setListener(DatePickerBottomListener listener){
        this.listener = listener;
    }


    public void setContextActivity(Context ctx, Activity act){
        mActivity = act;
        mContext = ctx;
    }




    /**
     * Looks up the private divider field by name and replaces it with a solid color. If no such
     * field exists, the loop ends without any change.
     */
    private void setDividerColor(NumberPicker picker, int color) {

        // Replaces the private divider drawable of the picker via reflection
        java.lang.reflect.Field[] pickerFields = NumberPicker.class.getDeclaredFields();
        for (java.lang.reflect.Field pf : pickerFields) {
            if (pf.getName().equals("mSelectionDivider")) {
                pf.setAccessible(true);
                // Reflection errors are only printed, never rethrown, so a failure leaves the
                // picker's original divider in place.
                try {
                    ColorDrawable colorDrawable = new ColorDrawable(color);
                    pf.set(picker, colorDrawable);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // Stops after the first field with that name.
                break;
            }
        }
    }




}

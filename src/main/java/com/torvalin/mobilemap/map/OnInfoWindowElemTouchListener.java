/*
 * onTouch turns events inside the watched view into a press. DOWN starts the press, UP schedules
 * confirmClickRunnable on the main-thread handler, and CANCEL or any event outside the view's
 * bounds ends the press. startPress and endPress switch the background and, once setMarker was
 * called, re-show the marker's info window so the new background gets drawn. The runnable ends the
 * press and calls onClickConfirmed only if the press was still on, so a press ended within the
 * delay drops the click.
 */
package com.torvalin.mobilemap.map;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.Marker;

/**
 * Touch listener for a button inside a map info window: shows the pressed state (the info window is
 * redrawn for it) and confirms the click a moment after the finger is lifted.
 */
public abstract class OnInfoWindowElemTouchListener implements View.OnTouchListener {

    private final View view;
    private final int normalDrawableRes;
    private final int pressedDrawableRes;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private Marker marker;
    /**
     * Guards startPress and endPress against repeats; endPress reports whether a press was
     * actually ended.
     */
    private boolean pressed = false;

    public OnInfoWindowElemTouchListener(View view, int normalDrawableRes, int pressedDrawableRes) {
        this.view = view;
        this.normalDrawableRes = normalDrawableRes;
        this.pressedDrawableRes = pressedDrawableRes;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public boolean onTouch(View vv, MotionEvent event) {
        // Bounds are inclusive and in the view's own coordinates. An UP outside them ends the
        // press instead of confirming it.
        if (0 <= event.getX() && event.getX() <= view.getWidth() &&
                0 <= event.getY() && event.getY() <= view.getHeight()) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    startPress();
                    break;
                // a short delay lets the pressed state show on the screen
                case MotionEvent.ACTION_UP:
                    handler.postDelayed(confirmClickRunnable, 150);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    endPress();
                    break;
                default:
                    break;
            }
        } else {
            // the finger left the button: release the press
            endPress();
        }
        // Never consumes the event, so the touched view's own handling still runs.
        return false;
    }

    private void startPress() {
        if (!pressed) {
            pressed = true;
            // Drops a confirmation still pending from an earlier UP, so it cannot end this new
            // press.
            handler.removeCallbacks(confirmClickRunnable);
            view.setBackgroundResource(pressedDrawableRes);
            if (marker != null)
                marker.showInfoWindow();
        }
    }

    private boolean endPress() {
        if (pressed) {
            this.pressed = false;
            handler.removeCallbacks(confirmClickRunnable);
            view.setBackgroundResource(normalDrawableRes);
            if (marker != null)
                marker.showInfoWindow();
            return true;
        } else
            return false;
    }

    private final Runnable confirmClickRunnable = new Runnable() {
        public void run() {
            // Two UPs post the runnable twice, but the second run finds pressed false, so only one
            // click fires.
            if (endPress()) {
                onClickConfirmed(view, marker);
            }
        }
    };

    protected abstract void onClickConfirmed(View v, Marker marker);
}

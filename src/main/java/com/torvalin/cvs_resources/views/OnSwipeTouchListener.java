/*
 * Turns touch events on a view into four-direction swipe callbacks by feeding each event to a
 * GestureDetector and classifying flings. A fling is read along its dominant axis and reported
 * only when both its distance and its velocity on that axis exceed 20. A null callback disables
 * all handling.
 */
package com.torvalin.cvs_resources.views;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
    private final OnSwipeCallback swipeCallback;

    public interface OnSwipeCallback {
        /**
         * Called on swipe left action.
         */
        void onSwipeLeft();

        /**
         * Called on swipe right action.
         */
        void onSwipeRight();

        /**
         * Called on swipe top action.
         */
        void onSwipeTop();

        /**
         * Called on swipe bottom action.
         */
        void onSwipeBottom();
    }

    /**
     * swipe listener constructor.
     *
     * @param context the application context.
     * @param swipeCallback callback; if null, flings are not handled.
     */
    public OnSwipeTouchListener(Context context, OnSwipeCallback swipeCallback) {
        gestureDetector = new GestureDetector(context, new GestureListener());
        this.swipeCallback = swipeCallback;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returns the detector's verdict, so for the down event this is false (see onDown) and the
        // view's own onTouchEvent also runs.
        return gestureDetector.onTouchEvent(motionEvent);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Distances are in pixels and velocities in pixels per second, as GestureDetector reports
         * them.
         */
        private static final int SWIPE_THRESHOLD = 20;
        private static final int SWIPE_VELOCITY_THRESHOLD = 20;

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (swipeCallback == null) {
                return false;
            }
            boolean result = false;
            try {
                float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                // The larger displacement picks the axis: e.g. diffX=-50 and diffY=10 is
                // horizontal, and with |velocityX| above 20 it calls onSwipeLeft. A tie goes to
                // the vertical branch.
                if (Math.abs(diffX) > Math.abs(diffY)) {
                    if (Math.abs(diffX) > SWIPE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                        // Screen x grows to the right, so a positive diffX is a right swipe.
                        if (diffX > 0) {
                            swipeCallback.onSwipeRight();
                        } else {
                            swipeCallback.onSwipeLeft();
                        }
                        result = true;
                    }
                } else if (Math.abs(diffY) > SWIPE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Screen y grows downward, so a positive diffY reports bottom and a negative
                    // one reports top.
                    if (diffY > 0) {
                        swipeCallback.onSwipeBottom();
                    } else {
                        swipeCallback.onSwipeTop();
                    }
                    result = true;
                }
            } catch (Exception exception) {
                // An exception from the events or from a callback is logged, and the fling is then
                // reported as not handled because result is still false.
                Log.e(OnSwipeTouchListener.class.getSimpleName(), "", exception);
            }
            return result;
        }
    }
}

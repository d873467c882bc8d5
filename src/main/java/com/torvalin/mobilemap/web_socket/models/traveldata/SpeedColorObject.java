/*
 * Pairs a speed threshold with a colour string, and picks the colour for a vehicle's speed from a
 * list of such pairs. getColorHexForSpeed parses the speed text and sorts the thresholds in
 * ascending order. It then returns the colour of the first threshold at or above that speed, or
 * the caller's default when none applies.
 */
package com.torvalin.mobilemap.web_socket.models.traveldata;

import com.google.android.gms.common.util.CollectionUtils;

import java.text.NumberFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class SpeedColorObject {

    private Integer speed;
    private String colorHex;

    public SpeedColorObject(Integer speed, String colorHex) {
        this.speed = speed;
        this.colorHex = colorHex;
    }

    public Integer getSpeed() {
        return speed;
    }

    public void setSpeed(Integer speed) {
        this.speed = speed;
    }

    public String getColorHex() {
        return colorHex;
    }

    public void setColorHex(String colorHex) {
        this.colorHex = colorHex;
    }

    @Override
    public String toString() {
        return "SpeedColorObject{" +
                "speed=" + speed +
                ", colorHex='" + colorHex + '\'' +
                '}';
    }

    /**
     * Example: thresholds 50, 30 and 90 with speed "45" sort to 30, 50 and 90, and 45 <= 50 picks
     * the colour of 50. A speed of "100" passes every threshold and gets defaultHex. The caller's
     * list is sorted in place and keeps its new order.
     */
    public static String getColorHexForSpeed(List<SpeedColorObject> speedColorObjects, String vehicleSpeedString, String defaultHex) {

        int vehicleSpeed = -1;
        // parse vehicle speed
        try {
            // The parse follows the device locale and intValue() keeps only the integer part, so
            // "45.9" becomes 45 where "." is the decimal separator. A null or unparseable string
            // throws, is logged, and leaves the -1 that selects the default.
            vehicleSpeed = NumberFormat.getInstance().parse(vehicleSpeedString).intValue();
        } catch (Exception e) {
            Timber.e(e, "invalid vehicle speed format");
        }

        if (CollectionUtils.isEmpty(speedColorObjects) || vehicleSpeed == -1) {
            return defaultHex;
        } else {

            // sort speeds
            Collections.sort(speedColorObjects, new Comparator<SpeedColorObject>() {
                @Override
                public int compare(SpeedColorObject lhs, SpeedColorObject rhs) {
                    return lhs.speed - rhs.speed;
                }
            });

            for (SpeedColorObject speedColorObject : speedColorObjects) {

                // check speed
                if (vehicleSpeed <= speedColorObject.speed) {
                    return speedColorObject.colorHex;
                }
            }
            // no matching color found, use default
        }
        return defaultHex;
    }
}

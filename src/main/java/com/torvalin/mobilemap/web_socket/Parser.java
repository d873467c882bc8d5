/*
 * Turns raw update messages into changes on the VehiclesSingelton instance. cleanMessage first
 * strips a trailing marker character and, for messages whose first ";" part is "0", reduces the
 * message to the last two "¹" segments of its last part. onReceiveUpdateMessage splits the result
 * on "¹" and chooses a handler from the leading tag together with an exact field count. It returns
 * "<id>;<TAG>" for a handled message and an empty string otherwise.
 */
package com.torvalin.mobilemap.web_socket;

import android.text.TextUtils;

import com.torvalin.mobilemap.staticobject.VehiclesSingelton;
import com.torvalin.mobilemap.web_socket.models.vehicles.Fuellevel;
import com.torvalin.mobilemap.web_socket.models.vehicles.Weather;

import java.util.ArrayList;

import timber.log.Timber;

public class Parser {
    /**
     * Thirteen location field names in order. This matches the number of parts a LOC message must
     * split into.
     */
    private ArrayList<String> vehicleLocationFields;

    public Parser() {
        vehicleLocationFields = new ArrayList<>();
        //fill property list
        vehicleLocationFields.add("id");
        vehicleLocationFields.add("type");
        vehicleLocationFields.add("lastUpdate");
        vehicleLocationFields.add("lat");
        vehicleLocationFields.add("lon");
        vehicleLocationFields.add("speed");
        vehicleLocationFields.add("heading");
        vehicleLocationFields.add("alt");
        vehicleLocationFields.add("sat");
        vehicleLocationFields.add("valid");
        vehicleLocationFields.add("alarms");
        vehicleLocationFields.add("totaldist");
        vehicleLocationFields.add("datatype");

    }

    /**
     * Null or empty input is returned unchanged, since TextUtils.isEmpty covers both.
     */
    private static String cleanMessage(String message){

        if (TextUtils.isEmpty(message)){
            return message;
        } else {
            //remove trailing symbol (¸ - U+00B8)
            char lastSymbol = message.charAt(message.length() - 1);
            // The char is compared with the number 184, the code of the marker named in the
            // comment above.
            if (lastSymbol == 184) {
                message = message.substring(0, message.length() - 1);
            }

            //split by ";" and, if the first value is 0, keep the last two parts of the last value
            String[] msg_parts = message.split(";");
            // Splitting drops trailing empty strings, so a message made only of ";" characters
            // gives zero parts and is reduced to "". A message whose first part is not "0" passes
            // through with only the trailing marker removed.
            if (msg_parts.length > 0) {
                if (msg_parts[0].equalsIgnoreCase("0")) {
                    message = msg_parts[msg_parts.length - 1];
                    String[] msg_messages = message.split("¹");
                    if (msg_messages.length > 0) {
                        // For example, "0;x;A¹B¹C" keeps "A¹B¹C" and becomes "B :: C". A last part
                        // with no "¹" yields one segment, so index length-2 throws. The caller's
                        // catch then turns that into an empty result.
                        message = msg_messages[msg_messages.length - 2] + " :: "
                                + msg_messages[msg_messages.length - 1];
                    }
                }
            } else {
                message = "";
            }

            return message;
        }
    }

    /**
     * Returns "" for null input, an unknown tag, a wrong field count, or an exception in any step.
     * Tags are matched ignoring case.
     */
    public static String onReceiveUpdateMessage(String message) {
        String result = "";
        try {
            String cleaned_msg = cleanMessage(message);
            // Null here only when the incoming message was null, because cleanMessage returns null
            // input unchanged.
            if (cleaned_msg != null) {

                // For example, "BORDER¹17¹X" splits into three parts and matches the BORDER
                // branch. That calls updateBorder("17", "X") and returns "17;BORDER". Trailing
                // empty fields are dropped by split, so such a message has a lower count and
                // matches no branch.
                String[] parse_msg = cleaned_msg.split("¹");

                //parse_msg[1] is the vehicle ID
                if (parse_msg.length == 13 && parse_msg[0].equalsIgnoreCase("LOC")) {
                    // Parse message LOC
                    VehiclesSingelton.getInstance().updateVehicleData(parse_msg);
                    result = parse_msg[1] + ";LOC";
                }else if(parse_msg.length == 5 && parse_msg[0].equalsIgnoreCase("WEATHER")){
                    // Parse message WEATHER
                    Weather weather = new Weather();
                    // Parts 2 to 4 are temperature, humidity and icon, all kept as strings. A
                    // fresh Weather object is built for every message.
                    weather.setTemp(parse_msg[2]);
                    weather.setHumidity(parse_msg[3]);
                    weather.setIcon(parse_msg[4]);
                    VehiclesSingelton.getInstance().updateWeather(parse_msg[1], weather);
                    result = parse_msg[1] + ";WEATHER";
                } else if(parse_msg.length == 14 && parse_msg[0].equalsIgnoreCase("FMS")){
                    // Parse message FMS
                    VehiclesSingelton.getInstance().updateFMS(parse_msg);
                    result = parse_msg[1] + ";FMS";
                } else if(parse_msg.length == 4 && parse_msg[0].equalsIgnoreCase("UDS")){
                    //Parse message UDS
                    result = parse_msg[1] + ";UDS";
                    // Here the result is assigned before the update runs. If updateUDS throws,
                    // "<id>;UDS" is still returned. In the other branches an exception leaves the
                    // result empty.
                    VehiclesSingelton.getInstance().updateUDS(parse_msg);
                } else if(parse_msg.length == 4 && parse_msg[0].equalsIgnoreCase("FUELLEVEL")){
                    // Parse message FUELLEVEL
                    Fuellevel fuel_level = new Fuellevel();
                    // Current and maximum litres are stored as the raw strings from parts 2 and 3.
                    fuel_level.setLiters(parse_msg[2]);
                    fuel_level.setLitersmax(parse_msg[3]);
                    VehiclesSingelton.getInstance().updateFuelLevel(parse_msg[1], fuel_level);
                    result = parse_msg[1] + ";FUELLEVEL";
                } else if(parse_msg.length == 3 && parse_msg[0].equalsIgnoreCase("BORDER")){
                    // Parse message BORDER
                    VehiclesSingelton.getInstance().updateBorder(parse_msg[1], parse_msg[2]);
                    result = parse_msg[1] + ";BORDER";
                } else if(parse_msg.length == 12 && parse_msg[0].equalsIgnoreCase("COMM_ETANAV")){
                    // Parse message NAVIGATION
                    VehiclesSingelton.getInstance().updateNavigation(parse_msg);
                    result = parse_msg[1] + ";COMM_ETANAV";
                }
            }
        } catch (Exception e) {
            //log errors
            Timber.e(e, "update message parse error");
        }
        // Empty unless exactly one branch matched and reached its result assignment.
        return result;
    }
}

/*
 * Plain data holder for the map user's settings, filled by Gson from the settings JSON or created
 * with its defaults when no usable JSON arrives. Each field's JSON key is spelled exactly like the
 * field itself. Fields are grouped as map controls, data display, notifications, buttons, history
 * and account options. Most fields start at the Java defaults of false or null. chkUseCluster and
 * the four ddLine fields have explicit initial values, so they differ from those defaults even in
 * a freshly constructed object.
 */
package com.torvalin.mobilemap.staticobject.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson builds instances through the no-argument constructor, so these field initializers also hold
 * for keys missing from the JSON.
 */
public class SettingsObject {

    // Controls

    @SerializedName("btnLocationsEnabled") @Expose
    public boolean btnLocationsEnabled;

    @SerializedName("btnTrafficEnabled") @Expose
    public boolean btnTrafficEnabled;

    @SerializedName("btnStreetViewEnabled") @Expose
    public boolean btnStreetViewEnabled;

    @SerializedName("btnSatelliteEnabled") @Expose
    public boolean btnSatelliteEnabled;

    @SerializedName("btnPostalCodesEnabled") @Expose
    public boolean btnPostalCodesEnabled;


    // Show Data settings

    @SerializedName("chkVehicleClusterDetail") @Expose
    public boolean chkVehicleClusterDetail;

    @SerializedName("chkFolowCar") @Expose
    public boolean chkFolowCar;

    @SerializedName("chkConnectTrailerWithVehicle") @Expose
    public boolean chkConnectTrailerWithVehicle;

    @SerializedName("rgcIcon") @Expose
    public String rgcIcon;

    /**
     * The only boolean that defaults to true, so clustering is on unless the JSON explicitly sends
     * false.
     */
    @SerializedName("chkUseCluster") @Expose
    public boolean chkUseCluster = true;

    /**
     * The four ddLine fields start as the literal text "empty" rather than null, so readers get a
     * string even without server data.
     */
    @SerializedName("ddLine21") @Expose
    public String ddLine21 = "empty";

    @SerializedName("ddLine22") @Expose
    public String ddLine22 = "empty";

    @SerializedName("ddLine31") @Expose
    public String ddLine31 = "empty";

    @SerializedName("ddLine32") @Expose
    public String ddLine32 = "empty";


    // Notification Settings

    @SerializedName("chkPushNotifications") @Expose
    public boolean chkPushNotifications;

    @SerializedName("ddSoundAlarm") @Expose
    public String ddSoundAlarm;

    @SerializedName("ddSoundNote") @Expose
    public String ddSoundNote;




    // Button Settings

    @SerializedName("chkMessageCar") @Expose
    public boolean chkMessageCar;

    @SerializedName("chkDriverChat") @Expose
    public boolean chkDriverChat;

    @SerializedName("ddMessageType") @Expose
    public String ddMessageType;



    // History Settings

    @SerializedName("chkShowHistory") @Expose
    public boolean chkShowHistory;

    @SerializedName("chkZoomHistory") @Expose
    public boolean chkZoomHistory;

    @SerializedName("chkSpeedHistory") @Expose
    public boolean chkSpeedHistory;

    @SerializedName("chkShowStopDetailsHistory") @Expose
    public boolean chkShowStopDetailsHistory;



    // Account settings

    @SerializedName("durationFormat") @Expose
    public String durationFormat;

    @SerializedName("chkPreserveUser") @Expose
    public boolean chkPreserveUser;

}

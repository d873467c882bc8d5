/*
 * Registers a Firebase push token together with a device name and device type under the
 * CHAT_ADD_FB_TOKEN alias, as the counterpart of FirebaseTokenRemoveRequest. Like that request it
 * extends JobSocketRequest. The caller fills Params either through the three-argument constructor
 * or through the no-argument one plus setters, then passes it with a method id.
 */
package com.torvalin.cvs_communication.socket.models.request.firebase;

import com.torvalin.cvs_communication.socket.CvsSocketConst;
import com.torvalin.cvs_communication.socket.models.request.job.JobSocketRequest;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FirebaseTokenSetRequest extends JobSocketRequest<FirebaseTokenSetRequest.Params> {
    public FirebaseTokenSetRequest(String methodId, Params params) {
        super(methodId, CvsSocketConst.MethodAlias.CHAT_ADD_FB_TOKEN.getValue(), params);
    }

    public static class Params extends JobSocketRequest.Params {
        @Expose
        @SerializedName("FireBaseToken")
        private String FireBaseToken;

        @Expose
        @SerializedName("DeviceName")
        private String DeviceName;

        /**
         * Device name and type are free strings; no set of allowed values is enforced here.
         */
        @Expose
        @SerializedName("DeviceType")
        private String DeviceType;

        public Params() {
        }

        /**
         * Arguments are taken in the order token, name, type, and all three are String, so
         * swapping the two device strings would not be caught.
         */
        public Params(String fireBaseToken, String deviceName, String deviceType) {
            FireBaseToken = fireBaseToken;
            DeviceName = deviceName;
            DeviceType = deviceType;
        }

        public String getFireBaseToken() {
            return FireBaseToken;
        }

        public void setFireBaseToken(String fireBaseToken) {
            FireBaseToken = fireBaseToken;
        }

        public String getDeviceName() {
            return DeviceName;
        }

        public void setDeviceName(String deviceName) {
            DeviceName = deviceName;
        }

        public String getDeviceType() {
            return DeviceType;
        }

        public void setDeviceType(String deviceType) {
            DeviceType = deviceType;
        }
    }
}

/*
 * Gson parameters block for logging in again with a stored loginCookie. It has no username or
 * password fields, only language, ObjectKey and device metadata.
 */
package com.torvalin.cvs_communication.net.models.login;

import com.google.gson.annotations.Expose;

public class RememberMeParameters {
    @Expose
    public MetaData metaData;
    @Expose
    public String ddLanguage;
    @Expose
    public String ObjectKey;
    @Expose
    public String loginCookie;

    /**
     * Same shape as LoginParameters.MetaData, but a distinct type.
     */
    public static class MetaData {
        @Expose
        public Data data;

        public static class Data {
            @Expose
            public String deviceId;
            @Expose
            public String deviceName;
            @Expose
            public String deviceOS;
            @Expose
            public int appVersionCode;
            @Expose
            public String appVersionName;
            @Expose
            public String appName;
        }
    }
}

/*
 * Gson parameters block for a login request. It carries the username, password, remember-me flag,
 * language, the FireBaseToken and ObjectKey strings, and nested device metadata.
 */
package com.torvalin.cvs_communication.net.models.login;

import com.google.gson.annotations.Expose;

public class LoginParameters {
    @Expose
    public MetaData metaData;
    @Expose
    public String txtUsername;
    @Expose
    public String txtPassword;
    @Expose
    public boolean chkRemember;
    @Expose
    public String ddLanguage;
    @Expose
    public String FireBaseToken;
    @Expose
    public String ObjectKey;

    /**
     * Wraps a Data object that describes the device and app build. RememberMeParameters declares
     * an identical but separate pair of types, so a change to one is not reflected in the other.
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

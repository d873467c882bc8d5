package com.torvalin.mobilemap.staticobject.settings;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Middle level of the settings JSON. item holds the settings and may be null when the key is
 * missing.
 */
public class SettingsXml {
    @SerializedName("item") @Expose
    public SettingsObject item;

}

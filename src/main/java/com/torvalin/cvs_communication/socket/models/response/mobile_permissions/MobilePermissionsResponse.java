/*
 * Models a mobile permissions response whose data wrapper lists items, each with a name and an
 * object key. Callers check for a permission by object key rather than by reading the list.
 */
package com.torvalin.cvs_communication.socket.models.response.mobile_permissions;

import android.text.TextUtils;

import com.torvalin.cvs_communication.socket.models.common.Data;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;
import lombok.experimental.FieldDefaults;

@Getter
@Setter
public class MobilePermissionsResponse {
    @Expose
    @SerializedName("data")
    private Data<Item> data;

    /**
     * Returns false when data, its item list or objectKey is null or empty. Otherwise it returns
     * true at the first item whose key matches, ignoring case, so "Jobs" matches "JOBS".
     */
    public boolean containsPermission(String objectKey) {
        if (data == null || data.getItems() == null || TextUtils.isEmpty(objectKey)) {
            return false;
        }

        for (Item item: data.getItems()) {
            // An item whose objectKey is null never matches, because equalsIgnoreCase returns
            // false for a null argument.
            if (objectKey.equalsIgnoreCase(item.getObjectKey())) {
                return true;
            }
        }

        return false;
    }

    @FieldDefaults(level = AccessLevel.PRIVATE)
    @lombok.Data
    @AllArgsConstructor
    public static class Item {
        @Expose
        @SerializedName("Name")
        String name;
        @Expose
        @SerializedName("ObjectKey")
        String objectKey;
    }
}

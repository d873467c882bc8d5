/*
 * Tracks one photo on the device by its path and upload status, and is Parcelable so the pair can
 * be passed between Android components. getFileName derives the name from the path's last URI
 * segment. The nested fID class wraps a server file ID for JSON as {"fID": value}.
 */
package com.torvalin.cvs_communication.socket.models.common;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadPhoto implements Parcelable {

    private String path;
    private UploadStatus uploadStatus;

    /**
     * A new photo starts as NONE; the no-argument constructor leaves both fields null.
     */
    public UploadPhoto(String path) {
        this.path = path;
        this.uploadStatus = UploadStatus.NONE;
    }

    public UploadPhoto(String path, UploadStatus uploadStatus) {
        this.path = path;
        this.uploadStatus = uploadStatus;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public UploadStatus getUploadStatus() {
        return uploadStatus;
    }

    public void setUploadStatus(UploadStatus uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    /**
     * Returns null for a null or empty path. Otherwise takes the last URI path segment, so
     * "/sdcard/DCIM/photo.jpg" gives "photo.jpg"; without the extension, a name with exactly one
     * dot gives the part before it ("photo"), while "photo" or "a.b.jpg" come back unchanged.
     */
    public String getFileName(boolean includeExtension) {
        if (TextUtils.isEmpty(path)) return null;
        final String filename = Uri.parse(path).getLastPathSegment();
        if (includeExtension) {
            return filename;
        }
        final String[] names = filename.split("\\.");
        if (names.length == 2) {
            return names[0];
        }
        return filename;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // The status goes in as its ordinal, -1 for null, and the Parcel constructor reads the two
        // values back in this order.
        dest.writeInt(this.uploadStatus == null ? -1 : this.uploadStatus.ordinal());
    }

    public UploadPhoto() {
    }

    protected UploadPhoto(Parcel in) {
        this.path = in.readString();
        int tmpUploadStatus = in.readInt();
        this.uploadStatus = tmpUploadStatus == -1 ? null : UploadStatus.values()[tmpUploadStatus];
    }

    public static final Parcelable.Creator<UploadPhoto> CREATOR = new Parcelable.Creator<UploadPhoto>() {
        @Override
        public UploadPhoto createFromParcel(Parcel source) {
            return new UploadPhoto(source);
        }

        @Override
        public UploadPhoto[] newArray(int size) {
            return new UploadPhoto[size];
        }
    };

    public enum UploadStatus {
        NONE,
        UPLOADING,
        UPLOADED,
        ERROR
    }

    public static class fID {
        @Expose
        @SerializedName("fID")
        private String value;

        public fID(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Holds a photo's file path and its upload status, and implements Parcelable so it can be passed
 * in bundles. The status is written as its enum ordinal, or -1 for null, and read back in the same
 * order.
 */
package com.torvalin.cvs_fragments.checklist;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class UploadPhoto implements Parcelable {
    private String path;
    private UploadStatus uploadStatus;

    /**
     * A photo created from a path alone starts with status NONE.
     */
    public UploadPhoto(String path) {
        this.path = path;
        uploadStatus = UploadStatus.NONE;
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

    public enum UploadStatus {
        NONE, UPLOADING, UPLOADED, ERROR
    }

    /**
     * Returns null for an empty path, otherwise the last URI segment. When fullLastPathSegment is
     * false, the extension is dropped only if the name splits into exactly two parts on dots:
     * photo.jpg gives photo, while a.b.jpg stays a.b.jpg.
     */
    public String getFileName(boolean fullLastPathSegment) {
        String fileName = null;
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            String lastPathSegment = uri.getLastPathSegment();
            if (fullLastPathSegment) {
                fileName = lastPathSegment;
            } else {
                String[] split = lastPathSegment.split("\\.");
                if (split.length == 2) {
                    fileName = split[0];
                } else {
                    fileName = lastPathSegment;
                }
            }
        }

        return fileName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        // Because the status is encoded by ordinal, reordering UploadStatus changes how previously
        // written parcels are read back.
        dest.writeInt(this.uploadStatus == null ? -1 : this.uploadStatus.ordinal());
    }

    public UploadPhoto() {
    }

    /**
     * Reads fields in the order writeToParcel wrote them: the path first, then the status int.
     */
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

    /**
     * Mutable holder for a single string value.
     */
    public static class fID {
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

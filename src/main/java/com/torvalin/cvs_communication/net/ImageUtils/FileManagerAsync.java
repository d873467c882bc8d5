/*
 * Writes a byte array to a file in the app's private "images" directory on an AsyncTask worker
 * thread, and can report the outcome to an optional SaveListener. The constructor captures the
 * context, bytes, name and extension. After execute(), doInBackground builds the file name,
 * deletes any file already there and writes the bytes. onPreExecute and onPostExecute are empty,
 * so the listener callbacks run on the worker thread, not the UI thread.
 */
package com.torvalin.cvs_communication.net.ImageUtils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import timber.log.Timber;

public class FileManagerAsync extends AsyncTask<Void, Void, Void> {
    private static final String TAG = "FileManagerAsync";
    private Context mContext;
    private byte[] mData;
    private String mFileName;
    private String mFileExt;

    /**
     * saved() is called after the bytes are written and the stream is closed. error() is called
     * only when an IOException is thrown.
     */
    public interface SaveListener {
        void saved();

        void error();
    }

    private SaveListener mListener;

    public FileManagerAsync(Context context, byte[] data, String fileName, String fileExt) {
        mContext = context;
        mData = data;
        mFileName = fileName;
        mFileExt = fileExt;
        mListener = null;
    }

    public FileManagerAsync(Context context, byte[] data, String fileName, String fileExt, SaveListener listener) {
        mContext = context;
        mData = data;
        mFileName = fileName;
        mFileExt = fileExt;
        mListener = listener;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Void doInBackground(Void... params) {
        Timber.e("FileManagerAsync doInBackground");
        try {
            // path to /data/data/yourapp/app_images
            File directory = mContext.getDir("images", Context.MODE_PRIVATE);
            Timber.tag(TAG).e("File path on save: " + directory.getAbsolutePath());
            if (directory.exists()) {
                directory.mkdirs();
            }
            // The name and extension are joined as given, so the extension must carry its own dot:
            // "photo" + ".jpg" gives photo.jpg.
            File mypath = new File(directory, mFileName + mFileExt);
            Timber.e("File path on save: " + mypath.getAbsolutePath());
            // A file left by an earlier save under the same name is removed first, so the new
            // bytes replace the old content.
            if (mypath.exists()) {
                mypath.delete();
            }
            FileOutputStream fos = new FileOutputStream(mypath);
            fos.write(mData);
            fos.close();
            if (mListener != null) mListener.saved();
        } catch (IOException e) {
            if (mListener != null) mListener.error();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {

    }
}

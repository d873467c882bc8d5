/*
 * Uploads one local file through Volley. The file's raw bytes form the request body, and a custom
 * header carries the file name and a shared auth token as a JSON string. The result is built from
 * two response headers and handed to the response listener that the constructor stores.
 */
package com.torvalin.cvs_communication.net.models.fileupload;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.torvalin.cvs_communication.StaticObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class FileUploadRequest extends Request<FileUploadResponse> {

    private static final String TAG = "FileUploadRequest";

    private Response.Listener<FileUploadResponse> responseListener;
    /**
     * Read again in getBody and getHeaders, so the file must still exist when Volley sends the
     * request.
     */
    private String filePath;

    public FileUploadRequest(int method, String url, String filePath, Response.ErrorListener listener, Response.Listener<FileUploadResponse> responseListener) {
        super(method, url, listener);
        this.filePath = filePath;
        this.responseListener = responseListener;
    }

    @Override
    protected Response<FileUploadResponse> parseNetworkResponse(NetworkResponse response) {
        try {
            // A missing header gives null here, not an error, so FileUploadResponse can hold null
            // fields.
            String fID = response.headers.get("fID");
            String fileName = response.headers.get("FileName");
            FileUploadResponse uploadResponse = new FileUploadResponse(fID, fileName);
            return Response.success(uploadResponse, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(FileUploadResponse response) {
        responseListener.onResponse(response);
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] bos;
        File file = new File(filePath);

        // A missing file reports length 0, and the FileInputStream below then throws, which ends
        // in the catch.
        bos = new byte[(int) file.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(bos, 0, bos.length);
            bis.close();
        } catch (Exception e) {
            Timber.e(e, "file reading failed");
            throw new AuthFailureError("file reading failed", e); // Volley ends the request and reports it to the error listener
        }
        return bos;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String filename = new File(filePath).getName();
        Map<String, String> params = new HashMap<>();
        // The token is read each time headers are built, so whatever value is current at send time
        // is used.
        String authToken = StaticObject.mGUID;
        // For a file named a.pdf this gives {"filename":"a.pdf","authToken":"<token>"}.
        String headerStr = String.format("{\"filename\":\"%s\",\"authToken\":\"%s\"}", filename, authToken);
        params.put("fw3_UploadData", headerStr);
        return params;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data";

    }
}

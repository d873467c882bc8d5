/*
 * Volley POST that uploads one file as multipart/form-data with three parts, FileName,
 * FileExtension and FileData, and hands the response text to the listener without parsing it.
 * getBodyContentType and getBody use the same boundary string, so the header and the separators in
 * the body match. The file content arrives as a String and is written with
 * DataOutputStream.writeBytes, which keeps only the low byte of each char.
 */
package com.torvalin.cvs_communication.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

public class MultipartRequest extends Request<String> {

    private static String TAG = "MultipartRequest";
    private final Response.Listener<String> mListener;
    private final Map<String, String> headers;

    private final String mFileName;
    private final String mFileExtension;
    private final String mFileData;

    /**
     * CRLF, the line ending that multipart headers and separators require.
     */
    String lineEnd = "\r\n";
    /**
     * The boundary must not appear inside any part's content, because the server splits the body
     * on it.
     */
    String boundary =  "BOUNDARYBOUNDARYBOUNDARYBOUNDARY";

    public MultipartRequest(String url, String fileName, String fileExtension, String fileData, HashMap<String, String> headers,
                            Response.Listener<String> listener, Response.ErrorListener errorListener){
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.mListener = listener;

        this.mFileName = fileName;
        this.mFileExtension = fileExtension;
        this.mFileData = fileData;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Given headers replace the defaults, while the Content-Type is supplied separately by
        // getBodyContentType.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType()
    {
        return "multipart/form-data;boundary="+boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // writeBytes on a DataOutputStream writes each char as a single byte into the in-memory
        // buffer.
        DataOutputStream dos = new DataOutputStream(bos);

        try
        {

            // POST PARAMETERS START
            dos.writeBytes("--" + boundary);
            dos.writeBytes(lineEnd);

            // Each part is a boundary line, a Content-Disposition header, a blank line and then
            // the value.
            dos.writeBytes("Content-Disposition: form-data; name=\"FileName\"");
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);

            dos.writeBytes(mFileName);
            dos.writeBytes(lineEnd);
            // POST PARAMETERS END

            dos.writeBytes("--" + boundary);
            dos.writeBytes(lineEnd);

            dos.writeBytes("Content-Disposition: form-data; name=\"FileExtension\"");
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);

            dos.writeBytes(mFileExtension);
            dos.writeBytes(lineEnd);
            // POST PARAMETERS END

            dos.writeBytes("--" + boundary);
            dos.writeBytes(lineEnd);

            dos.writeBytes("Content-Disposition: form-data; name=\"FileData\"");
            dos.writeBytes(lineEnd);
            // The extension is reused as the image subtype, so "png" gives image/png.
            dos.writeBytes("Content-Type: image/" + mFileExtension);
            dos.writeBytes(lineEnd);
            dos.writeBytes(lineEnd);

            // Because writeBytes drops the high byte of every char, mFileData must already hold
            // one byte per char for the upload to match the file.
            dos.writeBytes(mFileData);
            dos.writeBytes(lineEnd);
            // POST BINARY STRING END

            dos.writeBytes("--" + boundary + "--");

        } catch (IOException e) {

            e.printStackTrace();

        }

        // The buffer is returned even if a write failed, so a partial body can be sent.
        return bos.toByteArray();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            // The body is decoded with the response charset and passed on as plain text.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Timber.d("Response: %s", jsonString);

            return Response.success(jsonString,
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }

    }

    @Override
    protected void deliverResponse(String response) {
        // Volley calls this on its delivery thread, the main thread by default, with the text
        // built in parseNetworkResponse.
        mListener.onResponse(response);
    }


}

/*
 * Volley request that hands the response body to a listener as raw, undecoded bytes, with cache
 * metadata taken from the response headers. Callers may supply their own request headers.
 */
package com.torvalin.cvs_communication.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * volley request that delivers the raw bytes of the response body
 */
public class DataRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> responseListener;
    /**
     * Optional; when null, getHeaders falls back to Volley's defaults.
     */
    private final Map<String, String> headers;

    public DataRequest(int method, String url, Map<String, String> headers, Response.Listener<byte[]> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.responseListener = responseListener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // No decoding: the body bytes pass through unchanged, and the cache entry comes from the
        // HTTP cache headers.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        // Called by Volley only after a successful parse; failures go to the error listener given
        // to super instead.
        responseListener.onResponse(response);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }
}

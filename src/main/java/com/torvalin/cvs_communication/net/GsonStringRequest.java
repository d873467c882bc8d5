/*
 * Volley request whose response body is not parsed as JSON directly but wrapped in a
 * GetFileResponse, which holds both the decoded text and the raw bytes. The wrapper is serialized
 * and read back into clazz, so clazz receives those values through fields with matching JSON
 * names. Request building, headers and date handling work as in GsonRequest: a null body means
 * GET, caller headers replace the defaults, and Date fields accept any pattern from DATE_FORMATS
 * in order. Any failure while building the result becomes a ParseError.
 */
package com.torvalin.cvs_communication.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.torvalin.cvs_communication.net.models.filedownload.GetFileResponse;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class GsonStringRequest<T> extends JsonRequest<T> {
    private static String TAG = "GsonStringRequest";
    private static final Gson GSON = new GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
            .serializeNulls()
            .create();


    /** The supported date formats */
    private static final String[] DATE_FORMATS = new String[] {
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd'T'HH:mm:ssz",
            "yyyy-MM-dd'T'HH:mm:ss.Sz",
            "yyyy-MM-dd'T'HH:mm:ss.SSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss.SSSSSSSSSSz",
            "yyyy-MM-dd'T'HH:mm:ss"
    };

    /**
     * Deserializer that parses all types of date formats specified in {@link #DATE_FORMATS}.
     */
    private static class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2)
                throws JsonParseException
        {
            String date = element.getAsString();

            // The first pattern that parses wins. For example, "2020-01-02 03:04:05" matches the
            // first pattern at once, so no zoned pattern is tried.
            for (String format : DATE_FORMATS) {
                try {
                    // A fresh SimpleDateFormat is made per attempt because instances are not
                    // thread-safe.
                    return new SimpleDateFormat(format).parse(date);
                } catch (ParseException e) {
                    // try the next format
                }
            }
            // Reached only when every pattern fails; the message lists them all.
            throw new JsonParseException("Unparseable date: \"" + element.getAsString()
                    + "\". Supported formats: " + Arrays.toString(DATE_FORMATS));
        }
    }

    private final Gson RESPONSE_GSON = new GsonBuilder()
            .registerTypeAdapter(Date.class, new DateDeserializer())
            .serializeNulls()
            .create();

    private final Class<T> clazz;
    private final Map<String, String> headers;


    public static Gson getGson() {
        return GSON;
    }


    public GsonStringRequest(String url, JSONObject requestBody, Class<T> clazz, Map<String, String> headers,
                             Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        // A null body means GET; otherwise the request is a POST carrying the object's JSON text.
        this(requestBody == null ? Request.Method.GET : Request.Method.POST, url, requestBody,
                clazz, headers, responseListener, errorListener);
    }

    public GsonStringRequest(int method, String url, String requestBody, Class<T> clazz,
                             Map<String, String> headers, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, requestBody, responseListener, errorListener);
        this.clazz = clazz;
        this.headers = headers;
    }

    public GsonStringRequest(int method, String url, JSONObject requestBody, Class<T> clazz,
                             Map<String, String> headers, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        // The JSONObject is sent as its string form, and a null body stays null.
        super(method, url, requestBody == null ? null : requestBody.toString(), responseListener, errorListener);
        this.clazz = clazz;
        this.headers = headers;
    }

    /**
     * Set header for your request.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Given headers replace Volley's defaults entirely instead of being merged with them.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {

            String fixedJSON;
            //get string from bytes
            String charset = HttpHeaderParser.parseCharset(response.headers);
            String jsonString = new String(response.data, charset);
            // When the charset is ISO-8859-1, which Volley uses when the header names none, the
            // text is re-decoded as UTF-8 so non-ASCII characters from a UTF-8 body come out
            // intact.
            fixedJSON = "ISO-8859-1".equalsIgnoreCase(charset)
                    ? new String(jsonString.getBytes("ISO-8859-1"), "UTF-8") : jsonString;

            GetFileResponse getFileResponse = new GetFileResponse();
            getFileResponse.data = fixedJSON;

            // The raw bytes are kept alongside the text because decoding binary content as a
            // string can alter it.
            getFileResponse.dataRaw = response.data; //get the raw response data

            //Serialize back to a Json string so RESPONSE_GSON can map it to clazz
            String serializedResponse = GsonUtils.toJson(getFileResponse);
            // The wrapper is turned back into JSON and parsed as clazz, so clazz gets data and
            // dataRaw through any of its fields with the same JSON names.
            fixedJSON = serializedResponse;

            return Response.success(RESPONSE_GSON.fromJson(fixedJSON, clazz),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Any exception, from decoding, serializing or parsing, is turned into a ParseError
            // for the error listener.
            Timber.e(e);
            return Response.error(new ParseError(e));
        }
    }
}

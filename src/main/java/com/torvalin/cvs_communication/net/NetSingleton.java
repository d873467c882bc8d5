/*
 * Acts as the app's single gateway to the server over a Volley request queue. A Builder collects
 * the environment, timeout, retry counts and app and device metadata, and buildSingleton stores
 * the one instance that getInstance returns afterwards. The public calls (password login,
 * remember-me login, file upload and file download) fill Gson request models and post them as JSON
 * to fixed handler paths under the active environment URL. Private helpers wrap each post in a
 * Volley request with a retry policy and a cache flag, and turn failures into ErrorResponse
 * objects. getInstance throws until buildSingleton has run, and a custom environment set on the
 * instance replaces the builder's environment in every URL built from it.
 */
package com.torvalin.cvs_communication.net;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.PrefUtils;
import com.torvalin.cvs_communication.R;
import com.torvalin.cvs_communication.StaticObject;
import com.torvalin.cvs_communication.net.ImageUtils.FileManagerAsync;
import com.torvalin.cvs_communication.net.models.filedownload.GetFileData;
import com.torvalin.cvs_communication.net.models.filedownload.GetFileParameters;
import com.torvalin.cvs_communication.net.models.filedownload.GetFileRequest;
import com.torvalin.cvs_communication.net.models.filedownload.GetFileResponse;
import com.torvalin.cvs_communication.net.models.fileupload.FileUploadRequest;
import com.torvalin.cvs_communication.net.models.fileupload.FileUploadResponse;
import com.torvalin.cvs_communication.net.models.login.LoginParameters;
import com.torvalin.cvs_communication.net.models.login.LoginRequest;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.net.models.login.RememberMeParameters;
import com.torvalin.cvs_communication.net.models.login.RememberMeTokenRequest;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_utils.CvsUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

public class NetSingleton {

    /**
     * Tag set on every request made by uploadCvsFile, so the queued uploads can be picked out as a
     * group, for example with Volley's RequestQueue.cancelAll(tag).
     */
    public static final String FILE_UPLOAD_REQUESTS_TAG = "FILE_UPLOAD_REQ";
    private static final String TAG = "NetSingleton";

    /**
     * Holds the one shared instance. It stays null until Builder.buildSingleton runs, and both the
     * constructor and buildSingleton assign it.
     */
    private static NetSingleton mInstance;

    // Default path configurations
    private static final String DEFAULT_FILE_UPLOAD_SERVICE_PATH = "/UploadHandler.ashx";
    private static final String DEFAULT_FILE_DOWNLOAD_SERVICE_PATH = "/UploadHandler.ashx";
    /**
     * Every login, remember-me login and file download URL built from the environment ends with
     * this path.
     */
    private static final String DEFAULT_AUTHENTICATE_SERVICE_PATH = "/XmlRequests.ashx";

    /**
     * Created once in the constructor. Every request this class sends, upload requests included,
     * goes through this queue.
     */
    private RequestQueue mRequestQueue;
    /**
     * Fallback environment from the Builder. getEnvironment uses it only while customEnvironment
     * is null.
     */
    private CvsWebEnvironment environment;
    /**
     * Overrides environment when it is not null. It is set on the shared instance, so it stays in
     * force for every later caller until it is replaced or set back to null.
     */
    private CvsWebEnvironment customEnvironment;
    /**
     * Initial socket timeout in milliseconds for each DefaultRetryPolicy created here. The Builder
     * default is 10000.
     */
    private int timeout;
    private int authFailRepeat;
    private int failRepeat;
    /**
     * Passed to setShouldCache on every helper-built request. The Builder never changes its false
     * default, so these requests never use Volley's cache.
     */
    private boolean shouldCache;

    /**
     * Sent as ObjectKey in both login payloads.
     */
    private String objectKey;
    /**
     * This and the next three fields are copied into the metaData block of the password and
     * remember-me login payloads, together with the OS level and the device id.
     */
    private String appName;
    private String appVersionName;
    private int appVersionCode;
    private String deviceName;

    /**
     * Private so that instances come only from Builder.buildSingleton. It copies the builder's
     * fields, opens the queue, and only then publishes this object as the shared instance.
     */
    private NetSingleton(Builder builder, Context context) {
        environment = builder.environment;
        timeout = builder.timeout;
        authFailRepeat = builder.authFailRepeat;
        failRepeat = builder.failRepeat;
        objectKey = builder.objectKey;
        shouldCache = builder.shouldCache;

        appName = builder.appName;
        appVersionName = builder.appVersionName;
        appVersionCode = builder.appVersionCode;
        deviceName = builder.deviceName;

        initRequestQueue(context);
        mInstance = this;
    }

    /**
     * Fails fast with IllegalStateException when buildSingleton has not run yet. There is no lazy
     * creation, because creating an instance needs a Context and an environment.
     */
    public static synchronized NetSingleton getInstance() {
        if (mInstance == null) {
            throw new IllegalStateException("NetSingleton has not been yet initialized. Initialize it with NetSingleton.Builder");
        }

        return mInstance;
    }

    /**
     * Changes the shared instance rather than a copy, so the override also affects callers of
     * getInstance() until it is replaced. Passing null brings back the builder's environment.
     */
    public static NetSingleton getInstance(final CvsWebEnvironment customEnvironment) {
        final NetSingleton instance = getInstance();
        instance.customEnvironment = customEnvironment;

        return instance;
    }

    private void initRequestQueue(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
    }

    /**
     * Resolves the base URL source that every overload without an explicit url uses. The custom
     * environment wins whenever it is set.
     */
    public CvsWebEnvironment getEnvironment() {
        if (customEnvironment != null) {
            return customEnvironment;
        } else {
            return environment;
        }
    }

    /**
     * Same effect as getInstance(CvsWebEnvironment): it changes the environment used by every
     * later call on the shared instance.
     */
    public void setCustomEnvironment(CvsWebEnvironment customEnvironment) {
        this.customEnvironment = customEnvironment;
    }

    /* LOGIN */

    public void authenticate(final Context context, String txtUsername, String txtPassword, boolean chkRemember, final RequestListener<LoginResponse> listener) {
        // The URL is the active environment's base URL followed by /XmlRequests.ashx. The language
        // is left to the next overload, which sets "en-US".
        authenticate(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, txtUsername, txtPassword, chkRemember, listener);
    }

    public void authenticate(final Context context, String txtUsername, String txtPassword, boolean chkRemember, String ddLanguage, final RequestListener<LoginResponse> listener) {
        authenticate(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, txtUsername, txtPassword, chkRemember, ddLanguage, listener);
    }

    public void authenticate(final Context context, String url, String txtUsername, String txtPassword, boolean chkRemember, final RequestListener<LoginResponse> listener) {
        // Callers that give no language get "en-US".
        authenticate(context, url, txtUsername, txtPassword, chkRemember, "en-US", listener);
    }

    /**
     * Builds a LoginRequest from the credentials, the stored notification key and the device
     * metadata, then posts it as JSON. The response goes through basicJsonRequestGson, which
     * reports a server result other than "1" as a failure, so listener.responseOk only sees
     * accepted logins.
     */
    public void authenticate(final Context context, String url, String txtUsername, String txtPassword, boolean chkRemember, String ddLanguage, final RequestListener<LoginResponse> listener) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/javascript");

        LoginRequest request = new LoginRequest();
        LoginParameters parameters = new LoginParameters();

        // Reads the notification key that PrefUtils has stored. This method does not fetch or
        // refresh it.
        parameters.FireBaseToken = PrefUtils.getNotificationKey(context);
        parameters.chkRemember = chkRemember;
        parameters.ddLanguage = ddLanguage;
        parameters.txtUsername = txtUsername;
        parameters.txtPassword = txtPassword;
        parameters.ObjectKey = objectKey;

        parameters.metaData = new LoginParameters.MetaData();
        parameters.metaData.data = new LoginParameters.MetaData.Data();

        parameters.metaData.data.deviceName = deviceName;
        // Built from the platform API level: on API level 30 this gives "ANDROID-30".
        parameters.metaData.data.deviceOS = "ANDROID-" + Integer.toString(Build.VERSION.SDK_INT);
        parameters.metaData.data.appName = appName;
        parameters.metaData.data.appVersionName = appVersionName;
        parameters.metaData.data.appVersionCode = appVersionCode;
        // May be null when the Settings lookup fails. The request is sent either way.
        parameters.metaData.data.deviceId = getCvsDeviceId(context);

        request.parameters = parameters;

        request.alias = "LOGINMOBILEAPPS";
        // Each call makes a new random GUID and stores it in StaticObject.mGUID before sending.
        // getFile later copies that same value into the download authToken, so downloads carry the
        // GUID of the most recent authenticate call, whether or not that call succeeded.
        StaticObject.mGUID = UUID.randomUUID().toString();
        request.authToken = StaticObject.mGUID;
        request.methodId = 1;
        request.requestType = "procedure";
        request.saveRequest = false;

        // Uses the overload with a retry count of 1. The wrapper listener only null-checks the
        // caller's listener and passes both outcomes through unchanged.
        basicJsonRequestGson(context, url, Request.Method.POST, GsonUtils.toJson(request), LoginResponse.class, headers, new RequestListener<LoginResponse>() {
            @Override
            public void responseOk(LoginResponse response) {
                if (listener != null) {
                    listener.responseOk(response);
                }
            }

            @Override
            public void responseFail(VolleyError volleyError, ErrorResponse response) {
                Timber.e("authenticate error");
                if (listener != null) {
                    listener.responseFail(volleyError, response);
                }
            }
        });
    }

    /* UPLOAD FILE */

    public FileUploadRequest uploadCvsFile(String filePath, Response.ErrorListener errorListener, Response.Listener<FileUploadResponse> listener) {
        String url = getEnvironment().getUrl() + DEFAULT_FILE_UPLOAD_SERVICE_PATH;

        Timber.d("uploadCvsFile url = %s, filePath = %s", url, filePath);

        FileUploadRequest fileUploadRequest = new FileUploadRequest(
                Request.Method.POST,
                url,
                filePath,
                errorListener,
                listener
        );

        // One retry with Volley's default backoff multiplier of 1. With the 10000 ms default, the
        // first attempt may wait 10 s and the retry 20 s, because Volley adds timeout times
        // multiplier on each retry.
        fileUploadRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Groups every upload under FILE_UPLOAD_REQUESTS_TAG.
        fileUploadRequest.setTag(FILE_UPLOAD_REQUESTS_TAG);

        mRequestQueue.add(fileUploadRequest);

        return fileUploadRequest;
    }

    /**
     * Passes a null language, which the payload carries as a null ddLanguage.
     */
    public void userLoginRememberMeToken(final Context context, final RequestListener<LoginResponse> listener) {
        userLoginRememberMeToken(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, null, listener);
    }

    public void userLoginRememberMeToken(final Context context, String ddLanguage, final RequestListener<LoginResponse> listener) {
        userLoginRememberMeToken(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, ddLanguage, listener);
    }

    /**
     * Logs in with the cookie stored by PrefUtils instead of credentials. Unlike authenticate, it
     * sets no authToken and leaves StaticObject.mGUID unchanged, so later downloads keep the GUID
     * from the last password login.
     */
    public void userLoginRememberMeToken(final Context context, String url, String ddLanguage, final RequestListener<LoginResponse> listener) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "text/javascript");

        RememberMeTokenRequest request = new RememberMeTokenRequest();
        RememberMeParameters parameters = new RememberMeParameters();

        // The stored login cookie is sent exactly as PrefUtils returns it. This method does not
        // check it.
        parameters.loginCookie = PrefUtils.getLoginTokenData(context);
        parameters.ObjectKey = objectKey;

        parameters.ddLanguage = ddLanguage;

        parameters.metaData = new RememberMeParameters.MetaData();
        parameters.metaData.data = new RememberMeParameters.MetaData.Data();

        parameters.metaData.data.deviceName = deviceName;
        parameters.metaData.data.deviceOS = "ANDROID-" + Integer.toString(Build.VERSION.SDK_INT);
        parameters.metaData.data.appName = appName;
        parameters.metaData.data.appVersionName = appVersionName;
        parameters.metaData.data.appVersionCode = appVersionCode;
        parameters.metaData.data.deviceId = getCvsDeviceId(context);

        request.parameters = parameters;

        request.alias = "LOGINMOBILEAPPSCOOKIE";
        request.methodId = 1;
        request.requestType = "procedure";

        // Goes through the same result check as authenticate: a server result other than "1"
        // arrives at responseFail with a null VolleyError and a filled ErrorResponse.
        basicJsonRequestGson(context, url, Request.Method.POST, GsonUtils.toJson(request), LoginResponse.class, headers, new RequestListener<LoginResponse>() {
            @Override
            public void responseOk(LoginResponse response) {
                Timber.i("authenticate ok");

                if (listener != null) {
                    listener.responseOk(response);
                }
            }

            @Override
            public void responseFail(VolleyError volleyError, ErrorResponse response) {
                Timber.e("authenticate error");
                if (listener != null) {
                    listener.responseFail(volleyError, response);
                }
            }
        });
    }

    /* DATA DOWNLOAD */
    public static String getCvsDeviceId(Context context) {
        String uuid = null;

        if (context != null) {
            // This is the key that Settings.Secure.ANDROID_ID names.
            final String androidId = "android_id";

            try {
                uuid = Settings.Secure.getString(context.getContentResolver(), androidId);
            } catch (Exception e) {
                // no device id available, null is returned
            }
        }

        return uuid;
    }

    /**
     * responseOk gets the absolute path of the file on disk, not decoded image data. responseFail
     * may get null for both arguments when the server reply was unusable or the file save failed.
     */
    public interface BitmapRequestListener {
        void responseOk(String path);

        void responseFail(VolleyError error, ErrorResponse errorResponse);
    }

    /**
     * Downloads go to the same /XmlRequests.ashx handler as login, not to a separate download
     * path.
     */
    public void getFile(final Context context, String fileID, String fileExt, final BitmapRequestListener listener) {
        getFile(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, fileID, fileExt, listener);
    }

    /**
     * Checks the cache first: the file is looked up as fid.ext in the app-private "images"
     * directory that Context.getDir gives. A hit reports the path at once, on the calling thread
     * and without network. A miss builds an export request and reports asynchronously once the
     * file has been saved.
     */
    public void getFile(final Context context, String url, String fid, String fileExt, final BitmapRequestListener listener) {

        File path = context.getDir("images", Context.MODE_PRIVATE);

        // For example, fid "42" and fileExt "png" give the name "42.png" in that directory.
        final File file = new File(path, fid + "." + fileExt);

        Log.e(TAG, "getFile: " + file.getAbsolutePath() );

        if (file.exists()) {
            Timber.e("File exists");

            BitmapFactory.decodeFile(file.getAbsolutePath());

            Log.e(TAG, "Path: " + file.getAbsolutePath());

            // On a cache hit the callback runs before getFile returns, while a download calls back
            // later. Callers must handle both timings.
            if (listener != null) {
                listener.responseOk(file.getAbsolutePath());
            }
        } else {
            Timber.e("File not exists");
            GetFileRequest request = new GetFileRequest();
            GetFileParameters parameters = new GetFileParameters();

            parameters.fid = fid;

            GetFileData data = new GetFileData();

            data.fileName = "";

            request.requestType = "export";
            // Reuses the GUID that the latest authenticate call stored. Downloads sent before any
            // password login carry whatever StaticObject.mGUID holds at that moment.
            request.authToken = StaticObject.mGUID;
            request.alias = "TMSFILEDOWNLOAD";
            request.parameters = parameters;
            request.data = data;
            request.callbackId = "10";

            // The path reported on success is the one computed here. FileManagerAsync decides
            // where it writes from the context, file id and extension, so both must name the same
            // file for the cache check above to find later downloads.
            getFileRequest(context, url, fid, fileExt, file.getAbsolutePath(), GsonUtils.toJson(request), listener);
        }
    }

    /**
     * Uses the environment URL with the /XmlRequests.ashx path, like getFile.
     */
    public void getFileRequest(final Context context, String fileID, String fileExt, String path, String requestJson, final BitmapRequestListener listener) {
        getFileRequest(context, getEnvironment().getUrl() + DEFAULT_AUTHENTICATE_SERVICE_PATH, fileID, fileExt, path, requestJson, listener);
    }

    /**
     * Posts the prepared JSON with no extra headers and, on a usable reply, saves the file in the
     * background before reporting. The success path reports the path argument, so whatever the
     * caller passed there is what listener.responseOk receives.
     */
    public void getFileRequest(final Context context, String url, final String fileID, final String fileExt, final String path, String requestJson, final BitmapRequestListener listener) {

        basicJsonRequestStringGson(context, url, Request.Method.POST, requestJson, GetFileResponse.class, new RequestListener<GetFileResponse>() {
            @Override
            public void responseOk(GetFileResponse response) {
                Log.d(TAG, "getFileRequest response OK");

                // An HTTP success still counts as a failure when there is no response, when data
                // is null or empty, or when data contains "EXCEPTION_SERVERSIDE". These cases call
                // responseFail(null, null), with no VolleyError and no ErrorResponse.
                if (response == null || response.data == null || response.data.equals("") || response.data.contains("EXCEPTION_SERVERSIDE")) {
                    if (listener != null) {
                        listener.responseFail(null, null);
                    }
                } else {
                    // Saves dataRaw, not the data string checked above. The extension gets its dot
                    // here, so "png" becomes ".png". The listener is called only from the save
                    // callbacks.
                    new FileManagerAsync(context, response.dataRaw, fileID, "." + fileExt, new FileManagerAsync.SaveListener() {

                        @Override
                        public void saved() {
                            if (listener != null) {
                                listener.responseOk(path);
                            }
                        }

                        @Override
                        public void error() {
                            if (listener != null) {
                                listener.responseFail(null, null);
                            }
                        }
                    }).execute();
                }
            }

            @Override
            public void responseFail(VolleyError volleyError, ErrorResponse response) {
                if (listener != null) {
                    listener.responseFail(volleyError, response);
                }
            }
        });
    }

    /* REQUEST FUNCTIONS */

    private void basicStringRequestHeader (String url, int method, final HashMap<String, String> params, final HashMap<String, String> headers, String headerKeyInResponse, final RequestListener<String> listener) {
        // The parse step and the delivery step of this one request share this buffer. It receives
        // at most one append.
        final StringBuilder headerResponse = new StringBuilder();

        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // Reports null when no header key was asked for, or when
                // CvsUtils.Strings.isEmptyOrEqNull accepts the collected value, for example when
                // the header was missing and nothing was appended.
                if (headerKeyInResponse != null  && !CvsUtils.Strings.isEmptyOrEqNull(headerResponse.toString())) {
                    listener.responseOk(headerResponse.toString());
                } else {
                    listener.responseOk(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e(volleyError);

                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                        Timber.e("Error data: %s", new String(volleyError.networkResponse.data));
                }

                ErrorResponse errorResponse = null;
                try {
                    // When there is no networkResponse, as on timeouts or lost connections, this
                    // dereference throws and the catch swallows it. The listener then gets a null
                    // ErrorResponse, unlike the other helpers, which build a fallback.
                    errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                } catch (Exception e){
                    Timber.e(e);
                }
                listener.responseFail(volleyError, errorResponse);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Returns the caller's map itself, not a copy.
                return headers == null ? new HashMap<String, String>() : headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // For POST and PUT, Volley encodes these params as the request body, because
                // getBody is not overridden.
                return params == null ? new HashMap<String, String>() : params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (headerKeyInResponse != null) {
                    if (response.headers.containsKey(headerKeyInResponse)) {
                        headerResponse.append(response.headers.get(headerKeyInResponse));
                    }
                }

                // The body is still parsed as a string by the parent class, but onResponse ignores
                // it.
                return super.parseNetworkResponse(response);
            }

            @Override
            public String getBodyContentType() {
                return "text/javascript";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        stringRequest.setShouldCache(shouldCache);

        mRequestQueue.add(stringRequest);
    }

    /**
     * Both overloads pass the raw body string to responseOkString. The listener is used without a
     * null check.
     */
    private <T> void basicStringRequest(String url, int method, final HashMap<String, String> params, final HashMap<String, String> headers, final RequestListenerString listener) {
        basicStringRequest(url, method, params, headers, listener, false);
    }

    private <T> void basicStringRequest(String url, int method, final HashMap<String, String> params, final HashMap<String, String> headers, final RequestListenerString listener, boolean responseOnlyOkCode) {
        Timber.d("StringRequest Url: %s", url);

        StringRequest stringRequest = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Timber.d("Basic string req: %s", response);
                listener.responseOkString(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e(volleyError);

                if (volleyError != null && volleyError.networkResponse != null) {
                    Timber.e("Error status: %s", volleyError.networkResponse.statusCode);
                }

                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                        Timber.e("Error data: status: %s %s", volleyError.networkResponse.statusCode, new String(volleyError.networkResponse.data));
                }

                ErrorResponse errorResponse = null;

                // Without a network response the listener gets an empty ErrorResponse with no data
                // block. When a body exists but fails to parse, the listener gets null.
                if (volleyError.networkResponse != null) {
                    try {
                        errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorResponse = new ErrorResponse();
                }

                listener.responseFail(volleyError, errorResponse);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Builds a fresh copy on each call, so changes made to the returned map never
                // reach the caller's map.
                Map<String, String> head = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);

                Timber.d("send headers: %s", head);

                return head;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                if (params == null) {
                    return new HashMap<String, String>();
                }

                Timber.d("send parameters: %s", params);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "text/javascript";
            }
        };

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        stringRequest.setShouldCache(shouldCache);
        mRequestQueue.add(stringRequest);
    }

    /**
     * Defaults: no headers, and then a retry count of 1.
     */
    private <T> void basicJsonRequestGson(final Context context, String url, int method, String json, Class<T> objClass, final RequestListener<T> listener) {
        basicJsonRequestGson(context, url, method, json, objClass, null, listener);
    }

    private <T> void basicJsonRequestGson(final Context context, String url, int method, String json, Class<T> objClass, final HashMap<String, String> headers, final RequestListener<T> listener) {
        basicJsonRequestGson(context, url, method, json, objClass, headers, listener, 1);
    }

    /**
     * Main JSON path: GsonRequest parses the body into objClass, and onResponse then casts the
     * result to LoginResponse. Every caller must pass LoginResponse.class, because any other type
     * would fail that cast on delivery. The server-level result check happens here, after the HTTP
     * success.
     */
    private <T> void basicJsonRequestGson(final Context context, String url, int method, String json, Class<T> objClass, final HashMap<String, String> headers, final RequestListener<T> listener, int failRepeatCount) {
        // Copies the headers so that the caller's map is never changed.
        HashMap<String, String> head = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);

        Timber.d("JsonRequest Url: %s", url);
        Timber.d("send headers: %s", head);

        GsonRequest gt = new GsonRequest<T>(method, url, json, objClass, head, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                LoginResponse loginResponse = (LoginResponse)response;

                // A result other than "1" turns the HTTP success into responseFail(null,
                // errorResponse). For example, result "0" with denydesc "WRONG_DEVICE" gets the
                // localized wrong-device text as its description, and an unknown denydesc keeps
                // the server's displayText. A response without data or item counts as success.
                if (loginResponse.data != null && loginResponse.data.item != null && !loginResponse.data.item.result.equals("1")) {
                    ErrorResponse errorResponse = new ErrorResponse();
                    errorResponse.data = new DataErrorResponse();
                    errorResponse.data.item = new ItemErrorResponse();
                    errorResponse.data.item.result = loginResponse.data.item.result;
                    errorResponse.data.item.denydesc = loginResponse.data.item.denydesc;
                    errorResponse.data.item.displayText = loginResponse.data.item.displayText;
                    // getErrorCodeDescription picks the user-facing text from denydesc and falls
                    // back to displayText.
                    errorResponse.data.item.description = getErrorCodeDescription(context, loginResponse.data.item.denydesc, loginResponse.data.item.displayText);

                    if (listener != null) {
                        listener.responseFail(null, errorResponse);
                    }
                } else {
                    if (listener != null) {
                        listener.responseOk(response);
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e(volleyError);

                if (volleyError != null && volleyError.networkResponse != null) {
                    Timber.e("Error status: %s", volleyError.networkResponse.statusCode);
                }

                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    Timber.e("Error data: status: %s %s", volleyError.networkResponse.statusCode, new String(volleyError.networkResponse.data));
                }

                ErrorResponse errorResponse = null;

                // When a body exists it is parsed as ErrorResponse, and a parse failure leaves
                // null. Without a network response, as on timeouts or no connection, a fallback is
                // built with the localized unknown-error text in denydesc.
                if (volleyError.networkResponse != null) {
                    try {
                        errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorResponse = new ErrorResponse();
                    errorResponse.data = new DataErrorResponse();
                    errorResponse.data.item = new ItemErrorResponse();
                    errorResponse.data.item.denydesc = "" + context.getResources().getString(R.string.websocket_error_unknown);
                }

                if(listener != null) {
                    listener.responseFail(volleyError, errorResponse);
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "text/javascript";
            }
        };
        // failRepeatCount becomes Volley's maxNumRetries. The public callers arrive here with 1,
        // which gives one retry after the first attempt.
        gt.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                failRepeatCount,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        gt.setShouldCache(shouldCache);
        mRequestQueue.add(gt);
    }

    private <T> void basicJsonRequestStringGson(final Context context, String url, int method, String json, Class<T> objClass, final RequestListener<T> listener) {
        basicJsonRequestStringGson(context, url, method, json, objClass, null, listener);
    }

    private <T> void basicJsonRequestStringGson(final Context context, String url, int method, String json, Class<T> objClass, final HashMap<String, String> headers, final RequestListener<T> listener) {
        basicJsonRequestStringGson(context, url, method, json, objClass, headers, listener, 0);
    }

    /**
     * Same error handling as basicJsonRequestGson, but there is no LoginResponse cast and no
     * result check: any parsed object is passed straight to responseOk, which is why
     * getFileRequest does its own checks on data.
     */
    private <T> void basicJsonRequestStringGson(final Context context, String url, int method, String json, Class<T> objClass, final HashMap<String, String> headers, final RequestListener<T> listener, int failRepeatCount) {
        HashMap<String, String> head = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);

        Timber.d("JsonRequest Url: %s", url);
        Timber.d("send object: %s", json);
        Timber.d("send headers: %s", head);

        GsonStringRequest gt = new GsonStringRequest<T>(method, url, json, objClass, head, new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                if (listener != null) {
                    listener.responseOk(response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e(volleyError);

                if (volleyError != null && volleyError.networkResponse != null) {
                    Timber.e("Error status: %s", volleyError.networkResponse.statusCode);
                }

                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    Timber.e("Error data: status: %s %s", volleyError.networkResponse.statusCode, new String(volleyError.networkResponse.data));
                }

                ErrorResponse errorResponse = null;

                if (volleyError.networkResponse != null) {
                    try {
                        errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorResponse = new ErrorResponse();
                    errorResponse.data = new DataErrorResponse();
                    errorResponse.data.item = new ItemErrorResponse();
                    errorResponse.data.item.denydesc = "" + context.getResources().getString(R.string.websocket_error_unknown);
                }

                if(listener != null) {
                    listener.responseFail(volleyError, errorResponse);
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                return "text/javascript";
            }
        };
        gt.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        gt.setShouldCache(shouldCache);
        mRequestQueue.add(gt);
    }

    /**
     * Delivers the raw response bytes through DataRequest. Neither overload null-checks the
     * listener, so callers must supply one.
     */
    private void basicDataRequest(final Context context, String url, int method, final HashMap<String, String> headers, final RequestListener<byte[]> listener) {
        basicDataRequest(context, url, method, headers, listener, 0);
    }

    private void basicDataRequest(final Context context, String url, int method, final HashMap<String, String> headers, final RequestListener<byte[]> listener, int failRepeatCount) {
        HashMap<String, String> head = headers == null ? new HashMap<String, String>() : new HashMap<String, String>(headers);

        Timber.d("DataRequest Url: %s", url);
        Timber.d("send headers: %s", head);

        DataRequest gt = new DataRequest(method, url, head, new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] response) {
                listener.responseOk(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Timber.e(volleyError);

                if (volleyError != null && volleyError.networkResponse != null) {
                    Timber.e("Error status: %s", volleyError.networkResponse.statusCode);
                }

                if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                    Timber.e("Error data: status: %s %s", volleyError.networkResponse.statusCode, new String(volleyError.networkResponse.data));
                }

                ErrorResponse errorResponse = null;

                // As in the JSON helpers: parse the error body when there is one, and otherwise
                // put the localized unknown-error text in denydesc.
                if (volleyError.networkResponse != null) {
                    try {
                        errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    errorResponse = new ErrorResponse();
                    errorResponse.data = new DataErrorResponse();
                    errorResponse.data.item = new ItemErrorResponse();
                    errorResponse.data.item.denydesc = "" + context.getResources().getString(R.string.websocket_error_unknown);
                }

                listener.responseFail(volleyError, errorResponse);
            }
        });
        gt.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        gt.setShouldCache(shouldCache);
        mRequestQueue.add(gt);
    }

    /**
     * Uploads one file as multipart with empty headers. Even an HTTP success is parsed as
     * ErrorResponse: a non-empty denydesc means the server refused, and the caller gets
     * responseFail(null, errorResponse) with a localized description. Otherwise the raw body goes
     * to responseOk.
     */
    private void basicMultipartRequest(final Context context, String url, String fieldName, String fileName, String filePath, final RequestListener<String> listener) {

        HashMap<String, String> head = new HashMap<>();

        MultipartRequest multipartRequest = new MultipartRequest(
                url,
                fieldName,
                fileName,
                filePath,
                head,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        ErrorResponse errorResponse = GsonUtils.fromJson(response, ErrorResponse.class);

                        if (errorResponse.data != null && errorResponse.data.item != null &&
                                !CvsUtils.Strings.isEmptyOrEqNull(errorResponse.data.item.denydesc)){
                            errorResponse.data.item.description = getErrorCodeDescription(context, errorResponse.data.item.denydesc, errorResponse.data.item.displayText);

                            if(listener != null) {
                                listener.responseFail(null, errorResponse);
                            }
                        } else {
                            if(listener != null) {
                                listener.responseOk(response);
                            }
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Timber.e(volleyError);

                        if (volleyError != null && volleyError.networkResponse != null) {
                            Timber.e("Error status: %s", volleyError.networkResponse.statusCode);
                        }

                        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.data != null) {
                            Timber.e("Error data: status: %s %s", volleyError.networkResponse.statusCode, new String(volleyError.networkResponse.data));
                        }

                        ErrorResponse errorResponse = null;

                        if (volleyError.networkResponse != null) {
                            try {
                                errorResponse = GsonUtils.fromJson(volleyError.networkResponse.data, ErrorResponse.class);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            errorResponse = new ErrorResponse();
                            errorResponse.data = new DataErrorResponse();
                            errorResponse.data.item = new ItemErrorResponse();
                            // Unlike the other helpers, the fallback stores the VolleyError's
                            // toString text, not the localized unknown-error string. This fallback
                            // is used when there is no network response.
                            errorResponse.data.item.denydesc = "" + volleyError;
                        }

                        if(listener != null) {
                            listener.responseFail(volleyError, errorResponse);
                        }
                    }
                });
        multipartRequest.setRetryPolicy(new DefaultRetryPolicy(
                timeout,
                1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        multipartRequest.setShouldCache(shouldCache);
        mRequestQueue.add(multipartRequest);
    }

    /**
     * Get error description by errorCode, falling back to the generic unknown error text.
     *
     * @deprecated
     * Use {@link #getErrorCodeDescription(Context, String, String)} instead.
     */
    @Deprecated
    public String getErrorCodeDescription(final Context context, String errorCode) {
        // Passes the generic unknown-error text as the fallback. Unrecognized codes therefore map
        // to that text instead of a server-supplied message.
        return getErrorCodeDescription(context, errorCode, context.getResources().getString(R.string.websocket_error_unknown));
    }

    /**
     * Get error description by errorCode and description; if errorCode is not known, return description.
     * An empty errorCode gives the generic unknown error text.
     */
    public String getErrorCodeDescription(final Context context, String errorCode, String description) {
        // An empty errorCode always gives the unknown-error text, whatever description says. Only
        // WRONG_DEVICE and INVALID_LOGIN_USERNAME_PASSWORD get localized texts. Any other code
        // returns description unchanged, so ("OTHER", "Server text") gives "Server text", and a
        // null description stays null.
        if (CvsUtils.Strings.isEmptyOrEqNull(errorCode)) {
            description = context.getResources().getString(R.string.websocket_error_unknown);
        } else {
            switch (errorCode) {
                case "WRONG_DEVICE":
                    description = context.getResources().getString(R.string.websocket_WRONG_DEVICE);
                    break;
                case "INVALID_LOGIN_USERNAME_PASSWORD":
                    description = context.getResources().getString(R.string.websocket_INVALID_LOGIN_USERNAME_PASSWORD);
                    break;
                default:
                    break;
            }
        }

        return description;
    }

    /**
     * responseFail may get a null VolleyError when the server reported the failure inside a
     * successful HTTP reply. It may get a null ErrorResponse when an error body could not be
     * parsed.
     */
    public interface RequestListener<T> {
        void responseOk(T response);

        void responseFail(VolleyError error, ErrorResponse errorResponse);
    }

    /**
     * Used only by basicStringRequest, which passes the body as a plain string.
     */
    public interface RequestListenerString {
        void responseOkString(String response);

        void responseFail(VolleyError error, ErrorResponse errorResponse);
    }

    /**
     * Defaults are a 10000 ms timeout, authFailRepeat 4, failRepeat 1 and caching off. The
     * environment is the only setting that buildSingleton requires.
     */
    public static class Builder {

        private CvsWebEnvironment environment;
        private int timeout;
        private int authFailRepeat;
        private int failRepeat;
        private String objectKey;
        private boolean shouldCache;

        private String appName;
        private String appVersionName;
        private int appVersionCode;
        private String deviceName;

        public Builder() {
            // Ten seconds converted to milliseconds gives 10000, the unit DefaultRetryPolicy
            // expects.
            timeout = (int) TimeUnit.SECONDS.toMillis(10);
            authFailRepeat = 4;
            failRepeat = 1;

            shouldCache = false;
        }

        /**
         * Required: buildSingleton throws when this was never set, or was set to null.
         */
        public Builder setEnvironment(CvsWebEnvironment environment) {
            this.environment = environment;

            return this;
        }

        /**
         * The value is in milliseconds and becomes the initial timeout of every request's retry
         * policy.
         */
        public Builder setTimeout(int timeout) {
            this.timeout = timeout;

            return this;
        }

        public Builder setAuthFailRepeat(int authFailRepeat) {
            this.authFailRepeat = authFailRepeat;

            return this;
        }

        public Builder setFailRepeat(int failRepeat) {
            this.failRepeat = failRepeat;

            return this;
        }

        /**
         * Copied into the ObjectKey field of both login payloads.
         */
        public Builder setObjectKey(String objectKey) {
            this.objectKey = objectKey;

            return this;
        }

        public Builder setAppName(String appName) {
            this.appName = appName;

            return this;
        }

        public Builder setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;

            return this;
        }

        public Builder setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;

            return this;
        }

        public Builder setDeviceName(String deviceName) {
            this.deviceName = deviceName;

            return this;
        }

        /**
         * Returns nothing, so later code reaches the instance through getInstance. Calling it
         * again replaces the shared instance with a new one that has its own queue and no custom
         * environment. Requests already queued on the old queue still complete.
         */
        public void buildSingleton(Context context) {
            if (environment != null && context != null) {
                // The constructor has already published this object to mInstance, so this
                // assignment stores the same reference again.
                mInstance = new NetSingleton(this, context);
            } else {
                throw new IllegalArgumentException("server environment and context must be supplied!");
            }
        }

    }
}

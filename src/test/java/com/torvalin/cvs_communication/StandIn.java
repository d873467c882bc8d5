/*
 * Joins the library to a fleet server at a given host:port for tests and turns its callback APIs
 * into blocking calls. build points NetSingleton and SocketSingleton at one CvsWebEnvironment and
 * must run first. login, token and connect then drive authentication and the socket, while
 * download and the fcc, job and firebase factories adapt other listener types. Every callback
 * writes into a Reply, which keeps only its first value. Reply.get waits for that value through
 * await, which idles Robolectric's main looper so queued responses are delivered.
 */
package com.torvalin.cvs_communication;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.torvalin.cvs_communication.net.ErrorResponse;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.models.common.PostResponse;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderCommentsResponse;
import com.torvalin.cvs_communication.socket.models.response.job.JobOrderListResponse;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.fcc.AFccVehicleRequestListener;
import com.torvalin.cvs_communication.socket.singleton.firebase.AFirebaseRequestListener;
import com.torvalin.cvs_communication.socket.singleton.job.AJobOrderRequestListener;

import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** Test helper: the library joined to the stand-in fleet server the way an app joins it. */
public final class StandIn {
    private static final String CHANNELS = "MSG\u00b9LOC\u00b9WEATHER\u00b9FUELLEVEL";

    private StandIn() {
    }

    /** NetSingleton and SocketSingleton on the stand-in at this host:port. */
    public static void build(Context context, String domain) {
        // Both singletons get this same environment, so HTTP calls and the socket reach the same
        // server.
        CvsWebEnvironment env = CvsWebEnvironment.create("http", "ws", "", domain, "local");
        new NetSingleton.Builder().setEnvironment(env).setObjectKey("MOBILEAPPS\\MOBILEMAP").setAppName("Mobile Map")
                .setAppVersionName("test").setAppVersionCode(1).setDeviceName("robolectric").buildSingleton(context);
        new SocketSingleton.Builder().setContext(context).setEnvironment(env).setMaxConnectRetries(0)
                .setMaxConnectRetryDelay(1000).setChannelList(CHANNELS).buildSingleton();
    }

    /** Logs in; returns the LoginResponse, or the ErrorResponse of a refusal. */
    public static Object login(Context context, String user, String password) {
        Reply result = new Reply();
        NetSingleton.getInstance().authenticate(context, user, password, true, "en-US", listener(result));
        // Blocks until responseOk or responseFail has fired. The caller casts the Object to the
        // type it expects, and a mismatch throws ClassCastException at that cast.
        return result.get();
    }

    /**
     * Both outcomes land in one Reply, so callers tell success from refusal by the object's type.
     * A refusal yields the ErrorResponse, not the VolleyError.
     */
    public static NetSingleton.RequestListener<LoginResponse> listener(Reply result) {
        return new NetSingleton.RequestListener<LoginResponse>() {
            @Override
            public void responseOk(LoginResponse response) {
                result.set(response);
            }

            @Override
            public void responseFail(VolleyError error, ErrorResponse errorResponse) {
                result.set(errorResponse);
            }
        };
    }

    /** What LoginFragment keeps of a login: the socket token and the remember-me cookie. */
    public static void store(Context context, LoginResponse r) {
        StaticObject.mGUID = r.data.item.authToken;
        PrefUtils.setTokenAuthData(context, r.data.item.authToken, r.data.item.loginCookie, r.data.item.userid,
                r.data.item.chatid, true, r.data.item.ChatName, r.data.item.UserFirstLastName, r.data.item.GPSDriverID);
    }

    /** Logs in and keeps the session; returns the socket token. */
    public static String token(Context context, String user, String password) {
        // A refused login returns an ErrorResponse, which makes this cast throw, so token is only
        // for credentials the server accepts.
        LoginResponse r = (LoginResponse) login(context, user, password);
        store(context, r);
        return r.data.item.authToken;
    }

    /**
     * Opens the socket with this token and registers the family listeners as the app must;
     * returns TRUE on onConnectionSuccess, else the error code.
     */
    public static Object connect(Context context, String token, SocketSingleton.SocketListener... families) {
        // Overwrites the stored auth data with this token and empty cookie and user fields, so a
        // token the server never issued can be tried without a login first.
        PrefUtils.setTokenAuthData(context, token, "", "", "", true, "", "", "");
        StaticObject.mGUID = token;
        Reply outcome = new Reply();
        // The first callback of this listener decides the result: TRUE on success, or the boxed
        // error code on error.
        SocketSingleton.getInstance().startWebSocket(null, new SocketListenerMap() {
            @Override
            public void onConnectionSuccess() {
                outcome.set(Boolean.TRUE);
            }

            @Override
            public void onConnectionError(int errorCode) {
                outcome.set(errorCode);
            }
        }, null);
        // Any family listeners are added only after startWebSocket has returned, but before the
        // wait below runs the looper.
        for (SocketSingleton.SocketListener l : families) {
            SocketSingleton.getInstance().addSocketListener(l, null);
        }
        // Waits for that first outcome. A socket that never reports success or error fails the
        // calling test with "no answer in time".
        return outcome.get();
    }

    /** Downloads the file as the apps do (saved under app_images/); the reply is its path, or "failed". */
    public static Reply download(Context context, String fid, String ext) {
        Reply path = new Reply();
        // Every failure is reduced to the text "failed", so the VolleyError and ErrorResponse are
        // dropped.
        NetSingleton.getInstance().getFile(context, fid, ext, new NetSingleton.BitmapRequestListener() {
            @Override
            public void responseOk(String p) {
                path.set(p);
            }

            @Override
            public void responseFail(VolleyError error, ErrorResponse errorResponse) {
                path.set("failed");
            }
        });
        return path;
    }

    /**
     * The vehicle list, the set response and any error all go into one Reply, so it holds
     * whichever callback came first. An error becomes "error " plus the message, and the request
     * id is dropped.
     */
    public static AFccVehicleRequestListener fcc(Reply reply) {
        return new AFccVehicleRequestListener() {
            @Override
            public void onVehiclesFetched(List<Vehicle> vehicles) {
                reply.set(vehicles);
            }

            @Override
            public void onSetVehicle(PostResponse response) {
                reply.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                reply.set("error " + message);
            }
        };
    }

    /**
     * Uses the same single-Reply pattern as fcc, over the order list, comment list and comment-set
     * callbacks.
     */
    public static AJobOrderRequestListener job(Reply reply) {
        return new AJobOrderRequestListener() {
            @Override
            public void onOrdersFetched(JobOrderListResponse response) {
                reply.set(response);
            }

            @Override
            public void onOrderCommentsFetched(JobOrderCommentsResponse response) {
                reply.set(response);
            }

            @Override
            public void onCommentSet(PostResponse response) {
                reply.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                reply.set("error " + message);
            }
        };
    }

    /**
     * Uses the same pattern for setting and removing the token, and each reply is the raw response
     * string.
     */
    public static AFirebaseRequestListener firebase(Reply reply) {
        return new AFirebaseRequestListener() {
            @Override
            public void onFirebaseTokenSet(String response) {
                reply.set(response);
            }

            @Override
            public void onFirebaseTokenRemove(String response) {
                reply.set(response);
            }

            @Override
            public void onResponseError(int requestId, String message) {
                reply.set("error " + message);
            }
        };
    }

    /** Waits up to 20 s for a value, running the main looper meanwhile (Volley answers there). */
    public static <T> T await(Supplier<T> value) {
        // Runs at most 1000 rounds of idling the main looper and sleeping 20 ms. The value is
        // checked before each round, so a value that is already there returns without any idling.
        for (int i = 0; i < 1000 && value.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag instead of swallowing it, and the loop keeps going.
                Thread.currentThread().interrupt();
            }
        }
        // A value still null after the last round fails the test here.
        assertTrue("no answer in time", value.get() != null);
        return value.get();
    }

    /** The first thing a listener was given. */
    public static final class Reply {
        private final AtomicReference<Object> value = new AtomicReference<>();

        public void set(Object v) {
            // compareAndSet only succeeds while the value is still null, so a later error or a
            // second callback cannot replace the first reply.
            value.compareAndSet(null, v);
        }

        @SuppressWarnings("unchecked")
        public <T> T get() {
            return (T) await(value::get);
        }
    }
}

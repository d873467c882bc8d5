package com.torvalin.cvs_communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.android.volley.VolleyError;
import com.torvalin.cvs_communication.net.ErrorResponse;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehicleDetailRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketListenerMap;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;
import com.torvalin.cvs_communication.socket.singleton.map.MapVehiclesSingleton;
import com.torvalin.stubserver.StubFleetServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

/** The library's login and socket link against the stand-in fleet server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FleetServerLinkTest {
    private static final String CHANNELS = "MSG\u00b9LOC\u00b9WEATHER\u00b9FUELLEVEL";
    private static StubFleetServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubFleetServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.close();
    }

    @Before
    public void setUp() {
        CvsWebEnvironment env = CvsWebEnvironment.create("http", "ws", "", server.domain(), "local");
        new NetSingleton.Builder().setEnvironment(env).setObjectKey("MOBILEAPPS\\MOBILEMAP").setAppName("Mobile Map")
                .setAppVersionName("test").setAppVersionCode(1).setDeviceName("robolectric").buildSingleton(context);
        new SocketSingleton.Builder().setContext(context).setEnvironment(env).setMaxConnectRetries(0)
                .setMaxConnectRetryDelay(1000).setChannelList(CHANNELS).buildSingleton();
    }

    @After
    public void tearDown() {
        SocketSingleton.getInstance().stopWebSocket(true);
    }

    @Test
    public void loginWithRightPasswordGivesTokenAndUser() {
        LoginResponse r = (LoginResponse) login("anna", "anna-pass");
        assertEquals("1", r.data.item.result);
        assertEquals("42", r.data.item.userid);
        assertEquals("Anna Kovács", r.data.item.UserFirstLastName);
        assertTrue(r.data.item.authToken.length() > 0);
    }

    @Test
    public void loginWithWrongPasswordFailsWithItsDescription() {
        ErrorResponse e = (ErrorResponse) login("anna", "wrong");
        assertEquals("INVALID_LOGIN_USERNAME_PASSWORD", e.data.item.denydesc);
        assertEquals(context.getString(R.string.websocket_INVALID_LOGIN_USERNAME_PASSWORD), e.data.item.description);
    }

    @Test
    public void rememberMeCookieLogsInAgainWithNewToken() {
        LoginResponse first = (LoginResponse) login("bela", "bela-pass");
        store(first);
        AtomicReference<Object> result = new AtomicReference<>();
        NetSingleton.getInstance().userLoginRememberMeToken(context, "en-US", listener(result));
        LoginResponse again = (LoginResponse) await(result::get);
        assertEquals("43", again.data.item.userid);
        assertNotEquals(first.data.item.authToken, again.data.item.authToken);
    }

    @Test
    public void socketReachesConnectionSuccessAfterTheChannelRequest() {
        assertEquals(Boolean.TRUE, connect(token("anna", "anna-pass")));
    }

    @Test
    public void unknownTokenEndsInAuthenticationError() {
        assertEquals(SocketSingleton.ERROR_EXCEPTION_AUTHENTICATION, connect("not-issued-here"));
    }

    @Test
    public void vehicleDetailIsAnsweredThroughMapVehiclesSingleton() {
        String token = token("anna", "anna-pass");
        connect(token);
        AtomicReference<String> json = new AtomicReference<>();
        MapVehiclesSingleton.getInstance().fetchVehicleDetails(new MapGetVehicleDetailRequest(token, new MapGetVehicleDetailRequest.Params("102")),
                new MapVehiclesSingleton.RequestListener() {
                    @Override
                    public void onVehiclesFatched(String rawJSON) {
                    }

                    @Override
                    public void onVehicleDetailsFatched(String rawJSON) {
                        json.set(rawJSON);
                    }

                    @Override
                    public void onResponseError(Integer statusCode) {
                        json.set("error " + statusCode);
                    }
                });
        assertTrue(await(json::get), json.get().contains("\"PlateNumber\":\"DEF-456\""));
    }

    /** Logs in; returns the LoginResponse, or the ErrorResponse of a refusal. */
    private Object login(String user, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        NetSingleton.getInstance().authenticate(context, user, password, true, "en-US", listener(result));
        return await(result::get);
    }

    private NetSingleton.RequestListener<LoginResponse> listener(AtomicReference<Object> result) {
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
    private void store(LoginResponse r) {
        StaticObject.mGUID = r.data.item.authToken;
        PrefUtils.setTokenAuthData(context, r.data.item.authToken, r.data.item.loginCookie, r.data.item.userid,
                r.data.item.chatid, true, r.data.item.ChatName, r.data.item.UserFirstLastName, r.data.item.GPSDriverID);
    }

    private String token(String user, String password) {
        LoginResponse r = (LoginResponse) login(user, password);
        store(r);
        return r.data.item.authToken;
    }

    /** Opens the socket with this token; returns TRUE on onConnectionSuccess, else the error code. */
    private Object connect(String token) {
        PrefUtils.setTokenAuthData(context, token, "", "", "", true, "", "", "");
        StaticObject.mGUID = token;
        AtomicReference<Object> outcome = new AtomicReference<>();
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
        return await(outcome::get);
    }

    private static <T> T await(Supplier<T> value) {
        for (int i = 0; i < 1000 && value.get() == null; i++) { // up to 20 s
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("no answer in time", value.get() != null);
        return value.get();
    }
}

/*
 * Runs the library's HTTP login and WebSocket against a StubFleetServer on loopback under
 * Robolectric. One server serves the whole class. Before each test, StandIn.build points fresh
 * NetSingleton and SocketSingleton instances at that server, and after each test the socket is
 * stopped. Each test logs in through StandIn, which blocks until the listener's first answer
 * arrives. It then checks the login fields, the refusal text, a remember-me relogin, the socket's
 * connect outcome, or a vehicle detail answered through MapVehiclesSingleton.
 */
package com.torvalin.cvs_communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.torvalin.cvs_communication.net.ErrorResponse;
import com.torvalin.cvs_communication.net.NetSingleton;
import com.torvalin.cvs_communication.net.models.login.LoginResponse;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehicleDetailRequest;
import com.torvalin.cvs_communication.socket.models.request.map.MapGetVehiclesRequest;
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

/** The library's login and socket link against the stand-in fleet server on loopback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FleetServerLinkTest {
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
        // Rebuilds both singletons before every test, aimed at the host:port that server.domain()
        // reports.
        StandIn.build(context, server.domain());
    }

    @After
    public void tearDown() {
        // Stops the socket after each test, so a connection a test opened is not still live when
        // the next test rebuilds the singletons.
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
        // The description is the app's string resource named after the denydesc code, so both the
        // code and its localized text are checked.
        assertEquals(context.getString(R.string.websocket_INVALID_LOGIN_USERNAME_PASSWORD), e.data.item.description);
    }

    @Test
    public void rememberMeCookieLogsInAgainWithNewToken() {
        LoginResponse first = (LoginResponse) login("bela", "bela-pass");
        // store must run before the remember-me call, because it saves this login's token and
        // cookie in PrefUtils, where the relogin looks for them.
        StandIn.store(context, first);
        StandIn.Reply result = new StandIn.Reply();
        NetSingleton.getInstance().userLoginRememberMeToken(context, "en-US", StandIn.listener(result));
        LoginResponse again = result.get();
        assertEquals("43", again.data.item.userid);
        // The relogin must answer for the same user with a token that differs from the first
        // login's.
        assertNotEquals(first.data.item.authToken, again.data.item.authToken);
    }

    @Test
    public void socketReachesConnectionSuccessAfterTheChannelRequest() {
        assertEquals(Boolean.TRUE, connect(token("anna", "anna-pass")));
    }

    @Test
    public void unknownTokenEndsInAuthenticationError() {
        // The server never issued this token, so the socket listener gets
        // ERROR_EXCEPTION_AUTHENTICATION instead of onConnectionSuccess.
        assertEquals(SocketSingleton.ERROR_EXCEPTION_AUTHENTICATION, connect("not-issued-here"));
    }

    @Test
    public void vehicleDetailIsAnsweredThroughMapVehiclesSingleton() {
        String token = token("anna", "anna-pass");
        // connect blocks until the socket reports success or an error, so the request below is
        // sent on a socket that has already answered.
        connect(token);
        StandIn.Reply json = new StandIn.Reply();
        MapVehiclesSingleton.getInstance().fetchVehicleDetails(new MapGetVehicleDetailRequest(token, new MapGetVehicleDetailRequest.Params("102")),
                vehicles(new StandIn.Reply(), json));
        String detail = json.get();
        assertTrue(detail, detail.contains("\"PlateNumber\":\"DEF-456\""));
    }

    @Test
    public void vehicleDetailIsAnsweredWhileTheListIsPendingAndAgainWithTheSameText() {
        String token = token("anna", "anna-pass");
        connect(token);
        StandIn.Reply list = new StandIn.Reply();
        // The list request is sent and not waited for, so the detail request below goes out while
        // the list is still unanswered.
        MapVehiclesSingleton.getInstance().fetchVehicles(new MapGetVehiclesRequest(token), vehicles(list, new StandIn.Reply()));
        StandIn.Reply first = new StandIn.Reply();
        MapVehiclesSingleton.getInstance().fetchVehicleDetails(new MapGetVehicleDetailRequest(token, new MapGetVehicleDetailRequest.Params("102")), vehicles(new StandIn.Reply(), first));
        String detail = first.get();
        assertTrue(detail, detail.contains("\"PlateNumber\":\"DEF-456\""));
        // list is read only after the detail arrived, which shows that both overlapping requests
        // were answered.
        assertTrue(list.<String>get().contains("DEF-456"));

        StandIn.Reply second = new StandIn.Reply(); // the server's answer is the same text again
        MapVehiclesSingleton.getInstance().fetchVehicleDetails(new MapGetVehicleDetailRequest(token, new MapGetVehicleDetailRequest.Params("102")), vehicles(new StandIn.Reply(), second));
        // Each Reply keeps the first value it is given, so this compares the second request's own
        // answer with the first one's text.
        assertEquals(detail, second.get());
    }

    /**
     * Routes the vehicle list into one Reply and the detail into the other. An error goes into
     * details, so a detail wait ends with "error <code>" instead of timing out.
     */
    private static MapVehiclesSingleton.RequestListener vehicles(StandIn.Reply list, StandIn.Reply details) {
        return new MapVehiclesSingleton.RequestListener() {
            @Override
            public void onVehiclesFatched(String rawJSON) {
                list.set(rawJSON);
            }

            @Override
            public void onVehicleDetailsFatched(String rawJSON) {
                details.set(rawJSON);
            }

            @Override
            public void onResponseError(Integer statusCode) {
                details.set("error " + statusCode);
            }
        };
    }

    private Object login(String user, String password) {
        return StandIn.login(context, user, password);
    }

    private String token(String user, String password) {
        return StandIn.token(context, user, password);
    }

    private Object connect(String token) {
        return StandIn.connect(context, token);
    }
}

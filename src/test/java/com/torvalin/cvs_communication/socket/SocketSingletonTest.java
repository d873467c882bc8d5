/*
 * Checks how SocketSingleton handles incoming strings, its request-ID generator and its success
 * test, under Robolectric with a plain Application. Replies are pushed straight into
 * onStringAvailable rather than read from a connection. A whole sequence of callbacks is compared
 * in one assertEquals because RecordingListener turns each callback into a string.
 */
package com.torvalin.cvs_communication.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.socket.models.request.AddChannelRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SocketSingletonTest {

    /** what the socket hands to its listeners */
    static class RecordingListener implements SocketSingleton.SocketListener {
        /**
         * Callbacks in arrival order; data arrives as "<requestID> <data>", so the expected
         * strings in the tests must use exactly these prefixes.
         */
        final List<String> events = new ArrayList<>();

        @Override public void onConnectionSuccess() { events.add("success"); }
        @Override public void onConnectionError(int error) { events.add("error " + error); }
        @Override public void onDisconnect() { events.add("disconnect"); }
        @Override public void onReconnect() { events.add("reconnect"); }
        @Override public void onDataReceived(int requestID, String data) { events.add(requestID + " " + data); }
        @Override public void onDataSend(String msg) { events.add("send " + msg); }
    }

    private final RecordingListener listener = new RecordingListener();

    @Before
    public void setUp() {
        // a negative retry limit keeps the socket from dialling out after the login confirmation
        new SocketSingleton.Builder()
                .setEnvironment(CvsWebEnvironment.create("http", "ws", null, "127.0.0.1:9", "sockettest"))
                .setContext(RuntimeEnvironment.getApplication())
                .setMaxConnectRetries(-1)
                .buildSingleton();
        // JUnit creates a new test instance for each test, so each test gets a new listener and
        // its events list starts empty.
        SocketSingleton.getInstance().addSocketListener(listener, null);
    }

    @Test
    public void methodResponsesGoToListenersAndTheLoginConfirmationDoesNot() {
        SocketSingleton socket = SocketSingleton.getInstance();
        // Four inputs give three expected events. The reply with no id before a semicolon yields
        // no callback. The 12 reply arrives as data with its id split off. The 7;OK reply surfaces
        // as onConnectionSuccess rather than as data. The 13 reply becomes an error carrying the
        // ERROR_EXCEPTION_AUTHENTICATION code.
        socket.onStringAvailable("12;{\"data\":{\"item\":[]}}");
        socket.onStringAvailable("no method id here");
        socket.onStringAvailable("7;OK");
        socket.onStringAvailable("13;EXCEPTION_AUTHENTICATION");

        List<String> expected = new ArrayList<>();
        expected.add("12 {\"data\":{\"item\":[]}}");
        expected.add("success");
        expected.add("error " + SocketSingleton.ERROR_EXCEPTION_AUTHENTICATION);
        assertEquals(expected, listener.events);
    }

    @Test
    public void generatedRequestIdsNeverTakeTheLoginConfirmationId() {
        // Each of the hundred ids is compared on its own, so any single draw equal to the reserved
        // id fails the test.
        for (int i = 0; i < 100; i++) {
            assertNotEquals(AddChannelRequest.REQUEST_ADD_CHANNEL_COMM, SocketSingleton.nextRequestID());
        }
    }

    @Test
    public void onlyOkOrADataObjectIsASuccess() {
        SocketSingleton socket = SocketSingleton.getInstance();
        // Plain OK and JSON with a data object count as success. An error word, JSON lacking data
        // and null do not, so a null input must return false rather than throw.
        assertTrue(socket.isResponseSuccess("OK"));
        assertTrue(socket.isResponseSuccess("{ \"data\":{\"status\":\"OK\"}}"));
        assertFalse(socket.isResponseSuccess("EXCEPTION_SERVERSIDE"));
        assertFalse(socket.isResponseSuccess("{\"values\":{}}"));
        assertFalse(socket.isResponseSuccess(null));
    }
}

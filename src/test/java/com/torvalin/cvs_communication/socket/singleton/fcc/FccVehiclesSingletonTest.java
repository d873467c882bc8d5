/*
 * Checks FccVehiclesSingleton's reply handling with no server running. setUp builds a
 * SocketSingleton for a local address and registers a SocketListenerFcc. Each test then fetches
 * vehicles and feeds a reply frame of the form methodId;body straight into onStringAvailable. The
 * anonymous listener writes into the vehicles and error fields, and JUnit's new instance per test
 * keeps both null until a callback sets them.
 */
package com.torvalin.cvs_communication.socket.singleton.fcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.torvalin.cvs_communication.CvsWebEnvironment;
import com.torvalin.cvs_communication.socket.GsonUtils;
import com.torvalin.cvs_communication.socket.models.common.fcc.Vehicle;
import com.torvalin.cvs_communication.socket.models.request.fcc.FccGetVehicleListRequest;
import com.torvalin.cvs_communication.socket.singleton.SocketSingleton;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * a reply frame travels socket -> SocketListenerFcc -> FccVehiclesSingleton -> the caller's listener
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FccVehiclesSingletonTest {

    private List<Vehicle> vehicles;
    private String error;

    private final AFccVehicleRequestListener listener = new AFccVehicleRequestListener() {
        @Override
        public void onVehiclesFetched(List<Vehicle> fetched) {
            vehicles = fetched;
        }

        @Override
        public void onResponseError(int requestId, String message) {
            error = message;
        }
    };

    @Before
    public void setUp() {
        // buildSingleton runs before getInstance is used, so the SocketListenerFcc added below is
        // registered on the singleton built for this test.
        new SocketSingleton.Builder()
                .setEnvironment(CvsWebEnvironment.create("http", "ws", null, "127.0.0.1:9", "fcctest"))
                .setContext(RuntimeEnvironment.getApplication())
                .buildSingleton();
        SocketSingleton.getInstance().addSocketListener(new SocketListenerFcc(), null);
    }

    private FccGetVehicleListRequest fetch() {
        // assigned(1), an empty search and TRAILER, which the first test expects on the wire as
        // Assigned 1, Search "", Barcode null and VehicleType "t".
        FccGetVehicleListRequest request = new FccGetVehicleListRequest("tok",
                FccGetVehicleListRequest.Params.builder().assigned(1).search("").vehicleType(Vehicle.Type.TRAILER).build());
        FccVehiclesSingleton.getInstance().fetchVehicles(request, listener, null);
        return request;
    }

    @Test
    public void dataItemListReachesTheListener() {
        FccGetVehicleListRequest request = fetch();
        int id = request.getMethodId();
        // Pins the wire format: the methodId the request was given, then requestType procedure,
        // the auth token, the alias FCCGetVehicleList and the parameters under their JSON names,
        // with the unset barcode written as null.
        assertEquals("{\"methodId\":" + id + ",\"request\":{\"requestType\":\"procedure\",\"authToken\":\"tok\","
                        + "\"alias\":\"FCCGetVehicleList\",\"parameters\":{\"Assigned\":1,\"Search\":\"\",\"Barcode\":null,\"VehicleType\":\"t\"}}}",
                GsonUtils.toJson(request));

        // A reply frame is the methodId, a semicolon, then a data object whose item array holds
        // the vehicles, two here; PlateNumber is read back through getRegistrationPlate.
        SocketSingleton.getInstance().onStringAvailable(id + ";{\"data\":{\"item\":["
                + "{\"VehicleID\":7,\"PlateNumber\":\"AB-123\"},{\"VehicleID\":8,\"PlateNumber\":\"CD-456\"}]}}");

        assertNull(error);
        assertEquals(2, vehicles.size());
        assertEquals("CD-456", vehicles.get(1).getRegistrationPlate());
    }

    @Test
    public void replyThatIsNoDataObjectIsAnError() {
        int id = fetch().getMethodId();
        // A body that is not a data object, here the bare word EXCEPTION_SERVERSIDE, goes to
        // onResponseError as it is, and onVehiclesFetched is never called.
        SocketSingleton.getInstance().onStringAvailable(id + ";EXCEPTION_SERVERSIDE");

        assertNull(vehicles);
        assertEquals("EXCEPTION_SERVERSIDE", error);
        // the listener was removed with the answer: a second reply finds nobody
        assertFalse(FccVehiclesSingleton.getInstance().handleResult(id, "{\"data\":{\"item\":[]}}"));
    }
}

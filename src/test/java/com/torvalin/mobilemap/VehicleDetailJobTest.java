package com.torvalin.mobilemap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.torvalin.mobilemap.activity.VehicleDetailActivity;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Vehicle details (63) and the address of the vehicle's position (64), from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class VehicleDetailJobTest {

    @BeforeClass
    public static void startServer() throws IOException {
        LoggedInApp.start();
    }

    @Before
    public void logIn() {
        LoggedInApp.logIn("anna", "anna-pass");
    }

    @After
    public void logOut() {
        LoggedInApp.logOut();
    }

    @Test
    public void showsTheServersDetailsAndAddressOfTheVehicleGiven() {
        VehicleDetailActivity truck = LoggedInApp.open(VehicleDetailActivity.class, "101");
        // The subtitle carries the address, so a non-empty one shows that the server's answers
        // have reached the screen before the fields are read.
        LoggedInApp.await(() -> !text(truck, R.id.txtSubTitle).isEmpty());
        assertEquals("ABC-123", text(truck, R.id.txtTitle));
        assertEquals("MAN", text(truck, R.id.txtVehicleBrand));
        assertEquals("TGX 18.510", text(truck, R.id.txtVehicleModel));
        assertEquals("WMA06XZZ9KP123456", text(truck, R.id.txtChassis));
        // the address of the place the vehicle was at when the app loaded it (this one is on the move)
        assertTrue(text(truck, R.id.txtSubTitle).endsWith(" km)"));

        VehicleDetailActivity trailer = LoggedInApp.open(VehicleDetailActivity.class, "104");
        LoggedInApp.await(() -> !text(trailer, R.id.txtSubTitle).isEmpty());
        assertEquals("TRL-001", text(trailer, R.id.txtTitle));
        assertEquals("Schmitz", text(trailer, R.id.txtVehicleBrand));
        assertEquals("S.KO Cool", text(trailer, R.id.txtVehicleModel));
        // The trailer has no emission value, so the field stays empty.
        assertEquals("", text(trailer, R.id.txtEmission));
        assertEquals("Budapest, Csepel depot (0.1 km)", text(trailer, R.id.txtSubTitle));
    }

    /**
     * Throws if the id is not in the layout or names a view that is not a TextView.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Covers the Retrieve button on the home screen while a recording runs. home() registers a user,
 * creates an experiment for the connected sensor and marks it running in preferences. retrieve()
 * taps the button and waits until a dialog shows and the sensor's logging interval is 0. The tests
 * check the order and values of the uploaded readings, the stopped recording, a long log cut to 95
 * readings, and that an HTTP error status leaves the recording marked running.
 */
package com.mellaza.cs_umc.movingwindow;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.reviewresults.ReviewResultFragment;
import com.mellaza.cs_umc.standin.BackendServer;

import org.junit.Test;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.*;

public class RetrieveTest extends AppTest {
    /**
     * Experiment id set by home(); the tests use it to look up what the backend received.
     */
    private int mLocation;

    /** Home with the sensor connected and a recording running, reached through Devices. */
    private MainActivity home() throws Exception {
        String token = user();
        mLocation = backend.addExperiment(sensor.getName(), -37.81, 144.96, 1, 2);
        // Set before the home screen opens, so it starts with this experiment marked as recording.
        prefs().edit().putBoolean("env_status", true).putInt("Location_Id", mLocation).apply();
        MainActivity main = openHome(token, 500).get();
        // This 25 °C reading becomes the oldest uploaded reading in the first test.
        sensor.addReading(25, 60);
        settle(500);
        return main;
    }

    /** Taps Retrieve and waits for the upload's dialog and the logger's stop. */
    private SweetAlertDialog retrieve(MainActivity main) throws Exception {
        assertTrue(main.findViewById(R.id.buttonRetrieve).isShown());
        main.findViewById(R.id.buttonRetrieve).performClick();
        // An interval of 0 is taken as the logger having stopped. Both conditions must hold before
        // the dialog is returned.
        await(() -> dialog() instanceof SweetAlertDialog && dialog().isShowing() && sensor.getInterval() == 0);
        return (SweetAlertDialog) dialog();
    }

    @Test
    public void retrieveReadsTheLogUploadsItAndOpensTheReview() throws Exception {
        MainActivity main = home();
        for (int i = 1; i <= 4; i++) {
            sensor().addReading(20 + i, 50);
            settle(200);
        }
        SweetAlertDialog dialog = retrieve(main);
        BackendServer.Location l = backend.getLocation(mLocation);
        // One reading from home() plus four from the loop gives 5. The last loop reading is 20 + 4
        // = 24 °C.
        assertEquals(5, l.readings.size());
        assertEquals(25.0, l.readings.get(0).temperature, 0.01); // oldest first
        assertEquals(24.0, l.readings.get(4).temperature, 0.01);
        assertEquals(10.9, l.readings.get(4).humidity, 0.01); // 24 °C, 50 % RH in g/m³
        assertFalse(l.running);
        assertFalse(prefs().getBoolean("env_status", true));
        assertEquals("5 readings were uploaded. Thank you for taking part.", text(dialog, cn.pedant.SweetAlert.R.id.content_text));
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(500);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof ReviewResultFragment);
    }

    @Test
    public void theLoggerStopsWhenTheReviewIsOpenedAtOnce() throws Exception {
        MainActivity main = home();
        main.findViewById(R.id.buttonRetrieve).performClick();
        await(() -> dialog() != null && dialog().isShowing() && text(dialog(), cn.pedant.SweetAlert.R.id.content_text).contains("uploaded"));
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(2000);
        assertEquals(0, sensor.getInterval());
    }

    @Test
    public void aFullLogIsReadUpToSlot95() throws Exception {
        // The sensor logs 120 readings before home() adds one more, yet only 95 reach the backend.
        for (int i = 0; i < 120; i++) sensor().addReading(10 + i % 20, 40);
        MainActivity main = home();
        retrieve(main);
        assertEquals(95, backend.getLocation(mLocation).readings.size());
    }

    @Test
    public void anUploadAnsweredWithAnErrorStatusShowsNoConnectionAndKeepsRecording() throws Exception {
        MainActivity main = home();
        // errorStatus(500) stays open for the whole block. During it, Retrieve must show the
        // no-connection text and leave env_status true.
        try (MockWebServer server = errorStatus(500)) {
            main.findViewById(R.id.buttonRetrieve).performClick();
            await(() -> dialog() instanceof SweetAlertDialog && main.getString(R.string.no_connection_msg).equals(((SweetAlertDialog) dialog()).getContentText()));
            assertTrue(prefs().getBoolean("env_status", false));
        }
    }
}

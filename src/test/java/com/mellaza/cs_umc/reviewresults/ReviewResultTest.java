/*
 * Tests the review-result screen on top of ReviewAppTest.openReview, which seeds the backend with
 * three sensor readings, stores the review period in preferences and opens the review from the
 * side menu. They check four things: how stations are picked from the city and reference lists,
 * how the sensor and station lines are charted by minute, what the no-data dialog does, and how
 * the chart picture is saved after the storage permission. The last test builds
 * ReviewResultPresenter directly with a Proxy view, so it can check the minute index given to each
 * reading without any UI.
 */
package com.mellaza.cs_umc.reviewresults;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Spinner;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.movingwindow.MovingWindowFragment;
import com.mellaza.cs_umc.reviewresults.domain.SubStation;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.DeviceData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.StationSummaryData;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.showedCustomToast;

public class ReviewResultTest extends ReviewAppTest {

    /**
     * Joins the name of every row of the city list with ';'. State headings are rows too, so they
     * appear in the result.
     */
    private String names() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < city.getCount(); i++) b.append(((SubStation) city.getItemAtPosition(i)).getSubName()).append(';');
        return b.toString();
    }

    /**
     * The x values of one data set, cut to whole numbers and separated by spaces, so a whole line
     * can be compared as one string.
     */
    private static String xs(LineChart chart, int set) {
        ILineDataSet s = chart.getLineData().getDataSetByIndex(set);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.getEntryCount(); i++) b.append((int) s.getEntryForIndex(i).getX()).append(' ');
        return b.toString().trim();
    }

    @Test
    public void stationListsFilterSearchAndAtMostTwoStations() throws Exception {
        openReview(START, END);
        // State headings and their stations share the one list, each heading followed by its own
        // stations.
        assertEquals("Victoria;Melbourne Olympic Park;Moorabbin Airport;New South Wales;Sydney Observatory Hill;Parramatta North;", names());
        assertEquals("Melbourne CBD Reference", ((SubStation) ref.getItemAtPosition(1)).getSubName());
        // Tapping Done with nothing picked only shows a toast.
        main.findViewById(R.id.buttonDone).performClick();
        assertTrue(showedCustomToast("Please select at least one station.", R.id.textViewContent));
        // Row 1 and row 4 are both stations, so two are now picked. The tap on heading row 0 in
        // between picks nothing.
        city.performItemClick(null, 1, 1);
        city.performItemClick(null, 0, 0); // a state heading is not a station
        city.performItemClick(null, 4, 4);
        // A third station, even one from the reference list, is refused with a toast and stays
        // unselected.
        ref.performItemClick(null, 1, 1);
        assertTrue(showedCustomToast("You can select at most two stations.", R.id.textViewContent));
        assertFalse(((SubStation) ref.getItemAtPosition(1)).isSelected());
        // Tapping row 4 again deselects it, which frees a slot for the reference station.
        city.performItemClick(null, 4, 4);
        ref.performItemClick(null, 1, 1);
        assertTrue(((SubStation) ref.getItemAtPosition(1)).isSelected());
        Spinner states = main.findViewById(R.id.spinnerStations);
        assertEquals("Select a state", states.getItemAtPosition(0));
        // Position 0 is the prompt, so position 2 is the second state. The list keeps only that
        // heading and its stations.
        states.setSelection(2);
        settle(100);
        assertEquals("New South Wales;Sydney Observatory Hill;Parramatta North;", names());
        ((EditText) main.findViewById(R.id.editTextSearch)).setText("parra");
        assertEquals("Parramatta North;", names());
    }

    @Test
    public void chartsTheSensorAgainstTheStationsPerMinute() throws Exception {
        openReview(START, END);
        // Picks city row 1, then switches to the reference list after the -1 and picks its row 1.
        done(1, -1, 1);
        LineChart temp = main.findViewById(R.id.chartTemp), hum = main.findViewById(R.id.chartHumidity);
        assertTrue(temp.isShown());
        // One line for the sensor and one for each of the two stations.
        assertEquals(3, temp.getLineData().getDataSetCount());
        // Seconds are dropped: 07:10:20 is 60 minutes after 06:10:00, and 07:40:20 is 90.
        assertEquals("30 60 90", xs(temp, 0)); // 06:40:20 is minute 30 from 06:10
        // The second reading was stored as 21.5 + 1.
        assertEquals(22.5f, temp.getLineData().getDataSetByIndex(0).getEntryForIndex(1).getY(), 0.01);
        // Station points fall on the half hours from 06:30 to 08:00, so they sit 20, 50, 80 and
        // 110 minutes after 06:10.
        assertEquals("20 50 80 110", xs(temp, 1));
        // The name is shown in title case, so "CBD" becomes "Cbd".
        assertEquals("Melbourne Cbd Reference", text(main, R.id.textViewStationTwo));
        // buttonChange swaps the temperature chart for the humidity chart and back.
        main.findViewById(R.id.buttonChange).performClick();
        assertTrue(hum.isShown());
        assertFalse(temp.isShown());
        assertEquals("Review Result - Humidity", text(main, R.id.textViewTitle));
        main.findViewById(R.id.buttonChange).performClick();
        assertTrue(temp.isShown());
        while (shadowOf(main).getNextStartedActivity() != null) ;
        // Posting the start time on the default EventBus makes the screen request the data again.
        EventBus.getDefault().post(START); // a second request: the new lines replace the old ones
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        settle(200);
        // Still the three sensor points, with none added twice.
        assertEquals("30 60 90", xs(temp, 0));
    }

    @Test
    public void noDataShowsItsDialog() throws Exception {
        // None of the readings from 06:40 to 07:40 falls in 10:05–10:20, and no half-hour point
        // does either.
        openReview("2026-03-01 10:05:00", "2026-03-01 10:20:00");
        done(1);
        // With no data, no activity is started.
        assertNull(shadowOf(main).getNextStartedActivity());
        // Cancelling the no-data dialog swaps the moving-window screen into the content frame.
        noData().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        settle(100);
        assertTrue(main.getFragmentManager().findFragmentById(R.id.content_frame) instanceof MovingWindowFragment);
    }

    @Test
    public void saveAsksTheStoragePermissionAndSavesThePicture() throws Exception {
        openReview(START, END);
        done(2);
        main.findViewById(R.id.buttonSave).performClick();
        Intent request;
        while (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals((request = shadowOf(main).getNextStartedActivity()).getAction())) ;
        String[] asked = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(asked);
        int[] granted = new int[asked.length];
        review.onRequestPermissionsResult(1010, asked, granted); // the system's answer (0: granted)
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one picture is saved, named after the temperature chart that is showing.
        assertTrue(saved.length == 1 && saved[0].getName().startsWith("Temperature"));
        assertTrue(showedCustomToast("Graph saved to the gallery.", R.id.textViewContent));
    }

    @Test
    public void readingsWithin59sTakeTheMinuteAndStationsWithoutDataAreDropped() throws Exception {
        // A record end of 06:20:00 makes 06:20:30 lie 30 s past the last whole minute.
        prefs().edit().putString("record_end_time", "2026-03-01 06:20:00").apply();
        Data[] shown = new Data[1];
        // The proxy stands in for the view: it keeps the Data given to setTemperatureData and
        // returns null for every other call.
        Object view = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{ReviewResultContract.ReviewResultView.class}, (o, m, a) -> {
            if (m.getName().equals("setTemperatureData")) shown[0] = (Data) a[0];
            return null;
        });
        ReviewResultPresenter presenter = new ReviewResultPresenter((ReviewResultContract.ReviewResultView) view,
                Robolectric.buildActivity(Activity.class).setup().get());
        // Sends the request with both station lists empty.
        presenter.sendGetSensorDataRequest("2026-03-01 06:10:00", new ArrayList<>(), new ArrayList<>());
        String json = "{code:1,data:{device_data:[{air_temperature:20,time_local:'2026-03-01 06:12:45'},"
                + "{air_temperature:21,time_local:'2026-03-01 06:16:59'},{air_temperature:22,time_local:'2026-03-01 06:20:30'}],"
                + "station_data:[{stateName:'Vic',subStations:[{subStationName:'A',data:[{air_temperature:'15',time_local:'2026-03-01 05:00:00'}]}]}]}}";
        presenter.processSensorSummaryData(new Gson().fromJson(json, StationSummaryData.class));
        // The result is not shown yet, because a choice dialog comes first.
        assertNull(shown[0]);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick(); // View Sensor Data
        // Station A's only reading, at 05:00, is before the 06:10 start, so the station is left
        // out.
        assertEquals(0, shown[0].getStationData().size());
        List<DeviceData> device = shown[0].getDeviceData();
        // Each reading takes the minute it falls in: 06:12:45 gives 2 and 06:16:59 gives 6.
        assertEquals(2, device.get(0).getIndex());
        assertEquals(6, device.get(1).getIndex());
        assertEquals(10, device.get(2).getIndex()); // 30 s past the last minute
    }
}

/*
 * Checks the full-screen chart screen in two ways. Opened from Review, it switches between
 * temperature and humidity, asks for storage before saving and closes from its full-screen button.
 * Opened straight from an intent, it carries a FullScreenData whose only sensor row has no
 * reading.
 */
package com.mellaza.cs_umc.charfull;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.widget.Button;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.reviewresults.domain.FullScreenData;
import com.mellaza.cs_umc.reviewresults.domain.stationdata.Data;
import com.mellaza.cs_umc.reviewresults.ReviewAppTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatFullActivityTest extends ReviewAppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths
    public void showsTheSameChartFullScreenChangesSavesAndExits() throws Exception {
        openReview(START, END);
        done(1, 4);
        // Takes the activity Home started last, checking that it is ChatFullActivity.
        ChatFullActivity full = next(main, ChatFullActivity.class);
        settle(200);
        LineChart temp = full.findViewById(R.id.chartTemp), hum = full.findViewById(R.id.chartHumidity);
        assertEquals("Temperature Graph", text(full, R.id.textViewTitle));
        assertTrue(temp.isShown());
        assertEquals(3, temp.getLineData().getDataSetCount());
        assertEquals(30f, temp.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getX(), 0);
        assertEquals(21.5f, temp.getLineData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0.01);
        assertEquals("Sydney Observatory Hill", text(full, R.id.textViewStationTwo));
        // at the default screen both names keep to one line and the chart keeps its space
        assertEquals(1, ((TextView) full.findViewById(R.id.textViewStationOne)).getLineCount());
        assertEquals(1, ((TextView) full.findViewById(R.id.textViewStationTwo)).getLineCount());
        // The chart must keep more than a third of the root layout's height.
        assertTrue(temp.getHeight() > full.findViewById(R.id.layoutRoot).getHeight() / 3);
        Button change = full.findViewById(R.id.buttonChange);
        change.performClick();
        settle(100); // ButterKnife takes one click per frame
        assertTrue(hum.isShown());
        assertFalse(temp.isShown());
        assertEquals("Humidity Graph", text(full, R.id.textViewTitle));
        assertEquals(4, hum.getLineData().getDataSetByIndex(1).getEntryCount());
        full.findViewById(R.id.buttonSave).performClick();
        settle(100);
        // Activity.requestPermissions works by starting the system's permission activity with the
        // names in EXTRA_REQUEST_PERMISSIONS_NAMES, which is how Robolectric lets the test read
        // what was asked.
        String[] asked = shadowOf(full).getNextStartedActivity().getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        int[] answer = new int[asked.length]; // the system's answer: storage granted, anything else (the camera) refused
        // checkSelfPermission now gives PERMISSION_GRANTED for the two storage names just granted
        // and PERMISSION_DENIED for the rest.
        for (int i = 0; i < asked.length; i++) answer[i] = full.checkSelfPermission(asked[i]);
        // Delivers the answer straight to the activity, as the system would after its dialog, with
        // request code 1010.
        full.onRequestPermissionsResult(1010, asked, answer);
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // The saved file's name starts with Humidity because the humidity graph was showing when
        // Save was tapped.
        assertTrue(saved[0].getName().startsWith("Humidity"));
        assertTrue(ShadowToast.showedCustomToast("Graph saved to the gallery.", R.id.textViewContent));
        full.findViewById(R.id.buttonFullScreen).performClick();
        // The full-screen button leaves the screen by finishing the activity.
        assertTrue(full.isFinishing());
    }

    @Test
    public void stationLinesKeepTheirPlaceWhenNoSensorRowHasAValue() throws Exception {
        // Gson's fromJson reads this lenient JSON with unquoted names and single quotes; the one
        // device row has only a time and index 1, while station A has two rows, indexes 0 and 1.
        Data data = new Gson().fromJson("{device_data:[{time_local:'2026-03-01 06:40:20',index:1}],station_data:[{stateName:'Vic',"
                + "subStations:[{subStationName:'A',data:[{air_temperature:'15',rel_humidity:'40',index:0},{air_temperature:'16',rel_humidity:'40',index:1}]}]}]}", Data.class);
        FullScreenData shown = new FullScreenData();
        shown.setDataTemp(data);
        shown.setDataHum(data);
        // Two time labels, one per station row.
        shown.setDateListTemp(Arrays.asList("06:10", "06:11"));
        shown.setDateListHum(Arrays.asList("06:10", "06:11"));
        // Starts the screen directly with the DATA extra instead of going through Review.
        ChatFullActivity full = Robolectric.buildActivity(ChatFullActivity.class,
                new Intent(app, ChatFullActivity.class).putExtra(ChatFullActivity.DATA, shown)).setup().get();
        settle(100);
        // Data set 1 of each chart still gets two entries, matching the station's two rows,
        // although no sensor row carries a value.
        assertEquals(2, ((LineChart) full.findViewById(R.id.chartTemp)).getLineData().getDataSetByIndex(1).getEntryCount());
        assertEquals(2, ((LineChart) full.findViewById(R.id.chartHumidity)).getLineData().getDataSetByIndex(1).getEntryCount());
    }
}

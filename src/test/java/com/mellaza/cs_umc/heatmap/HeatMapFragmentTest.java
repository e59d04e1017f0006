/*
 * Tests the heat map screen reached from Home's side menu. The test registers itself on the event
 * bus and counts HeatMapData and EnvTypes events to tell when a request has been answered. It
 * reads the map's markers and tile overlays from private fields by reflection. Tests seed the
 * backend with experiments and readings, open the map, and compare the sorted marker temperatures
 * and the filter label after refresh, filtering and clearing. Other cases cover a reading time in
 * another format, a refresh before the map is ready, the filter dialogs built directly, and the
 * overlay count MapCircle makes per set of temperatures.
 */
package com.mellaza.cs_umc.heatmap;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.heatmap.domain.HeatData;
import com.mellaza.cs_umc.heatmap.domain.HeatList;
import com.mellaza.cs_umc.heatmap.domain.HeatMapData;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.locationattrib.domain.EnvTypes;
import com.mellaza.cs_umc.view.MapCircle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class HeatMapFragmentTest extends AppTest {
    /**
     * Used both for the user and for every experiment, so all seeded readings belong to that
     * user's sensor.
     */
    private static final String SENSOR = "CSUMC4455";
    private ActivityController<MainActivity> home;
    private MainActivity main;
    private GoogleMap map;
    /**
     * Answer events since the last loaded(); set to 0 before each wait and raised by the two
     * subscribers.
     */
    private int answers;

    /** MainActivity's side menu "Heat map" row; returns once the first load has been answered. */
    private void openHeatMap() throws Exception {
        EventBus.getDefault().register(this); // this test's own bus (AppTest)
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        settle(300);
        // Row 3 of the side menu is the heat map.
        menu(main, 3);
        loaded();
        // The GoogleMap is taken from the MapView's private mMap field so its drawn markers and
        // overlays can be inspected.
        map = (GoogleMap) field(main.findViewById(R.id.mapView), "mMap");
    }

    /** Waits in real time for the answer to the request just sent, then lets the map draw. */
    private void loaded() throws Exception {
        answers = 0;
        await(() -> answers > 0);
        settle(1500);
    }

    /**
     * Either event ends a wait in loaded(): the map data answer, or the environment types answer
     * that opening the filter waits for.
     */
    @Subscribe
    public void answered(HeatMapData data) {
        answers++;
    }

    @Subscribe
    public void answered(EnvTypes types) {
        answers++;
    }

    private String label() {
        return text(main, R.id.textViewFilterTypes);
    }

    @SuppressWarnings("unchecked")
    private List<Marker> markers() throws Exception {
        return (List<Marker>) field(map, "mMarkers");
    }

    /**
     * Counts the tile overlays added to the given map, read from its private list.
     */
    private int overlays(GoogleMap map) throws Exception {
        return ((List<?>) field(map, "mTileOverlays")).size();
    }

    /**
     * With no readings the map reports no data. After two experiments with readings 3.0 and 4.5 at
     * one place and 27.0 at another, refresh gives 3 markers and 2 tile overlays, one per
     * temperature band.
     */
    @Test
    public void showsNoDataThenBandTilesAndMarkersAfterRefresh() throws Exception {
        backend.addUser("Ann", EMAIL, SENSOR);
        openHeatMap();
        assertEquals("No Filters", label());
        assertEquals("No data available.", toast());
        int city = backend.addExperiment(SENSOR, -37.81, 144.96, 1, 2);
        backend.addReading(city, "2024-01-10 10:00:00", 3.0, 60);
        backend.addReading(city, "2024-01-10 10:30:00", 4.5, 58);
        int park = backend.addExperiment(SENSOR, -37.70, 145.10, 2, 1);
        backend.addReading(park, "2024-01-11 09:00:00", 27.0, 40);
        main.findViewById(R.id.buttonRefresh).performClick();
        loaded();
        assertEquals(2, overlays(map));
        assertEquals(3, markers().size());
        MapView mapView = main.findViewById(R.id.mapView);
        // Index 2 is the 27.0 reading, as its info window confirms below.
        Marker hot = markers().get(2);
        Point p = map.getProjection().toScreenLocation(hot.getPosition());
        long t = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart, a few pixels above the marker's screen point, tap
        // the marker. Its info window becomes the MapView's last child.
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertEquals(SENSOR, text(window.findViewById(R.id.textViewTitle)));
        assertEquals("27.0 ℃", text(window.findViewById(R.id.textViewTemp)));
        // The stored time 09:00:00 is shown without seconds and with an AM/PM marker.
        assertEquals("2024-01-11 09:00 AM", text(window.findViewById(R.id.textViewDate)));

        // A reading from another user's sensor appears after refresh too, so the map is not
        // limited to one sensor.
        backend.addUser("Bob", "bob@example.org", "CSUMC7788");
        backend.addReading(backend.addExperiment("CSUMC7788", -37.70, 145.10, 2, 1), "2024-01-12 09:00:00", 31.0, 35);
        main.findViewById(R.id.buttonRefresh).performClick();
        loaded();
        assertEquals("[3.0, 4.5, 27.0, 31.0]", shown());
    }

    /**
     * Six readings in four experiments: with two environments, two area types and the 16℃ - 25℃
     * range selected, only 18.0 and 20.5 stay. 3.0, 22.0 and 19.0 are dropped.
     */
    @Test
    public void filterAppliesTheSelectedArraysAndClearRemovesThem() throws Exception {
        backend.addUser("Ann", EMAIL, SENSOR);
        int city = backend.addExperiment(SENSOR, -37.81, 144.96, 1, 2);
        backend.addReading(city, "2024-01-10 10:00:00", 3.0, 60);
        backend.addReading(city, "2024-01-10 10:30:00", 20.5, 55);
        int park = backend.addExperiment(SENSOR, -37.70, 145.10, 2, 1);
        backend.addReading(park, "2024-01-11 09:00:00", 18.0, 40);
        backend.addReading(park, "2024-01-11 10:00:00", 27.0, 40);
        int rural = backend.addExperiment(SENSOR, -37.60, 145.20, 4, 1);
        backend.addReading(rural, "2024-01-12 09:00:00", 22.0, 40);
        int yard = backend.addExperiment(SENSOR, -37.75, 145.00, 1, 3);
        backend.addReading(yard, "2024-01-12 09:00:00", 19.0, 40);
        openHeatMap();
        assertEquals(6, markers().size());

        ListView list = openFilter();
        // rows: 0 Environment header, 1-4 environments, 5 Area header, 6-9 area types, 10 Heat Range header, 11-15 ranges
        assertEquals("Area", ((HeatList) list.getItemAtPosition(5)).getHeader());
        // Clicking row 0, the Environment header, leaves it unselected; rows 1, 2, 6, 7 and 13
        // become selected.
        for (int row : new int[]{0, 1, 2, 6, 7, 13}) list.performItemClick(null, row, row);
        assertFalse(((HeatList) list.getItemAtPosition(0)).isSelected());
        dialog().findViewById(R.id.buttonDone).performClick();
        loaded();
        assertEquals("Area :City centre , Suburban\nEnvironment :Park , Street\nHeat Range :16℃ - 25℃", label());
        assertEquals("[18.0, 20.5]", shown());

        // Pausing and resuming Home keeps the selections, and the reopened dialog shows them
        // selected again.
        home.pause().resume();
        list = openFilter();
        assertTrue(((HeatList) list.getItemAtPosition(6)).isSelected());
        assertTrue(((HeatList) list.getItemAtPosition(13)).isSelected());
        // Deselecting the heat range leaves only the type filters, which also let 3.0 and 27.0
        // through.
        list.performItemClick(null, 13, 13);
        dialog().findViewById(R.id.buttonDone).performClick();
        loaded();
        assertEquals("Area :City centre , Suburban\nEnvironment :Park , Street", label());
        assertEquals("[3.0, 18.0, 20.5, 27.0]", shown());

        openFilter();
        // Clear removes every filter: all six readings return, the label resets, and the reopened
        // list has nothing selected.
        dialog().findViewById(R.id.buttonClear).performClick();
        loaded();
        assertEquals("No Filters", label());
        assertEquals("[3.0, 18.0, 19.0, 20.5, 22.0, 27.0]", shown());
        assertFalse(((HeatList) openFilter().getItemAtPosition(6)).isSelected());
    }

    /**
     * A reading time with a T separator is not reformatted; the marker snippet carries it
     * unchanged after the '#'.
     */
    @Test
    public void aReadingTimeInAnotherFormatIsShownAsSent() throws Exception {
        backend.addUser("Ann", EMAIL, SENSOR);
        backend.addReading(backend.addExperiment(SENSOR, -37.81, 144.96, 1, 2), "2024-01-11T14:05:00", 27.0, 40);
        openHeatMap();
        assertTrue(markers().get(0).getSnippet().endsWith("#2024-01-11T14:05:00"));
    }

    /**
     * Refresh is tapped right after the fragment transaction runs, before any wait for the map.
     * One answer still arrives, and the map ends up showing the single reading.
     */
    @Test
    public void refreshBeforeTheMapIsReadyLeavesTheLoadToTheMap() throws Exception {
        backend.addUser("Ann", EMAIL, SENSOR);
        backend.addReading(backend.addExperiment(SENSOR, -37.81, 144.96, 1, 2), "2024-01-10 10:00:00", 3.0, 60);
        EventBus.getDefault().register(this);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(300);
        menu(main, 3);
        main.getFragmentManager().executePendingTransactions();
        main.findViewById(R.id.buttonRefresh).performClick();
        loaded();
        map = (GoogleMap) field(main.findViewById(R.id.mapView), "mMap");
        assertEquals("[3.0]", shown());
    }

    /**
     * Built with TYPE_TWO as the last type, the dialog reports that type to its listener as soon
     * as it is shown and enables Done.
     */
    @Test
    public void filterDialogRestoresTheLastType() throws Exception {
        final List<FilterType> picked = new ArrayList<>();
        HeatData data = new HeatData();
        data.setHeatList(new ArrayList<HeatList>());
        FilterSelectDialog dialog = new FilterSelectDialog(app, R.style.Theme_Dialog, new FilterSelectDialog.FilterDialogClick() {
            public void onFilterDialogClick(FilterType filterType) { picked.add(filterType); }
            public void onDismissDialog(Context context) { }
            public void onClearClick() { }
        }, data, FilterType.TYPE_TWO);
        dialog.show();
        assertEquals("[TYPE_TWO]", picked.toString());
        assertTrue(dialog.findViewById(R.id.buttonDone).isEnabled());
    }

    /**
     * A heat range dialog created without data shows an empty list.
     */
    @Test
    public void heatRangeDialogWithoutItsDataOpensEmpty() throws Exception {
        FilterDialog dialog = new FilterDialog(app, R.style.Theme_Dialog, FilterType.HEAT_RANGE);
        dialog.show();
        assertEquals(0, ((ListView) dialog.findViewById(R.id.listView)).getCount());
    }

    /**
     * buttonRight opens the filter chooser once its types have been answered, and choosing type
     * one shows the selectable rows.
     */
    private ListView openFilter() throws Exception {
        main.findViewById(R.id.buttonRight).performClick();
        loaded();
        Dialog dialog = dialog();
        assertTrue(dialog instanceof FilterSelectDialog);
        dialog.findViewById(R.id.buttonTypeOne).performClick();
        return dialog.findViewById(R.id.listView);
    }

    /** The readings the map's markers show, as their temperatures in ascending order. */
    private String shown() throws Exception {
        List<Double> temps = new ArrayList<>();
        // A snippet starts with the temperature before a '#', as in '27.0#...', and only that part
        // is parsed.
        for (Marker m : markers()) temps.add(Double.valueOf(m.getSnippet().split("#")[0]));
        Collections.sort(temps);
        return temps.toString();
    }

    /**
     * Each case adds one tile provider per temperature to a new MapCircle and counts the overlays
     * createCircle adds. {0, 5} share one band, {5, 6} need two, and 0, 6, 16, 26 and 41 give
     * five, so a band edge lies between 5 and 6.
     */
    @Test
    public void temperatureBandsGiveOneTileOverlayEach() throws Exception {
        MapView view = new MapView(app);
        final GoogleMap[] ready = new GoogleMap[1];
        view.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                ready[0] = googleMap;
            }
        });
        // Lets the queued map callback run so ready[0] is set before the cases use it.
        settle(0);
        double[][] cases = {{0, 5}, {5, 6}, {0, 6, 16, 26, 41}, {100}};
        int[] expected = {1, 2, 5, 1};
        for (int i = 0; i < cases.length; i++) {
            // Clearing the map between cases keeps each count to that case's overlays alone.
            ready[0].clear();
            MapCircle circle = new MapCircle(ready[0]);
            for (double temp : cases[i]) circle.createTileProvider(new LatLng(-37.8, 144.9), temp);
            circle.createCircle();
            assertEquals("case " + i, expected[i], overlays(ready[0]));
        }
    }

    /**
     * getDeclaredField only searches the object's own class, so a field declared in a superclass
     * would not be found.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}

package com.mellaza.cs_umc.home;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.exit.ExitActivity;
import com.mellaza.cs_umc.heatmap.HeatMapFragment;
import com.mellaza.cs_umc.help.HelpFragment;
import com.mellaza.cs_umc.movingwindow.MovingWindowFragment;
import com.mellaza.cs_umc.reviewresults.ReviewResultFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (MainActivity with the MovingWindowFragment), reached from the Devices screen with a token. */
public class MainActivityTest extends AppTest {
    private MainActivity main;

    /** Registers the user (and a running experiment), connects the sensor on the Devices screen and opens Home. */
    private MainActivity openHome(boolean recording) throws Exception {
        String name = sensor().getName();
        String token = backend.addUser("Ann", "ann@example.org", name);
        if (recording) backend.addExperiment(name, 1.35, 103.8, 1, 1, 1, 1);
        prefs().edit().putString("CS_UMC_ACCESS_TOKEN_PREFS", token).putString("sensor_prefix", backend.getPrefix()).apply();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        DevicesActivity devices = Robolectric.buildActivity(DevicesActivity.class).setup().get();
        settle(500);
        ListView list = devices.findViewById(R.id.device_list);
        list.performItemClick(list.getChildAt(0), 0, 0);
        devices.pairDevice(devices.findViewById(R.id.btn_pair));
        settle(1000);
        // The server answers once the screen has started, as over a real network (its answers are synchronized on it).
        synchronized (backend) {
            main = next(devices, MainActivity.class);
        }
        for (int i = 0; i < 10; i++) {
            settle(50);
            Thread.sleep(20);
        }
        sensor().addReading(24.5f, 61f);
        settle(500);
        return main;
    }

    private View view(int id) {
        return home().getView().findViewById(id);
    }

    private Fragment home() {
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String title() {
        return ((TextView) main.findViewById(R.id.textViewTitle)).getText().toString();
    }

    private void menu(int position) throws Exception {
        main.findViewById(R.id.buttonMenu).performClick();
        ListView list = main.findViewById(R.id.leftDrawerList);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        settle(300);
    }

    private SweetAlertDialog dialog() {
        return (SweetAlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void homeShowsMenuAndRecordingStateFromServer() throws Exception {
        openHome(true);
        ListView list = main.findViewById(R.id.leftDrawerList);
        String[] titles = {"Home", "Data collection setup", "Review results", "Heat map", "Help", "Exit"};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.textViewTitle)).getText().toString());
        }
        assertTrue(prefs().getBoolean("env_status", false));
        assertEquals(View.VISIBLE, view(R.id.buttonRetrieve).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonSetup).getVisibility());
        assertEquals(View.GONE, view(R.id.textViewStatus).getVisibility());
        assertTrue(text(R.id.textViewMode).contains("RECORDING"));
        assertTrue(text(R.id.textViewConnection).contains("CONNECTED"));
        assertEquals(View.GONE, view(R.id.buttonSetupSpot).getVisibility());
        assertEquals("Quit and continue recording", text(R.id.buttonSetupQuit));
    }

    @Test
    public void noRunningExperimentShowsSetupAndStopped() throws Exception {
        prefs().edit().putBoolean("env_status", true).apply();
        openHome(false);
        assertFalse(prefs().getBoolean("env_status", true));
        assertEquals(View.VISIBLE, view(R.id.buttonSetup).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonRetrieve).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.textViewStatus).getVisibility());
        assertEquals(main.getString(R.string.data_collection_status), text(R.id.textViewStatus));
        assertTrue(text(R.id.textViewMode).contains("STOPPED"));
        assertEquals(View.VISIBLE, view(R.id.buttonSetupSpot).getVisibility());
    }

    @Test
    public void sideMenuOpensEachScreen() throws Exception {
        openHome(false);
        menu(4);
        assertTrue(home() instanceof HelpFragment);
        assertEquals("Help", title());
        assertEquals(main.getString(R.string.help_text), text(R.id.textViewContent));

        menu(2);
        assertTrue(home() instanceof HelpFragment);
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.textViewContent);
        assertEquals("No Saved Data available", toast.getText().toString());

        menu(3);
        assertTrue(home() instanceof HeatMapFragment);
        assertEquals("Heat Map", title());
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonRight).getVisibility());

        menu(0);
        assertTrue(home() instanceof MovingWindowFragment);
        assertEquals("Home", title());
        assertEquals(View.GONE, main.findViewById(R.id.buttonRight).getVisibility());

        menu(1);
        Intent setup = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(EnvironmentActivity.class.getName(), setup.getComponent().getClassName());

        prefs().edit().putString("review_add_time", "2026-01-01 10:00:00#2026-01-02 10:00:00").apply();
        menu(2);
        assertTrue(home() instanceof ReviewResultFragment);
        assertEquals("Review Result - Temperature", title());
    }

    @Test
    public void setupWhileRecordingAsksTwiceBeforeOverriding() throws Exception {
        openHome(true);
        menu(1);
        assertEquals(main.getString(R.string.data_collection_conf_msg), ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(prefs().getBoolean("env_status", false));
        menu(1);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(300);
        assertEquals(EnvironmentActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        assertFalse(prefs().getBoolean("env_status", true));
    }

    @Test
    public void exitAsksFirstUnlessRecording() throws Exception {
        openHome(false);
        menu(5);
        assertEquals(main.getString(R.string.exit_msg), ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        menu(5);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitWhileRecordingOpensExitScreenAtOnce() throws Exception {
        openHome(true);
        int dialogs = ShadowDialog.getShownDialogs().size();
        view(R.id.buttonSetupQuit).performClick();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        ExitActivity exit = next(main, ExitActivity.class);
        settle(1500);
        assertTrue(exit.isFinishing());
    }

    @Test
    public void homeButtonsSwitchPanelAndStartSetup() throws Exception {
        openHome(false);
        assertEquals(View.VISIBLE, view(R.id.layoutSetup).getVisibility());
        view(R.id.buttonSetupSpot).performClick();
        assertEquals(View.GONE, view(R.id.layoutSetup).getVisibility());
        assertEquals("Real-Time Data", title());
        view(R.id.buttonSetup).performClick();
        assertEquals(View.VISIBLE, view(R.id.layoutSetup).getVisibility());
        assertEquals("Home", title());
        view(R.id.buttonSetupExp).performClick();
        assertEquals(EnvironmentActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        view(R.id.buttonSetupQuit).performClick();
        assertEquals(main.getString(R.string.exit_msg), ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
    }

    @Test
    public void expWhileRecordingStartsTheRetrieve() throws Exception {
        openHome(true);
        view(R.id.buttonSetupExp).performClick();
        assertTrue(dialog().isShowing());
        assertEquals("Reading history data ...", ((TextView) dialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

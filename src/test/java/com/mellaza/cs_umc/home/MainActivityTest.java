/*
 * Checks Home's side menu, its recording and stopped states, and the buttons that start setup,
 * retrieve or exit. The openHome helper registers a user and adds a running experiment when
 * recording is wanted. It then opens Home with that token, waits until env_status matches, and
 * feeds one reading. Views are looked up in the fragment currently in content_frame, because menu
 * taps replace it.
 */
package com.mellaza.cs_umc.home;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.exit.ExitActivity;
import com.mellaza.cs_umc.heatmap.HeatMapFragment;
import com.mellaza.cs_umc.help.HelpFragment;
import com.mellaza.cs_umc.movingwindow.MovingWindowFragment;
import com.mellaza.cs_umc.reviewresults.ReviewResultFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home (MainActivity with the MovingWindowFragment), reached from the Devices screen with a token. */
public class MainActivityTest extends AppTest {
    private MainActivity main;

    /** Ann registered (with a running experiment if recording) pairs the sensor; Home has the server's answer and a reading. */
    private void openHome(boolean recording) throws Exception {
        String token = user();
        // The experiment is added before Home opens, so the server's first answer already reports
        // a running experiment.
        if (recording) backend.addExperiment(sensor.getName(), 1.35, 103.8, 1, 1);
        main = openHome(token, 500).get();
        // The default passed to getBoolean is the opposite of the expected value, so the wait
        // cannot end on a missing key, only on Home storing the answer.
        await(() -> prefs().getBoolean("env_status", !recording) == recording);
        sensor.addReading(24.5f, 61f);
        settle(500);
    }

    private View view(int id) {
        return home().getView().findViewById(id);
    }

    /**
     * The fragment now shown in content_frame; it changes with each menu tap.
     */
    private Fragment home() {
        return main.getFragmentManager().findFragmentById(R.id.content_frame);
    }

    private String text(int id) {
        return text(view(id));
    }

    /**
     * Taps the given side menu row and lets the resulting fragment change or dialog appear.
     */
    private void menu(int position) throws Exception {
        menu(main, position);
        settle(300);
    }

    /**
     * Six menu rows with fixed titles. While recording, Retrieve is shown, Setup, the status text
     * and Spot are hidden, and Quit reads 'Quit and continue recording'.
     */
    @Test
    public void homeShowsMenuAndRecordingStateFromServer() throws Exception {
        openHome(true);
        ListView list = main.findViewById(R.id.leftDrawerList);
        String[] titles = {"Home", "Data collection setup", "Review results", "Heat map", "Help", "Exit"};
        assertEquals(titles.length, list.getCount());
        for (int i = 0; i < titles.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(titles[i], text(row.findViewById(R.id.textViewTitle)));
        }
        assertEquals(View.VISIBLE, view(R.id.buttonRetrieve).getVisibility());
        assertEquals(View.GONE, view(R.id.buttonSetup).getVisibility());
        assertEquals(View.GONE, view(R.id.textViewStatus).getVisibility());
        assertTrue(text(R.id.textViewMode).contains("RECORDING"));
        assertTrue(text(R.id.textViewConnection).contains("CONNECTED"));
        assertEquals(View.GONE, view(R.id.buttonSetupSpot).getVisibility());
        assertEquals("Quit and continue recording", text(R.id.buttonSetupQuit));
    }

    /**
     * A stale env_status of true is cleared when the server reports no running experiment.
     */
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

    /**
     * Review results without saved review times only shows a toast and leaves Help in place. Once
     * review_add_time holds a start#end pair, it opens ReviewResultFragment. Row 1 starts the
     * setup screen for result.
     */
    @Test
    public void sideMenuOpensEachScreen() throws Exception {
        openHome(false);
        menu(4);
        assertTrue(home() instanceof HelpFragment);
        assertEquals("Help", text(main, R.id.textViewTitle));
        assertEquals(main.getString(R.string.help_text), text(R.id.textViewContent));

        menu(2);
        assertTrue(home() instanceof HelpFragment);
        assertEquals("No Saved Data available", toast());

        menu(3);
        assertTrue(home() instanceof HeatMapFragment);
        assertEquals("Heat Map", text(main, R.id.textViewTitle));
        assertEquals(View.VISIBLE, main.findViewById(R.id.buttonRight).getVisibility());

        menu(0);
        assertTrue(home() instanceof MovingWindowFragment);
        assertEquals("Home", text(main, R.id.textViewTitle));
        assertEquals(View.GONE, main.findViewById(R.id.buttonRight).getVisibility());

        menu(1);
        startedForResult(main, EnvironmentActivity.class);

        prefs().edit().putString("review_add_time", "2026-01-01 10:00:00#2026-01-02 10:00:00").apply();
        menu(2);
        assertTrue(home() instanceof ReviewResultFragment);
        assertEquals("Review Result - Temperature", text(main, R.id.textViewTitle));
    }

    /**
     * Cancelling the first confirmation keeps recording. Confirming both dialogs clears env_status
     * and starts setup.
     */
    @Test
    public void setupWhileRecordingAsksTwiceBeforeOverriding() throws Exception {
        openHome(true);
        menu(1);
        assertEquals(main.getString(R.string.data_collection_conf_msg), text(dialog(), cn.pedant.SweetAlert.R.id.content_text));
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(prefs().getBoolean("env_status", false));
        menu(1);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        settle(300);
        startedForResult(main, EnvironmentActivity.class);
        assertFalse(prefs().getBoolean("env_status", true));
    }

    /**
     * Exit from the stopped state asks first. Confirming starts the exit screen with NEW_TASK and
     * CLEAR_TASK and finishes Home.
     */
    @Test
    public void exitAsksFirstUnlessRecording() throws Exception {
        openHome(false);
        menu(5);
        assertEquals(main.getString(R.string.exit_msg), text(dialog(), cn.pedant.SweetAlert.R.id.content_text));
        dialog().findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        menu(5);
        dialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent exit = started(main, ExitActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, exit.getFlags());
        assertTrue(main.isFinishing());
    }

    /**
     * While recording, Quit adds no dialog to the shown count, and the exit screen starts and then
     * finishes on its own.
     */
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

    /**
     * Spot hides the setup panel and retitles the screen Real-Time Data; Setup brings the panel
     * back with the Home title.
     */
    @Test
    public void homeButtonsSwitchPanelAndStartSetup() throws Exception {
        openHome(false);
        assertEquals(View.VISIBLE, view(R.id.layoutSetup).getVisibility());
        view(R.id.buttonSetupSpot).performClick();
        assertEquals(View.GONE, view(R.id.layoutSetup).getVisibility());
        assertEquals("Real-Time Data", text(main, R.id.textViewTitle));
        view(R.id.buttonSetup).performClick();
        assertEquals(View.VISIBLE, view(R.id.layoutSetup).getVisibility());
        assertEquals("Home", text(main, R.id.textViewTitle));
        view(R.id.buttonSetupExp).performClick();
        startedForResult(main, EnvironmentActivity.class);
        view(R.id.buttonSetupQuit).performClick();
        assertEquals(main.getString(R.string.exit_msg), text(dialog(), cn.pedant.SweetAlert.R.id.content_text));
    }

    /**
     * While recording, the experiment button shows the 'Reading history data ...' dialog instead
     * of starting a screen.
     */
    @Test
    public void expWhileRecordingStartsTheRetrieve() throws Exception {
        openHome(true);
        view(R.id.buttonSetupExp).performClick();
        assertTrue(dialog().isShowing());
        assertEquals("Reading history data ...", text(dialog(), cn.pedant.SweetAlert.R.id.title_text));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

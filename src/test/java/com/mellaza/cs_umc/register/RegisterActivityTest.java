/*
 * Tests the register screen, which Devices opens when it connects a sensor without a stored token.
 * Registering sends name, email and sensor to the backend and shows a check-your-email message.
 * Once the email is confirmed, resuming the screen or confirming the retry dialog sends the stored
 * request again. On success the token is stored and MainActivity starts with the device. Other
 * tests cover input checks that send nothing, the code 4 already-registered reply, and error
 * replies. open() builds the screen as Devices would, and fill() types the fields and taps
 * Register.
 */
package com.mellaza.cs_umc.register;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mellaza.cs_umc.AppTest;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.standin.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.pedant.SweetAlert.SweetAlertDialog;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterActivityTest extends AppTest {
    /** Devices' connect without a token opens Register; once the mailed link is opened, coming back stores the token. */
    @Test
    public void registersFromDevicesAndOpensMainOnceVerified() throws Exception {
        // With no token stored, pairing in Devices leads to Register and not to the home screen.
        signIn(null);
        DevicesActivity devices = pair(500).get();
        Intent intent = started(devices, RegisterActivity.class);
        assertTrue(devices.isFinishing());
        ActivityController<RegisterActivity> controller = Robolectric.buildActivity(RegisterActivity.class, intent).setup();
        RegisterActivity register = controller.get();

        fill(register, "Ann", EMAIL, true);
        TextView msg = register.findViewById(R.id.textViewMsg);
        await(() -> msg.getVisibility() == View.VISIBLE);
        BackendServer.User user = backend.getUser(EMAIL);
        assertEquals("Ann", user.name);
        assertEquals(EMAIL, backend.getSensor(sensor.getName()).email);
        assertEquals(register.getString(R.string.register_msg) + " " + EMAIL, text(msg));
        // The user is still unverified, so nothing has been started yet.
        assertNull(shadowOf(register).getNextStartedActivity());

        assertTrue(backend.confirmEmail(EMAIL));
        // Resuming is what sends the request again. Without it, the confirmed account is never
        // picked up and no token is stored.
        controller.pause().resume();
        await(() -> prefs().contains(TOKEN));
        assertEquals(user.token, prefs().getString(TOKEN, null));
        Intent main = started(register, MainActivity.class);
        // The device extra must reach MainActivity as the same connected sensor.
        assertEquals(sensor.getName(), ((BluetoothDevice) main.getParcelableExtra(RegisterActivity.EXTRA_DEVICE)).getName());
    }

    /** On a retry: "New User?" only closes the dialog; coming back or its Ok sends the stored request again. */
    @Test
    public void retryDialogSendsTheStoredRequestAgain() throws Exception {
        ActivityController<RegisterActivity> first = open(false);
        fill(first.get(), "Ann", EMAIL, true);
        await(() -> first.get().findViewById(R.id.textViewMsg).getVisibility() == View.VISIBLE);
        // Destroying the first screen leaves only the stored request. The retry screen has to send
        // it again by itself.
        first.pause().stop().destroy();
        ActivityController<RegisterActivity> controller = open(true);
        RegisterActivity register = controller.get();
        // Another dialog type may show first, so the wait checks for NORMAL_TYPE.
        await(() -> dialog() instanceof SweetAlertDialog && dialog().isShowing()
                && ((SweetAlertDialog) dialog()).getAlertType() == SweetAlertDialog.NORMAL_TYPE);
        SweetAlertDialog dialog = (SweetAlertDialog) dialog();
        assertEquals(register.getString(R.string.register_msg) + " " + EMAIL, dialog.getContentText());
        assertEquals("New User?", dialog.getCancelText());
        // Cancel, labelled "New User?", only dismisses the dialog. The same dialog object shows
        // again on the next resume.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        settle(500);
        assertFalse(dialog.isShowing());

        controller.pause().resume();
        await(dialog::isShowing);
        assertNull(shadowOf(register).getNextStartedActivity()); // still unverified
        backend.confirmEmail(EMAIL);
        // The email is now confirmed, so Ok resends the request and this time receives the token.
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        await(() -> prefs().contains(TOKEN));
        assertEquals(backend.getUser(EMAIL).token, prefs().getString(TOKEN, null));
        started(register, MainActivity.class);
    }

    /** The email is checked first, then the T&C toggle (a second tap unticks it); nothing is sent. */
    @Test
    public void badEmailOrNoAgreementSendsNothing() throws Exception {
        RegisterActivity register = open(false).get();
        // "ann@" fails the email check, which comes before the agreement check.
        fill(register, "Ann", "ann@", false);
        assertEquals(register.getString(R.string.invalide_email), ((EditText) register.findViewById(R.id.editTextEmail)).getError().toString());
        fill(register, "Ann", EMAIL, false);
        assertEquals(register.getString(R.string.agree_tc), toast());
        // Two taps leave the box unticked, so Register shows no message and opens no dialog.
        register.findViewById(R.id.buttonTC).performClick();
        register.findViewById(R.id.buttonTC).performClick();
        register.findViewById(R.id.buttonRegister).performClick();
        assertEquals("", text(register, R.id.textViewMsg));
        assertNull(dialog());
    }

    /** Code 4: a known, verified user gets the top-level token and the sensor's running experiment. */
    @Test
    public void alreadyRegisteredReplyStoresTheTokenAndExperiment() throws Exception {
        String token = user();
        // A running experiment for this sensor. Its id must end up in Location_Id, with env_status
        // true.
        int location = backend.addExperiment(sensor.getName(), 52.5, 13.4, 1, 1);
        RegisterActivity register = open(false).get();
        fill(register, "Ann", EMAIL, true);
        await(() -> prefs().contains(TOKEN));
        assertEquals(token, prefs().getString(TOKEN, null));
        assertEquals(location, prefs().getInt("Location_Id", -1));
        assertTrue(prefs().getBoolean("env_status", false));
        started(register, MainActivity.class);
    }

    /** A failed request, an error status or an error code shows the message; code 4 while unverified asks to verify. */
    @Test
    public void errorRepliesShowTheirMessage() throws Exception {
        // With the backend down the request fails, and the exception text appears in the Info
        // dialog.
        backend.shutdown();
        RegisterActivity register = open(false).get();
        fill(register, "Ann", EMAIL, true);
        await(() -> "Info".equals(((SweetAlertDialog) dialog()).getTitleText()));
        assertTrue(((SweetAlertDialog) dialog()).getContentText().contains("ConnectException"));
        // A 422 status shows text starting with "HTTP 422".
        try (MockWebServer server = errorStatus(422)) {
            register.findViewById(R.id.buttonRegister).performClick();
            await(() -> String.valueOf(((SweetAlertDialog) dialog()).getContentText()).startsWith("HTTP 422"));
        }
        Gson gson = new Gson();
        // onRegister is called directly with parsed replies so each code can be tested without the
        // network. Gson's fromJson accepts the unquoted keys and single quotes.
        register.onRegister(gson.fromJson("{code:7,message:'Email and sensor are required'}", Auth.class));
        assertEquals("Email and sensor are required", ((SweetAlertDialog) dialog()).getContentText());
        // Code 4 with verified set to no shows the verify message and stores no token.
        register.onRegister(gson.fromJson("{code:4,data:{verified:'no'}}", Auth.class));
        assertEquals(View.VISIBLE, register.findViewById(R.id.textViewMsg).getVisibility());
        assertFalse(prefs().contains(TOKEN));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** Register as DevicesActivity starts it, with the connected sensor. */
    private ActivityController<RegisterActivity> open(boolean retry) {
        sensor();
        Intent intent = new Intent(app, RegisterActivity.class).putExtra(RegisterActivity.EXTRA_RETRY, retry)
                .putExtra(RegisterActivity.EXTRA_DEVICE, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55"));
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup();
    }

    /**
     * Fills both fields, ticks T&C once when agree is true, then taps Register. agree false leaves
     * the toggle as it was, so an earlier tick still counts. Calling it twice with agree true on
     * one screen would untick the box.
     */
    private static void fill(RegisterActivity register, String name, String email, boolean agree) {
        ((EditText) register.findViewById(R.id.editTextName)).setText(name);
        ((EditText) register.findViewById(R.id.editTextEmail)).setText(email);
        if (agree) register.findViewById(R.id.buttonTC).performClick();
        register.findViewById(R.id.buttonRegister).performClick();
    }
}

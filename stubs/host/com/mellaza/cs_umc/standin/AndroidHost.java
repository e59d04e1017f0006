// Stands in for the Android system's part that Robolectric leaves out: creating the services the
// app starts and binds, and the adapter's state broadcast.
package com.mellaza.cs_umc.standin;

import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Call run() after the steps that may start services. Robolectric answers a bind with the binder
 * registered when bindService is called, so the bindable services are created up front.
 */
public class AndroidHost {
    private final Application app;
    private final Map<String, ServiceController<?>> running = new HashMap<>();
    private int startId;

    @SafeVarargs
    public AndroidHost(Application app, Class<? extends Service>... bindable) {
        this.app = app;
        for (Class<? extends Service> c : bindable) {
            Intent intent = new Intent(app, c);
            ServiceController<? extends Service> service = Robolectric.buildService(c, intent).create();
            running.put(c.getName(), service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), service.get().onBind(intent));
        }
    }

    /**
     * Delivers the services started since the last call: an IntentService handles its intent and
     * ends; any other service is created once and gets each start.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void run() throws ClassNotFoundException {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            Class c = Class.forName(intent.getComponent().getClassName());
            if (IntentService.class.isAssignableFrom(c)) {
                Robolectric.buildIntentService(c, intent).create().handleIntent().destroy();
            } else {
                ServiceController service = running.get(c.getName());
                if (service == null) running.put(c.getName(), service = Robolectric.buildService(c, intent).create());
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Switches the adapter on or off and broadcasts the change, as the system does. */
    public void switchBluetooth(boolean on) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, on ? BluetoothAdapter.STATE_ON : BluetoothAdapter.STATE_OFF)
                .putExtra(BluetoothAdapter.EXTRA_PREVIOUS_STATE, on ? BluetoothAdapter.STATE_OFF : BluetoothAdapter.STATE_ON));
    }
}

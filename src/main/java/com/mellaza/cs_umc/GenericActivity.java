/*
 * Gives every screen of the app a shared base that reads a Bluetooth LE device from the launching
 * intent, drives GATT service discovery and routes the broadcasts of BluetoothLeService to a list
 * of sensor data profiles. onCreate calls initialize, which stores the device and starts discovery
 * through onViewInflated. The mGattUpdateReceiver registered in onResume then collects each
 * discovered characteristic into charList, enables notifications on the current data
 * characteristic and builds the profiles on a background thread; later notifications and reads are
 * matched against charList by UUID and handed to the profiles. The logger methods look up
 * characteristics in charList, falling back to the list saved in the application object, and write
 * or read them through the service; a write made by setLoggedDataRequest is followed by a read of
 * the logged data once its write broadcast arrives. When the intent carries no device, isDataRead
 * stays false and the lifecycle methods skip all GATT work.
 */
package com.mellaza.cs_umc;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ImageButton;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.devices.domain.BluetoothGATTDefines;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.devices.domain.GattInfo;
import com.mellaza.cs_umc.devices.domain.PreferenceWR;
import com.mellaza.cs_umc.devices.domain.profiles.GenericBluetoothProfile;
import com.mellaza.cs_umc.devices.domain.profiles.SensorDataProfile;
import com.mellaza.cs_umc.devices.domain.profiles.SensorTagGatt;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.util.BLEConnect;
import com.mellaza.cs_umc.util.L;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Base activity shared by the activities of the CSUMC mobile application.
 * It handles the connection to the SensorTag and the reading of its data.
 */
public abstract class GenericActivity extends AppCompatActivity {

    /*Codes used to handle reading of data from SensorTag.*/
    public boolean isDataRead;
    /**
     * Created anew in each onCreate; the receiver records the GATT connection through it and
     * reconnect takes the device id from it.
     */
    public ISystemFacade mFacade ;
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public ProgressDialog progressDialog;
    public boolean first = true;
    /**
     * Checked in onViewInflated; while false, discovery may be started there.
     */
    private boolean mServicesRdy;
    private BluetoothGattService mConnControlService;
    private BluetoothGattService mOadService;
    private ImageButton mImageButtonBack;

    private SweetAlertDialog mAlertDialog;
    private List<BluetoothGattService> mServiceList;
    private static final int PREF_ACT_REQ = 0;
    private static final int FWUPDATE_ACT_REQ = 1;

    /**
     * Static, so it holds the most recently created activity of any subclass; getInstance casts it
     * back.
     */
    private static Context mContext;

    /* GATT database*/
    private BluetoothGattService mTestService;
    /**
     * Filled from the service on each discovery broadcast and in reconnect; the discovery thread
     * reads it after the receiver has returned.
     */
    List<BluetoothGattService> serviceList;
    /**
     * Grows with every characteristic of every discovered service and is not cleared by the
     * receiver, so a second discovery adds the same characteristics again; lookups by UUID take
     * the first match. When empty, the logger methods replace it with the list stored in
     * CSUMCApplication.
     */
    List<BluetoothGattCharacteristic> charList = new ArrayList<BluetoothGattCharacteristic>();

    /**
     * Passed to waitIdle after each logged data read request.
     */
    protected static final int GATT_TIMEOUT = 500;

    /**
     * Counts the logged data request writes made by setLoggedDataRequest; it appears only in log
     * output.
     */
    int timeInMins = 0;
    /**
     * Taken from BluetoothLeService.getBtGatt in onViewInflated and null before that, so the
     * receiver's notification setup depends on onViewInflated having run.
     */
    private BluetoothGatt mBtGatt = null;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Created in initialize only when a device was passed, and set to null in onDestroy; onResume,
     * onDestroy and the receiver iterate it without a null check, relying on isDataRead or on the
     * receiver being registered.
     */
    private List<GenericBluetoothProfile> mProfiles;
    private BluetoothLeService mBtLeService;
    /**
     * Tracks whether mGattUpdateReceiver is registered, so onResume registers it once and
     * onDestroy unregisters only what was registered.
     */
    private boolean mIsReceiving;
    /**
     * True only when the device name equals one of the two names tested in initialize.
     */
    private boolean mIsSensorTag2;

    /**
     * Starts as the fixed string set in initialize and is replaced when a firmware revision
     * broadcast arrives.
     */
    private String mFwRev;
    /**
     * Set by setLoggedDataRequest and consumed by the next ACTION_DATA_WRITE broadcast, which
     * clears it and starts readLoggedData; setLoggerInterval clears it so its own write starts no
     * read.
     */
    private boolean isReadDataBack = false;

    /**
     * Creates the facade and the loading dialog, then initializes the device connection.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mFacade = new SystemFacade();
        mAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Set before initialize, so getInstance already returns this activity while initialization
        // runs.
        mContext = this;
        initialize();
    }

    /**
     * Starts the activity described by the given intent.
     */
    public void startNewActivity(Intent intent) {
        startActivity(intent);
    }

    /**
     * Starts the activity of the given class.
     */
    public void startNewActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
    }

    /**
     * This register the activity with Event Bus
     */
    public void registerEventBus(Context context) {
        // Registration is skipped when the given context is already registered; EventBus throws
        // when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(context))
            EventBus.getDefault().register(this);
    }

    /**
     * This un-registers the activity from event bus,when the activity is no more in the foreground.
     */
    public void unregisterEventBus(Context context) {
        // Unregisters the given context only when it is registered, so calling this twice is
        // harmless.
        if (EventBus.getDefault().isRegistered(context))
            EventBus.getDefault().unregister(context);
    }


    /**
     * Reuses the single dialog made in onCreate: a showing instance is dismissed, then recolored,
     * retitled and shown again; with cancel disabled it stays until dismissLoadingIndicator is
     * called.
     */
    public void showLoadingIndicator() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
        mAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mAlertDialog.setTitleText("Loading");
        mAlertDialog.setCancelable(false);
        mAlertDialog.show();
    }


    public void dismissLoadingIndicator() {
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * Unregisters the BroadcastReceiver and pauses the profiles.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Without a device from the intent, none of the receiver, the profiles or the service work
        // were set up, so there is nothing to release.
        if (isDataRead == true) {
            L.debug("onDestroy--------->", "onDestroy");
            // Unregistering a receiver that is not registered throws IllegalArgumentException,
            // hence the flag check.
            if (mIsReceiving) {
                unregisterReceiver(mGattUpdateReceiver);
                mIsReceiving = false;
            }
            for (GenericBluetoothProfile p : mProfiles) {
                p.onPause();
            }

            // The preference counts as true when unset, so the timed disconnect happens only when
            // keepAlive was turned off.
            if (!isEnabledByPrefs("keepAlive")) {
                mBtLeService.timedDisconnect();
            }
            first = true;
            // The list is discarded here; only initialize creates a new one.
            mProfiles = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isDataRead == true) {
            L.debug("onResume-------->", "onResume");
            if (!mIsReceiving) {
                registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
                mIsReceiving = true;
            }
            // Profiles the discovery thread left unconfigured because of the profile limit, or not
            // yet enabled, are configured and enabled here before being resumed.
            for (GenericBluetoothProfile p : mProfiles) {
                if (!p.isConfigured)
                    p.configureService();
                if (!p.isEnabled)
                    p.enableService();

                p.onResume();
            }
            // Cancels a timed disconnect started by an earlier onDestroy, keeping the link while a
            // screen is in front.
            mBtLeService.abortTimedDisconnect();
        }
    }

    /**
     * Handles the GATT events broadcast by the Bluetooth LE service.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, final Intent intent) {

            final String action = intent.getAction();
            // A missing status extra counts as success, so only broadcasts that carry a failure
            // code reach the error logging at the end.
            final int status = intent.getIntExtra("com.mellaza.cs_umc.devices.domain.EXTRA_STATUS",
                    BluetoothGatt.GATT_SUCCESS);

            // Firmware update BroadcastReceiver
            if ("com.example.ti.ble.btsig.ACTION_FW_REV_UPDATED".equals(action)) {
                mFwRev = intent.getStringExtra("com.example.ti.ble.btsig.EXTRA_FW_REV_STRING");
                Log.d("DeviceActivity", "Got FW revision : "+mFwRev+" from DeviceInformationServiceProfile");
                // Every profile receives the new revision; mProfiles exists whenever the receiver
                // is registered, because both depend on a device being passed.
                for (GenericBluetoothProfile p : mProfiles) {
                    p.didUpdateFirmwareRevision(mFwRev);
                }

            }

            if ("com.mellaza.cs_umc.devices.domain.ACTION_GATT_DISCONNECTED".equals(action)) {
                L.debug("--------->gattt", "GATT_DISCONNECTED");
            }

            if ("com.mellaza.cs_umc.devices.domain.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                L.debug("--------->gattt", "GATT_SERVICES_DISCOVERED");
                // The connection is recorded as up before the status is checked, so a failed
                // discovery still sets it.
                mFacade.putIsGattConnect(true);
                // If service discovery was unsuccessful, exit from this activity
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Toast.makeText(getApplication(),
                            "Service discovery failed",
                            Toast.LENGTH_LONG).show();
                    return;
                }
                serviceList = mBtLeService.getSupportedGattServices();

                // Get services & characteristics
                if (serviceList.size() > 0) {
                    for (BluetoothGattService svc : serviceList) {
                        List<BluetoothGattCharacteristic> characteristicList = svc.getCharacteristics();
                        for (BluetoothGattCharacteristic c : characteristicList) {
                            charList.add(c);
                            if (c.getUuid().compareTo(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC) == 0) {
                                L.debug("--------->", "Enable notifications");
                                // Notifications need both the local enable and a write of
                                // ENABLE_NOTIFICATION_VALUE to the configuration descriptor on the
                                // device; only the current data characteristic is set up this way.
                                mBtGatt.setCharacteristicNotification(c, true);

                                BluetoothGattDescriptor descriptor = c.getDescriptor(SensorTagGatt.UUID_CURRENT_DATA_DESCRIPTOR_CONFIG_UUID);
                                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                                mBtGatt.writeDescriptor(descriptor);
                            }

                        }
                    }

                }

                Log.d("DeviceActivity", "Total characteristics " + charList.size());

                // Saving the list in the application object lets later activities, whose own
                // charList starts empty, find the characteristics without a new discovery.
                if (charList.size() > 0) {
                    CSUMCApplication app = ((CSUMCApplication) getApplication());
                    app.setCharList(charList);
                }

                // Initialize services on a background thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Counting runs off the UI thread; a total of zero means discovery found
                        // services without characteristics, and the dialog lets the user retry or
                        // disconnect.
                        int totalC = 0;
                        for (BluetoothGattService s : serviceList) {
                            totalC += s.getCharacteristics().size();
                        }

                        if (totalC == 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                    dialog.setTitle("Error !");
                                    dialog.setMessage(serviceList.size()
                                            + " Services found, but no characteristics found, device will be disconnected !");
                                    // Retry refreshes the device cache and restarts discovery;
                                    // Disconnect drops the link by device address.
                                    dialog.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBtLeService.refreshDeviceCache(mBtGatt);
                                            discoverServices();
                                        }
                                    });
                                    dialog.setNegativeButton("Disconnect", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBtLeService.disconnect(mBluetoothDevice.getAddress());
                                        }
                                    });
                                    dialog.create().show();
                                }
                            });

                            return;
                        }

                        // On API level 18 and below only 4 profiles are configured here, on newer
                        // levels 7; the rest are still added and are configured later by onResume.
                        // With 9 data services on a newer phone, the first 7 are configured and 2
                        // wait.
                        final int MaxProfileInitialization;

                        // Fewer profiles are configured on Android 4.3
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
                            MaxProfileInitialization = 7;
                        } else {
                            MaxProfileInitialization = 4;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context,
                                            "Android version 4.3 detected, max 4 notifications enabled",
                                            Toast.LENGTH_LONG).show();
                                }
                            });
                        }

                        int totalProfileInitialized = 0;

                        // Service Init
                        for (int i = 0; i < serviceList.size(); i++) {
                            BluetoothGattService s = serviceList.get(i);
                            String uuidStr = s.getUuid().toString();
                            Log.d("DeviceActivity",
                                    "Configuring service with uuid : " + uuidStr);


                            // Configure sensor data service
                            if (SensorDataProfile.isCorrectService(s)) {
                                // Only services that isCorrectService accepts become profiles;
                                // every other service is logged and skipped.
                                SensorDataProfile dataService = new SensorDataProfile(context, mBluetoothDevice, s, mBtLeService);

                                mProfiles.add(dataService);

                                if (totalProfileInitialized < MaxProfileInitialization) {
                                    dataService.configureService();
                                    totalProfileInitialized += 1;
                                }
                            }
                        }

                        // Enable each profile on the UI thread and resume it
                        for (GenericBluetoothProfile prof : mProfiles) {
                            // enableService is posted to the UI thread while onResume runs at once
                            // on this background thread, so onResume may run before enableService.
                            final GenericBluetoothProfile p = prof;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    p.enableService();
                                }
                            });
                            p.onResume();
                        }
                    } // run()

                }).start();
            } else if ("com.mellaza.cs_umc.devices.domain.ACTION_DATA_NOTIFY".equals(action)) {
                Log.d("DeviceActivity", "ACTION_DATA_NOTIFY");
                final String uuid = intent.getStringExtra("com.mellaza.cs_umc.devices.domain.EXTRA_UUID");
                // The UUID string is matched against charList; the first match is offered to every
                // profile whose isDataC accepts it, and the break ends the search there, so
                // duplicate entries are handled once.
                for (int i = 0; i < charList.size(); i++) {
                    BluetoothGattCharacteristic charak = charList.get(i);
                    if (charak.getUuid().toString().equals(uuid)) {
                        for (int j = 0; j < mProfiles.size(); j++) {
                            GenericBluetoothProfile prof = mProfiles.get(j);
                            if (prof.isDataC(charak)) {
                                prof.didUpdateValueForCharacteristic(charak);
                                GenericBluetoothProfile.getDeviceData();
                                Map<String, String> dataMap = prof.getMQTTMap();
                                if (dataMap != null) {
                                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                                    }
                                }
                            }
                        }
                        break;
                    }
                }

            } else if ("com.mellaza.cs_umc.devices.domain.ACTION_DATA_WRITE".equals(action)) {
                Log.d("DeviceActivity", "ACTION_DATA_WRITE");
                // Reached after any characteristic write completes; only a write flagged by
                // setLoggedDataRequest leads to reading the logged data.
                if (isReadDataBack) {
                    isReadDataBack = false;
                    readLoggedData();
                }
            } else if ("com.mellaza.cs_umc.devices.domain.ACTION_DATA_READ".equals(action)) {
                Log.d("DeviceActivity", "ACTION_DATA_READ");
                final String uuid = intent.getStringExtra("com.mellaza.cs_umc.devices.domain.EXTRA_UUID");
                L.debug("ACTION_DATA_READ", charList.size() + " --- ");
                for (int i = 0; i < charList.size(); i++) {
                    BluetoothGattCharacteristic charak = charList.get(i);
                    if (charak.getUuid().toString().equals(uuid)) {
                        for (int j = 0; j < mProfiles.size(); j++) {
                            GenericBluetoothProfile prof = mProfiles.get(j);
                            // Reads are split by characteristic: logged data goes to
                            // didReadLoggedValueForCharacteristic, current data to
                            // didReadValueForCharacteristic, and reads of any other
                            // characteristic, such as the logger interval or minutes since last
                            // log, are not passed on.
                            if (charak.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_CHARACTERISTIC) == 0) {
                                if (prof.didReadLoggedValueForCharacteristic(charak) && !doneReading) {
                                    L.debug("logged_data_read---->", timeInMins
                                            + " --- ");
                                }
                            } else if (charak.getUuid().compareTo(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC) == 0) {
                                prof.didReadValueForCharacteristic(charak);
                            }
                        }
                        break;
                    }
                }
            }
            // Runs after whichever branch handled the action and only logs; any exception from the
            // error code lookup is caught so the receiver keeps running.
            if (status != BluetoothGatt.GATT_SUCCESS) {
                try {
                    Log.d("DeviceActivity", "GATT_Fail");
                    Log.d("DeviceActivity", "Failed UUID was " + intent.getStringExtra("com.mellaza.cs_umc.devices.domain.EXTRA_UUID"));
                    String errorMessage = BluetoothGATTDefines.gattErrorCodeStrings.get(status);
                    L.debug("GATT error code: ", errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    };

    public static GenericActivity getInstance() {
        // Returns the activity of whichever subclass ran onCreate most recently.
        return (GenericActivity) mContext;
    }

    /**
     * Builds the filter for the GATT events handled by this activity.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Lists the broadcasts that mGattUpdateReceiver receives once onResume registers it.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_DATA_NOTIFY");
        intentFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_DATA_WRITE");
        intentFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_DATA_READ");
        intentFilter.addAction("com.example.ti.ble.btsig.ACTION_FW_REV_UPDATED");
        return intentFilter;
    }

    public boolean isEnabledByPrefs(String preferenceKey) {
        // Keys carry a pref_ prefix, so isEnabledByPrefs("keepAlive") reads pref_keepAlive, and an
        // absent key counts as enabled. The service serves as the Context for the default
        // preferences, so mBtLeService must be set.
        final String prefString = "pref_" + preferenceKey;
        SharedPreferences prefs
                = PreferenceManager.getDefaultSharedPreferences(mBtLeService);
        return prefs.getBoolean(prefString, true);
    }

    private void discoverServices() {
        // Clear cached services and characteristics and
        // initiate service discovery on the GATT network
        if (mBtGatt.discoverServices()) {
            mServiceList.clear();
        }
    }

    /**
     * Sets up the GATT connection once the device is known.
     */
    void onViewInflated() {

        setTitle(mBluetoothDevice.getName());

        mBtGatt = BluetoothLeService.getBtGatt();

        PreferenceWR prefWR = new PreferenceWR(mBluetoothDevice.getAddress(), this);
        // The refresh flag is stored per device address. When set, discovery starts only if the
        // cache refresh succeeded, services are not ready, a GATT exists and no services are
        // known; the flag is then cleared either way, so the refresh happens once.
        if (prefWR.getBooleanPreference("refresh")) {
            Log.d("DeviceActivity", "Need to refresh device cache, calling refreshDeviceCache()");
            // If the BLE device cache needs to be refreshed, and services
            // have not been discovered, discover services
            if (mBtLeService.refreshDeviceCache(mBtGatt) && !mServicesRdy) {
                if (mBtGatt != null && mBtLeService.getNumServices() == 0) discoverServices();
            }
            // Reset preference for next time
            prefWR.setBooleanPreference("refresh", false);
        } else if (!mServicesRdy && mBtGatt != null && mBtLeService.getNumServices() == 0) {
            // Otherwise initiate service discovery if no services are known yet
            discoverServices();
        }
    }

    public boolean isSensorTag2() {
        return mIsSensorTag2;
    }

    public String firmwareRevision() {
        return mFwRev;
    }

    /**
     * Reads the device passed in the intent and, if there is one,
     * prepares the profiles and the GATT connection.
     */
    public void initialize() {
        // firmwareRevision is string to print out on the bottom of the main screen.
        mFwRev = "1.5";

        Intent intent = getIntent();

        // The service is a shared singleton, so every activity of the app works on the same GATT
        // connection.
        mBtLeService = BluetoothLeService.getInstance();
        // The launching activity passes the device under EXTRA_DEVICE; its absence marks this
        // screen as one that reads no data.
        mBluetoothDevice = intent.getParcelableExtra(EXTRA_DEVICE);
        if (mBluetoothDevice != null) {
            // isDataRead is set first; onResume and onDestroy check it before touching mProfiles
            // and the service.
            setDataRead(true);
            setmBluetoothDevice(mBluetoothDevice);
            mServiceList = new ArrayList<BluetoothGattService>();
            mIsSensorTag2 = false;
            final String deviceName = mBluetoothDevice.getName();
            if ("SensorTag2".equals(deviceName) || "CC2650 SensorTag".equals(deviceName))
                mIsSensorTag2 = true;
            /* Initialize preferences */
            PreferenceManager.setDefaultValues(this, R.xml.preferences, false);

            // initialize profiles
            // Filled by the discovery thread while the receiver reads it on the UI thread.
            mProfiles = new CopyOnWriteArrayList<GenericBluetoothProfile>();

            XmlResourceParser parser = getResources().getXml(R.xml.gatt_uuid);
            GattInfo gattInfo = new GattInfo(parser);
            // Starts the connection work only after the device, the service list and the profile
            // list are ready.
            onViewInflated();
        } else {
            setDataRead(false);
        }
    }

    public boolean isDataRead() {
        return isDataRead;
    }

    public void setDataRead(boolean dataRead) {
        isDataRead = dataRead;
    }

    public BluetoothDevice getmBluetoothDevice() {
        return mBluetoothDevice;
    }

    public void setmBluetoothDevice(BluetoothDevice mBluetoothDevice) {
        this.mBluetoothDevice = mBluetoothDevice;
    }



    private long sendTimestamp; // Last accepted timestamp

    public boolean checkTimeDeference(long timestamp) {
        // A zero field means nothing was accepted yet, so the first timestamp always passes. Later
        // ones pass only when more than 60,000 ms from the last accepted one in either direction:
        // after 1,000,000, a value of 1,050,000 fails and 1,060,001 passes and becomes the new
        // reference.
        if (this.sendTimestamp == 0) {
            this.sendTimestamp = timestamp;
            return true;
        } else {
            long sub = Math.abs(timestamp - this.sendTimestamp);
            if (sub > 60 * 1000) {
                this.sendTimestamp = timestamp;
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the value as two bytes to each logged data request characteristic in charList,
     * setting isReadDataBack first so the write broadcast triggers readLoggedData. If none is
     * found, nothing is written and timeInMins is unchanged.
     */
    public void setLoggedDataRequest(int value) {
        if (charList.size() == 0) {
            CSUMCApplication app = ((CSUMCApplication) getApplication());
            charList = app.getCharList();
        }
        for (BluetoothGattCharacteristic c : charList) {
            if (c.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_REQUEST_CHARACTERISTIC) == 0) {
                setReadDataBack(true);
                mBtLeService.writeCharacteristic(c, intToByteArray(value));
                timeInMins += 1;
            }
        }
        L.debug("-----charList---->>>", charList.size() + "==========" + value+ "======" + timeInMins);
    }

    /**
     * Captures the current services, restarts the connection for the device id held by the facade,
     * turns notifications back on for the current data characteristic, closes the service held by
     * BLEConnect and returns to DevicesActivity.
     */
    public void reconnect() {
        if (charList.size() == 0) {
            CSUMCApplication app = ((CSUMCApplication) getApplication());
            charList = app.getCharList();
        }
        serviceList = mBtLeService.getSupportedGattServices();
        mBtLeService.disconnect(mFacade.getDeviceId());
        mBtLeService.connect(mFacade.getDeviceId());
        if (serviceList.size() > 0) {
            for (BluetoothGattService svc : serviceList) {
                List<BluetoothGattCharacteristic> characteristicList = svc.getCharacteristics();
                for (BluetoothGattCharacteristic c : characteristicList) {
                    if (c.getUuid().compareTo(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC) == 0) {
                        mBtGatt.setCharacteristicNotification(c, true);
                        BluetoothGattDescriptor descriptor = c.getDescriptor(SensorTagGatt.UUID_CURRENT_DATA_DESCRIPTOR_CONFIG_UUID);
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                        mBtGatt.writeDescriptor(descriptor);
                        // The break leaves only the inner loop, so each service holding the
                        // characteristic gets one descriptor write.
                        break;
                    }
                }
            }
        }
        if (BLEConnect.mBluetoothLeService != null) {
            BLEConnect.mBluetoothLeService.close();
        }

        final Intent intent = new Intent(this, DevicesActivity.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so the device list becomes
        // the only screen; finish then ends this one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startNewActivity(intent);
        finish();
        L.debug("--$$$$$$$$$$$$$$$$$$$$$$$------->>>", (-2) + "");
    }

    /**
     * Returns -2 when charList holds no logger interval characteristic, otherwise the result of
     * the write. After writing, it queues a read of the same characteristic and of the minutes
     * since last log characteristic.
     */
    public int setLoggerInterval(int value) {
        isReadDataBack = false;
        L.debug("-----charList---->>>", charList.size() + "");
        int re = -2;
        if (charList.size() == 0) {
            CSUMCApplication app = ((CSUMCApplication) getApplication());
            charList = app.getCharList();
        }
        L.debug("-----charList---->>>", charList.size() + "");
        for (BluetoothGattCharacteristic c : charList) {
            if (c.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_REQUEST_INTERVAL_CHARACTERISTIC) == 0) {
                re = mBtLeService.writeCharacteristic(c, intToByteArray(value));
                mBtLeService.readCharacteristic(c);
            }
            if (c.getUuid().compareTo(SensorTagGatt.UUID_MINUTES_SINCE_LAST_LOG_CHARACTERISTIC) == 0) {
                mBtLeService.readCharacteristic(c);
            }
        }

        L.debug("-------#######-------->>>", re + "");
        return re;
    }

    /**
     * Writing 0 sends the bytes 0x00 0x00. Unlike setLoggerInterval and setLoggedDataRequest it
     * does not reload charList from the application, so it writes nothing while this activity's
     * list is empty.
     */
    public void stopLoggerInterval() {
        L.debug("-----charList----stopLoggerInterval>>>", charList.size() + "");
        for (BluetoothGattCharacteristic c : charList) {
            if (c.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_REQUEST_INTERVAL_CHARACTERISTIC) == 0) {
                mBtLeService.writeCharacteristic(c, intToByteArray(0));
            }
        }
    }

    public void getLogTime() {
        // Queues a read of the minutes since last log characteristic; the result arrives as an
        // ACTION_DATA_READ broadcast.
        for (BluetoothGattCharacteristic c : charList) {
            if (c.getUuid().compareTo(SensorTagGatt.UUID_MINUTES_SINCE_LAST_LOG_CHARACTERISTIC) == 0) {
                mBtLeService.readCharacteristic(c);
            }
        }
    }


    /**
     * Packs the low 16 bits little-endian: 300 (0x012C) gives {0x2C, 0x01}. Values above 65535
     * lose their upper bits, and -1 gives {0xFF, 0xFF}.
     */
    public static byte[] intToByteArray(int i) {
        byte[] b = new byte[2];
        b[0] = (byte) (i & 0xFF);
        b[1] = (byte) ((i >> 8) & 0xFF);

        L.debug("--intToByteArray->>>", b.toString());
        return b;
    }

    @Override
    protected void onPause() {
        super.onPause();

        L.debug("----------->>>", "onPause");

    }

    /**
     * Requests a read of the logged data characteristic.
     */
    public void readLoggedData() {
        // Requests a read of each logged data characteristic in charList and calls waitIdle with
        // GATT_TIMEOUT after each request; the results come back through the ACTION_DATA_READ
        // branch of the receiver.
        for (BluetoothGattCharacteristic c : charList) {
            if (c.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_CHARACTERISTIC) == 0) {
                Log.d("time","read"+ timeInMins);
                mBtLeService.readCharacteristic(c);
                mBtLeService.waitIdle(GATT_TIMEOUT);

            }
        }
    }

    public void showInfoMsg(String message){
        // Shows a one-button info dialog whose Ok only closes the dialog.
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sd.setContentText(message).setTitleText("Info")
                .setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        }).show();
    }

    /**
     * Same dialog as showInfoMsg, but pressing Ok also finishes the activity.
     */
    public void showInfoMsgWithFinish(String message){
        SweetAlertDialog sd = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sd.setContentText(message).setTitleText("Info")
                .setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * While doneReading is false, a logged data read that a profile reports as handled is logged
     * together with timeInMins.
     */
    public void setDoneReading(boolean doneReading) {
        this.doneReading = doneReading;
    }

    public void setReadDataBack(boolean readDataBack) {
        isReadDataBack = readDataBack;
    }

    private boolean doneReading = false;

    /**
     * Same fallback as the logger methods: an empty list is replaced by the one the discovery
     * broadcast stored in CSUMCApplication.
     */
    private List<BluetoothGattCharacteristic> getCharList() {
        if (charList.size() == 0) {
            CSUMCApplication app = ((CSUMCApplication) getApplication());
            charList = app.getCharList();
        }
        return charList;
    }
}

/*
 * Scans for Bluetooth LE devices, lists the ones that pass an address filter and have a name, and
 * connects either to the row the user picks or, as soon as it is seen, to a stored paired address.
 * After a connect it opens the main screen or the registration flow. onCreate builds the views and
 * asks for location permission, then posts a callback that prepares the adapter and state receiver
 * in onScanViewReady and starts the first scan. Scan results reach mLeScanCallback, which merges
 * them into mDeviceInfoList, the list the DeviceListAdapter shows. A connect hands the device to
 * the application object and starts BLEIntentService, and GATT outcomes come back as event-bus
 * events. CustomTimer callbacks end a scan, fail a slow connect and clear timed status text.
 */
package com.mellaza.cs_umc.devices;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.data.rest.domain.Status;
import com.mellaza.cs_umc.devices.domain.BleDeviceInfo;
import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.devices.domain.HCIDefines;
import com.mellaza.cs_umc.event.BluetoothActionStateEvent;
import com.mellaza.cs_umc.event.BluetoothGattEvent;
import com.mellaza.cs_umc.event.DataReadingStatusEvent;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.register.RegisterActivity;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.util.BLEConnect;
import com.mellaza.cs_umc.util.BLEIntentService;
import com.mellaza.cs_umc.util.BluetoothStateReceiver;
import com.mellaza.cs_umc.util.CustomTimer;
import com.mellaza.cs_umc.util.CustomTimerCallback;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.MessageUtil;
import com.mellaza.cs_umc.util.StatusCode;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;
import com.mellaza.cs_umc.view.UMCToast;

import io.fabric.sdk.android.Fabric;
import io.nlopez.smartlocation.OnLocationUpdatedListener;
import io.nlopez.smartlocation.SmartLocation;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This activity includes a list view with all found Bluetooth LE devices.
 */
public class DevicesActivity extends GenericActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks, DeviceContract.View {
    /**
     * Created during activity construction on the main thread, so its posts run on the main
     * thread; onCreate uses it to defer the first scan.
     */
    final Handler handler = new Handler();
    private BluetoothLeService mBluetoothLeService;
    /**
     * Static, so it is shared by every instance of this activity; onScanViewReady sets it from
     * BluetoothLeService.getBtManager().
     */
    private static BluetoothManager mBluetoothManager;
    /**
     * True while a scan or connect is under way. setBusy changes it only on a real change, and
     * showBusyIndicator also writes it.
     */
    protected boolean mBusy;
    private Intent mDeviceIntent;
    /**
     * Sentinel for both "no row selected" in the adapter and "no connection in progress" in
     * mConnIndex.
     */
    private static final int NO_DEVICE = -1;
    /**
     * Passed to each connect CustomTimer; when it runs out, onConnectTimeout reports the error.
     */
    private final int CONNECT_TIMEOUT = 20;
    private BluetoothAdapter mBtAdapter;
    /**
     * Created once in onCreate and never reassigned; the adapter wraps this same list, so scans
     * clear and refill it in place.
     */
    private List<BleDeviceInfo> mDeviceInfoList;
    private DeviceListAdapter mDeviceAdapter;
    private boolean mInitialised;
    private boolean mScanning;
    /**
     * Address substrings from resources; checkDeviceFilter accepts an address that contains any of
     * them.
     */
    private String[] mDeviceFilter;
    private BluetoothDevice mBluetoothDevice;
    private Intent mBluetoothIntent;
    private BluetoothStateReceiver mBluetoothStateReceiver;
    private IntentFilter mFilter;
    /**
     * Last values copied from a BluetoothGattEvent; mGattStatus feeds the error texts in
     * onBluetoothGattEvent.
     */
    private int mGattStatus;
    private boolean mIsGattSuccess;
    private boolean mIsGattConnected;
    /**
     * Counts every address passed to addDevice, with or without a name, so it can exceed the
     * number of rows shown. It is reset by startScan and by adapter state events.
     */
    private int mNumOfDevices;
    private Context mContext;
    /**
     * Row last tapped; startDeviceActivity saves it as the paired device. resetSelectDevice clears
     * only the adapter's index, not this field.
     */
    private BleDeviceInfo mCurrentDevice;
    private SweetAlertDialog mRegisterDialog;
    private SweetAlertDialog mSearchDialog;
    private DeviceContract.Presenter mPresenter;

    /**
     * List position of the connection in progress, or NO_DEVICE. onDeviceClick uses it to choose
     * between connecting and disconnecting.
     */
    private int mConnIndex = NO_DEVICE;
    private CustomTimer mConnectTimer;
    private CustomTimer mScanTimer;
    private CustomTimer mStatusTimer;
    /**
     * Set by getDeviceLocation from the comparison with the last stored device location.
     */
    private boolean mSetupEnv = true;
    private Location mDeviceLocation;
    ImageButton mButtonRight;
    Button mButtonPair;
    ListView mDeviceListView;
    TextView mEmptyMsg;
    TextView mTextViewTitle;
    Button mBtnScan;
    TextView mStatus;
    /**
     * refreshBusyIndicator posts work only while this is null.
     */
    private MenuItem refreshItem = null;
    private boolean mBleSupported;

    /**
     * Called when an Device is clicked.
     */
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener(){

        // Selecting a row does not connect. It records the device, marks the row in the adapter
        // and redraws the list; pairDevice or onDeviceCheck starts the connect. The scan button
        // stays disabled until setBusy(false) enables it again.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            mBtnScan.setEnabled(false);
            mCurrentDevice = (BleDeviceInfo) adapterView.getItemAtPosition(i);
            mDeviceAdapter.setSelectedDeviceIndex(i);
            notifyDataSetChanged();
        }
    };
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, because binding looks views up in the
        // inflated layout. Fabric.with starts Crashlytics crash reporting.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_devices_g);
        mContext = this;
        ButterKnife.bind(this);
        Fabric.with(this,new Crashlytics());

        mTextViewTitle.setText(R.string.devices_tittle);
        mButtonRight.setBackgroundResource(R.drawable.refresh_btn);



        // BLE scan results need location permission on recent Android releases. A grant later
        // reaches onPermissionsGranted, which starts a scan.
        checkLocationPermission();

        // getDefaultAdapter returns null on hardware without Bluetooth, and checkBluetoothAdapter
        // then shows an error. onScanViewReady later replaces this with the manager's adapter.
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        checkBluetoothAdapter();

        // Reused by showEmailValidationMsg, which fills in its texts and listeners.
        mRegisterDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);

        mDeviceInfoList = new ArrayList<BleDeviceInfo>();

        // An empty array turns filtering off in checkDeviceFilter.
        mDeviceFilter = getResources().getStringArray(R.array.device_filter);
        // register item click listener
        mDeviceListView.setClickable(true);
        mDeviceListView.setOnItemClickListener(mDeviceClickListener);
        mBusy = false;
        // DevicePresenter receives this activity as its DeviceContract.View; setPresenter is
        // empty, so this field is the only reference kept here.
        mPresenter = new DevicePresenter(this);
        // Also called in onStart, so the service is requested again each time the activity becomes
        // visible.
        CSUMCApplication.mCsumcApplication.startBluetoothLeService();
        // Init filter and add actions
        mFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        mFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_GATT_CONNECTED");
        mFilter.addAction("com.mellaza.cs_umc.devices.domain.ACTION_GATT_DISCONNECTED");
        // The 100 ms delay lets onCreate return first. The callback prepares Bluetooth, then
        // toggles the scan on; onBtnScan does not read its view argument.
        handler.postDelayed (new Runnable() {
            @Override
            public void run() {
                onScanViewReady();
                onBtnScan(mButtonRight);
            }
        }, 100);

        //Listener to re scan devices
        mButtonRight.setOnClickListener(this);
        mButtonRight.setVisibility(View.VISIBLE);
    }

    /**
     * Get the location of the Device
     */
    private void getDeviceLocation() {
        // Shows a dialog that cannot be cancelled. On confirm it asks SmartLocation for a single
        // fix, sets mSetupEnv to true when mFacade.validateDeviceLastLocation rejects the new fix
        // and false when it accepts it, and then stores the fix as the device's last location.
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Device location")
                .setContentText("Move your phone near to the device to get device location")
                .setConfirmText("Ok, Get the Location!")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        SmartLocation
                                .with(DevicesActivity.this)
                                .location()
                                .oneFix()
                                .start(new OnLocationUpdatedListener() {
                                    @Override
                                    public void onLocationUpdated(Location location) {
                                        mDeviceLocation = location;
                                        //Compare current location with last device location to check setup info
                                        if (!mFacade.validateDeviceLastLocation(mDeviceLocation)) {
                                            mSetupEnv = true;
                                        } else {
                                            mSetupEnv = false;
                                        }
                                        mFacade.setDeviceLastLocation(location);
                                    }

                                });
                    }
                });
        pDialog.setCancelable(false);
        pDialog.show();

    }

    /**
     * Bus handler for a server status. On the success code it arms the connect timer and connects
     * to the selected row; any other code shows the message. It expects a row to be selected,
     * because the adapter index goes straight into mDeviceInfoList.get.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceCheck(Status status) {

        dismissLoadingIndicator();

        if (status.getCode() == StatusCode.SUCCESS.getValue()) {
            mConnectTimer = new CustomTimer(null, CONNECT_TIMEOUT, mPgConnectCallback);
            mBtnScan.setEnabled(false);
            onDeviceClick(mDeviceAdapter.getSelectedDeviceIndex());
        } else {
            showInfoMsg(status.getMessage());
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRegister(Auth status) {
        // Auth replies on the bus go to the presenter, which decides between onRegisterSuccess,
        // showEmailValidationMsg and the other View callbacks.
        mPresenter.processRegisterData(status);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable throwable) {
        // Any Throwable posted on the bus is shown as a no-connection message.
        dismissIndicator();
        showInfo(getString(R.string.no_connection_msg));
    }


    @Override
    protected void onStart() {
        super.onStart();
        CSUMCApplication.mCsumcApplication.startBluetoothLeService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bus events reach this activity only between registration here and unregistration in
        // onStop.
        registerEventBus(mContext);
        // If BLEConnect still holds a service from an earlier session, it is closed on return, and
        // the pair button, which pairDevice disabled, is enabled again for a new attempt.
        if(BLEConnect.mBluetoothLeService != null){
            BLEConnect.mBluetoothLeService.close();
            mButtonPair.setEnabled(true);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // doRegistration and the "New User?" path unregister earlier, just before they leave this
        // screen.
        unregisterEventBus(mContext);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The progress dialog cannot be cancelled by the user, so it is closed here when the
        // activity pauses.
        if (mSearchDialog != null) {
            mSearchDialog.dismiss();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mBtAdapter = null;
        // The receiver exists only once onScanViewReady has run, so it is unregistered only when
        // it was created.
        if (mBluetoothStateReceiver != null)
            unregisterReceiver(mBluetoothStateReceiver);
        //  Clear app cache
        String packageCacheDirectory = getCacheDir().getPath();
        try {
            Runtime runtime = Runtime.getRuntime();
            runtime.exec(String.format("rm -rf %s", packageCacheDirectory));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The first call does the one-time Bluetooth setup and marks the activity as initialised;
     * later calls only redraw the list. mBleSupported stays false without the LE feature, and
     * startScan then reports ble_not_support.
     */
    void onScanViewReady() {
        if (!mInitialised) {
            // Check device for Bluetooth LE Support
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                mBleSupported = true;
            }

            mBluetoothLeService = BluetoothLeService.getInstance();

            // The adapter now comes from the manager held by BluetoothLeService, replacing the
            // default adapter taken in onCreate.
            mBluetoothManager = BluetoothLeService.getBtManager();
            mBtAdapter = mBluetoothManager.getAdapter();
            checkBluetoothAdapter();

            // Register broadcast receiver for bluetooth state
            mBluetoothStateReceiver = new BluetoothStateReceiver(mBtAdapter, 3);
            registerReceiver(mBluetoothStateReceiver, mFilter);

            // Ensures Bluetooth is available on the device and it is enabled. If not,
            // displays a dialog requesting user permission to enable Bluetooth.
            if (!mBtAdapter.isEnabled()) {
                startActivityForResult(new Intent(
                        BluetoothAdapter.ACTION_REQUEST_ENABLE), 0);
            }
            mInitialised = true;
        } else {
            // Update list
            notifyDataSetChanged();
        }
        // Runs on both paths, so the status line matches the current adapter and scan state.
        updateGuiState();
    }

    /**
     * Creates the adapter lazily around the shared list, then re-attaches and notifies it on each
     * call. The empty message follows the list size; for example, right after startScan clears the
     * list the size is 0, so the message shows.
     */
    void notifyDataSetChanged() {
        List<BleDeviceInfo> deviceInfoList = getDeviceInfoList();
        if (mDeviceAdapter == null) {

            mDeviceAdapter = new DeviceListAdapter(this, deviceInfoList);
        }
        mDeviceListView.setAdapter(mDeviceAdapter);
        mDeviceAdapter.notifyDataSetChanged();
        if (deviceInfoList.size() > 0) {
            mEmptyMsg.setVisibility(View.GONE);
        } else {
            mEmptyMsg.setVisibility(View.VISIBLE);
        }

    }

    List<BleDeviceInfo> getDeviceInfoList() {
        return mDeviceInfoList;
    }

    // Called if user clicks the Scan button
    public void onBtnScan(View button) {
        if (mScanning) {
            stopScan();
        } else if (mBtAdapter.isEnabled()) {
            startScan();
        } else {
            showBluetoothEnableMessage();
        }
    }

    /**
     * The flag is cleared before updateGui(false), which ends busy mode and stops the timers, and
     * then the scanner itself is stopped.
     */
    private void stopScan() {
        mScanning = false;
        updateGui(false);
        scanLeDevice(false);
    }

    /**
     * Resets the count and the list before scanning, so rows from an earlier scan are gone.
     * scanLeDevice leaves mScanning false when there is no adapter, and that case is reported as a
     * start failure.
     */
    private void startScan() {
        if (mBleSupported) {
            mNumOfDevices = 0;
            mDeviceInfoList.clear();
            notifyDataSetChanged();
            // A row picked in the old list is gone with it.
            resetSelectDevice();
            scanLeDevice(true);
            updateGui(mScanning);
            if (!mScanning) {
                setError(getString(R.string.device_discovery_start_failed_error));
                setBusy(false);
            }
        } else {
            setError(getString(R.string.ble_not_support));
        }
    }

    /**
     * Does nothing when the scan button is not bound. For true it enters busy mode, starts a
     * 5-second scan timer whose timeout stops the scan, and replaces the progress dialog by hiding
     * it and showing it again with the new title. For false it leaves busy mode, which also stops
     * the timers, and hides the dialog.
     */
    void updateGui(boolean scanChanged) {
        if (mBtnScan == null)
            return;

        setBusy(scanChanged);

        if (scanChanged) {
            mScanTimer = new CustomTimer(null, 5, mPgScanCallback);
            mBtnScan.setText(getString(R.string.stop_text));
            hideSearchProgressDialog();
            showSearchProgressDialog(getString(R.string.searching_text));
            mEmptyMsg.setText(R.string.nodevice);
            updateGuiState();
        } else {
            mBtnScan.setText(getString(R.string.searching_text));
            mEmptyMsg.setText(R.string.cannot_scan_advice);
            setProgressBarIndeterminateVisibility(false);
            mDeviceAdapter.notifyDataSetChanged();
            hideSearchProgressDialog();

        }
    }

    /**
     * Starts or stops the scan for Devices
     *
     * @return whether a scan is running
     */
    private boolean scanLeDevice(final boolean enable) {
        if (mBtAdapter != null) {
            if (enable) {
                mBtAdapter.getBluetoothLeScanner().startScan(mLeScanCallback);
                mScanning = true;
            } else {
                mScanning = false;
                mBtAdapter.getBluetoothLeScanner().stopScan(mLeScanCallback);
            }
        }
        return mScanning;
    }

    /**
     * Acts only on a change of state. Leaving busy mode stops the scan and connect timers,
     * re-enables the scan button and redraws the list; showBusyIndicator then stores the new
     * value.
     */
    private void setBusy(boolean b) {
        if (b != mBusy) {
            mBusy = b;
            if (b == false) {
                stopTimers();
                mBtnScan.setEnabled(true);
                mDeviceAdapter.notifyDataSetChanged();
            }
            showBusyIndicator(b);
        }
    }

    /**
     * Shows the text and starts a timer of sec seconds whose callback clears the status line.
     */
    void setStatus(String text, int sec) {
        setStatus(text);
        mStatusTimer = new CustomTimer(null, sec, mClearStatusCallback);
    }

    /**
     * Puts the screen back into a ready state: dialog hidden, pair button enabled, busy mode off,
     * timers stopped. The tip toast is skipped only for text containing "Connect failed. Status:
     * 0", case ignored, which onBluetoothGattEvent builds for status 0; "Connect failed. Status:
     * 8" still shows it.
     */
    void setError(String text) {
        hideSearchProgressDialog();
        mButtonPair.setEnabled(true);
        setBusy(false);
        stopTimers();
        L.debug("---setError----->>",text);
        if(!StringUtils.containsIgnoreCase(text,"Connect failed. Status: 0")){
            UMCToast.show(this, "Turning BT adapter off and on again may fix Android BLE stack problems", "info", Toast.LENGTH_SHORT, Gravity.CENTER);
        }

    }

    /**
     * Only the scan and connect timers are stopped here; a running status-clear timer keeps going.
     */
    private void stopTimers() {
        if (mScanTimer != null) {
            mScanTimer.stop();
            mScanTimer = null;
        }
        if (mConnectTimer != null) {
            mConnectTimer.stop();
            mConnectTimer = null;
        }
    }

    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * The annotation makes EasyPermissions run this method again once request 1122 is granted. The
     * request uses the same code, so the result flows through onRequestPermissionsResult into
     * EasyPermissions.
     */
    @AfterPermissionGranted(1122)
    private void checkLocationPermission() {
        if (!hasLocationPermission()) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1122);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // onBtnScan toggles, so a grant that arrives while a scan runs stops that scan.
        onBtnScan(mBtnScan);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial requests the same permissions again, unless it was permanent: the system would
        // deny again at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(0)))
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                    1122);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what lets EasyPermissions call the granted and denied callbacks
        // and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    public void onScanTimeout() {
        // Timer callbacks may arrive off the main thread, so stopping the scan and updating views
        // is posted to the UI thread.
        runOnUiThread(new Runnable() {
            public void run() {
                stopScan();
            }
        });
    }

    /**
     * The error display is posted to the UI thread, while the disconnect below runs at once on the
     * calling thread. The disconnect uses mBluetoothDevice's address and then marks that no
     * connection is in progress.
     */
    public void onConnectTimeout() {

        runOnUiThread(new Runnable() {
            public void run() {
                setError(getString(R.string.connection_time_out_error));
            }
        });
        if (mConnIndex != NO_DEVICE) {
            mBluetoothLeService.disconnect(mBluetoothDevice.getAddress());
            mConnIndex = NO_DEVICE;
        }

    }

    /**
     * Called on each tick of the scan and connect timers; it re-applies mBusy on the UI thread.
     */
    protected void refreshBusyIndicator() {
        if (refreshItem == null)
            runOnUiThread(new Runnable() {
                public void run() {
                    showBusyIndicator(mBusy);
                }
            });
    }

    /**
     * Only stores the flag; no view changes here.
     */
    protected void showBusyIndicator(boolean busy) {
        mBusy = busy;
    }

    /**
     * A null address is rejected. An empty filter accepts everything; otherwise the loop stops at
     * the first entry contained in the address. For example, with the filter {"AA:BB"} the address
     * "AA:BB:01:02:03:04" matches.
     */
    boolean checkDeviceFilter(String address) {
        if (address == null)
            return false;

        if (mDeviceFilter.length > 0) {
            // MAC filter
            boolean match = false;
            int index = 0;
            while (index < mDeviceFilter.length && !match) {
                match = address.contains(mDeviceFilter[index]);
                index += 1;
            }
            return match;
        }
        return true;
    }

    /**
     * Compares addresses with equals, so the match is exact and case-sensitive.
     */
    private boolean deviceInfoExists(String address) {
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            if (mDeviceInfoList.get(i).getBluetoothDevice().getAddress().equals(address)) {
                return true;
            }
        }
        return false;
    }

    private BleDeviceInfo createDeviceInfo(BluetoothDevice device, int rssi) {
        return new BleDeviceInfo(device, rssi);
    }

    /**
     * The count rises before the name check, so nameless devices count but get no row. The status
     * reads "1 device" for a count of 1 and "2 devices" for 2. A device whose address equals the
     * stored paired address, case ignored, stops the scan and connects after 500 ms, even without
     * a name.
     */
    private void addDevice(BleDeviceInfo deviceInfo) {
        mNumOfDevices++;
        //Only display known devices exclude unknown item
        if (deviceInfo.getBluetoothDevice().getName() != null) {
            L.debug("---------------->>",deviceInfo.getBluetoothDevice().getName() != null ? deviceInfo.getBluetoothDevice().getName() : "null");
            mDeviceInfoList.add(deviceInfo);
        }
        notifyDataSetChanged();
        if (mNumOfDevices > 1)
            setStatus(mNumOfDevices + " devices");
        else
            setStatus("1 device");

        //Auto connect to the paired device
        if (StringUtils.equalsIgnoreCase(deviceInfo.getBluetoothDevice().getAddress(), mFacade.getParedDeviceAddress())) {
            // This auto-connect goes around onDeviceClick, so mConnIndex, busy mode and the
            // connect timer are not set for it, and mCurrentDevice keeps its old value.
            stopScan();
            mBluetoothDevice = deviceInfo.getBluetoothDevice();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // pass the Bluetooth Device to the main session
                    onConnect();
                }
            }, 500);

        }
    }


    /**
     * Returns null when the address is absent; the scan callback calls this only after
     * deviceInfoExists found a match.
     */
    private BleDeviceInfo findDeviceInfo(BluetoothDevice device) {
        for (int i = 0; i < mDeviceInfoList.size(); i++) {
            if (mDeviceInfoList.get(i).getBluetoothDevice().getAddress().equals(device.getAddress())) {
                return mDeviceInfoList.get(i);
            }
        }
        return null;
    }


    /**
     * Scanner callbacks do not run on the main thread here, so the device and RSSI are copied into
     * finals and the list work is posted to the UI thread. Filtered addresses seen for the first
     * time go to addDevice; known ones get their RSSI updated and the list is redrawn.
     */
    private ScanCallback mLeScanCallback =
            new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {

                    final BluetoothDevice device = result.getDevice();
                    final int rssi = result.getRssi();
                    runOnUiThread(new Runnable() {
                        public void run() {
                            if (checkDeviceFilter(device.getAddress())) {
                                if (deviceInfoExists(device.getAddress()) == false) {
                                    BleDeviceInfo deviceInfo = createDeviceInfo(device, rssi);
                                    addDevice(deviceInfo);
                                } else {

                                    // Update RSSI value
                                    BleDeviceInfo deviceInfo;
                                    deviceInfo = findDeviceInfo(device);
                                    deviceInfo.updateRssi(rssi);
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            };


    /**
     * Handles GATT connection state changes
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothGattEvent(BluetoothGattEvent event){
        // Copies the event into fields, then branches on connected and success.
        mIsGattConnected = event.ismIsGattConnected();
        mIsGattSuccess = event.ismIsGattSuccess();
        mGattStatus = event.getmStatus();
        // Connected with success ends busy mode and moves on to the main or registration screen.
        // Connected without success reports the status and simulates a tap on the scan button.
        if (mIsGattConnected) {
            if (mIsGattSuccess) {
                setBusy(false);
                startDeviceActivity();
                mBluetoothDevice.getName();
            } else {
                setError("Connect failed. Status: " + mGattStatus);
                mBtnScan.performClick();
            }
        } else {
            // On a disconnect, any activity started here with request code 1 is finished. A clean
            // disconnect shows a status for 5 seconds, while a failed one looks up the HCI error
            // text for the status. Both then clear mConnIndex and close the service.
            stopDeviceActivity();

            if (mIsGattSuccess) {
                setBusy(false);
                setStatus(mBluetoothDevice.getName() + " disconnected", 5);
            } else {
                setError("Disconnect Status: " +
                        HCIDefines.hciErrorCodeStrings.get(mGattStatus));
            }
            mConnIndex = NO_DEVICE;
            mBluetoothLeService.close();
        }
    }

    /**
     * Callback for a BluetoothAdapter state received
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothActionStateEvent(BluetoothActionStateEvent event) {

        // An adapter state change drops the selection and the count; updateGuiState clears the
        // list too when the adapter is off.
        resetSelectDevice();

        mNumOfDevices = 0;

        updateGuiState();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReadEvent(DataReadingStatusEvent event) {

        L.debug("################","$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
    }

    /**
     * Start the main screen or the registration
     */
    private void startDeviceActivity() {

        hideSearchProgressDialog();

        boolean isChange = false;
        // save the paired device MAC
        if (mCurrentDevice != null){
            mFacade.setDeviceId(mCurrentDevice.getBluetoothDevice().getAddress());
            mFacade.setParedDevice(mCurrentDevice.getBluetoothDevice());

            if(StringUtils.isNotEmpty(mFacade.getDeviceName())){
                isChange = !(StringUtils.equalsIgnoreCase(mFacade.getDeviceName(), mCurrentDevice.getBluetoothDevice().getName()));
            }
            // isChange has to be computed before this call, which overwrites the stored name it
            // was compared with.
            mFacade.setDeviceName(mCurrentDevice.getBluetoothDevice().getName());
        }

        //Check if user has register or device has bonded to other user
        if (mFacade.isAuthenticated() && !isChange) {

            if (mFacade.getEnvironmentStatus()) {
                UIUtils.getTitle(R.string.data_collection_setup_done_msg);
            }

            mDeviceIntent = new Intent(this, MainActivity.class);
            mDeviceIntent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
            mDeviceIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mDeviceIntent);
        } else {
            if (!isChange) {
                doRegistration();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                        .setTitleText("New Device Name Detected")
                        .setContentText( getString(R.string.new_device))
                        .setConfirmText("Ok")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                doRegistration();
                            }
                        });
                pDialog.setCancelable(false);
                pDialog.show();

            }
        }

    }

    /**
     * Clears the access token and user data but keeps the device name: it is read before
     * clearUserData and written back after it. The bus is unregistered before leaving, and finish
     * removes this screen from the back stack. EXTRA_RETRY carries hasRegisterData.
     */
    private void doRegistration() {
        mFacade.setAccessToken("");
        String deviceName = mFacade.getDeviceName();

        mFacade.clearUserData();

        mFacade.setDeviceName(deviceName);

        unregisterEventBus(mContext);
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
        intent.putExtra("EXTRA_RETRY", mFacade.hasRegisterData());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();

    }

    //Process register server again
    private void registerRequest() {
        // onError and onDeviceCheck are the bus handlers here that dismiss this indicator.
        showLoadingIndicator();
        mFacade.reSentRegisterRequest();

    }


    /**
     * Stop the current DeviceActivity
     */
    private void stopDeviceActivity() {
        // Finishes any activity started from here with request code 1: MainActivity from
        // onRegisterSuccess or RegisterActivity from the "New User?" path.
        finishActivity(1);
    }


    /**
     * Request the user to enable Bluetooth
     */
    public void showBluetoothEnableMessage() {
        // A refusal returns with request code 0, and onActivityResult then shows this request
        // again, so it repeats until Bluetooth is enabled.
        mBluetoothIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(mBluetoothIntent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Code 0 is the Bluetooth enable request. Code 1 is a return from MainActivity or
        // RegisterActivity, after which an open connection is dropped.
        switch (requestCode) {
            case 0:
                // Bluetooth enable
                if (resultCode == RESULT_OK) {
                    // Bluetooth enabled...
                    startScan();
                } else {
                    // Bluetooth not enabled.
                    showBluetoothEnableMessage();
                }
                break;
            case 1:
                if (mConnIndex != NO_DEVICE) {
                    mBluetoothLeService.disconnect(mBluetoothDevice.getAddress());
                }
                break;
            default:
                L.debug("Unknown request code: ", "" + requestCode);
                break;
        }
    }


    /**
     * Only shows a message when there is no adapter; it returns nothing and does not stop the
     * caller.
     */
    public void checkBluetoothAdapter() {
        if (mBtAdapter == null) {
            MessageUtil.setUpBluetoothErrorMsg(mContext);
        }


    }

    /**
     * With the adapter on and a scan running, the status shows the connected name when a
     * connection index is set, otherwise the count. With the adapter on and no scan, the status is
     * left as it is. With the adapter off, the list is emptied and the count shown.
     */
    public void updateGuiState() {
        if (mBtAdapter.isEnabled()) {
            if (mScanning) {

                if (mConnIndex != NO_DEVICE) {
                    setStatus(mBluetoothDevice.getName() + " connected");
                } else {
                    setStatus(mNumOfDevices + " devices");
                }
            }
        } else {
            mDeviceInfoList.clear();
            notifyDataSetChanged();
            setStatus(mNumOfDevices + " devices");
        }
    }

    // Set status
    void setStatus(String text) {
        mStatus.setText(text);
    }

    @Override
    public void onClick(View v) {
        int btnViewId = v.getId();
        if (btnViewId == R.id.buttonRight) {
            resetSelectDevice();
            onBtnScan(v);
            mButtonPair.setEnabled(true);
        }
    }

    /**
     * Handle the task of searching for devices
     * @param title the information message
     */
    public void showSearchProgressDialog(String title) {
        if (mSearchDialog == null){
            mSearchDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        }

        mSearchDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        mSearchDialog.setTitleText(title);
        mSearchDialog.setCancelable(false);
        mSearchDialog.show();
    }

    public void hideSearchProgressDialog() {
        // Does nothing when the dialog was never created or is already hidden.
        if (mSearchDialog != null && mSearchDialog.isShowing()){
            mSearchDialog.dismiss();
        }
    }

    //Call when connect button is clicked
    public void pairDevice(View view) {
        if(mDeviceAdapter.getSelectedDeviceIndex() != NO_DEVICE){
          if(mFacade.validateSensor(mCurrentDevice.getBluetoothDevice().getName())) {
              mConnectTimer = new CustomTimer(null, CONNECT_TIMEOUT, mPgConnectCallback);
              mBtnScan.setEnabled(false);
              onDeviceClick(mDeviceAdapter.getSelectedDeviceIndex());
              view.setEnabled(false);
              showSearchProgressDialog("Connecting ..");
          }else{
              showInfoMsg(getString(R.string.unknown_device_select));
          }
        }else{
            SweetAlertDialog selectDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
            selectDialog.setTitleText(getString(R.string.want_select_device_text));
            selectDialog.show();
        }
    }

    /**
     * Uses mDeviceAdapter, so the adapter must already exist, which the first notifyDataSetChanged
     * ensures.
     */
    public void resetSelectDevice(){
        mDeviceAdapter.setSelectedDeviceIndex(NO_DEVICE);
    }

    /**
     * Any running scan is stopped before the connect. With no connection in progress it records
     * pos and connects. Otherwise it disconnects using the address of the device just picked at
     * pos, since mBluetoothDevice has been reassigned above.
     */
    public void onDeviceClick(final int pos) {
        if (mScanning) {
            stopScan();
        }
        setBusy(true);

        mBluetoothDevice = mDeviceInfoList.get(pos).getBluetoothDevice();

        if (mConnIndex == NO_DEVICE) {
            setStatus("Connecting");
            mConnIndex = pos;
            onConnect();

        } else {
            setStatus("Disconnecting");
            if (mConnIndex != NO_DEVICE) {
                mBluetoothLeService.disconnect(mBluetoothDevice.getAddress());
            }
        }

    }
    /**
     * The device is set on the application object before BLEIntentService is started.
     */
    void onConnect() {
        // pass the Bluetooth Device to the main session
        ((CSUMCApplication) getApplication()).setBluetoothDevice(mBluetoothDevice);
        startService(new Intent(getApplicationContext(), BLEIntentService.class));
    }


    @Override
    public void showIndicator() {
        showLoadingIndicator();
    }

    @Override
    public void dismissIndicator() {
       dismissLoadingIndicator();
    }


    /**
     * Started with request code 1, so a return runs the disconnect in onActivityResult, and a GATT
     * disconnect finishes it through stopDeviceActivity.
     */
    @Override
    public void onRegisterSuccess(String msg) {
        mDeviceIntent = new Intent(this, MainActivity.class);
        mDeviceIntent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
        startActivityForResult(mDeviceIntent, 1);
    }

    @Override
    public void showInfo(String info) {
        showInfoMsg(info);
    }

    /**
     * Fills the dialog created in onCreate. Confirm resends the stored registration request. "New
     * User?" unregisters the bus and opens RegisterActivity with request code 1 without finishing
     * this screen, unlike doRegistration.
     */
    @Override
    public void showEmailValidationMsg() {
        // Register dialog
        mRegisterDialog.setTitleText("Info");
        mRegisterDialog.setContentText(getString(R.string.register_msg) + " " + mFacade.getSaveEmail());
        mRegisterDialog.setConfirmText("Ok");
        mRegisterDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                registerRequest();
            }
        });
        mRegisterDialog.setCancelText("New User?");
        mRegisterDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();

                unregisterEventBus(mContext);
                Intent intent = new Intent(DevicesActivity.this, RegisterActivity.class);
                intent.putExtra(EXTRA_DEVICE, mBluetoothDevice);
                startActivityForResult(intent, 1);
            }
        });
        mRegisterDialog.setCancelable(false);
        mRegisterDialog.show();
    }

    @Override
    public void setPresenter(DeviceContract.Presenter presenter) {
    }

    private void connectingIndi() {
    }

    /**
     * The timeout fails the connect through onConnectTimeout; each tick re-applies the busy flag.
     */
    private CustomTimerCallback mPgConnectCallback = new CustomTimerCallback() {
        public void onTimeout() {
            onConnectTimeout();
        }

        public void onTick(int sec) {
            refreshBusyIndicator();
        }
    };

    /**
     * Clears the status text on the UI thread and drops the reference to the finished timer.
     */
    private CustomTimerCallback mClearStatusCallback = new CustomTimerCallback() {
        public void onTimeout() {
            runOnUiThread(new Runnable() {
                public void run() {
                    setStatus("");
                }
            });
            mStatusTimer = null;
        }

        public void onTick(int sec) {
        }
    };

    /**
     * The timeout ends the scan through onScanTimeout; each tick re-applies the busy flag.
     */
    private CustomTimerCallback mPgScanCallback = new CustomTimerCallback() {
        public void onTimeout() {
            onScanTimeout();
        }

        public void onTick(int sec) {
            refreshBusyIndicator();
        }
    };


}

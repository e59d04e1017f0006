/*
 * Gates the way to the device list behind two conditions: coarse location permission granted and
 * Bluetooth switched on. Two flags, isBluetoothOn and isLocationPermissionOn, hold these. Each
 * check or event updates its own flag and button, and enableNextButton turns Next on only when
 * both flags are true. Bluetooth changes reach onBluetoothStateChangeEvent on the main thread
 * through the event bus, registered from onStart to onStop, and the same handler is fed the
 * adapter's current state on every resume. The state-change receiver exists only when the device
 * has an adapter; it is registered in onCreate and unregistered in onDestroy.
 */
package com.mellaza.cs_umc.permission;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.event.BluetoothStateChangeEvent;
import com.mellaza.cs_umc.util.BluetoothStateReceiver;
import com.mellaza.cs_umc.util.MessageUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class PermissionActivity extends GenericActivity implements View.OnClickListener,
        EasyPermissions.PermissionCallbacks {
    /**
     * Filled by ButterKnife.bind in onCreate and null before it.
     */
    @BindView(R.id.buttonLocation) Button buttonLocation;
    @BindView(R.id.buttonBluetooth) Button buttonBluetooth;
    @BindView(R.id.buttonNext) Button buttonNext;

    private BluetoothAdapter mBluetoothAdapter;
    private Intent mBluetoothIntent;
    private Context mContext;

    private  BluetoothStateReceiver mBluetoothStateReceiver;
    private IntentFilter mFilter;
    private boolean isBluetoothOn;
    private boolean isLocationPermissionOn;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission);

        mContext = this;

        // Must run before the three setOnClickListener calls, which would otherwise hit null
        // buttons.
        ButterKnife.bind(this);
        buttonLocation.setOnClickListener(this);
        buttonBluetooth.setOnClickListener(this);
        buttonNext.setOnClickListener(this);
        // Both flags start false, so Next starts locked until both checks pass.
        disableNextButton();

        //Initialize bluetooth stuff
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Runs before the adapter null check; with no adapter it shows the Bluetooth error
        // message. It only ever sets isBluetoothOn to true, never back to false.
        checkIsBluetoothEnabled();
        if (mBluetoothAdapter != null) {
            // Registered for ACTION_STATE_CHANGED only when an adapter exists, which is why
            // onDestroy checks the receiver for null before unregistering.
            mBluetoothStateReceiver = new BluetoothStateReceiver(mBluetoothAdapter, 1);
            mFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            this.registerReceiver(mBluetoothStateReceiver, mFilter);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerEventBus(mContext);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rechecked on every resume, since location settings, the permission and Bluetooth can
        // change while the user is away, for example in the settings screen opened by the dialog
        // below; state events are only received while started.
        checkIsGpsEnabled();
        // Wraps the live adapter state in an event so the flag, the Bluetooth button and Next are
        // set by the same code path as a bus event.
        if (mBluetoothAdapter != null) onBluetoothStateChangeEvent(new BluetoothStateChangeEvent(mBluetoothAdapter.isEnabled()));
        // Only reads the permission here and never prompts, so a permission revoked in settings
        // re-enables the Location button.
        checkEnableLocationButton();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Events posted while stopped are not delivered; onResume rereads the adapter state to
        // cover that gap.
        unregisterEventBus(mContext);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mBluetoothStateReceiver) {
            this.unregisterReceiver(mBluetoothStateReceiver);
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonLocation:
                checkLocationPermission();
                break;
            case R.id.buttonBluetooth:
                enableBluetooth();
                break;
            case R.id.buttonNext:
                startNewActivity(DevicesActivity.class);
                break;
        }
    }

    /**
     * With no adapter it shows the error message; when already enabled it does nothing. Otherwise
     * it starts the system enable request with code 1010, and when that screen closes, onResume
     * rereads the adapter state.
     */
    private void enableBluetooth() {
        if (mBluetoothAdapter == null) {
            MessageUtil.setUpBluetoothErrorMsg(mContext);
        } else if (!mBluetoothAdapter.isEnabled()) {
            mBluetoothIntent =  new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(mBluetoothIntent, 1010);
        }
    }

    /**
     * Request code 1122 here matches the code used by requestPermissions below and in
     * onPermissionsDenied.
     */
    @AfterPermissionGranted(1122)
    private void checkLocationPermission() {
        // enableNextButton still requires isBluetoothOn, so with Bluetooth off the Location button
        // locks but Next stays disabled.
        if (hasLocationPermission()) {
            isLocationPermissionOn = true;
            disabledLocationButton();
            enableNextButton();
        } else {
            // The answer comes back through onRequestPermissionsResult, which forwards it to
            // EasyPermissions.
            ActivityCompat.requestPermissions(
                    PermissionActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1122);
        }
    }

    /**
     * Unlike checkLocationPermission, this never requests the permission. It mirrors the current
     * grant into the flag and button, resetting the flag to false when the permission is missing.
     */
    @AfterPermissionGranted(1122) private void checkEnableLocationButton() {
        if (hasLocationPermission()) {
            isLocationPermissionOn = true;
            disabledLocationButton();
            enableNextButton();
        } else {
            isLocationPermissionOn = false;
            enabledLocationButton();
        }
    }

    private boolean hasLocationPermission() {
        return EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions dispatches the result to onPermissionsGranted or onPermissionsDenied of
        // this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * requestCode and perms are not inspected, so any grant is recorded as the location
     * permission.
     */
    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        isLocationPermissionOn = true;
        disabledLocationButton();
    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial issues the same 1122 request again, unless it was permanent; then the system
        // would deny again at once, and the Location button is left to the user.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_COARSE_LOCATION))
            ActivityCompat.requestPermissions(
                    PermissionActivity.this,
                    new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                    1122);
    }


    /**
     * A disabled adapter leaves isBluetoothOn and the Bluetooth button untouched; the resume
     * handler sets them from the event afterwards.
     */
    public void checkIsBluetoothEnabled() {
        if (mBluetoothAdapter == null){
           MessageUtil.setUpBluetoothErrorMsg(mContext);
        }else if (mBluetoothAdapter.isEnabled()) {
            isBluetoothOn = true;
            disabledBluetoothButton();
        }
    }

    /**
     * Calls enableNextButton before updating the button, and that method recomputes Next from both
     * flags, so turning Bluetooth off also locks Next.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateChangeEvent(BluetoothStateChangeEvent event) {
        isBluetoothOn = event.isBluetoothOn();
        enableNextButton();
        if (isBluetoothOn) {
            disabledBluetoothButton();
        }else {
            enabledBluetoothButton();
        }
    }

    /**
     * Recomputes rather than only enables. For example, Bluetooth on with location false routes to
     * disableNextButton.
     */
    public void enableNextButton() {
        if (isBluetoothOn && isLocationPermissionOn) {
            buttonNext.setEnabled(true);
        }else {
            disableNextButton();
        }
    }

    public void disableNextButton() {buttonNext.setEnabled(false);}

    public void enabledBluetoothButton() {
        buttonBluetooth.setEnabled(true);
        buttonBluetooth.setText(R.string.enable_bluetooth);
    }

    public void disabledBluetoothButton() {
        buttonBluetooth.setEnabled(false);
        buttonBluetooth.setText(R.string.bluetooth_enabled_btn_text);
    }

    public void enabledLocationButton() {
        buttonLocation.setEnabled(true);
        buttonLocation.setText(R.string.enable_location);
    }

    public void disabledLocationButton() {
        buttonLocation.setEnabled(false);
        buttonLocation.setText(R.string.location_enabled_btn_text);
    }

    /**
     * Each provider is queried separately, and an exception is logged and leaves that provider
     * counted as off. The dialog appears only when both GPS and network are off, and a new one is
     * built on each resume that finds them off.
     */
    public void checkIsGpsEnabled() {
        boolean gps_enabled = false;
        boolean network_enabled = false;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            try {
                gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (locationManager != null) {
            try {
                network_enabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (!gps_enabled && !network_enabled) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
            // Back and outside taps cannot dismiss it; the positive button is the only way out and
            // opens location settings.
            dialog.setCancelable(false);
            dialog.setTitle(mContext.getResources().getString(R.string.gps_network_not_enabled_title));
            dialog.setMessage(mContext.getResources().getString(R.string.gps_network_enable_msg));
            dialog.setPositiveButton(mContext.getResources().getString(R.string.open_location_settings), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Returning from settings triggers onResume, which runs this check again.
                    mContext.startActivity(intent);
                }
            });

            dialog.show();
        }

    }
}

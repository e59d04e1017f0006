/*
 * Lets the user confirm a position on a Google map and returns a screenshot path plus coordinates
 * to the calling screen. onCreate binds views, builds a MapPresenter and checks the device
 * location mode. Each onResume requests the map, and onMapReady starts location updates, which
 * onPause stops again. When the presenter delivers an accurate fix, showLocation drops a single
 * marker there and turns on camera-idle tracking, after which each pan leaves the marker at the
 * camera centre. Pressing Done asks for storage permission, then captureMapScreen writes the
 * combined map image, puts the path and centre in the result and finishes.
 */
package com.mellaza.cs_umc.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.util.Constants;
import com.mellaza.cs_umc.util.GPSUtils;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StorageUtil;

import java.io.FileOutputStream;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * This activity shows map to confirm current location
 */

public final class MapActivity extends GenericActivity implements GoogleMap.OnCameraMoveStartedListener,
        View.OnClickListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveCanceledListener, OnMapReadyCallback, EasyPermissions.PermissionCallbacks, MapContract.View {
    private static final int STORAGE = 1010;

    /**
     * These five package-visible view fields are assigned by MapActivity_ViewBinding during
     * ButterKnife.bind and stay null until then.
     */
    Button mButtonDone;
    ImageView mImageViewLoc;
    RelativeLayout mRelativeLayout;
    TextView mTextViewTitle;
    ImageButton mButtonBack;
    /**
     * Camera target recorded at each camera idle and read by captureMapScreen. If Done is pressed
     * before any idle, reading it throws inside the snapshot callback's try, and the info message
     * is shown instead.
     */
    private LatLng mMidLatLng;
    private GoogleMap mMap;
    /**
     * "Waiting for GPS" progress dialog, created lazily by showLocationAlert and dismissed once a
     * location arrives.
     */
    private SweetAlertDialog mAlertDialog;
    private Handler mHandler;
    /**
     * Warning dialog about the location mode, built once and shown again on later checks.
     */
    private SweetAlertDialog mAlertDialogLoc;
    /**
     * The single "Me" marker added by showLocation; onCameraIdle moves it to the camera centre.
     */
    private Marker marker;
    private MapPresenter mapPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Binding must come before the listener calls below, because it is what fills mButtonDone
        // and mButtonBack.
        ButterKnife.bind(this);

        mButtonDone.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);

        // The activity serves as both the presenter's view, receiving showLocation, and its
        // Context.
        mapPresenter = new MapPresenter(this, this);
        mHandler = new Handler();

        setUpTopBar();
        // check location settings
        locationCheck();
    }


    /**
     * Init map
     */
    private void initMap() {
        // Looks up the framework (non-support) map fragment declared under R.id.map in
        // activity_map.
        com.google.android.gms.maps.MapFragment mapFragment = (com.google.android.gms.maps.MapFragment) getFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map is requested on every resume so that onMapReady runs again and restarts the
        // updates that onPause stopped.
        initMap();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Updates still running stop here; onMapReady starts them again on resume.
        if (mMap != null) {
            mapPresenter.stopLocation();
        }
    }

    /**
     * Method to check location setting
     */
    private void locationCheck() {
        // Any mode other than high accuracy shows the warning. Its confirm button opens the system
        // location settings and then the GPS waiting dialog. In high-accuracy mode the waiting
        // dialog is shown directly.
        if (GPSUtils.getLocatingMode() != Settings.Secure.LOCATION_MODE_HIGH_ACCURACY) {
            if (mAlertDialogLoc == null) {
                mAlertDialogLoc = new SweetAlertDialog(MapActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText(getResources().getString(R.string.gps_network_not_enabled_title))
                        .setContentText(getResources().getString(R.string.gps_network_enable_msg))
                        .setConfirmText("Yes, Change it!")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(intent);
                                sweetAlertDialog.dismiss();
                                showLocationAlert();
                            }
                        });
                mAlertDialogLoc.show();
            } else {
                // Dismissing before show lets the same dialog instance be shown again.
                mAlertDialogLoc.dismiss();
                mAlertDialogLoc.show();
            }
        } else {
            showLocationAlert();
        }
    }

    @Override
    public void onCameraMoveStarted(int i) {
        // The centre pin image appears when a camera move starts; onCameraIdle hides it 100 ms
        // after the camera settles.
        mImageViewLoc.setVisibility(View.VISIBLE);
        L.debug("------->>>", "" + i);
    }

    /**
     * Top bar setups
     */
    private void setUpTopBar() {
        mTextViewTitle.setText("Location Attributes");
        mButtonBack.setBackground(ContextCompat.getDrawable(this, R.drawable.back_btn));
        mButtonBack.setVisibility(View.VISIBLE);
    }

    /**
     * set current location
     */
    public void setCurrentLocation(LatLng latLng) {
        // Called from MapFragment.showLocation: closes the GPS waiting dialog and hands the point
        // to mFacade.
        mAlertDialog.dismiss();
        mFacade.setCurrentLocation(latLng);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonBack:
                finish();
                break;
            case R.id.buttonDone:
                // There is no break, so this falls into default, which only breaks.
                methodRequiresPermission();
            default:
                break;


        }
    }

    /**
     * Map callback for map ready
     */
    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        // Only the move-started listener is set here. The idle listener, whose handler uses
        // marker, is attached in showLocation once the marker exists.
        mMap.setOnCameraMoveStartedListener(this);
        // start runs startLocation, which begins continuous location updates that end in
        // showLocation.
        mapPresenter.start();
    }

    /**
     * Shows a marker at the location and zooms the map to it
     *
     * @param location {@link Location}
     */
    @Override
    public void showLocation(Location location) {
        if (location != null && mMap != null) {
            // Clearing first keeps exactly one marker on the map when another fix arrives.
            mMap.clear();
            LatLng latlang = new LatLng(location.getLatitude(), location.getLongitude());
            marker = mMap.addMarker(new MarkerOptions().position(latlang).title("Me").icon(BitmapDescriptorFactory.fromResource(R.drawable.confirm_loc_map_pin)));
            // Both camera listeners are removed around the programmatic camera jump and set again
            // afterwards. This is also the first point where the idle listener is attached.
            mMap.setOnCameraMoveStartedListener(null);
            mMap.setOnCameraIdleListener(null);
            // Centres on the fix at zoom level 15.
            mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latlang, 15));
            mMap.setOnCameraMoveStartedListener(MapActivity.this);
            mMap.setOnCameraIdleListener(MapActivity.this);
            mFacade.setCurrentLocation(latlang);
            if (mAlertDialog != null) {
                mAlertDialog.dismiss();
            }
        }

    }

    @Override
    public void onCameraIdle() {
        // The camera target is the map centre. Because the marker follows it, Done returns where
        // the user panned to, not the raw GPS fix.
        mMidLatLng = mMap.getCameraPosition().target;
        marker.setPosition(mMidLatLng);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mImageViewLoc.setVisibility(View.GONE);
            }
        }, 100);
    }

    @Override
    public void onCameraMoveCanceled() {
        mMap.setOnCameraIdleListener(this);
    }

    @AfterPermissionGranted(STORAGE)
    private void methodRequiresPermission() {
        // Both read and write external storage must be held before the screenshot is written.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            captureMapScreen();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, getString(R.string.camera),
                    STORAGE, perms);
        }
    }

    /**
     * Progress alert shown while waiting for a GPS fix
     */
    private void showLocationAlert() {
        // Created on first use only; later calls re-show the same dialog.
        if (mAlertDialog == null) {
            mAlertDialog = new SweetAlertDialog(MapActivity.this, SweetAlertDialog.PROGRESS_TYPE);
            mAlertDialog.setTitleText("Waiting for GPS ...");
            mAlertDialog.show();
        } else {
            mAlertDialog.dismiss();
            mAlertDialog.show();
        }
    }

    public void captureMapScreen() {
        // The snapshot is delivered asynchronously to this callback once the map has rendered an
        // image.
        final GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    mRelativeLayout.setDrawingCacheEnabled(true);
                    // The layout's drawing cache is the overlay. The combined bitmap takes its
                    // width, height and config, the map snapshot is drawn first at the origin, and
                    // the layout image is drawn over it.
                    Bitmap mapImage = mRelativeLayout.getDrawingCache();
                    Bitmap combine = Bitmap.createBitmap(mapImage.getWidth(), mapImage.getHeight(), mapImage.getConfig());
                    Canvas comboImage = new Canvas(combine);
                    comboImage.drawBitmap(snapshot, new Matrix(), null);
                    comboImage.drawBitmap(mapImage, 0f, 0f, null);
                    // The path from StorageUtil.getUserDir is both the file written and the value
                    // returned under Constants.MAP_IMAGE.
                    String filePath = StorageUtil.getUserDir();
                    FileOutputStream fos = new FileOutputStream(filePath);
                    // PNG is lossless, so Android ignores the quality value 90 here.
                    combine.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.close();
                    Intent intent = new Intent();
                    intent.putExtra(Constants.MAP_IMAGE, filePath);
                    intent.putExtra(EnvironmentActivity.LAT, mMidLatLng.latitude);
                    intent.putExtra(EnvironmentActivity.LON, mMidLatLng.longitude);
                    // Returns the saved image path and the camera-centre coordinates to the caller
                    // with result code 10103. On any exception the activity stays open and says
                    // so.
                    setResult(10103, intent);
                    // mFacade receives the panned centre, replacing the fix passed to it in
                    // showLocation.
                    mFacade.setCurrentLocation(mMidLatLng);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                    showInfoMsg("The map location could not be saved. Please try again.");
                }
            }
        };
        // mMap is only set in onMapReady, so this needs the map to be ready first.
        mMap.snapshot(callback);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        captureMapScreen();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the system result lets EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied and run the @AfterPermissionGranted method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Denial does nothing, so pressing Done has no visible effect until permission is granted.
     */
    @Override
    public void onPermissionsDenied(int i, List<String> list) {
    }

    /**
     * Left empty; the presenter is built directly in onCreate.
     */
    @Override
    public void setPresenter(MapContract.Presenter presenter) {
    }
}

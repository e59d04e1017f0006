/*
 * A SupportMapFragment variant that starts a MapPresenter once its map is ready. When the
 * presenter delivers an accepted fix, it moves the camera there at zoom 15 and passes the point to
 * its host. It casts its activity to MapActivity in onMapReady and showLocation, so it can only be
 * hosted by that activity. Between onStart and onStop it is registered on the default EventBus.
 * Any String event then makes it save a combined map screenshot as a PNG in external storage.
 */
package com.mellaza.cs_umc.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.location.Location;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.mellaza.cs_umc.R;

import java.io.FileOutputStream;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Map screen
 */
public final class MapFragment extends SupportMapFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnMapReadyCallback, EasyPermissions.PermissionCallbacks, GoogleMap.OnCameraIdleListener, MapContract.View {

    private GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private View mView;
    /**
     * Created in onViewCreated and used from onMapReady and onDestroyView.
     */
    private MapPresenter mPresenter;



    public MapFragment() {
        // Required empty public constructor
    }

    /**
     * Factory method to create a new instance of this fragment.
     * The parameters are not used.
     *
     * @return A new instance of fragment MapFragment.
     */
    public static MapFragment newInstance(String param1, String param2) {
        return new MapFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Updates start in onMapReady, since showLocation uses mMap without a null check.
        mPresenter = new MapPresenter(this, getContext());
        // onMapReady is called back once the map is available, and it is what starts the
        // presenter.
        getMapAsync(this);
    }

    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container,
                                          Bundle savedInstanceState) {
        // The inflated root is kept in mView because captureMapScreen draws its drawing cache as
        // the overlay.
        mView = inflater.inflate(R.layout.fragment_map, container, false);
        return mView;
    }

    @Override
    public void onMapReady(GoogleMap map) {
        mMap = map;
        mMap.setOnCameraIdleListener(this);
        // The host must be a MapActivity, otherwise this cast throws ClassCastException.
        mMap.setOnCameraMoveStartedListener((MapActivity) getActivity());
        mPresenter.start();
    }

    @Override
    public void showLocation(Location location) {
        // Moves the camera without adding a marker, then hands the point to the host, which closes
        // its GPS waiting dialog and passes it on.
        LatLng latlng = new LatLng(location.getLatitude(), location.getLongitude());
        mMap.moveCamera(CameraUpdateFactory
                .newLatLngZoom(latlng, 15));
        ((MapActivity) getActivity()).setCurrentLocation(latlng);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarded so EasyPermissions can route the result to this fragment's permission
        // callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {

    }

    public void captureMapScreen() {
        final GoogleMap.SnapshotReadyCallback callback = new GoogleMap.SnapshotReadyCallback() {

            @Override
            public void onSnapshotReady(Bitmap snapshot) {
                try {
                    mView.setDrawingCacheEnabled(true);
                    // Draws this fragment's root view as the overlay; the map snapshot goes
                    // underneath and the result takes the root view's size.
                    Bitmap mapImage = mView.getDrawingCache();

                    Bitmap combine = Bitmap.createBitmap(mapImage.getWidth(), mapImage.getHeight(), mapImage.getConfig());

                    Canvas comboImage = new Canvas(combine);
                    comboImage.drawBitmap(snapshot, new Matrix(), null);
                    comboImage.drawBitmap(mapImage, 0f, 0f, null);

                    // Save the screen
                    String filePath = Environment.getExternalStorageDirectory()+ "/MapScreenShot" + System.currentTimeMillis() + ".png";
                    FileOutputStream fos = new FileOutputStream(filePath);
                    combine.compress(Bitmap.CompressFormat.PNG, 90, fos);
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mMap.snapshot(callback);
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

    }

    /**
     * Runs on the main thread for every String posted to the default EventBus while this fragment
     * is registered, whatever the string's content.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLocationEvent(String s) {
        captureMapScreen();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the register in onStart; EventBus throws if the same subscriber is registered
        // twice, so each start needs this matching unregister.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Updates run until an accurate fix; they stop here when the screen goes first.
        if (mMap != null) {
            mPresenter.stopLocation();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCameraIdle() {

    }

    @Override
    public void setPresenter(MapContract.Presenter presenter) {
    }
}

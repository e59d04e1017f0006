/*
 * Shows a full-screen splash with a progress bar, asks the presenter for the sensor name prefix on
 * every start, and after five seconds opens the devices screen when the facade reports
 * authentication or the info screen otherwise. Replies arrive over the event bus: a Prefix with
 * the success code is passed to the presenter to store, and any Throwable makes the presenter
 * check for a previously saved prefix, which sets mDeviceValidation. Bus registration and the
 * delayed navigation both run only between onResume and onPause. Permission results are forwarded
 * to EasyPermissions, which calls back into this class.
 */
package com.mellaza.cs_umc.splash;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.info.InfoActivity;
import com.mellaza.cs_umc.splash.domain.Prefix;
import com.mellaza.cs_umc.util.StatusCode;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

public class SplashActivity extends GenericActivity implements SplashContract.SplashView ,
        EasyPermissions.PermissionCallbacks {

    /**
     * Navigation delay in milliseconds: 5000 means five seconds.
     */
    private static final long DELAY = 5000L;
    private SplashPresenter mPresenter;
    /**
     * Starts true, so navigation goes ahead unless a network error finds no saved prefix.
     */
    private boolean mDeviceValidation = true;
    private ProgressBar mProgressBar;
    /**
     * Created on the main thread, so the posted runnable runs there. A single handler lets onPause
     * drop every pending post with one call.
     */
    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // get rid of the status bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The content view is set after requestWindowFeature, because the platform requires the
        // feature request to come first.
        setContentView(R.layout.activity_splash);
        mPresenter = new SplashPresenter(mFacade,this);
        mProgressBar = findViewById(R.id.progressBar);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so coming back to the screen fetches the prefix again. A reply
        // posted on the bus reaches the subscribers below only while registered.
        mPresenter.getSensorPrefix();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Paired with unregister in onPause. EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);

        // Start the next activity after defined seconds; onPause cancels it, so a resume starts it anew.
        mHandler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        // False only after a network error with no saved prefix. Navigation is
                        // then skipped, and the no-connection message from onDeviceValidationDone
                        // is the outcome.
                        if (mDeviceValidation) {
                            if (mFacade.isAuthenticated()) {
                                startNewActivity(DevicesActivity.class);
                            } else {
                                startNewActivity(InfoActivity.class);
                            }
                        }
                    }
                },
                DELAY
        );



    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        // A null token removes every pending callback and message on this handler, which cancels
        // the delayed navigation.
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void setPresenter(SplashContract.SplashPresenter presenter) {

    }



    @Override
    public void showIndicator() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissIndicator() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onDeviceValidationDone(boolean validation) {
        // Read by the delayed runnable. An error handled after the five seconds have passed has no
        // effect, because navigation has already run.
        mDeviceValidation = validation;
        if(!validation){
            showInfoMsgWithFinish(getString(R.string.no_connection_msg));
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrefix(Prefix prefix){
        // A non-success code saves nothing and leaves the indicator as it is. Navigation still
        // follows, because mDeviceValidation stays true.
        if(prefix.getCode() == StatusCode.SUCCESS.getValue()){
            mPresenter.saveSensorPrefix(prefix.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable throwable){
        // Any Throwable posted on the bus lands here, whatever its source.
        mPresenter.validateNameOnNetworkError();
    }


    /**
     * True only when both coarse and fine location are granted.
     */
    private boolean hasLocationPermission(){
        return  EasyPermissions.hasPermissions(this, ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION);
    }

    // ask for location permissions if they are not granted yet
    @AfterPermissionGranted(1122)
    private void checkLocationPermission() {
        // Uses request code 1122, the same as the annotation, so that EasyPermissions reruns this
        // method once both permissions are granted.
        if (!hasLocationPermission()){
            ActivityCompat.requestPermissions(this,new String[]{ACCESS_COARSE_LOCATION,
                            ACCESS_FINE_LOCATION},1122);
        }
    }

    /**
     * Only the first denied permission decides. If a rationale may be shown, both permissions are
     * requested again with code 1122.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A permanent denial is not asked again: the system would deny it again at once.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, perms.get(0)))
            ActivityCompat.requestPermissions(this,new String[]{ACCESS_COARSE_LOCATION,
                    ACCESS_FINE_LOCATION},1122);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which dispatches it to the callbacks here
        // and to @AfterPermissionGranted(1122).
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }
}

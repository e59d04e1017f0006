/*
 * Drives a data-collection setup screen. An intro panel stays up until Get Start is pressed, which
 * swaps it for a list of four setup steps supplied by the presenter. Each step opens another
 * activity for a result, and that result is written into the matching EnvironmentDatum before the
 * list is redrawn. The final step validates the data and hands it to the presenter for upload. The
 * presenter then drives the screen back through the View callbacks: progress dialog, override
 * prompt, info dialog and setup-done. EventBus events received while the screen is resumed are
 * passed on to the presenter.
 */
package com.mellaza.cs_umc.environment;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.domain.DeviceData;
import com.mellaza.cs_umc.environment.domain.EnvironmentDatum;
import com.mellaza.cs_umc.environment.domain.EnvironmentListData;
import com.mellaza.cs_umc.locationattrib.LocationAttributesActivity;
import com.mellaza.cs_umc.map.MapActivity;
import com.mellaza.cs_umc.upload.UploadImagesActivity;
import com.mellaza.cs_umc.upload.domain.EnvAdd;
import com.mellaza.cs_umc.util.Constants;
import com.mellaza.cs_umc.view.UMCToast;

import io.fabric.sdk.android.Fabric;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class EnvironmentActivity extends Activity implements EnvironmentContract.View, View.OnClickListener, EnvironmentAdapter.OnGridItemClickListener, EasyPermissions.PermissionCallbacks, EnvironmentListAdapter.OnEnvItemClickListener {
    private final int LOCATION = 1;
    /**
     * Extra keys read in onActivityResult for coordinates returned under request code 10103; a
     * missing key reads as 0.
     */
    public static final String LAT = "LAT";
    public static final String LON = "LON";
    ListView mListView;
    TextView mTextViewTitle;
    ImageButton mButtonBack;
    RelativeLayout mRelativeLayout;
    Button mButtonGetStart;

    /**
     * Id of the last grid item clicked, or -1 before any click; onDeviceItemClick counts only
     * values above 0 as a selection.
     */
    private long mCurrentObject = -1;
    /**
     * Height of the list view measured on its first layout after data arrives; the list adapter
     * derives every row height from it.
     */
    private int mListHeight = 0;
    private SweetAlertDialog mAlertDialog;
    private EnvironmentPresenter mPresenter;
    private DeviceData mDeviceData;
    private EnvironmentListAdapter mListAdapter;
    private EnvironmentListData mEnvironmentListData;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Location-type ids and name from the last 10104 result, sent back as extras when the
     * location-type step is opened again.
     */
    private String mEnvironments = "";
    private String mEnvironmentName = "";
    /**
     * Used both by EasyPermissions and by the direct request under code 1122, so both paths ask
     * for the same pair of permissions.
     */
    private String[] requestPermissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private Handler mHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        mPresenter = new EnvironmentPresenter(this, this);
        mAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // getSerializableExtra returns null when the "device" extra is absent.
        mDeviceData = (DeviceData) getIntent().getSerializableExtra("device");
        mRelativeLayout.setVisibility(View.VISIBLE);
        mButtonGetStart.setOnClickListener(this);
        mButtonBack.setOnClickListener(this);
        mHandler = new Handler();
        setUpTopBar();
        getListHeight();
        // Runs last, after the views are bound and the listeners set, so presenter callbacks that
        // touch the views find them ready.
        mPresenter.start();
    }

    private void getListHeight() {

    }

    private void setUpTopBar() {
        mTextViewTitle.setText("Data Collection Setup");
        mButtonBack.setBackground(ContextCompat.getDrawable(this, R.drawable.back_btn));
        mButtonBack.setVisibility(View.VISIBLE);
    }

    @Override
    public void showIndicator() {
        showLoadingIndicator();
    }

    @Override
    public void dismissIndicator() {
        dismissLoadingIndicator();
    }

    @Override
    public void setUpEnvironmentData(final EnvironmentListData environmentData) {
        mEnvironmentListData = environmentData;
        // The adapter needs the list height, which is 0 before layout, so its creation waits for
        // the next global layout. The listener removes itself first, so it runs once per call and
        // builds a single adapter.
        mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mListHeight = mListView.getHeight();
                mListAdapter = new EnvironmentListAdapter(EnvironmentActivity.this, R.layout.environment_list_cell, EnvironmentActivity.this, mListHeight);
                mListAdapter.addAll(environmentData.getEnvironmentData());
                mListView.setAdapter(mListAdapter);
            }
        });
    }

    @Override
    public void showOverrideMsg(String msg) {
        // Cancel, labelled Ok, closes the screen without uploading. Override resends the same data
        // with type "1", where the normal final step sends "0".
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setTitleText("Info")
                .setContentText(msg)
                .setCancelText("Ok").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        })
                .setConfirmText("Override").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                mEnvironmentListData.setType("1");
                mPresenter.uploadData(mEnvironmentListData);
            }
        })
                .show();
    }

    @Override
    public void showInfo(String msg) {
        showInfoMsgWithFinish(msg);
    }

    @Override
    public void setPresenter(EnvironmentContract.EnvironmentPresenter presenter) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buttonBack:
                finish();
                break;
            case R.id.buttonGetStart:
                // Hides the intro panel and shows the steps list; nothing is loaded here, since
                // the list was filled when the data arrived.
                mRelativeLayout.setVisibility(View.GONE);
                mListView.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void onDeviceItemClick() {
        if (mCurrentObject > 0) {
            Intent intent = new Intent(this, UploadImagesActivity.class);
            mDeviceData.setEnvId(mCurrentObject);
            intent.putExtra("device", mDeviceData);
            intent.putExtra(GenericActivity.EXTRA_DEVICE, mBluetoothDevice);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("info").setContentText(getString(R.string.error_environment_select)).show();
        }
    }

    @AfterPermissionGranted(LOCATION)
    public void requestLocationPermission() {
        if (EasyPermissions.hasPermissions(this, requestPermissions)) {
            Intent in = new Intent(this, MapActivity.class);
            startActivityForResult(in, 10103);
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.location), LOCATION, requestPermissions);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A full grant of the second request opens the map as a grant under LOCATION does.
        if (requestCode == 1122 && EasyPermissions.hasPermissions(this, requestPermissions)) {
            requestLocationPermission();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // After a first denial the permissions are requested once more directly under code 1122.
        // That result still reaches EasyPermissions through onRequestPermissionsResult; a denial of
        // it asks no more.
        if (requestCode == LOCATION) {
            ActivityCompat.requestPermissions(this, requestPermissions, 1122);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onGridItemClick(long objectId) {
        // The id is stored before the presenter is told, so mCurrentObject already holds it if the
        // presenter calls back synchronously.
        mCurrentObject = objectId;
        mPresenter.selectEnvironment(objectId);
    }

    @Override
    public void onEnvSetupDone() {
        // Sets the result without finishing; the caller receives RESULT_OK only when this screen
        // later closes.
        setResult(Activity.RESULT_OK);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnvDataRecive(EnvAdd envAdd) {
        mPresenter.processEnvironmentData(envAdd);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onError(Throwable error) {
        dismissIndicator();
        showInfo(getString(R.string.no_connection_msg));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the register call in onResume; events posted while the screen is paused do
        // not reach it.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onEnvItemClick(int position) {
        // Position is the row index, which matches the index in getEnvironmentData(). That ties 0
        // to result 10104, 1 to result 10103 and 2 to result 10102 in onActivityResult.
        switch (position) {
            case 0: // location type
                Intent locationTypeIntend = new Intent(this, LocationAttributesActivity.class);
                locationTypeIntend.putExtra("save_env_data", mEnvironments);
                locationTypeIntend.putExtra("type_name", mEnvironmentName);
                startActivityForResult(locationTypeIntend, 10104);
                break;
            case 1: // location
                requestLocationPermission();
                break;
            case 2: // image
                Intent intent = new Intent(this, UploadImagesActivity.class);
                startActivityForResult(intent, 10102);
                break;
            case 3: // final
                // Upload starts only when the location and location-attribute steps are both set
                // up.
                if (validateData()) {
                    mEnvironmentListData.setType("0");
                    mPresenter.uploadData(mEnvironmentListData);
                }
                break;
        }
    }

    /**
     * Checks only steps 1 and 0; the image step is not required. Location is checked first, so
     * with neither step set only the location toast appears. When the data is valid, the Get Start
     * button is turned back on two seconds after being turned off here.
     */
    private boolean validateData() {

        mButtonGetStart.setEnabled(false);

        boolean isValid = true;
        if (!mEnvironmentListData.getEnvironmentData().get(1).isSetUp()) {
            isValid = false;
            UMCToast.show(this, "To Continue, Please Select a location", "info", Toast.LENGTH_SHORT, Gravity.CENTER);
        } else if (!mEnvironmentListData.getEnvironmentData().get(0).isSetUp()) {
            isValid = false;
            UMCToast.show(this, "To Continue, Please Select  location attributes", "info", Toast.LENGTH_SHORT, Gravity.CENTER);
        }

        if (isValid) {

            // 2000 ms after a valid check, Get Start becomes clickable again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mButtonGetStart.setEnabled(true);
                }
            }, 2000);

        }
        return isValid;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are applied whenever data is non-null, whatever the result code. A return with
        // no Intent leaves every step unchanged.
        if (data != null) {
            switch (requestCode) {
                case 10102:
                    EnvironmentDatum imageDatum = mEnvironmentListData.getEnvironmentData().get(2);
                    imageDatum.setFileUrl(data.getStringExtra("image_url"));
                    imageDatum.setComment(data.getStringExtra("image_content"));
                    imageDatum.setSetUp(true);
                    break;
                case 10103:
                    EnvironmentDatum mapDatum = mEnvironmentListData.getEnvironmentData().get(1);
                    mapDatum.setFileUrl(data.getStringExtra(Constants.MAP_IMAGE));
                    // Missing coordinates store 0, not null, yet the step is still marked set up.
                    mapDatum.setLat(data.getDoubleExtra(LAT, 0));
                    mapDatum.setLon(data.getDoubleExtra(LON, 0));
                    mapDatum.setSetUp(true);
                    break;
                case 10104:
                    EnvironmentDatum locTypedatum = mEnvironmentListData.getEnvironmentData().get(0);
                    locTypedatum.setSetUp(true);
                    // These values are kept so the next launch of the location-type step receives
                    // them as save_env_data and type_name.
                    mEnvironments = data.getStringExtra("type_id");
                    mEnvironmentName = data.getStringExtra("type_name_data");
                    locTypedatum.setLocationTypes(mEnvironments);
                    break;
            }

            // Refills the adapter from the same list so rows redraw with their new set-up state
            // and previews. mListAdapter exists by now, because rows can only be clicked after the
            // layout pass in setUpEnvironmentData has created it.
            mListAdapter.clear();
            mListAdapter.addAll(mEnvironmentListData.getEnvironmentData());
            mListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Reuses the single progress dialog created in onCreate: it is dismissed, restyled and shown
     * again. Making it non-cancelable keeps the back key and outside taps from closing it.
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
        // The dialog is always created in onCreate, so this only dismisses it; dismissing a dialog
        // that is not showing has no effect.
        if (mAlertDialog != null) {
            mAlertDialog.dismiss();
        }
    }

    /**
     * OK finishes this screen; only a successful setup (onEnvSetupDone) has set RESULT_OK.
     */
    public void showInfoMsgWithFinish(String msg) {
        new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE)
                .setContentText(msg).setTitleText("Info").setConfirmText("Ok").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                finish();
            }
        }).show();
    }
}

/*
 * Registration screen for one Bluetooth device. It collects a name and an e-mail, requires the
 * terms box to be ticked, and hands the data to RegisterPresenter, which reports back through the
 * RegisterContract.View methods. The device comes from the EXTRA_DEVICE extra or, when that is
 * null, from the application object, and its address is passed to mFacade. Results arrive as
 * main-thread bus events (Auth and Throwable), subscribed only between onResume and onPause. On
 * each resume, stored register data in mFacade causes the request to be sent again with the
 * loading indicator shown.
 */
package com.mellaza.cs_umc.register;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.mellaza.cs_umc.CSUMCApplication;
import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.devices.DevicesActivity;
import com.mellaza.cs_umc.home.MainActivity;
import com.mellaza.cs_umc.register.domain.Auth;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.view.UMCToast;

import io.fabric.sdk.android.Fabric;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

public class RegisterActivity extends GenericActivity implements View.OnClickListener,
        RegisterContract.View, EasyPermissions.PermissionCallbacks{

    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    public static final String EXTRA_RETRY = "EXTRA_RETRY";
    private static final long CONNECTION_TIME = 3000;

    @BindView(R.id.editTextName) EditText mEditTextName;
    @BindView(R.id.editTextEmail) EditText mEditTextEmail;
    @BindView(R.id.textViewTitle) TextView mTextViewTitle;
    @BindView(R.id.textViewMsg) TextView mTextViewMsg;
    @BindView(R.id.textViewDeviceName) TextView mTextViewDeviceName;
    @BindView(R.id.buttonBack) ImageButton mButtonBack;
    @BindView(R.id.textViewTC) TextView mTextViewTC;

    private BluetoothDevice mBluetoothDevice;
    private String mUid;
    private Handler mHandler;
    private boolean isConnected = false;
    /**
     * Set only by the terms toggle and read by validateUserData; registration is refused while it
     * is false.
     */
    private boolean mAgreed = false;
    /**
     * True makes showEmailValidationMsg open the retry dialog instead of revealing the inline
     * message.
     */
    private boolean mIsRetry;
    private SweetAlertDialog mRegisterDialog;

    private RegisterContract.RegisterPresenter mPresenter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // These two buttons are found directly rather than through ButterKnife, so they have
        // listeners even before bind runs.
        Button buttonRegister = findViewById(R.id.buttonRegister);
        buttonRegister.setOnClickListener(this);
        Button buttonTC = findViewById(R.id.buttonTC);
        buttonTC.setOnClickListener(this);

        mPresenter = new RegisterPresenter(this, this);

        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());

        mHandler = new Handler();
        // Starts as a random UUID string; onPermissionsGranted may later replace it with the
        // telephony device id.
        generateUid();
        mRegisterDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);

        // Requires the launching intent to carry extras. The device extra itself may be null, and
        // then the application's stored device is used.
        mBluetoothDevice = (BluetoothDevice) getIntent().getExtras().get(EXTRA_DEVICE);
        // getBoolean yields false when EXTRA_RETRY is absent, giving the normal first-time flow.
        mIsRetry = getIntent().getExtras().getBoolean(EXTRA_RETRY);
        if (mBluetoothDevice == null) {
            mBluetoothDevice = ((CSUMCApplication) getApplication()).getBluetoothDevice();
        }
        // The device must be non-null after the fallback, since its address and name are read
        // right away.
        mFacade.setDeviceId(mBluetoothDevice.getAddress());
        mTextViewDeviceName.setText("Device " + mBluetoothDevice.getName());
        // Turns web URLs in the terms text into clickable links.
        Linkify.addLinks(mTextViewTC, Linkify.WEB_URLS);
        setUpTopBar();
    }

    private void setUpTopBar() {
        mTextViewTitle.setText("Register");
        mButtonBack.setBackground(ContextCompat.getDrawable(this, R.drawable.back_btn));
        mButtonBack.setVisibility(View.VISIBLE);
        mButtonBack.setOnClickListener(this);
    }

    /**
     * The top-bar back button, routed to DevicesActivity in onClick, is the only way back from
     * this screen.
     */
    @Override public void onBackPressed() {
        // Do nothing
    }

    @Override public void showIndicator() {
        showLoadingIndicator();
    }

    @Override public void dismissIndicator() {
        dismissLoadingIndicator();
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonRegister:
                // The name is sent without any check. The message text is prepared here but only
                // becomes visible through showEmailValidationMsg.
                if(validateUserData()){
                    mPresenter.doRegister(mEditTextName.getText().toString(),
                            mEditTextEmail.getText().toString(), mBluetoothDevice.getName(), mUid);
                    mTextViewMsg.setText(getString(R.string.register_msg) + " " + mEditTextEmail.getText());
                }
                break;
            case R.id.buttonBack:
                startNewActivity(DevicesActivity.class);
                break;
            case R.id.buttonTC:
                handleButtonClick(v);
                break;
        }
    }

    /**
     * The tag holds the box state: "1" means unticked, so a click ticks it and stores "0", and the
     * next click reverses that. The view must carry a tag before the first click.
     */
    private void handleButtonClick(View v) {
        if (StringUtils.equalsIgnoreCase(v.getTag().toString(), "1")) {
            v.setTag("0");
            v.setBackground(ContextCompat.getDrawable(this, R.drawable.rr_check_box));
            mAgreed = true;
        } else {
            v.setTag("1");
            v.setBackground(ContextCompat.getDrawable(this, R.drawable.rr_check_box_empty));
            mAgreed = false;
        }
    }

    private void generateUid() {
        mUid = UUID.randomUUID().toString();
    }

    private void connectionStatus() {
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                if (!isConnected) {
                    UMCToast.show(RegisterActivity.this, getString(R.string.reconnect_msg), "Success!", Toast.LENGTH_SHORT, Gravity.CENTER);
                    startNewActivity(DevicesActivity.class);
                }
            }
        }, CONNECTION_TIME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataReceive(Float temperature) {
        L.debug("=========", "" + temperature);
        isConnected = true;
    }

    /**
     * The e-mail is checked first, and agreement is checked only for a valid e-mail. For example,
     * a valid address with the box unticked shows the agree toast and returns false.
     */
    @Override public boolean validateUserData() {
        boolean valid = false;

        if (!StringUtils.isValidEmail(mEditTextEmail.getText())) {
            mEditTextEmail.setError(getString(R.string.invalide_email));
        } else {
            if (!mAgreed){
                UMCToast.show(this, getString(R.string.agree_tc), "Info!", Toast.LENGTH_SHORT, Gravity.CENTER);
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * The device goes on to MainActivity under the same EXTRA_DEVICE key this screen reads.
     */
    @Override public void onRegisterSuccess(String msg) {
            UMCToast.show(this,getString(R.string.register_success_msg) + " " + mBluetoothDevice.getName() + "\n" + msg, "Success!", Toast.LENGTH_LONG, Gravity.CENTER);
            Intent i = new Intent(this, MainActivity.class);
            i.putExtra(EXTRA_DEVICE, mBluetoothDevice);
            startNewActivity(i);
    }

    @Override public void setInfoMessage() {
    }

    @Override public void showInfo(String msg) {
        showInfoMsg(msg);
    }

    /**
     * In the retry flow it shows the dialog with the saved e-mail; otherwise it reveals the
     * message set in onClick.
     */
    @Override public void showEmailValidationMsg() {
        if (mIsRetry) {
            retryValidationMsg();
        } else {
            mTextViewMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the indicator shown on resume or by the presenter before the presenter processes the
     * result.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onRegister(Auth auth) {
        dismissIndicator();
        mPresenter.processRegisterData(auth);
    }

    @Override protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume; events posted while paused are not delivered
        // here.
        EventBus.getDefault().unregister(this);
    }

    @Override protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);

        // Stored register data means a request is pending, so it is sent again with the indicator
        // up until an Auth or Throwable event arrives.
        if (mFacade.hasRegisterData()) {
            showIndicator();
            mFacade.reSentRegisterRequest();
        }
    }

    /**
     * The argument is ignored; mPresenter is created in onCreate.
     */
    @Override public void setPresenter(RegisterContract.RegisterPresenter presenter) {
    }

    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * requestCode and perms are not inspected, so any grant replaces the random UUID with the
     * telephony device id.
     */
    @Override public void onPermissionsGranted(int requestCode, List<String> perms) {
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        @SuppressLint("MissingPermission") String deviceId = tm.getDeviceId();
        mUid = deviceId;
    }

    @Override public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    /**
     * Hides the indicator, then shows the message and the toString of a non-null error; a null
     * event only hides the indicator.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onError(Throwable e) {
        dismissIndicator();
        if (e != null) {
            showInfo(e.getMessage() + " -- " + e.toString() );
        }
    }

    /**
     * Reuses the single dialog built in onCreate and cannot be cancelled. Confirm sends the stored
     * request again through mFacade, while "New User?" only dismisses it and leaves the form for
     * new details.
     */
    private void retryValidationMsg() {
        mRegisterDialog.setTitleText("Info");
        mRegisterDialog.setContentText(getString(R.string.register_msg) + " " + mFacade.getSaveEmail());
        mRegisterDialog.setConfirmText("Ok");
        mRegisterDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                mFacade.reSentRegisterRequest();
            }
        });
        mRegisterDialog.setCancelText("New User?");
        mRegisterDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        mRegisterDialog.setCancelable(false);
        mRegisterDialog.show();
    }
}

/*
 * Runs the main screen: a content frame that switches between fragments, a left drawer menu, and a
 * way out through ExitActivity when the Bluetooth device drops. onCreate binds the views and picks
 * the first screen: help when launched with EXIT_APP, visualise otherwise. It then builds a
 * MainPresenter, which fills the drawer by calling back into setupMenuData, and starts the
 * CSWebSocket service. While the activity is started, EventBus delivers disconnect and
 * data-reading events, and a disconnect posts a delayed exit on mHandler. Environment setup runs
 * in EnvironmentActivity under request code 1, and a successful result returns to the home screen
 * and offers to quit.
 */
package com.mellaza.cs_umc.home;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.mellaza.cs_umc.GenericFragment;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.environment.EnvironmentActivity;
import com.mellaza.cs_umc.event.BluetoothGattEvent;
import com.mellaza.cs_umc.event.DataReadingStatusEvent;
import com.mellaza.cs_umc.exit.ExitActivity;
import com.mellaza.cs_umc.home.domain.MenuItemList;
import com.mellaza.cs_umc.movingwindow.MovingWindowFragment;
import com.mellaza.cs_umc.socket.CSWebSocket;
import com.mellaza.cs_umc.util.BLEConnect;
import com.mellaza.cs_umc.util.FragmentFactory;
import com.mellaza.cs_umc.util.FragmentViewer;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.ScreenIdentity;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.view.MenuActionBarDrawerToggle;
import com.mellaza.cs_umc.view.UMCToast;

import io.fabric.sdk.android.Fabric;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends GenericActivity implements View.OnClickListener, MainContract.View, AdapterView.OnItemClickListener {

    DrawerLayout mDrawerLayout;
    ListView mLeftDrawerList;
    ImageButton mImageButtonMenu;
    TextView mTextViewStatus;
    TextView mTextViewTitle;
    ImageButton mImageButtonRight;
    public static final String EXTRA_DEVICE = "EXTRA_DEVICE";
    /**
     * Milliseconds that onDeviceDisconnect waits before calling clearUserDataAndExit.
     */
    final long LONG_DURATION_TIMEOUT = 7000;
    public static final String EXIT_APP = "EXIT_APP";
    private MenuActionBarDrawerToggle mDrawerToggle;
    private LeftMenuAdapter mLeftMenuAdapter;
    /**
     * Static handle on the live activity. onCreate sets it, and onDestroy clears it only while it
     * still points at this instance, so a newer instance's value is kept.
     */
    public static Context mContext;
    private MainContract.MainPresenter mainPresenter;
    private Handler mHandler;
    private boolean isSend;
    /**
     * Latest DataReadingStatusEvent from onDataRead. It stays null until the first event arrives,
     * and mRunnable tests exactly that.
     */
    private DataReadingStatusEvent mStatusEvent;
    /**
     * Set true when EnvironmentActivity returns RESULT_OK, and set false each time this class
     * launches that activity.
     */
    public boolean fromEnvSetup = false;
    /**
     * Counts how many times mRunnable has reposted itself, up to 5.
     */
    private int mRepCount = 0;

    // Waits for a data reading status; after five retries suggests resetting Bluetooth and closes
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Once any status event has arrived, the run does nothing and the chain of reposts
            // ends. Otherwise the count goes 0→5 with a 2000 ms repost each time, so the sixth
            // run, about 10000 ms after the first, shows the toast and finishes.
            if (mStatusEvent == null) {
                if (mRepCount < 5) {
                    mRepCount++;
                    mHandler.postDelayed(this, 2000);
                } else {
                    mHandler.removeCallbacks(this);
                    UMCToast.show(MainActivity.this,
                            "Turning BT adapter off and on again may fix Android BLE stack problems", "info", Toast.LENGTH_SHORT, Gravity.CENTER);
                    finish();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the screen on for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Must follow setContentView: the bound fields stay null until this runs, and the listener
        // calls below use them.
        ButterKnife.bind(this);
        Fabric.with(this, new Crashlytics());
        mImageButtonMenu.setOnClickListener(this);
        mImageButtonRight.setOnClickListener(this);
        mDrawerToggle = new MenuActionBarDrawerToggle(this, mDrawerLayout);
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // Locked closed, the drawer cannot be swiped open; it opens only through openDrawer when
        // buttonMenu is clicked.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        boolean isExit = getIntent().getBooleanExtra(EXIT_APP, false);
        if (isExit) {
            showFragment(ScreenIdentity.HELP, true, false);
        } else {
            showFragment(ScreenIdentity.VISUALISE, false, false);
        }
        // start() ends up calling setupMenuData on this activity, so mLeftDrawerList must already
        // be bound, as it is after ButterKnife.bind.
        mainPresenter = new MainPresenter(mFacade, this);
        mContext = this;
        mainPresenter.start();
        // The handler is created here, before onResume; mRunnable, onDeviceDisconnect and
        // onDestroy all use it.
        mHandler = new Handler();
        mFacade.checkExpExist(mFacade.getDeviceName());
        startService(new Intent(this, CSWebSocket.class));
    }

    /**
     * Toggles the drawer: it closes when open and opens when closed.
     */
    private void openDrawer(ListView leftDrawerList) {
        if (mDrawerLayout.isDrawerOpen(leftDrawerList)) {
            mDrawerLayout.closeDrawer(leftDrawerList);
        } else {
            mDrawerLayout.openDrawer(leftDrawerList);
        }
    }

    /**
     * Does nothing when the drawer is already closed.
     */
    private void closeDrawer() {
        if (mDrawerLayout.isDrawerOpen(mLeftDrawerList)) {
            mDrawerLayout.closeDrawer(mLeftDrawerList);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonMenu:
                openDrawer(mLeftDrawerList);
                break;
            case R.id.buttonRight:
                // Broadcasts the plain String "click" on the default EventBus to whichever
                // subscriber takes String events. onItemClick makes this button visible only for
                // the heat map entry.
                EventBus.getDefault().post("click");
                break;

        }
    }

    /**
     * Nothing is taken from here, because onCreate builds and holds the presenter directly.
     */
    @Override
    public void setPresenter(MainContract.MainPresenter presenter) {

    }

    @Override
    public void setupMenuData(MenuItemList menuItemList) {
        // Each call builds a fresh adapter. Its data-collection flag here reflects only the
        // environment status; enableMenuData later narrows it.
        mLeftMenuAdapter = new LeftMenuAdapter(this, R.layout.menu_cell);
        mLeftMenuAdapter.addAll(menuItemList.getMenuList());
        mLeftMenuAdapter.setDataCollectionOK(mFacade.getEnvironmentStatus());
        mLeftDrawerList.setAdapter(mLeftMenuAdapter);
        mLeftDrawerList.setOnItemClickListener(this);
    }

    public void enableMenuData() {
        // The flag is true only when the environment is set up and the data add time is non-empty;
        // for example, a status of true with a time of "" gives false. onResume calls this and
        // relies on the adapter that onCreate created through presenter.start().
        mLeftMenuAdapter.setDataCollectionOK(mFacade.getEnvironmentStatus() && mFacade.getDataAddTime().length() > 0);
        mLeftMenuAdapter.notifyDataSetChanged();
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
     * With createNew true a fresh instance comes from createNewInstance; otherwise createFragment
     * supplies it. When the factory returns null nothing is shown and null is returned.
     * keepInStack decides, inside FragmentViewer, whether the change goes on the back stack.
     */
    public GenericFragment showFragment(ScreenIdentity screenIdentity, boolean createNew, boolean keepInStack) {
        GenericFragment fragment;
        if (createNew) {
            fragment = FragmentFactory.createNewInstance(screenIdentity);
        } else {
            fragment = FragmentFactory.createFragment(screenIdentity);
        }
        if (fragment != null) {
            FragmentViewer.showFragment(this, fragment, keepInStack);
        }
        return fragment;
    }

    /**
     * The body is empty and super is never called, so the back key neither finishes the activity
     * nor pops fragments.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The connection is checked only once the BLE service exists. If the application's device
        // is not connected, the activity opens ExitActivity and finishes, though enableMenuData
        // still runs afterwards.
        if (BLEConnect.mBluetoothLeService != null) {
            if (BLEConnect.isConnected((((CSUMCApplication) getApplication()).getBluetoothDevice()))) {
                L.debug("----------->>>", "isConnected");
            } else {
                L.debug("----------->>>", "not Connected");
                startNewActivity(ExitActivity.class);
                finish();
            }

        }

        enableMenuData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so onDeviceDisconnect and onDataRead receive events
        // only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Records in the facade that GATT is no longer connected.
        mFacade.putIsGattConnect(false);
        // Passing null drops every pending message, both the mRunnable retries and a pending
        // disconnect exit, so neither runs after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (mContext == this) mContext = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        L.debug("onPause--------->", "onPause");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Every selection first hides the right button and restores the title size to 20; only the
        // heat map entry shows the button again, and only review shrinks the title.
        mImageButtonRight.setVisibility(View.GONE);
        mTextViewTitle.setTextSize(20.0f);
        // Positions follow the menu order: 0 home, 1 environment setup, 2 review, 3 heat map, 4
        // help, 5 exit. Any other position changes nothing, but the drawer still closes.
        switch (position) {
            case 0:
                showFragment(ScreenIdentity.VISUALISE, false, false);
                setTitle("Home");
                break;
            case 1:
                envSetUp();
                break;
            case 2:
                // Review opens only when the facade holds a non-empty review date; otherwise a
                // toast explains why nothing happened.
                if (StringUtils.isNotEmpty(mFacade.getReviewDate())) {
                    goToReviewResult();
                } else {
                    UMCToast.show(this, "No Saved Data available", "info", Toast.LENGTH_SHORT, Gravity.CENTER);
                }
                break;

            case 3:
                showFragment(ScreenIdentity.HEAT, true, false);
                setTitle("Heat Map");
                mImageButtonRight.setVisibility(View.VISIBLE);
                break;
            case 4:
                showFragment(ScreenIdentity.HELP, true, false);
                setTitle("Help");
                break;
            case 5:
                exitFromApp();
        }
        closeDrawer();
    }

    public void envSetUp() {
        // First-time setup launches EnvironmentActivity straight away. When the environment is
        // already set up, two confirmations are needed, overrideMsg and then envOverrideMsg,
        // before setup runs again.
        if (!mFacade.getEnvironmentStatus()) {
            fromEnvSetup = false;
            startActivityForResult(new Intent(this, EnvironmentActivity.class), 1);
        } else {
            overrideMsg();
        }
    }

    private void overrideMsg() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setCancelText("Ok")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmText("Override")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        // The first dialog is dismissed before the second is shown, so the two
                        // never stack.
                        sDialog.dismiss();
                        envOverrideMsg();

                    }
                })
                .setTitleText("Info")
                .setContentText(getString(R.string.data_collection_conf_msg))
                .show();

    }

    private void envOverrideMsg() {
        new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                .setCancelText("No – return to menu")
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                })
                .setConfirmText("Yes")
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // startActivityForResult does not block. The sensor data is cleared, the
                        // status reset to false and the interval set to 30 during this same click,
                        // before EnvironmentActivity returns its result.
                        setLoggerInterval(20);
                        fromEnvSetup = false;
                        startActivityForResult(new Intent(MainActivity.this, EnvironmentActivity.class), 1);
                        mFacade.clearSensorData();
                        mFacade.setEnvironmentStatus(false);
                        setLoggerInterval(30);

                    }
                })
                .setTitleText("Info")
                .setContentText(getString(R.string.data_collection_conf_msg))
                .show();
    }

    public void goToReviewResult() {
        showFragment(ScreenIdentity.REVIEW, true, false);
        mTextViewTitle.setTextSize(18.0f);
        setTitle("Review Result - Temperature");
    }

    public void exitFromApp() {
        // With the environment set up the app exits at once; otherwise the user must confirm
        // exit_msg first.
        if (mFacade.getEnvironmentStatus()) {
            clearUserDataAndExit(false);
        } else {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setCancelText("Cancel")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmText("Exit")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            clearUserDataAndExit(false);

                        }
                    })
                    .setTitleText("Info")
                    .setContentText(getString(R.string.exit_msg))
                    .show();
        }
    }

    public void clearUserDataAndExit(boolean flag) {
        // Every call in this class passes false, so these exits leave user data in place.
        if (flag)
            mFacade.clearUserData();
        Intent intent = new Intent(MainActivity.this, ExitActivity.class);
        // NEW_TASK together with CLEAR_TASK starts ExitActivity in a fresh task and removes the
        // activities already in this one, so back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startNewActivity(intent);
        this.finish();

    }

    public void setTitle(String title) {
        mTextViewTitle.setText(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDisconnect(BluetoothGattEvent event) {
        // Only a not-connected event acts. Clearing all handler messages before the post also
        // cancels any pending mRunnable retry.
        if (!event.ismIsGattConnected()) {
            L.debug("----------->>>>>", "onDeviceDisconnect");
            UMCToast.show(this, getString(R.string.disconnect_msg), "Info", Toast.LENGTH_LONG, Gravity.CENTER);
            // Gives the disconnect toast 7000 ms before leaving; a later disconnect restarts the wait.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    clearUserDataAndExit(false);
                }
            }, LONG_DURATION_TIMEOUT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataRead(DataReadingStatusEvent statusEvent) {
        // Any non-null event stops mRunnable at its next run.
        mStatusEvent = statusEvent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.debug("-----R----->", requestCode + "");

        // Only a successful return from environment setup (request code 1) is handled; a cancelled
        // setup changes nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            this.fromEnvSetup = true;
            Fragment currentFragment = getFragmentManager().findFragmentById(R.id.content_frame);
            // currentFragment is dereferenced here, so a fragment must be in content_frame when
            // setup returns.
            L.debug("----currentFragment---->>>>>", currentFragment.toString());
            // A MovingWindowFragment already on screen stays; any other fragment is replaced by
            // the home screen.
            if (!(currentFragment instanceof MovingWindowFragment)) {
                showFragment(ScreenIdentity.VISUALISE, false, false);
                setTitle("Home");
            }

            mFacade.resetDataAddTime();
            // The dialog's only button is a quit that exits through ExitActivity.
            SweetAlertDialog successDialog = new SweetAlertDialog(this, SweetAlertDialog.SUCCESS_TYPE)
                    .setTitleText("Success!").setContentText(getString(R.string.env_setup_msg))
                    .setConfirmText(getString(R.string.quit_button_text))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            clearUserDataAndExit(false);

                        }
                    });
            successDialog.show();
            // The button is looked up after show(), once the dialog's layout has been created, and
            // its text is set to size 12.
            Button btn = successDialog.findViewById(R.id.confirm_button);
            btn.setTextSize(12.0f);

        }
    }

    public void onConnect() {
        // Delegates to reconnect() inherited from GenericActivity.
        reconnect();

    }

}

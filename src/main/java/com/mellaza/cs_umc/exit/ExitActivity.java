/*
 * Shows a full-screen exit layout and calls setLoggedTime(true) on the facade. After one second it
 * closes the static Bluetooth LE service held by BLEConnect, when one exists, and finishes.
 */
package com.mellaza.cs_umc.exit;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.mellaza.cs_umc.GenericActivity;
import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.BLEConnect;

public class ExitActivity extends GenericActivity {
    /**
     * Delay in milliseconds before the service is closed and the activity finishes.
     */
    private static final int TIME_DELAY_DISCONNECT = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features and flags are set before super.onCreate and setContentView, since
        // requestWindowFeature must precede adding content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_exit);
        mFacade.setLoggedTime(true);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // When no service exists there is nothing to close, and the screen still finishes.
                if (BLEConnect.mBluetoothLeService != null) {
                    BLEConnect.mBluetoothLeService.close();
                }
                finish();
            }
        }, TIME_DELAY_DISCONNECT);
    }
}

package com.mellaza.cs_umc.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.mellaza.cs_umc.R;

/**
 * Helper class for creating messages.
 */
public final class MessageUtil {

    /**
     * Using this method message will appear if Bluetooth is not working.
     *
     * @param context Application Context.
     */
    public static void setUpBluetoothErrorMsg(Context context) {
        // The context must be able to show a window, such as an Activity.
        final AlertDialog.Builder builder = new AlertDialog.Builder(
                context);
        builder.setTitle(R.string.bluetooth_not_support_msg_tittle);
        builder.setMessage(R.string.bluetooth_not_support_msg);
        builder.setNegativeButton(R.string.ok_text,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        // OK ends the whole process rather than just closing the dialog, and no
                        // lifecycle callbacks run.
                        System.exit(0);
                    }

                });
        final AlertDialog dialog = builder.create();
        dialog.show();

    }
}

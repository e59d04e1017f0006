/*
 * Shows a dialog with no title bar, built from the station_dialog layout, whose Done button closes
 * it; the three constructors only hand their arguments to Dialog.
 */
package com.mellaza.cs_umc.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.mellaza.cs_umc.R;

public class StationDialog extends Dialog {
    /**
     * Single-method callback type for a Done click.
     */
    public interface DoneDialogClickInterface {
        void OnDoneClick();
    }

    public StationDialog(Context context) {
        super(context);
    }

    public StationDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected StationDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android throws
        // if a window feature is requested after content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.station_dialog);

        // buttonDone must exist in station_dialog, or the setOnClickListener call fails with a
        // null reference.
        Button doneButton = findViewById(R.id.buttonDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}

/*
 * Shows a title-less, cancellable dialog with two buttons and reports the choice over the event
 * bus rather than through a callback. The first button posts ImageType.CAMERA and the second
 * ImageType.GALLERY. Any subscriber registered for ImageType receives the choice, so the opener
 * must be registered while the dialog shows.
 */
package com.mellaza.cs_umc.upload;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.ImageType;

import org.greenrobot.eventbus.EventBus;

public class ImageSelectDialog extends Dialog implements View.OnClickListener {

    /**
     * Assigned by ButterKnife.bind in onCreate from the layout's buttonStart and buttonEnd views,
     * and null before that.
     */
    Button mButtonStart;

    Button mButtonEnd;

    public ImageSelectDialog(@NonNull  Context context) {
        super(context);
    }

    public ImageSelectDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ImageSelectDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede setContentView, which the platform requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.image_select_dialog);
        ButterKnife.bind(this);
        mButtonStart.setOnClickListener(this);
        mButtonEnd.setOnClickListener(this);

        // let the dialog be cancelled
        setCancelable(true);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonStart:
                EventBus.getDefault().post(ImageType.CAMERA);
                break;
            case R.id.buttonEnd:
                EventBus.getDefault().post(ImageType.GALLERY);
                break;
        }

        // Runs after any click, including an id that matches no case.
        dismiss();

    }
}

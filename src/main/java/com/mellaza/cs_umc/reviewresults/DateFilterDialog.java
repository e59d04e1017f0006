/*
 * Title-less, non-cancellable dialog for picking a start and an end date. Each date button opens a
 * platform date picker that writes its choice into mDateOne or mDateTwo and onto that button. Done
 * posts both dates as one "start#end" string on the default EventBus only when both are set, and
 * closes the dialog either way; Cancel just closes it.
 */
package com.mellaza.cs_umc.reviewresults;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaza.cs_umc.R;
import com.mellaza.cs_umc.util.StringUtils;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class DateFilterDialog extends Dialog implements View.OnClickListener {

    @BindView(R.id.buttonStart)
    Button mButtonStart;
    @BindView(R.id.buttonEnd)
    Button mButtonEnd;
    @BindView(R.id.buttonCancel)
    Button mButtonCancel;
    @BindView(R.id.buttonDone)
    Button mButtonDone;

    /**
     * These are used only to open the picker at today's date.
     */
    private int mYear, mMonth, mDay;
    private String mDateOne;
    private String mDateTwo;

    public DateFilterDialog(Context context) {
        super(context);
    }

    public DateFilterDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView adds content, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.date_filter_dialog);
        // This binds against the window's decor view, which holds the layout only after
        // setContentView.
        ButterKnife.bind(this);

        mButtonStart.setOnClickListener(this);
        mButtonEnd.setOnClickListener(this);
        mButtonCancel.setOnClickListener(this);
        mButtonDone.setOnClickListener(this);

        // Back presses and outside touches no longer close it, so only Cancel or Done dismiss the
        // dialog.
        setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonStart:
                showDate(1);
                break;
            case R.id.buttonEnd:
                showDate(2);
                break;
            case R.id.buttonCancel:
                dismiss();
                break;
            case R.id.buttonDone:
                // With either date missing nothing is posted, and the dialog still closes.
                if (!StringUtils.isEmpty(mDateOne) && !StringUtils.isEmpty(mDateTwo)) {
                    EventBus.getDefault().post(mDateOne + "#" + mDateTwo);
                }
                dismiss();
                break;
        }
    }

    /**
     * Shows a date picker; type 1 sets the start date, any other value the end date.
     */
    private void showDate(final int type) {
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);

        new DatePickerDialog(getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's month is zero-based, so it is shifted by one. Values are not
                // zero-padded, so month index 2 with day 5 ends the text in -3-5.
                monthOfYear += 1;
                if (type == 1) {
                    mDateOne = year + "-" + monthOfYear + "-" + dayOfMonth;
                    mButtonStart.setText(mDateOne);
                } else {
                    mDateTwo = year + "-" + monthOfYear + "-" + dayOfMonth;
                    mButtonEnd.setText(mDateTwo);
                }
            }
        }, mYear, mMonth, mDay).show();
    }
}

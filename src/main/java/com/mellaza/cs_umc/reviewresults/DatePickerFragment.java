/*
 * Declares a DialogFragment that also serves as the listener for a DatePickerDialog's chosen date.
 */
package com.mellaza.cs_umc.reviewresults;

import android.app.DatePickerDialog;
import android.app.DialogFragment;
import android.widget.DatePicker;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

        }
}

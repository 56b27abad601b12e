// Stand-in for bottomsheetpickers' DatePickerDialog: a dialog to pick a day, up to a maximum date, that reports it to its listener.
package com.philliphsu.bottomsheetpickers.date;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment {

    public interface OnDateSetListener {
        /** monthOfYear is 0-based. */
        void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener listener;
    private int year, month, day, accent;
    private Calendar maxDate;

    public static DatePickerDialog newInstance(OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        DatePickerDialog dialog = new DatePickerDialog();
        dialog.listener = listener;
        dialog.year = year;
        dialog.month = monthOfYear;
        dialog.day = dayOfMonth;
        return dialog;
    }

    public void setMaxDate(Calendar maxDate) { this.maxDate = maxDate; }

    /** Colour of the dialog's buttons. */
    public void setAccentColor(int color) { accent = color; }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A platform DatePicker inside an AlertDialog stands in for the library's bottom-sheet
        // calendar, so the accent colour tints only the two buttons.
        DatePicker picker = new DatePicker(requireContext());
        if (maxDate != null) picker.setMaxDate(maxDate.getTimeInMillis());
        picker.updateDate(year, month, day);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    if (listener != null) {
                        listener.onDateSet(this, picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
                    }
                })
                .create();
        if (accent != 0) dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(accent);
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(accent);
        });
        return dialog;
    }
}

// Stand-in for bottomsheetpickers' BottomSheetTimePickerDialog: a dialog to pick hour and minute (24 h) that reports them to its listener.
package com.philliphsu.bottomsheetpickers.time;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

public abstract class BottomSheetTimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute);
    }

    protected OnTimeSetListener listener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A platform TimePicker in 24-hour mode, set to the current time, stands in for the
        // library's number-pad entry.
        TimePicker picker = new TimePicker(requireContext());
        picker.setIs24HourView(true);
        Calendar now = Calendar.getInstance();
        picker.setHour(now.get(Calendar.HOUR_OF_DAY));
        picker.setMinute(now.get(Calendar.MINUTE));
        return new AlertDialog.Builder(requireContext())
                .setView(picker)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, w) -> {
                    if (listener != null) listener.onTimeSet(picker, picker.getHour(), picker.getMinute());
                })
                .create();
    }
}

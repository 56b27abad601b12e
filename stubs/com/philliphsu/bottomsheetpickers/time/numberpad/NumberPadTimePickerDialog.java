// Stand-in for bottomsheetpickers' NumberPadTimePickerDialog: the time dialog made for a listener.
package com.philliphsu.bottomsheetpickers.time.numberpad;

import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;

public class NumberPadTimePickerDialog extends BottomSheetTimePickerDialog {

    public static NumberPadTimePickerDialog newInstance(OnTimeSetListener listener) {
        NumberPadTimePickerDialog dialog = new NumberPadTimePickerDialog();
        dialog.listener = listener;
        return dialog;
    }
}

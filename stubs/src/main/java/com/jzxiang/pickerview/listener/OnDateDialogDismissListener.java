// Stand-in for TimePickerDialog (com.jzxiang.pickerview): told when the dialog closes, after
// confirm or cancel alike.
package com.jzxiang.pickerview.listener;

public interface OnDateDialogDismissListener {
    void onDateDialogDismiss();
}

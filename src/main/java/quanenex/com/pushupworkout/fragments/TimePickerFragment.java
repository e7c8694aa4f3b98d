/*
 * Shows a TimePickerDialog opened at the current hour and minute, and passes the chosen time to a
 * listener the caller supplies. The listener and the 12/24-hour flag are read only when the dialog
 * is created, so both must be set before the fragment is shown.
 */
package quanenex.com.pushupworkout.fragments;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment{
    private TimePickerDialog.OnTimeSetListener listener;
    /**
     * Stays false, giving a 12-hour display, until setIs24HourView is called.
     */
    private boolean is24HourView = false;

    public TimePickerDialog.OnTimeSetListener getListener() {
        return listener;
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    public boolean isIs24HourView() {
        return is24HourView;
    }

    public void setIs24HourView(boolean is24HourView) {
        this.is24HourView = is24HourView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the current time as the default values for the picker
        final Calendar c = Calendar.getInstance();
        // HOUR_OF_DAY gives 0 to 23, for example 14 at 2 pm, whichever display mode the dialog
        // then uses.
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // If setListener was never called this is null, and that null goes to the dialog as is.
        TimePickerDialog.OnTimeSetListener listener = getListener();

        // Create a new instance of TimePickerDialog and return it
        TimePickerDialog timePickerDialog = new TimePickerDialog(getActivity(), listener, hour, minute,
                is24HourView);
        return timePickerDialog;
    }

    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

    }

}

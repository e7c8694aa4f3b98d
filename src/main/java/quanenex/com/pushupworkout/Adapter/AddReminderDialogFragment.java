/*
 * Builds the add-reminder dialog from the dialog_add_reminder layout and reads its time picker and
 * note field only when OK is pressed. The caller creates it with newInstance and must pass a
 * listener through setListener before OK can be pressed. The new Reminder reaches the caller
 * through onItemClick, and no id is set on it here.
 */
package quanenex.com.pushupworkout.Adapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import quanenex.com.pushupworkout.Entity.Reminder;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

/**
 * Asks for a reminder's time and note; OK hands the new Reminder to the listener, Cancel closes.
 */
public class AddReminderDialogFragment extends DialogFragment {
    private OnItemClickListener listener;

    /**
     * The caller's stack level is not needed by the dialog itself.
     */
    public static AddReminderDialogFragment newInstance(int num) {
        return new AddReminderDialogFragment();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The root is null because the AlertDialog, not this inflate call, gives the view its
        // parent.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_add_reminder, null);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        final EditText noteEdit = (EditText) view.findViewById(R.id.note_edit);
        return new AlertDialog.Builder(getActivity())
                .setTitle("Add Reminder")
                .setView(view)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // getCurrentHour gives 0 to 23 whatever the picker's display mode, so 7 PM
                        // becomes hour 19.
                        Reminder reminder = new Reminder(timePicker.getCurrentHour(), timePicker.getCurrentMinute());
                        reminder.setNote(noteEdit.getText().toString());
                        listener.onItemClick(reminder);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
    }
}

/*
 * Drives the reminder screen of the main activity under Robolectric and checks the three places a
 * reminder is kept: the recycler view rows, the JSON list in shared preferences, and the daily
 * alarms in the shadow alarm manager. The add and deleteFirst helpers go through the same UI a
 * user would: the floating button, the time-picker dialog and the long-press menu. Each check
 * afterwards reads those places back through reminders, saved and alarm. Reminder ids start at 1
 * and serve as the alarm's pending-intent request code, which is how alarm ties a scheduled alarm
 * to a reminder.
 */
package quanenex.com.pushupworkout;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quanenex.com.pushupworkout.Entity.Reminder;
import quanenex.com.pushupworkout.Service.NotifyService;
import quanenex.com.pushupworkout.activity.ExercisesGuideActivity;
import quanenex.com.pushupworkout.activity.ListDayActivity;
import quanenex.com.pushupworkout.activity.MainActivity;
import quanenex.com.pushupworkout.activity.TraningActivity;
import quanenex.com.pushupworkout.fragments.ReminderFragment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * Robolectric's application for the running test, used to reach the preferences and the alarm
     * and notification services the app writes to.
     */
    private Context context = RuntimeEnvironment.getApplication();

    /**
     * Looks the list up inside the given activity's reminder fragment on every call, so after a
     * relaunch it reads the new activity's list rather than an old one.
     */
    private static RecyclerView reminders(MainActivity main) {
        return (RecyclerView) Flow.fragment(main, ReminderFragment.class).getView()
                .findViewById(R.id.reminder_recycle_view);
    }

    /**
     * Adds a reminder as a user would: click the floating button, fill the latest dialog's time
     * picker and note, then press its positive button.
     */
    private static void add(MainActivity main, int hour, int minute, String note) {
        Flow.fragment(main, ReminderFragment.class).getView().findViewById(R.id.fab_reminder).performClick();
        // Comes between the click and reading the latest dialog, so the dialog read is the one the
        // button opened.
        Flow.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TimePicker picker = (TimePicker) dialog.findViewById(R.id.time_picker);
        // The hour is on a 24-hour clock; hour 7 with minute 5 shows in the row as "07:05",
        // zero-padded, as the first test checks.
        picker.setCurrentHour(hour);
        picker.setCurrentMinute(minute);
        ((EditText) dialog.findViewById(R.id.note_edit)).setText(note);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    /** Long-presses the first reminder and picks Delete. */
    private static void deleteFirst(MainActivity main) {
        // The long-press goes on the time text of row 0, and clickOnItem(0) picks the first entry
        // of the list dialog it opens.
        Flow.row(reminders(main), 0).findViewById(R.id.reminder_txt).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Flow.idle();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private ShadowAlarmManager alarmManager() {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
    }

    /** The daily alarm of a reminder, found by its request code, the reminder's id. */
    private ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        // Scans every scheduled alarm and matches on the pending intent's request code. A match
        // must also repeat daily, so an alarm with another interval fails the assertion instead of
        // counting as found.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarmManager().getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
                return alarm;
            }
        }
        // Null means no alarm with that request code, which the switch and delete tests read as
        // the alarm being cancelled.
        return null;
    }

    /**
     * Reads the list as the app stores it: a JSON array under the reminder key in the app's
     * private preferences.
     */
    private List<Reminder> saved() {
        String json = context.getSharedPreferences(context.getString(R.string.app_pref_code), Context.MODE_PRIVATE)
                .getString(context.getString(R.string.app_reminder_code), "");
        // The anonymous TypeToken subclass keeps the generic List<Reminder> type, so Gson builds
        // Reminder objects rather than maps.
        return new Gson().fromJson(json, new TypeToken<List<Reminder>>() {}.getType());
    }

    /**
     * Two adds give ids 1 and 2 in order, each with its own daily alarm. A new reminder starts
     * switched on, and clicking its time text toasts the time back.
     */
    @Test
    public void addedRemindersAreListedSavedAndEachScheduled() throws Exception {
        MainActivity main = Flow.launch();
        add(main, 7, 5, "Morning");
        add(main, 19, 30, "Evening");
        // Only the latest toast can be read, so this checks the message of the second save.
        assertEquals("Reminder saved", ShadowToast.getTextOfLatestToast());

        assertEquals(2, reminders(main).getAdapter().getItemCount());
        View first = Flow.row(reminders(main), 0);
        assertEquals("07:05", text(first, R.id.reminder_txt));
        assertEquals("Morning", text(first, R.id.note_txt));
        assertTrue(((Switch) first.findViewById(R.id.switch_reminder)).isChecked());
        assertEquals(2, saved().size());
        assertEquals(1, saved().get(0).getId());
        assertEquals(2, saved().get(1).getId());
        assertNotNull(alarm(1));
        assertNotNull(alarm(2));

        first.findViewById(R.id.reminder_txt).performClick();
        assertEquals("07:05", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Switching off must cancel alarm 1 and store active as false; switching on again reschedules
     * the same request code and stores true.
     */
    @Test
    public void switchCancelsTheAlarmAndSetsItAgain() throws Exception {
        MainActivity main = Flow.launch();
        add(main, 6, 0, "Plank");
        // The same switch view is kept across both clicks, so one control is toggled off and then
        // back on.
        Switch toggle = (Switch) Flow.row(reminders(main), 0).findViewById(R.id.switch_reminder);

        toggle.performClick();
        assertNull(alarm(1));
        assertFalse(saved().get(0).isActive());
        assertEquals("Reminder is Inactive", ShadowToast.getTextOfLatestToast());

        toggle.performClick();
        assertNotNull(alarm(1));
        assertTrue(saved().get(0).isActive());
    }

    /**
     * Deleting row 0 removes reminder 1 from the list, the saved JSON and the alarms. Reminder 2
     * keeps its id and its alarm, and its row moves up to position 0.
     */
    @Test
    public void deleteRemovesTheReminderAndItsAlarm() throws Exception {
        MainActivity main = Flow.launch();
        add(main, 7, 0, "First");
        add(main, 8, 0, "Second");

        deleteFirst(main);
        assertEquals(1, reminders(main).getAdapter().getItemCount());
        assertEquals("08:00", text(Flow.row(reminders(main), 0), R.id.reminder_txt));
        assertNull(alarm(1));
        assertNotNull(alarm(2));
        assertEquals(1, saved().size());
        assertEquals(2, saved().get(0).getId());
    }

    /**
     * A second launch reloads the saved list. The next reminder then gets id 2, not 1, so ids
     * continue from what was stored.
     */
    @Test
    public void savedRemindersComeBackAfterARestartAndIdsGoOn() throws Exception {
        // This activity is only used to add; what the second launch shows must come from storage.
        add(Flow.launch(), 7, 0, "First");
        MainActivity main = Flow.launch();
        assertEquals(1, reminders(main).getAdapter().getItemCount());
        assertEquals("First", text(Flow.row(reminders(main), 0), R.id.note_txt));
        add(main, 9, 0, "Second");
        assertEquals(2, saved().get(1).getId());
        assertNotNull(alarm(2));
    }

    /**
     * Fires alarm 1, checks that it starts NotifyService, runs that service, and reads
     * notification 1. Its content intent then launches the main activity, whose three home entries
     * must still open lists of 30 days and 5 exercises.
     */
    @Test
    public void alarmPostsTheReminderWhoseTapStartsTheAppWithItsData() throws Exception {
        MainActivity main = Flow.launch();
        add(main, 7, 0, "First");
        alarmManager().fireAlarm(alarm(1));
        // Firing the alarm only records the start request, so the service is built and started
        // here from the recorded intent.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1.
        Robolectric.buildService(NotifyService.class, started).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service must post under notification id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(context.getString(R.string.reminder_notification_title),
                shadowOf(notification).getContentTitle().toString());

        // The alarm started a new process, so nothing is loaded when the notification is tapped.
        main = Flow.launch(shadowOf(notification.contentIntent).getSavedIntent());
        // Home positions 0, 1 and 2 lead to the day list, the training list and the guide list.
        assertEquals(30, ((RecyclerView) Flow.fromHome(main, 0, ListDayActivity.class)
                .findViewById(R.id.list_day)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) Flow.fromHome(main, 1, TraningActivity.class)
                .findViewById(R.id.list_exercises)).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) Flow.fromHome(main, 2, ExercisesGuideActivity.class)
                .findViewById(R.id.list_exercises)).getAdapter().getItemCount());
    }

    /**
     * Reminder 1 is switched off and then deleted; its alarm must stay absent while reminder 2's
     * row moves up.
     */
    @Test
    public void deletingASwitchedOffReminderLeavesItsAlarmOff() throws Exception {
        MainActivity main = Flow.launch();
        add(main, 8, 0, "first");
        add(main, 9, 0, "second");
        Flow.row(reminders(main), 0).findViewById(R.id.switch_reminder).performClick();
        assertNull(alarm(1));

        deleteFirst(main);
        assertEquals("09:00", text(Flow.row(reminders(main), 0), R.id.reminder_txt));
        assertEquals("Reminder is Inactive", ShadowToast.getTextOfLatestToast());
        assertNull(alarm(1));
        // This counts every scheduled alarm, whatever its request code, so it pins the total left
        // after the delete at two.
        assertEquals(2, alarmManager().getScheduledAlarms().size());
    }
}

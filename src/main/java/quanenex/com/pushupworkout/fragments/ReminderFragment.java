/*
 * Manages daily workout reminders: it lists them, adds one through a dialog, switches one between
 * active and inactive, and deletes one from a long-press menu. The list is stored in
 * SharedPreferences as a Gson JSON array and rewritten in full after each change. Adding or
 * activating a reminder schedules a repeating daily alarm that starts NotifyService with the
 * reminder as an extra. That alarm's PendingIntent uses the reminder id as its request code, which
 * is how the alarm is later cancelled. New reminders get the largest stored id plus one, and the
 * view also loads a banner ad when the host activity's layout has one.
 */
package quanenex.com.pushupworkout.fragments;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import quanenex.com.pushupworkout.Adapter.AddReminderDialogFragment;
import quanenex.com.pushupworkout.Adapter.ReminderViewAdapter;
import quanenex.com.pushupworkout.Entity.ClickAble;
import quanenex.com.pushupworkout.Entity.Reminder;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.Service.NotifyService;
import quanenex.com.pushupworkout.listener.OnCheckChangeListener;
import quanenex.com.pushupworkout.listener.OnItemClickListener;
import quanenex.com.pushupworkout.listener.OnItemLongClickListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReminderFragment extends Fragment {
    private RecyclerView recyclerView;
    private ReminderViewAdapter adapter;
    /**
     * Loaded once from preferences; load keeps the existing list when the view is recreated.
     */
    private List<Reminder> reminders;
    private FloatingActionButton fab;
    private int maxId;

    /**
     * Counts the dialogs opened and is passed to the dialog's newInstance.
     */
    private int mStackLevel = 0;
    AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns an empty list when nothing has been stored.
     */
    private List<Reminder> loadData() {
        // Same preferences file as the workout record, but under the reminder key.
        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String reminderStr = sharedPreferences.getString(getString(R.string.app_reminder_code), "");

        Type remindersType =  new TypeToken<List<Reminder>>(){}.getType();
        List<Reminder> reminders = gson.fromJson(reminderStr, remindersType);
        // Gson gives null for nothing stored; an empty list keeps this fragment and its adapter
        // on the same list from the first add on.
        return reminders != null ? reminders : new ArrayList<Reminder>();
    }

    private int getMaxId() {
        // Largest id in the list, or 0 when it is empty: ids 1, 4 and 2 give 4, so the next
        // reminder gets 5.
        int maxId = 0;
        if (reminders != null) {
            for (int i = 0; i < reminders.size(); i++) {
                if (maxId < reminders.get(i).getId()) {
                    maxId = reminders.get(i).getId();
                }
            }
        }
        return maxId;
    }

    private void saveReminderToSP(List<Reminder> reminders) {
        // Serialises the whole list and overwrites the stored JSON; commit writes it
        // synchronously.
        Type remindersType =  new TypeToken<List<Reminder>>(){}.getType();
        Gson gson = new Gson();
        String reminderJson = gson.toJson(reminders, remindersType);

        SharedPreferences sharedPreferences = getContext().getSharedPreferences(getString(R.string.app_pref_code), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(getString(R.string.app_reminder_code), reminderJson);
        editor.commit();
    }

    private void load() {
        // Only the first call reads preferences; later calls reuse the list in memory.
        if (reminders == null) {
            reminders = loadData();
        }
        adapter = new ReminderViewAdapter(reminders, getContext());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                Reminder reminder = (Reminder) clickAble;
                // A tap only shows the reminder's time text.
                Toast.makeText(getActivity(), reminder.getTime(), Toast.LENGTH_LONG).show();
            }
        });

        adapter.setOnCheckChangeListener(new OnCheckChangeListener() {
            @Override
            public void onCheckChanged(ClickAble clickAble) {
                Reminder reminder = (Reminder) clickAble;
                // The flag is flipped first, and then the alarm is scheduled or cancelled to match
                // it. The list is saved afterwards so the stored state agrees with the alarms.
                reminder.setActive(!reminder.isActive());
                if (reminder.isActive()) {
                    addAlarmService(reminder);
                } else {
                    removeAlarmService(reminder);
                }
                adapter.updateReminderStatus(reminder);
                saveReminderToSP(adapter.getReminders());
                String statusStr = reminder.isActive() ? "Reminder is Active" : "Reminder is Inactive";
                Toast.makeText(getActivity(), statusStr, Toast.LENGTH_LONG).show();
            }
        });

        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(ClickAble clickAble) {
                // There is only one option, so any choice in the dialog deletes.
                final CharSequence[] options = {"Delete"};
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setTitle("Options");
                builder.setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Reminder reminder = (Reminder) clickAble;
                        // The alarm is cancelled through the reminder's id, which stays on the
                        // object after it leaves the list.
                        removeReminder(reminder);
                        removeAlarmService(reminder);
                        saveReminderToSP(reminders);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });
    }

    private void removeReminder(Reminder reminder) {
        // Removes entries, by index, whose id matches the given reminder's id.
        boolean removed = false;
        for (int i = 0; i < reminders.size(); i++) {
            Reminder rm = reminders.get(i);
            if (reminder.getId() == rm.getId()) {
                reminders.remove(i);
                removed = true;
            }
        }
        if (!removed) {
            reminders = new ArrayList<>();
        }
    }

    private void addAlarmService(Reminder reminder) {
        Intent intent = new Intent(getActivity(), NotifyService.class);
        // The reminder travels as an extra, so the service receives it when the alarm fires.
        intent.putExtra(NotifyService.INTENT_REMINDER, reminder);
        // Request code is the reminder id so removeAlarmService can cancel it
        PendingIntent pendingIntent = PendingIntent.getService(getActivity(), reminder.getId(), intent, 0);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        // Today's date with the reminder's hour and minute, on the minute; a time already past
        // today first fires tomorrow, then repeats daily.
        Date date = new Date();
        date.setHours(reminder.getHour());
        date.setMinutes(reminder.getMinute());
        date.setSeconds(0);
        if (date.before(new Date())) {
            date.setTime(date.getTime() + AlarmManager.INTERVAL_DAY);
        }
        // RTC_WAKEUP wakes the device at the wall-clock time. At 20:00, a 07:30 reminder first
        // lands on 07:30 today, which has already passed, so the first alarm is at 07:30 tomorrow
        // and then every 24 hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                date.getTime(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void updateAlarmService(Reminder reminder) {
        Intent intent = new Intent(getActivity(), NotifyService.class);
        intent.putExtra(NotifyService.INTENT_REMINDER, reminder);
        PendingIntent pendingIntent = PendingIntent.getService(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Date date = new Date();
        date.setHours(reminder.getHour());
        date.setMinutes(reminder.getMinute());
        date.setSeconds(0);
        if (date.before(new Date())) {
            date.setTime(date.getTime() + AlarmManager.INTERVAL_DAY);
        }
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                date.getTime(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void removeAlarmService(Reminder reminder) {
        // PendingIntent matching compares the request code and the intent's component, not its
        // extras. So this extra-less intent with the reminder id finds the one addAlarmService
        // made, and cancel stops its repeats.
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        Intent myIntent = new Intent(getActivity().getApplicationContext(), NotifyService.class);
        PendingIntent pendingIntent = PendingIntent.getService(getActivity().getApplicationContext(), reminder.getId(), myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.cancel(pendingIntent);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list is set up before load attaches the adapter, and load runs before the add button
        // gets its listener, so that listener always finds an adapter.
        recyclerView = (RecyclerView) getView().findViewById(R.id.reminder_recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        load();
        fab = (FloatingActionButton) view.findViewById(R.id.fab_reminder);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddDialog();
            }
        });

        // The ad view is looked up in the activity's layout, not this fragment's, and may be
        // absent, hence the null check.
        mAdView = (AdView) getActivity().findViewById(R.id.adView);

        if (mAdView != null) {
            // Requests from the emulator are marked as test requests.
            AdRequest request = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
            mAdView.loadAd(request);
        }
    }

    void showAddDialog() {
        mStackLevel++;

        // DialogFragment.show() will take care of adding the fragment
        // in a transaction.  We also want to remove any currently showing
        // dialog, so make our own transaction and take care of that here.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // Showing under the same "dialog" tag lets the next call find this dialog and remove it.
        Fragment prev = getFragmentManager().findFragmentByTag("dialog");
        if (prev != null) {
            ft.remove(prev);
        }


        // A back press pops this transaction, which removes the dialog and restores any dialog
        // removed above.
        ft.addToBackStack(null);
        // Create and show the dialog.
        AddReminderDialogFragment newFragment = AddReminderDialogFragment.newInstance(mStackLevel);
        newFragment.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                // Only Reminder results are handled; anything else from the dialog is ignored.
                if (clickAble instanceof Reminder) {
                    Reminder reminder = (Reminder) clickAble;
                    // The id is set before scheduling because the alarm's request code is that id;
                    // with ids 1 and 3 saved, the new reminder gets 4.
                    reminder.setId(getMaxId() + 1);
                    adapter.addItem(reminder);
                    addAlarmService(reminder);
                    saveReminderToSP(adapter.getReminders());
                    Toast.makeText(getActivity(), "Reminder saved", Toast.LENGTH_LONG).show();
                }
            }
        });
        newFragment.show(ft, "dialog");
    }

    private void showTimePicker() {
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Reminder reminder = new Reminder(hourOfDay, minute);
                adapter.addItem(reminder);
                adapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), "Save", Toast.LENGTH_LONG).show();
            }
        };
        timePickerFragment.setListener(onTimeSetListener);
        timePickerFragment.show(getFragmentManager(), "timepicker");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reminder, container, false);
    }
}

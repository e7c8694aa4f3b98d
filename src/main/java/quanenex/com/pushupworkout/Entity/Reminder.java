/*
 * A daily reminder: its id (the alarm's request code), time of day, note and on/off state. Gson
 * stores the list of them, and one travels to NotifyService as an intent extra.
 */
package quanenex.com.pushupworkout.Entity;

import java.io.Serializable;
import java.util.Locale;

public class Reminder implements Serializable, ClickAble {
    private int id;
    private int hour;
    private int minute;
    private String note;
    /**
     * A new reminder is on: its alarm is set as soon as it is added.
     */
    private boolean active = true;

    public Reminder(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    /**
     * The time as text, e.g. 07:05.
     */
    public String getTime() {
        return String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}

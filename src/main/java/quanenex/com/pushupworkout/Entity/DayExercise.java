/*
 * One day of the schedule, or a custom selection (id and day 0): its day number, whether it is a
 * rest day, and the exercises done on it.
 */
package quanenex.com.pushupworkout.Entity;

import java.io.Serializable;
import java.util.List;

public class DayExercise implements Serializable, ClickAble {
    private int id;
    private int day;
    private boolean resDay;
    private List<Exercise> exercises;

    public void setId(int id) {
        this.id = id;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public boolean isResDay() {
        return resDay;
    }

    public void setResDay(boolean resDay) {
        this.resDay = resDay;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }
}

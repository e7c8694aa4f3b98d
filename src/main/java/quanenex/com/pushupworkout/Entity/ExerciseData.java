/*
 * Mutable pair of progress counters, a rep count and a day count, both set at construction and
 * changeable through setters. ExercisesActivity stores one per progress key in InternalObject's
 * map.
 */
package quanenex.com.pushupworkout.Entity;

public class ExerciseData {
    private int finishedReps;
    private int finishedDates;

    public ExerciseData(int finishedReps, int finishedDates){
        this.finishedReps = finishedReps;
        this.finishedDates = finishedDates;
    }
    public int getFinishedReps() {
        return finishedReps;
    }

    public void setFinishedReps(int finishedReps) {
        this.finishedReps = finishedReps;
    }

    public int getFinishedDates() {
        return finishedDates;
    }

    public void setFinishedDates(int finishedDates) {
        this.finishedDates = finishedDates;
    }
}

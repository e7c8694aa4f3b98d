/*
 * Lists a day's exercises with their targets, ticking those already done. Each row shows the name
 * and either a duration in seconds or a repetition count, depending on whether the exercise is
 * timed; finishedReps, fixed at construction, says how many leading rows carry a tick.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;

import java.util.List;

public class ListExercisesAdapter extends RecyclerView.Adapter<ListExercisesAdapter.ListExercisesHolder> {

    private List<Exercise> exercises;
    /**
     * Count of completed exercises, counted from the top of the list; 0 ticks none.
     */
    private int finishedReps;
    private Context context;

    /**
     * The list may be null; getItemCount then reports no rows.
     */
    public ListExercisesAdapter(List<Exercise> exercises, int finishedReps, Context context) {
        this.exercises = exercises;
        this.finishedReps = finishedReps;
        this.context = context;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    @Override
    public ListExercisesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_exercises, null);
        // setMinimumHeight takes pixels, so this is 56 px whatever the screen density.
        itemView.setMinimumHeight(56);
        ListExercisesHolder viewHolder = new ListExercisesHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListExercisesHolder holder, int position) {
        Exercise exercise = exercises.get(position);
        holder.name.setText(exercise.getName());
        // Timed exercises show the time value as seconds, 30 appearing as "30s"; others show the
        // bare number as a repetition count.
        if (exercise.isTime()) {
            holder.reps.setText(exercise.getTime() + "s");
        } else {
            holder.reps.setText("" + exercise.getTime());
        }
        // The first finishedReps rows are ticked; the others clear the tick a recycled holder may
        // keep from an earlier bind.
        if (finishedReps > position) {
            holder.imgStatus.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.ic_done_white_48dp));
        } else {
            holder.imgStatus.setBackgroundDrawable(null);
        }
    }

    @Override
    public int getItemCount() {
        return exercises != null ? exercises.size() : 0;
    }

    /**
     * Looks up the name, target and status views once per inflated row.
     */
    class ListExercisesHolder extends RecyclerView.ViewHolder {

        protected TextView name;
        protected TextView reps;
        protected AppCompatImageView imgStatus;

        public ListExercisesHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_exercises);
            reps = (TextView) itemView.findViewById(R.id.txt_reps);
            imgStatus = (AppCompatImageView) itemView.findViewById(R.id.icon_status);
        }
    }
}

/*
 * Lists a day's exercises with a marker for progress through them: rows before step carry a tick,
 * the row at step an arrow, and later rows no icon. Each row shows the name and a duration in
 * seconds or a repetition count. step can be changed with setStep, and the new value shows at the
 * next bind of each row.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;

import java.util.List;

public class ListExercisesRestAdapter extends  RecyclerView.Adapter<ListExercisesRestAdapter.ListExercisesRestHolder> {

    private List<Exercise> exercises;
    private Context context;

    /**
     * Index of the current exercise; 0 marks the first row as current and none as done.
     */
    private int step = 0;

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Platform API level, read once per adapter to pick the background setter.
     */
    final int sdk = Build.VERSION.SDK_INT;


    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public ListExercisesRestAdapter(List<Exercise> exercises, int step, Context context) {
        this.exercises = exercises;
        this.step = step;
        this.context = context;
    }

    @Override
    public ListExercisesRestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_exercises1, null);
        // Minimum height given in pixels, not density-independent units.
        itemView.setMinimumHeight(56);
        ListExercisesRestHolder viewHolder = new ListExercisesRestHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListExercisesRestHolder holder, int position) {
        Exercise exercise = exercises.get(position);
        holder.name.setText(exercise.getName());
        // As in the plain exercise list, timed exercises show seconds with an "s" suffix and
        // others a bare count.
        if (exercise.isTime()) {
            holder.reps.setText(exercise.getTime() + "s");
        } else {
            holder.reps.setText("" + exercise.getTime());
        }
        // Rows after step clear the icon a recycled holder may keep from an earlier bind.
        if (position < step) {
            setImageViewDrawable(holder.imageView, R.drawable.ic_done_white_48dp);
        } else if (position == step) {
            setImageViewDrawable(holder.imageView, R.drawable.ic_trending_flat_white_48dp);
        } else {
            holder.imageView.setBackgroundDrawable(null);
        }
    }

    /**
     * View.setBackground exists from JELLY_BEAN (API 16), so older devices fall back to
     * setBackgroundDrawable; both set the drawable as the view's background, not its image
     * content.
     */
    private void setImageViewDrawable(ImageView imageView, int id) {
        if (sdk < Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackgroundDrawable(this.context.getResources().getDrawable(id));
        } else {
            imageView.setBackground(this.context.getResources().getDrawable(id));
        }
    }

    @Override
    public int getItemCount() {
        return exercises != null ? exercises.size() : 0;
    }

    class ListExercisesRestHolder extends RecyclerView.ViewHolder {

        protected TextView name;
        protected TextView reps;
        protected AppCompatImageView imageView;

        public ListExercisesRestHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.txt_exercises);
            reps = (TextView) itemView.findViewById(R.id.txt_reps);
            imageView = (AppCompatImageView) itemView.findViewById(R.id.icon_status);
        }
    }
}

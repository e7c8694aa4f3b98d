/*
 * Shows a list of exercises, each with an icon, an HTML name and a count that up and down buttons
 * change, and tracks which exercises the user has picked. Tapping a row's name or icon toggles
 * both the row's picker panel and the exercise's entry in a map keyed by exercise id; getMap
 * exposes that map so a caller can read the picks. Counts are stored on the Exercise objects
 * themselves, so each edit changes the objects in the list passed in. Binding shows or hides the
 * picker from the map, which keeps a recycled row in step with the selection.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExercisesTraningAdapter extends RecyclerView.Adapter<ExercisesTraningAdapter.ExercisesTraningViewHolder> {

    /**
     * Backing list; it may be null, which getItemCount treats as empty.
     */
    private List<Exercise> exercises;
    private Context context;

    /**
     * Picked exercises keyed by id; within this class entries change only in the name and icon
     * click handlers, and a map passed to setMap takes effect at the next bind.
     */
    private Map<Integer, Exercise> map = new HashMap<>();

    public Map<Integer, Exercise> getMap() {
        return map;
    }

    public void setMap(Map<Integer, Exercise> map) {
        this.map = map;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    public ExercisesTraningAdapter(List<Exercise> exercises, Context context) {
        this.exercises = exercises;
        this.context = context;
    }

    @Override
    public ExercisesTraningViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_exercises_traning, null);
        ExercisesTraningViewHolder viewHolder = new ExercisesTraningViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ExercisesTraningViewHolder holder, int position) {
        // The listeners below capture this exercise and holder; a recycled holder rebinds them to
        // the new position, and shows this exercise's count (the layout's 10 while unset) and its
        // picker only while it is selected.
        final Exercise exercise = exercises.get(position);
        holder.textView.setText(Html.fromHtml(exercise.getName()));
        holder.txtTime.setText("" + (exercise.getTime() != 0 ? exercise.getTime() : 10));
        holder.numberPicker.setVisibility(map.containsKey(exercise.getId()) ? View.VISIBLE : View.GONE);
        String icon = exercise.getImgUrl() + "_icon.jpg";
        holder.imageView.setImageDrawable(Constant.loadImage(context.getAssets(), icon));
        holder.btnUp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The count is read back from the label rather than the exercise, so a row still
                // showing the default 10 steps from 10: one tap shows 11 and stores 11.
                Integer time = Integer.parseInt(holder.txtTime.getText().toString());
                Integer timeChange = time + 1;
                holder.txtTime.setText("" + timeChange);
                exercise.setTime(timeChange);
            }
        });
        holder.btnDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer time = Integer.parseInt(holder.txtTime.getText().toString());
                // Stops at 1: a zero count reads as unset, and a negative one is no count.
                Integer timeChange = Math.max(time - 1, 1);
                holder.txtTime.setText("" + timeChange);
                exercise.setTime(timeChange);
            }
        });
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHideNumberPicker(holder);
                // An exercise with no count yet takes the shown value, so picking one that
                // displays the default 10 stores 10 before it enters the map.
                if (exercise.getTime() == 0) {
                    exercise.setTime(Integer.parseInt(holder.txtTime.getText().toString()));
                }
                // Toggles membership: an id already present is removed, otherwise the exercise is
                // added; this flips together with the picker above because binding set the
                // picker's visibility from the same map.
                if (map.containsKey(exercise.getId())) {
                    map.remove(exercise.getId());
                } else {
                    map.put(exercise.getId(), exercise);
                }
            }
        });
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as a tap on the name, so either part of the row selects or deselects
                // the exercise.
                showHideNumberPicker(holder);
                if (exercise.getTime() == 0) {
                    exercise.setTime(Integer.parseInt(holder.txtTime.getText().toString()));
                }
                if (map.containsKey(exercise.getId())) {
                    map.remove(exercise.getId());
                } else {
                    map.put(exercise.getId(), exercise);
                }
            }
        });
    }

    /**
     * Flips visibility from the view's current state: GONE or INVISIBLE becomes VISIBLE, and
     * VISIBLE becomes GONE.
     */
    private void showHideNumberPicker(ExercisesTraningViewHolder holder) {
        if (holder.numberPicker.getVisibility() == View.GONE || holder.numberPicker.getVisibility() == View.INVISIBLE) {
            holder.numberPicker.setVisibility(View.VISIBLE);
        } else {
            holder.numberPicker.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return exercises != null ? exercises.size() : 0;
    }

    /**
     * Finds the row's views once per holder so each bind skips the lookups.
     */
    class ExercisesTraningViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        protected ImageView imageView;

        protected TextView btnUp;

        protected TextView btnDown;

        protected TextView txtTime;

        protected RelativeLayout numberPicker;

        public ExercisesTraningViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.exercises_icon);
            btnUp = (TextView) itemView.findViewById(R.id.btn_up);
            btnDown = (TextView) itemView.findViewById(R.id.btn_down);
            txtTime = (TextView) itemView.findViewById(R.id.txt_time);
            numberPicker = (RelativeLayout) itemView.findViewById(R.id.number_picker);
        }
    }
}

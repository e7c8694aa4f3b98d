/*
 * Lists the days of a workout plan, each labelled by day number, with rest days marked in the
 * title. finishedDate is the index of the first unfinished day and finishedReps the exercises done
 * within it; together they decide each row's icon and whether a tap opens the day. Earlier days
 * show a tick, rest days a smiley, and the current and later days an arc of progress. Opening a
 * day hands its DayExercise to the listener set through setOnItemClickListener, which must be set
 * before a permitted tap.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import com.github.lzyzsd.circleprogress.ArcProgress;

import java.util.List;

public class ListDayAdapter extends RecyclerView.Adapter<ListDayAdapter.ListDayViewHolder> {

    private OnItemClickListener onItemClickListener;
    private List<DayExercise> dayExercises;
    /**
     * Index of the first day not yet finished; rows after it are locked.
     */
    private int finishedDate;
    /**
     * Exercises completed in the day at finishedDate; it affects only that row's arc.
     */
    private int finishedReps;
    private Context context;

    public int getFinishedDate() {
        return finishedDate;
    }

    public void setFinishedDate(int finishedDate) {
        this.finishedDate = finishedDate;
    }

    public int getFinishedReps() {
        return finishedReps;
    }

    public void setFinishedReps(int finishedReps) {
        this.finishedReps = finishedReps;
    }

    public ListDayAdapter(List<DayExercise> dayExercises, int finishedDate, int finishedReps, Context context) {
        this.dayExercises = dayExercises;
        this.finishedDate = finishedDate;
        this.finishedReps = finishedReps;
        this.context = context;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<DayExercise> getDayExercises() {
        return dayExercises;
    }

    public void setDayExercises(List<DayExercise> dayExercises) {
        this.dayExercises = dayExercises;
    }

    @Override
    public ListDayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_list_day, null);
        ListDayViewHolder viewHolder = new ListDayViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ListDayViewHolder holder, final int position) {
        final DayExercise dayExercise = dayExercises.get(position);
        if (dayExercise.isResDay()) {
            holder.textView.setText(Html.fromHtml("Day " + dayExercise.getDay() + " - Rest Day"));
        } else {
            holder.textView.setText(Html.fromHtml("Day " + dayExercise.getDay()));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Days past finishedDate are locked: with finishedDate 3, rows at positions 0 to 3
                // open and position 4 shows the must-finish message. position is the value
                // captured at bind time.
                if (position > finishedDate) {
                    Toast.makeText(context, context.getResources().getString(R.string.msg_must_finish_prev), Toast.LENGTH_LONG).show();
                } else {
                    onItemClickListener.onItemClick(dayExercise);
                }
            }
        });
        // Rest days are checked first, so a rest day before finishedDate shows the smiley rather
        // than the tick.
        if (dayExercise.isResDay()) {
            holder.arcProgress.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.imgDone.setImageResource(R.drawable.ic_sentiment_very_satisfied_white_48dp);
            holder.imgDone.setColorFilter(Color.parseColor("#8BC34A"));
        } else if (position < finishedDate) {
            holder.arcProgress.setVisibility(View.GONE);
            holder.imgDone.setVisibility(View.VISIBLE);
            holder.imgDone.setImageResource(R.drawable.ic_done_white_48dp);
            holder.imgDone.setColorFilter(Color.parseColor("#00E5FF"));
        } else {
            holder.arcProgress.setVisibility(View.VISIBLE);
            holder.imgDone.setVisibility(View.GONE);
            // Progress is a whole percentage of the day's exercises done, truncated by integer
            // division: 3 of 12 gives 300 / 12 = 25, and 1 of 3 gives 33. Every other row from
            // finishedDate on shows 0, which also clears a value a recycled arc kept.
            if (finishedReps > 0 && position == finishedDate) {
                int prog = (finishedReps * 100) / dayExercise.getExercises().size();
                holder.arcProgress.setProgress(prog);
            } else {
                holder.arcProgress.setProgress(0);
            }
        }
    }

    @Override
    public int getItemCount() {
        return dayExercises != null ? dayExercises.size() : 0;
    }

    class ListDayViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;
        /**
         * The card that takes the row's clicks; it hides ViewHolder's own itemView field inside
         * this class.
         */
        protected CardView itemView;
        protected ArcProgress arcProgress;
        protected ImageView imgDone;

        public ListDayViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.title);
            this.itemView = (CardView) itemView.findViewById(R.id.iten_row);
            arcProgress = (ArcProgress) itemView.findViewById(R.id.arc_progress);
            imgDone = (ImageView) itemView.findViewById(R.id.img_done);
        }
    }
}

/*
 * Lists exercises as rows of an icon and an HTML-rendered name. A tap on either the icon or the
 * name passes that row's Exercise to the OnItemClickListener given at construction; nothing else
 * in a row reacts to input.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import java.util.List;

public class GuideAdapter extends RecyclerView.Adapter<GuideAdapter.GuideViewHolder> {

    /**
     * May be null or replaced through setExercises; getItemCount reports zero rows for null.
     */
    private List<Exercise> exercises;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public GuideAdapter(List<Exercise> exercises, Context context, OnItemClickListener onItemClickListener) {
        this.exercises = exercises;
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    public List<Exercise> getExercises() {
        return exercises;
    }

    public void setExercises(List<Exercise> exercises) {
        this.exercises = exercises;
    }

    @Override
    public GuideViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_guide, null);
        GuideViewHolder viewHolder = new GuideViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(GuideViewHolder holder, int position) {
        final Exercise exercise = exercises.get(position);
        // The name goes through Html.fromHtml, so markup in it is rendered rather than shown as
        // text.
        holder.textView.setText(Html.fromHtml(exercise.getName()));
        // One listener per bind serves both views and captures this row's exercise, so a recycled
        // holder reports the exercise it now shows.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(exercise);
            }
        };
        // The icon is an asset whose name is the exercise's image name plus "_icon.jpg", so an
        // image name x loads x_icon.jpg through Constant.loadImage.
        String icon = exercise.getImgUrl() + "_icon.jpg";
        holder.imageView.setImageDrawable(Constant.loadImage(context.getAssets(), icon));
        holder.imageView.setOnClickListener(onClickListener);
        holder.textView.setOnClickListener(onClickListener);
    }

    @Override
    public int getItemCount() {
        return exercises != null ? exercises.size() : 0;
    }

    /**
     * Holds the title and icon views found once when the row is inflated.
     */
    class GuideViewHolder extends RecyclerView.ViewHolder {

        protected TextView textView;

        protected ImageView imageView;

        public GuideViewHolder(View itemView) {
            super(itemView);

            textView = (TextView) itemView.findViewById(R.id.title);
            imageView = (ImageView) itemView.findViewById(R.id.exercises_icon);
        }
    }
}

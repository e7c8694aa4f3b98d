/*
 * Binds a list of CardAble items to row_card rows of a RecyclerView, one row per card, showing
 * each card's title and drawable resource. The holder looks up the two views once, when the row is
 * created. Each bind then fills those views and sets a click listener that passes that row's card
 * to the listener given through setOnItemClickListener, which must be set before any row is
 * tapped.
 */
package quanenex.com.pushupworkout.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import quanenex.com.pushupworkout.Entity.CardAble;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import java.util.List;

/**
 * Shows the home cards, a picture and a title each; tapping a card hands it to the listener.
 */
public class HomeViewAdapter extends RecyclerView.Adapter<HomeViewAdapter.HomeViewHolder> {

    private Context context;
    private List<CardAble> cards;
    private OnItemClickListener onItemClickListener;

    public HomeViewAdapter(Context context, List<CardAble> cards) {
        this.context = context;
        this.cards = cards;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public HomeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.row_card, parent, false);
        return new HomeViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(HomeViewHolder holder, int position) {
        // The card is captured on each bind, so a row reused for another position replaces its
        // click listener and reports the card it now shows.
        final CardAble card = cards.get(position);
        holder.title.setText(card.getTitle());
        holder.image.setImageResource(card.getDrawable());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClick(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created or bound.
        return cards != null ? cards.size() : 0;
    }

    class HomeViewHolder extends RecyclerView.ViewHolder {

        protected TextView title;
        protected ImageView image;

        public HomeViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            image = (ImageView) itemView.findViewById(R.id.card_image);
        }
    }
}

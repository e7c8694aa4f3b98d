/*
 * Builds the home screen as a vertical RecyclerView of three fixed cards, each with a card type, a
 * title and a drawable. A tap is routed by card type to the day plan, training or guide screen.
 * For the first two, the choice is first recorded in Constant.TypeExercise; the guide card leaves
 * that field as it was.
 */
package quanenex.com.pushupworkout.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quanenex.com.pushupworkout.Adapter.HomeViewAdapter;
import quanenex.com.pushupworkout.CardType;
import quanenex.com.pushupworkout.Entity.CardAble;
import quanenex.com.pushupworkout.Entity.ClickAble;
import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.activity.ExercisesGuideActivity;
import quanenex.com.pushupworkout.activity.ListDayActivity;
import quanenex.com.pushupworkout.activity.TraningActivity;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ListCardFragment extends Fragment {
    private RecyclerView mRecyclerView;
    private HomeViewAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() is the view just inflated, and the layout manager is set here before load
        // attaches the adapter.
        mRecyclerView = (RecyclerView) getView().findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        load();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list_card, container, false);
    }

    private List<CardAble> loadData() {
        // Fixed list in this order: day plan, training, then guides.
        List<CardAble> cardItems = new ArrayList<>();
        cardItems.add(new CardAble(CardType.DAY_EXERCISES, "30 Days Plank Workout", R.drawable.image1));
        cardItems.add(new CardAble(CardType.TRAINING, "Planks Training", R.drawable.image3));
        cardItems.add(new CardAble(CardType.GUIDE_EXERCISES, "Plank Guides", R.drawable.plank_guide));
        return cardItems;
    }

    public void load() {
        // Each call builds a new adapter from the fixed cards and attaches a new listener along
        // with it.
        adapter = new HomeViewAdapter(getContext(), loadData());
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble item) {
                CardAble cardAble = (CardAble) item;
                // Items are cast back from ClickAble, so the adapter must hand back the CardAble
                // items it was given.
                switch (cardAble.getCardType()) {
                    case DAY_EXERCISES:
                        Intent intent = new Intent(getContext(), ListDayActivity.class);
                        // Assigned before startActivity, so it already holds the chosen track when
                        // the new screen is launched.
                        Constant.TypeExercise = InternalObject.DAY;
                        startActivity(intent);
                        break;
                    case TRAINING:
                        Intent intent2 = new Intent(getContext(), TraningActivity.class);
                        Constant.TypeExercise = InternalObject.TRAINING;
                        startActivity(intent2);
                        break;
                    case GUIDE_EXERCISES:
                        // The guide screen is opened without touching TypeExercise.
                        Intent intent3 = new Intent(getContext(), ExercisesGuideActivity.class);
                        startActivity(intent3);
                        break;
                }
            }
        });

    }

}

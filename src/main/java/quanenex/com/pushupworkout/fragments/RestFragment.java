/*
 * Shows the exercises of a DayExercise, passed in the fragment arguments, as a vertical scrolling
 * list. onCreateView inflates the layout, then onViewCreated calls init to read the "DayExercise"
 * and "step" arguments and gives the exercise list, step and context to a ListExercisesRestAdapter
 * set on the RecyclerView.
 */
package quanenex.com.pushupworkout.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import quanenex.com.pushupworkout.Adapter.ListExercisesRestAdapter;
import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;

import java.util.List;

/**
 * This Fragment show a
 * @see RecyclerView which
 * contain each  @Exercise of the
 * @DayExercise<FREE TIME>
 */
public class RestFragment extends Fragment {

    private RecyclerView mRecyclerView;
    private ListExercisesRestAdapter adapter;
    DayExercise dayExercise;
    /**
     * Read from the "step" argument and passed unchanged to the adapter; it stays 0 when that key
     * is absent.
     */
    int step;


    public RestFragment() {

    }

    List<Exercise> exercises;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_rest_view, container, false);

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before the adapter is built below, since the adapter takes the exercises and
        // step that init sets.
        init();

        mRecyclerView = (RecyclerView) getView().findViewById(R.id.frg_rec_exercises);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ListExercisesRestAdapter(exercises, step, getContext());
        mRecyclerView.setAdapter(adapter);
    }

    private void init() {
        Bundle bundle = getArguments();
        if(bundle != null) {
            dayExercise = (DayExercise) bundle.getSerializable("DayExercise");
            step = bundle.getInt("step");
        }
        exercises = dayExercise.getExercises();

    }

}

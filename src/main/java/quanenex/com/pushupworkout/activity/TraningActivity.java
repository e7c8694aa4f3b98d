/*
 * Lets the user build a custom workout from the full exercise catalogue. The shared
 * Constant.exercises list feeds ExercisesTraningAdapter, which records the user's picks in a map.
 * The floating button turns those picks into an unnumbered DayExercise and opens
 * ListExercisesActivity with it, or shows a toast when nothing is picked.
 */
package quanenex.com.pushupworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Toast;

import quanenex.com.pushupworkout.Adapter.ExercisesTraningAdapter;
import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TraningActivity extends BaseActivity {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private FloatingActionButton fab;
    private List<Exercise> exercises;

    private ExercisesTraningAdapter exercisesTraningAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set; it only copies the static list reference, which the
        // adapter needs at construction.
        initData();
        setContentView(R.layout.activity_training);
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.list_exercises);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        exercisesTraningAdapter = new ExercisesTraningAdapter(exercises, getApplicationContext());

        recyclerView.setAdapter(exercisesTraningAdapter);

        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = exercisesTraningAdapter.getMap();
                // The order of the new list is the iteration order of the adapter's map values,
                // not necessarily the catalogue order.
                List<Exercise> pickedExercises = new ArrayList<Exercise>(map.values());
                DayExercise dayExercise = new DayExercise();
                dayExercise.setExercises(pickedExercises);
                // Id 0 and day 0 mark a custom selection rather than a scheduled day.
                dayExercise.setId(0);
                dayExercise.setDay(0);
                if (dayExercise.getExercises().size() > 0) {
                    Intent intent = new Intent(getApplicationContext(), ListExercisesActivity.class);
                    intent.putExtra("DayExercise", dayExercise);
                    // No mode or finishedReps extras are sent, so ListExercisesActivity shows the
                    // plank title and uses 0 reps.
                    startActivity(intent);
                } else {
                    // An empty selection never leaves this screen; the user is asked to pick at
                    // least one exercise.
                    announceUser();
                }
            }
        });

    }

    private void announceUser() {
        Toast.makeText(this, "Please choose the exercises for practices!", Toast.LENGTH_LONG).show();
    }

    private void initData() {
        exercises = Constant.exercises;
    }
}

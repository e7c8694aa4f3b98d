/*
 * Lists the exercises of one day and starts the workout for them. The DayExercise and an optional
 * finishedReps count arrive as intent extras; the exercises go to ListExercisesAdapter, and the
 * Start button passes the same day, reps and mode on to ExercisesActivity and closes this screen.
 */
package quanenex.com.pushupworkout.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import quanenex.com.pushupworkout.Adapter.ListExercisesAdapter;
import quanenex.com.pushupworkout.CardType;
import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.R;

import java.util.List;

public class ListExercisesActivity extends BaseActivity {

	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private List<Exercise> exercises;
	private ListExercisesAdapter adapter;
	private Button btnStart;
	private DayExercise dayExercise;
	private CardType mode;
	/**
	 * Reps carried over from the caller; 0 when the extra was not sent, as for a day already
	 * finished.
	 */
	private int finishedReps;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_list_exercises);
		// Must run first: it reads the DayExercise extra that the adapter's data comes from, and
		// it throws if that extra is missing.
		initData();
		finishedReps = getIntent().getIntExtra("finishedReps", 0);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		recyclerView = (RecyclerView) findViewById(R.id.list_exercises_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));

		adapter = new ListExercisesAdapter(exercises, getIntent().getIntExtra("finishedReps", 0), this);
		recyclerView.setAdapter(adapter);

		btnStart = (Button) findViewById(R.id.btn_start);
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), ExercisesActivity.class);
				intent.putExtra("DayExercise", dayExercise);
				intent.putExtra("finishedReps", finishedReps);
				// The mode is passed through as received, so it stays null when the caller did not
				// set it.
				intent.putExtra("mode", getIntent().getSerializableExtra("mode"));
				startActivity(intent);
				// Closing this list means Back from the workout returns to the screen before it,
				// not to this list.
				finish();
			}
		});

	}

	private void initData() {
		dayExercise = (DayExercise) getIntent().getSerializableExtra("DayExercise");
		exercises = dayExercise.getExercises();
		mode = (CardType) getIntent().getSerializableExtra("mode");
		// Custom selections from TraningActivity send no mode, so a null mode, like any mode other
		// than DAY_EXERCISES, gets the plank title; only schedule days are titled with their day
		// number.
		if (mode == null) {
			setTitle("Plank Training");
		} else {
			if (mode == CardType.DAY_EXERCISES)
				setTitle("Day " + dayExercise.getDay());
			else {
				setTitle("Plank Training");
			}
		}

	}
}

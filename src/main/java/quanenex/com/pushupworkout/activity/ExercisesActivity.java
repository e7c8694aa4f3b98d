/*
 * Runs one workout as a chain of exercise and rest screens swapped into a single container,
 * advancing on each FAB click from either the activity or the exercise fragment. The position
 * lives in step, which starts at the resume point passed in the intent and reaches both fragments
 * through their arguments. Completing every step records the day as finished in the saved
 * InternalObject, while quitting midway through the confirm dialog saves the step reached. init
 * must run before anything reads dayExercise or the progress key.
 */
package quanenex.com.pushupworkout.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import quanenex.com.pushupworkout.CardType;
import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.ExerciseData;
import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.fragments.ExercisesFragment;
import quanenex.com.pushupworkout.fragments.RestFragment;
import quanenex.com.pushupworkout.listener.OnFabClickListener;

import java.util.HashMap;
import java.util.Map;

public class ExercisesActivity extends BaseActivity {

    public static String EXERCISES_FRAGMENT = "exercises_fragment";
    public static String REST_FRAGMENT = "rest_fragment";
    private FragmentTransaction ft;
    private FloatingActionButton fab;
    private Toolbar toolbar;
    /**
     * Index of the exercise being shown or coming next; it ranges from the resume point up to the
     * exercise count.
     */
    private int step = 0;
    /**
     * Step the workout was resumed at, so the quit dialog can tell whether any new progress was
     * made.
     */
    private int lastedStep = 0;
    private DayExercise dayExercise;
    private String keyInternalObject;
    private CardType mode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercises);
        init();
        onLoadAdView();
        // The finishedReps extra is the resume point, and both counters start there; it defaults
        // to 0 for a fresh workout.
        lastedStep = getIntent().getIntExtra("finishedReps", 0);
        step = lastedStep;
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ExercisesFragment exercisesFragment = new ExercisesFragment();
        exercisesFragment.setOnFabClickListener(new OnFabClickListener() {
            @Override
            public void onClick() {
                onFabClick();
            }
        });
        ft = getSupportFragmentManager().beginTransaction();

        Bundle bundle = new Bundle();
        bundle.putSerializable("DayExercise", dayExercise);
        bundle.putInt("step", step);
        exercisesFragment.setArguments(bundle);
        ft.replace(R.id.fragment_view_id, exercisesFragment, EXERCISES_FRAGMENT);
        ft.addToBackStack(null);
        ft.commit();
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onFabClick();
            }
        });
    }

    private void onFabClick() {
        // A step equal to the exercise count means the final rest screen was reached, so one more
        // click leaves the workout.
        if (step >= dayExercise.getExercises().size()) {
            moveToActivity();

        } else {
            Fragment restFragment = getSupportFragmentManager().findFragmentByTag(REST_FRAGMENT);
            ft = getSupportFragmentManager().beginTransaction();
            // A visible rest screen means the user is ready for the exercise at step; otherwise an
            // exercise has just been finished and a rest follows.
            if (restFragment != null && restFragment.isVisible()) {
                // remove rest fragment
                ExercisesFragment exercisesFragment = new ExercisesFragment();
                exercisesFragment.setOnFabClickListener(new OnFabClickListener() {
                    @Override
                    public void onClick() {
                        onFabClick();
                    }
                });
                Bundle bundle = new Bundle();
                bundle.putSerializable("DayExercise", dayExercise);
                bundle.putInt("step", step);
                exercisesFragment.setArguments(bundle);
                ft.replace(R.id.fragment_view_id, exercisesFragment, EXERCISES_FRAGMENT);
                ft.addToBackStack(null);
                ft.commit();
            } else {
                // An existing rest fragment instance is reused with new arguments instead of
                // creating another one.
                if (restFragment == null) {
                    restFragment = new RestFragment();
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("DayExercise", dayExercise);
                // Step advances only when going from an exercise to a rest. With three exercises,
                // clicks move step 0 to rest 1, exercise 1, rest 2, exercise 2, rest 3, and that
                // last rest completes the workout.
                bundle.putInt("step", ++step);
                restFragment.setArguments(bundle);
                ft.replace(R.id.fragment_view_id, restFragment, REST_FRAGMENT);
                ft.addToBackStack(null);
                ft.commit();
                if (step >= dayExercise.getExercises().size()) {
                    showDialogDone();
                    fab.setImageResource(R.drawable.ic_done_all_white_48dp);
                    // Completion is recorded only in day mode and only for a day later than the
                    // stored finished day, so redoing an earlier day never lowers progress. With
                    // day 3 stored, finishing day 4 saves ExerciseData(0, 4), and finishing day 2
                    // saves nothing.
                    if (mode == CardType.DAY_EXERCISES && dayExercise.getDay() > Constant.getFinishedDateByLevel(keyInternalObject)) {

                        // Reps go back to 0 because the day is complete, so no partial progress
                        // remains under this key.
                        ExerciseData exerciseData = new ExerciseData(0, dayExercise.getDay());
                        InternalObject internalObject = Constant.internalObject;
                        // These fallbacks create the container and its map when nothing has been
                        // saved yet.
                        if (internalObject == null) {
                            internalObject = new InternalObject();
                        }
                        Map<String, ExerciseData> map = internalObject.getMaps();
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put(keyInternalObject, exerciseData);
                        internalObject.setMaps(map);
                        Constant.saveInternalObject(this, internalObject);
                    }
                }
            }
        }
    }

    private void showDialogDone() {
        Toast.makeText(getApplicationContext(), "Well done!!!", Toast.LENGTH_LONG).show();
    }

    private void init() {
        dayExercise = (DayExercise) getIntent().getSerializableExtra("DayExercise");
        // Combining the exercise type with the level gives each type and level pair its own
        // progress record.
        keyInternalObject = Constant.TypeExercise + Constant.LEVEL;
        mode = (CardType) getIntent().getSerializableExtra("mode");
        // Day mode shows the day number and training mode a fixed title; other types keep the
        // default title.
        if (Constant.TypeExercise.equals(InternalObject.DAY)) {
            setTitle("Day " + dayExercise.getDay());
        } else if (Constant.TypeExercise.equals(InternalObject.TRAINING)) {
            setTitle("Abs Training");
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of popping the fragment back stack.
        showConfirmQuitDialog();
    }

    private void moveToActivity() {
        Intent intent;
        if (mode == CardType.DAY_EXERCISES) {
            intent = new Intent(ExercisesActivity.this, ListDayActivity.class);
            // CLEAR_TOP brings back an existing ListDayActivity and closes the screens above it,
            // this one included.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            intent = new Intent(ExercisesActivity.this, TraningActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Modes other than day mode just close this screen and return to whatever launched it.
            ExercisesActivity.this.finish();
        }
    }

    private void showConfirmQuitDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this).setTitle(null)
                .setMessage("Are you sure to quit this workout?")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Progress is saved only if the user got past the resume point. Resumed at
                        // 2 and quitting at 4 qualifies; quitting at 2 does not.
                        if (step > 0 && step > lastedStep) {
                            // The day must be beyond the stored finished days, the day in
                            // progress, and the workout must be incomplete, because completed days
                            // are recorded in onFabClick. For example, day 5 against 4 finished
                            // days at step 4 of 6 saves reps 4 and keeps the stored day count;
                            // day 4 then is already finished and saves nothing.
                            if (dayExercise.getDay() > Constant.getFinishedDateByLevel(keyInternalObject)
                                    && step < dayExercise.getExercises().size()) {

                                InternalObject internalObject = Constant.internalObject;
                                Map<String, ExerciseData> map = internalObject.getMaps();
                                ExerciseData exerciseData = map.get(keyInternalObject);
                                if (exerciseData == null) {
                                    // With no record yet, the day count starts at 0 and only the
                                    // reps are set.
                                    exerciseData = new ExerciseData(0, 0);
                                }
                                exerciseData.setFinishedReps(step);
                                map.put(keyInternalObject, exerciseData);
                                internalObject.setMaps(map);
                                Constant.saveInternalObject(getApplicationContext(), internalObject);
                                dialog.dismiss();
                                ExercisesActivity.this.finish();
                            }
                        }
                        // This runs on every OK, even after finish above, so in day mode quitting
                        // always returns to the day list.
                        moveToActivity();
                    }

                })


                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // This override does not call the base class, so on this screen only Up is handled and
            // the shared menu actions return false.
            case android.R.id.home:
                showConfirmQuitDialog();
                break;
            default:
                result = false;
                break;
        }
        return result;
    }
}

/*
 * Shows the day-by-day workout schedule for the current exercise type and level, with a progress
 * bar of finished days. It reads the shared day list from Constant and the stored progress record
 * for the key TypeExercise + LEVEL, then hands both to ListDayAdapter. Tapping a workout day opens
 * ListExercisesActivity with that day. Tapping a rest day opens a dialog whose OK button saves the
 * rest day as finished and refreshes the list in place. The finishedDates field is the single
 * in-activity copy of progress: the click handler, the dialog and the progress bar all read it.
 */
package quanenex.com.pushupworkout.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import quanenex.com.pushupworkout.Adapter.ListDayAdapter;
import quanenex.com.pushupworkout.CardType;
import quanenex.com.pushupworkout.Entity.ClickAble;
import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.ExerciseData;
import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.listener.OnItemClickListener;

import com.akexorcist.roundcornerprogressbar.IconRoundCornerProgressBar;

import java.util.List;
import java.util.Map;

public class ListDayActivity extends BaseActivity {
    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * The same list object as Constant.dayExercises, so it is empty of data unless the splash
     * screen filled that static list first.
     */
    private List<DayExercise> dayExercisesList;
    private ListDayAdapter listDayAdapter;
    /**
     * Last tapped day; a field rather than a local because the dialog's OK callback reads it
     * later, after the click handler has returned.
     */
    private DayExercise dayExercise;
    private SharedPreferences sharedPref;
    private TextView progressMessageTxt;
    private IconRoundCornerProgressBar progressBar;

    /**
     * Highest finished day number for the current type and level; 0 when no record exists.
     */
    private int finishedDates;
    private int finishedReps;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_day);
        // Runs before the adapter is built, since the adapter takes dayExercisesList as its data.
        initData();
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = (RecyclerView) findViewById(R.id.list_day);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Progress is stored per exercise type and level, so the key is the two constants joined;
        // a missing entry means nothing is finished yet.
        ExerciseData exerciseData = Constant.getExerciseByKey(Constant.TypeExercise + Constant.LEVEL);
        if (exerciseData == null) {
            finishedDates = 0;
            finishedReps = 0;
        } else {
            finishedDates = exerciseData.getFinishedDates();
            finishedReps = exerciseData.getFinishedReps();
        }

        listDayAdapter = new ListDayAdapter(dayExercisesList, finishedDates, finishedReps, this);
        listDayAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ClickAble clickAble) {
                if (clickAble instanceof DayExercise) {
                    dayExercise = (DayExercise) clickAble;
                    // The tapped item is replaced by whatever Constant.correctDay returns, and all
                    // later checks use that returned object.
                    dayExercise = Constant.correctDay(dayExercise);
                    if (dayExercise.isResDay()) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(ListDayActivity.this)
                                .setTitle("Rest Day")
                                .setMessage("Today is Rest Day, Take a rest!!!")
                                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Only a rest day at or beyond the saved progress is
                                        // recorded, so confirming an earlier rest day never moves
                                        // progress backwards; for example with progress at day 5,
                                        // OK on rest day 3 changes nothing.
                                        if (dayExercise.getDay() >= Constant.getFinishedDateByLevel(Constant.TypeExercise + Constant.LEVEL)) {
                                            InternalObject internalObject = Constant.internalObject;
                                            Map<String, ExerciseData> maps = internalObject.getMaps();
                                            ExerciseData exerciseDatas = maps.get(Constant.TypeExercise + Constant.LEVEL);
                                            if (exerciseDatas == null) {
                                                // First progress for this key: start from zero dates
                                                // and zero reps, then overwrite the dates below.
                                                exerciseDatas = new ExerciseData(0, 0);
                                            }
                                            exerciseDatas.setFinishedDates(dayExercise.getDay());
                                            maps.put(Constant.TypeExercise + Constant.LEVEL, exerciseDatas);
                                            internalObject.setMaps(maps);
                                            // Writes the whole InternalObject back so the new
                                            // finished day survives a restart, before the
                                            // on-screen state is updated.
                                            Constant.saveInternalObject(getApplicationContext(), internalObject);

                                            dialog.dismiss();
                                            // Keeps the local copy in step with what was saved, so
                                            // a later tap compares against the new value.
                                            finishedDates = dayExercise.getDay();
                                            listDayAdapter.setFinishedDate(finishedDates);
                                            listDayAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                        dialog.show();
                    } else {
                        Intent intent = new Intent(getApplicationContext(), ListExercisesActivity.class);
                        // Reps are forwarded only for a day beyond the finished ones; for an
                        // already finished day the extra is left out and ListExercisesActivity
                        // reads its default of 0. With finishedDates 3, day 4 gets the stored reps
                        // and day 2 gets none.
                        if (finishedDates < dayExercise.getDay()) {
                            intent.putExtra("finishedReps", finishedReps);
                        }
                        intent.putExtra("DayExercise", dayExercise);
                        intent.putExtra("mode", CardType.DAY_EXERCISES);
                        startActivity(intent);
                    }
                }
            }
        });
        recyclerView.setAdapter(listDayAdapter);

        progressMessageTxt = (TextView) findViewById(R.id.progress_message);
        // The format string receives 1 and the number of days left out of 30; with finishedDates
        // 12 the second value is 18.
        progressMessageTxt.setText(String.format(getResources().getString(R.string.lable_progress), 1, 30 - finishedDates));
        progressBar = (IconRoundCornerProgressBar) findViewById(R.id.number_progress_bar);
        progressBar.setProgressColor(Color.parseColor("#56d2c2"));
        progressBar.setProgressBackgroundColor(Color.parseColor("#757575"));
        progressBar.setIconBackgroundColor(Color.parseColor("#38c0ae"));
        progressBar.setMax(100);
        // Percentage of the 30-day plan with integer division: 9 finished days give 900 / 30 = 30,
        // 10 days give 1000 / 30 = 33.
        progressBar.setProgress((finishedDates * 100) / 30);
        progressBar.setIconImageResource(R.mipmap.ic_launcher);
        progressBar.setProgressBackgroundColor(getResources().getColor(R.color.transparent));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the progress saved meanwhile, such as a workout's, and rebinds the rows and the
        // progress bar with it; the adapter is null only if onCreate has not reached its creation.
        if (listDayAdapter != null) {
            ExerciseData exerciseData = Constant.getExerciseByKey(Constant.TypeExercise + Constant.LEVEL);
            finishedDates = exerciseData == null ? 0 : exerciseData.getFinishedDates();
            finishedReps = exerciseData == null ? 0 : exerciseData.getFinishedReps();
            listDayAdapter.setFinishedDate(finishedDates);
            listDayAdapter.setFinishedReps(finishedReps);
            progressMessageTxt.setText(String.format(getResources().getString(R.string.lable_progress), 1, 30 - finishedDates));
            progressBar.setProgress((finishedDates * 100) / 30);
            listDayAdapter.notifyDataSetChanged();
        }
    }

    private void initData() {
        dayExercisesList = Constant.dayExercises;
    }

}

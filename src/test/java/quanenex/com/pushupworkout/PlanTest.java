/*
 * Drives the 30-day plan from the home screen's first card under Robolectric. It covers the day
 * list and its locking, a day's exercise list, and the workout screen, which alternates exercise
 * and rest fragments as the floating button is pressed. It also covers how progress is saved.
 * Progress lives in an InternalObject under one key and is loaded again from storage on each
 * check; storeProgress seeds it so that a test starts as if earlier days were done.
 */
package quanenex.com.pushupworkout;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.ExerciseData;
import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.activity.ExercisesActivity;
import quanenex.com.pushupworkout.activity.ListDayActivity;
import quanenex.com.pushupworkout.activity.ListExercisesActivity;
import quanenex.com.pushupworkout.activity.MainActivity;
import quanenex.com.pushupworkout.common.Constant;

import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlanTest {
    /**
     * Key of the plan's progress entry, the DAY type string with 1 appended; storeProgress writes
     * it and saved reads it.
     */
    private static final String KEY = InternalObject.DAY + 1;

    private Context context = RuntimeEnvironment.getApplication();

    /** Progress as a user would have left it in an earlier session: days finished, reps done. */
    private void storeProgress(int days, int reps) {
        // Saves a new object holding only this entry, replacing whatever was stored; ExerciseData
        // takes reps first, then finished days.
        InternalObject stored = new InternalObject();
        stored.setMaps(new HashMap<String, ExerciseData>());
        stored.getMaps().put(KEY, new ExerciseData(reps, days));
        Constant.saveInternalObject(context, stored);
    }

    private ExerciseData saved() {
        // Loads from storage on every call rather than keeping a copy, so each check sees the
        // app's latest save.
        return Constant.loadInternalObject(context).getMaps().get(KEY);
    }

    private static RecyclerView days(ListDayActivity plan) {
        return (RecyclerView) plan.findViewById(R.id.list_day);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ListExercisesActivity openDay(ListDayActivity plan, int position) {
        Flow.row(days(plan), position).performClick();
        return Flow.next(plan, ListExercisesActivity.class);
    }

    private static ExercisesActivity start(ListExercisesActivity day) {
        day.findViewById(R.id.btn_start).performClick();
        // Start also finishes the day screen.
        assertTrue(day.isFinishing());
        return Flow.next(day, ExercisesActivity.class);
    }

    private static void fab(ExercisesActivity workout) {
        ((FloatingActionButton) workout.findViewById(R.id.fab)).performClick();
        // Idles so that the fragment swap and anything posted by the click run before the next
        // check.
        Flow.idle();
    }

    private static View shown(ExercisesActivity workout, String tag) {
        Fragment fragment = workout.getSupportFragmentManager().findFragmentByTag(tag);
        // Requires both a match by tag and visibility; a fragment that is merely present in the
        // manager does not count.
        assertTrue(tag + " not shown", fragment != null && fragment.isVisible());
        return fragment.getView();
    }

    private static void quit(ExercisesActivity workout) {
        // Back opens a confirmation dialog, and its positive button is the one that quits.
        workout.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
    }

    @Test
    public void planListsThirtyDaysWithOnlyTheFirstOpen() throws Exception {
        ListDayActivity plan = Flow.fromHome(0, ListDayActivity.class);
        assertEquals(30, days(plan).getAdapter().getItemCount());
        // With nothing stored, all 30 days are left, and the rest day's done mark shows although
        // no day is finished.
        assertEquals("Level 1: 30 days left", text(plan.getWindow().getDecorView(), R.id.progress_message));
        assertEquals("Day 4 - Rest Day", text(Flow.row(days(plan), 3), R.id.title));
        assertEquals(View.VISIBLE, Flow.row(days(plan), 3).findViewById(R.id.img_done).getVisibility());

        // Day 2 stays locked until day 1 is finished: the tap gives a toast and opens no screen.
        Flow.row(days(plan), 1).performClick();
        assertEquals(plan.getString(R.string.msg_must_finish_prev), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(plan).getNextStartedActivity());

        ListExercisesActivity day = openDay(plan, 0);
        // The day screen gets the day itself and the mode as extras, and its up button leads back
        // to the home screen.
        assertEquals(1, ((DayExercise) day.getIntent().getSerializableExtra("DayExercise")).getDay());
        assertEquals(CardType.DAY_EXERCISES, day.getIntent().getSerializableExtra("mode"));
        assertTrue(day.onSupportNavigateUp());
        assertEquals(MainActivity.class.getName(), day.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void dayListShowsRepsOrSecondsAndStartOpensTheWorkout() throws Exception {
        ListExercisesActivity day = openDay(Flow.fromHome(0, ListDayActivity.class), 0);
        assertEquals("Day 1", day.getTitle().toString());
        RecyclerView list = (RecyclerView) day.findViewById(R.id.list_exercises_view);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Plank", text(Flow.row(list, 0), R.id.txt_exercises));
        // Timed exercises show their count with an s and rep exercises show the bare number; no
        // row is ticked before any workout.
        assertEquals("20s", text(Flow.row(list, 0), R.id.txt_reps));
        assertEquals("Push-up", text(Flow.row(list, 1), R.id.txt_exercises));
        assertEquals("5", text(Flow.row(list, 1), R.id.txt_reps));
        assertNull(Flow.row(list, 0).findViewById(R.id.icon_status).getBackground());

        ExercisesActivity workout = start(day);
        assertEquals("Day 1", workout.getTitle().toString());
    }

    @Test
    public void workoutRunsToTheEndRecordsTheDayAndOpensTheNext() throws Exception {
        ListDayActivity below = Flow.fromHome(0, ListDayActivity.class);
        ExercisesActivity workout = start(openDay(below, 0));
        View exercise = shown(workout, ExercisesActivity.EXERCISES_FRAGMENT);
        assertEquals("Plank x20s", text(exercise, R.id.txt_content_header));
        assertEquals("Set: 1/4", text(exercise, R.id.txt_sets));
        assertEquals("20", text(exercise, R.id.txt_count_down));

        // The timed plank counts down from a second after it shows, and moves on by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // Eleven seconds cover the one-second delay and ten ticks, so 20 - 10 = 10; the next
        // eleven run out the count and bring up the rest fragment.
        assertEquals("10", text(exercise, R.id.txt_count_down));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        RecyclerView rest = (RecyclerView) shown(workout, ExercisesActivity.REST_FRAGMENT)
                .findViewById(R.id.frg_rec_exercises);
        // The rest screen lists the day's exercises, with the just-finished plank ticked.
        assertNotNull(Flow.row(rest, 0).findViewById(R.id.icon_status).getBackground());
        // A done row reused for an exercise still to come shows no icon.
        assertNull(Flow.rebind(rest, Flow.row(rest, 0), 2).findViewById(R.id.icon_status).getBackground());

        // Each press moves one step, from rest to exercise or from exercise to rest; a rep
        // exercise shows no countdown.
        fab(workout);
        exercise = shown(workout, ExercisesActivity.EXERCISES_FRAGMENT);
        assertEquals("Push-up x5", text(exercise, R.id.txt_content_header));
        assertEquals(View.GONE, exercise.findViewById(R.id.txt_count_down).getVisibility());
        // These two presses go from the push-up to rest, then from rest to the third exercise.
        fab(workout);
        fab(workout);
        assertEquals("Side Plank x15s", text(shown(workout, ExercisesActivity.EXERCISES_FRAGMENT), R.id.txt_content_header));
        fab(workout);
        fab(workout);
        assertEquals("Set: 4/4", text(shown(workout, ExercisesActivity.EXERCISES_FRAGMENT), R.id.txt_sets));
        // Up to the fourth exercise, the run has stored nothing.
        assertNull(Constant.loadInternalObject(context));
        fab(workout);
        shown(workout, ExercisesActivity.REST_FRAGMENT);
        // Finishing the fourth exercise records the day at once, while the final rest is showing.
        assertEquals("Well done!!!", ShadowToast.getTextOfLatestToast());
        assertEquals(1, saved().getFinishedDates());

        fab(workout);
        Intent back = shadowOf(workout).getNextStartedActivity();
        // The plan is reopened with CLEAR_TOP, which clears the screens above an existing plan in
        // the back stack.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        ListDayActivity plan = Flow.open(back, ListDayActivity.class);
        assertEquals("Level 1: 29 days left", text(plan.getWindow().getDecorView(), R.id.progress_message));
        assertEquals(View.VISIBLE, Flow.row(days(plan), 0).findViewById(R.id.img_done).getVisibility());
        // With day 1 finished, 29 days remain, day 1 is marked done and day 2 now opens.
        assertEquals(2, ((DayExercise) openDay(plan, 1).getIntent().getSerializableExtra("DayExercise")).getDay());

        // The plan left below the workout shows the day done when it comes back to the front.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
        // Only onResume is called on the old plan, so the updated day count and done mark must be
        // loaded there.
        assertEquals("Level 1: 29 days left", text(below.getWindow().getDecorView(), R.id.progress_message));
        assertEquals(View.VISIBLE, Flow.row(days(below), 0).findViewById(R.id.img_done).getVisibility());
        assertEquals(2, ((DayExercise) openDay(below, 1).getIntent().getSerializableExtra("DayExercise")).getDay());
    }

    @Test
    public void quitMidwayKeepsTheStepReachedAndTheDayResumesThere() throws Exception {
        ExercisesActivity workout = start(openDay(Flow.fromHome(0, ListDayActivity.class), 0));
        fab(workout);
        fab(workout);
        fab(workout);
        quit(workout);
        assertTrue(workout.isFinishing());
        // Three presses end on the rest after the push-up, so two exercises count as done and no
        // day is finished.
        assertEquals(2, saved().getFinishedReps());
        assertEquals(0, saved().getFinishedDates());

        ListDayActivity plan = Flow.next(workout, ListDayActivity.class);
        // The day's arc shows the share of exercises done: 2 of 4 gives 50.
        assertEquals(50, ((ArcProgress) Flow.row(days(plan), 0).findViewById(R.id.arc_progress)).getProgress());
        ListExercisesActivity day = openDay(plan, 0);
        RecyclerView list = (RecyclerView) day.findViewById(R.id.list_exercises_view);
        // Row 1, the second exercise done, is ticked; row 2, the next one, is not.
        assertNotNull(Flow.row(list, 1).findViewById(R.id.icon_status).getBackground());
        assertNull(Flow.row(list, 2).findViewById(R.id.icon_status).getBackground());
        // A ticked row reused for an exercise not yet done loses its tick.
        assertNull(Flow.rebind(list, Flow.row(list, 0), 3).findViewById(R.id.icon_status).getBackground());

        workout = start(day);
        // The new run resumes at the third exercise, right after the two saved.
        assertEquals("Set: 3/4", text(shown(workout, ExercisesActivity.EXERCISES_FRAGMENT), R.id.txt_sets));
        // Quitting at the resume point itself saves nothing new.
        quit(workout);
        assertEquals(2, saved().getFinishedReps());
    }

    @Test
    public void quittingARedoOfAFinishedDayLeavesTheNextDayUntouched() throws Exception {
        // Day 1 is already finished, so reps from redoing it must not be credited to day 2.
        storeProgress(1, 0);
        ExercisesActivity workout = start(openDay(Flow.fromHome(0, ListDayActivity.class), 0));
        fab(workout);
        fab(workout);
        fab(workout);
        quit(workout);
        // Two exercises were done in the redo, yet the stored reps stay at 0.
        assertEquals(0, saved().getFinishedReps());

        ListDayActivity plan = Flow.next(workout, ListDayActivity.class);
        // Day 2 therefore shows no progress and starts from its first exercise.
        assertEquals(0, ((ArcProgress) Flow.row(days(plan), 1).findViewById(R.id.arc_progress)).getProgress());
        workout = start(openDay(plan, 1));
        assertEquals("Set: 1/4", text(shown(workout, ExercisesActivity.EXERCISES_FRAGMENT), R.id.txt_sets));
    }

    @Test
    public void restDayOkRecordsItAndOpensTheNextDay() throws Exception {
        storeProgress(3, 0);
        ListDayActivity plan = Flow.fromHome(0, ListDayActivity.class);
        // 27 is the 30 days minus the 3 stored as finished.
        assertEquals("Level 1: 27 days left", text(plan.getWindow().getDecorView(), R.id.progress_message));
        // Position 3 is day 4, the rest day, which asks for confirmation; OK closes the dialog,
        // counts the day and unlocks day 5.
        Flow.row(days(plan), 3).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Flow.idle();
        assertFalse(dialog.isShowing());
        assertEquals(4, saved().getFinishedDates());
        assertEquals(5, ((DayExercise) openDay(plan, 4).getIntent().getSerializableExtra("DayExercise")).getDay());
    }

    @Test
    public void earlierRestDayOrRedoneDayDoesNotMoveProgressBack() throws Exception {
        // Nine days are done, so position 7, day 8, is already behind the progress.
        storeProgress(9, 0);
        ListDayActivity plan = Flow.fromHome(0, ListDayActivity.class);
        Flow.row(days(plan), 7).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the earlier day keeps the count at 9 rather than setting it to 8.
        assertEquals(9, saved().getFinishedDates());

        ExercisesActivity workout = start(openDay(plan, 0));
        // Starting on the first exercise, seven presses alternate exercise and rest until the
        // fourth exercise is finished.
        for (int i = 0; i < 7; i++) {
            fab(workout);
        }
        assertEquals("Well done!!!", ShadowToast.getTextOfLatestToast());
        // Finishing day 1 again leaves the count at 9.
        assertEquals(9, saved().getFinishedDates());
    }
}

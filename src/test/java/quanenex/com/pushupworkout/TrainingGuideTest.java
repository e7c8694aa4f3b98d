/*
 * Walks the training and exercise-guide screens reached from the home screen under Robolectric.
 * The training test picks exercises, adjusts a count with the up and down buttons, and rebinds a
 * recycled row to show that picked state follows the exercise, not the view. It then follows the
 * floating button into the picked list and through the workout to its end. The other tests cover
 * unpicking with a second tap, the empty-pick message, and opening a guide entry with its text,
 * raw video and up navigation.
 */
package quanenex.com.pushupworkout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quanenex.com.pushupworkout.Entity.DayExercise;
import quanenex.com.pushupworkout.Entity.Exercise;
import quanenex.com.pushupworkout.activity.DetailGuildActivity;
import quanenex.com.pushupworkout.activity.ExercisesActivity;
import quanenex.com.pushupworkout.activity.ExercisesGuideActivity;
import quanenex.com.pushupworkout.activity.ListExercisesActivity;
import quanenex.com.pushupworkout.activity.TraningActivity;
import quanenex.com.pushupworkout.common.Constant;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TrainingGuideTest {

    /**
     * The training and guide screens both use the list_exercises id, so one helper serves both.
     */
    private static RecyclerView list(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.list_exercises);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Plank is picked with a title tap and set to 11. Tapping row 2's icon picks Push-up at its
     * default of 10, so the pick holds two exercises in list order.
     */
    @Test
    public void trainingPicksRunAsAWorkoutThatRecordsNoDay() throws Exception {
        TraningActivity training = Flow.fromHome(1, TraningActivity.class);
        assertEquals(5, list(training).getAdapter().getItemCount());
        View plank = Flow.row(list(training), 0);
        assertEquals("Plank", text(plank, R.id.title));
        assertNotNull(((ImageView) plank.findViewById(R.id.exercises_icon)).getDrawable());

        plank.findViewById(R.id.title).performClick();
        // Picking an exercise shows its number picker.
        assertEquals(View.VISIBLE, plank.findViewById(R.id.number_picker).getVisibility());
        plank.findViewById(R.id.btn_up).performClick();
        plank.findViewById(R.id.btn_up).performClick();
        plank.findViewById(R.id.btn_down).performClick();
        // Starting from the default 10 that row 1 shows below, up, up and down give 10 + 1 + 1 - 1
        // = 11.
        assertEquals("11", text(plank, R.id.txt_time));
        // Reused for an exercise not picked, the row shows that one's count and no picker.
        Flow.rebind(list(training), plank, 1);
        assertEquals("10", text(plank, R.id.txt_time));
        assertEquals(View.GONE, plank.findViewById(R.id.number_picker).getVisibility());
        // Binding position 0 back restores 11 and the visible picker, so both are kept per
        // exercise.
        Flow.rebind(list(training), plank, 0);
        assertEquals("11", text(plank, R.id.txt_time));
        assertEquals(View.VISIBLE, plank.findViewById(R.id.number_picker).getVisibility());
        Flow.row(list(training), 2).findViewById(R.id.exercises_icon).performClick();

        // The floating button opens the picked list titled "Plank Training" and passes the pick as
        // a serializable DayExercise extra.
        training.findViewById(R.id.fab).performClick();
        ListExercisesActivity picked = Flow.next(training, ListExercisesActivity.class);
        assertEquals("Plank Training", picked.getTitle().toString());
        List<Exercise> exercises = ((DayExercise) picked.getIntent().getSerializableExtra("DayExercise")).getExercises();
        assertEquals(2, exercises.size());
        assertEquals("Plank", exercises.get(0).getName());
        assertEquals(11, exercises.get(0).getTime());
        assertEquals("Push-up", exercises.get(1).getName());
        assertEquals(10, exercises.get(1).getTime());

        picked.findViewById(R.id.btn_start).performClick();
        ExercisesActivity workout = Flow.next(picked, ExercisesActivity.class);
        assertEquals("Abs Training", workout.getTitle().toString());
        // Four fab clicks reach the "Well done!!!" toast, and a fifth click finishes the activity.
        for (int i = 0; i < 4; i++) {
            workout.findViewById(R.id.fab).performClick();
            Flow.idle();
        }
        assertEquals("Well done!!!", ShadowToast.getTextOfLatestToast());
        workout.findViewById(R.id.fab).performClick();
        assertTrue(workout.isFinishing());
        // Finishing opens no next screen and leaves nothing saved through Constant, so this
        // workout records no day.
        assertNull(shadowOf(workout).getNextStartedActivity());
        assertNull(Constant.loadInternalObject(RuntimeEnvironment.getApplication()));
    }

    /**
     * A title tap picks Plank and an icon tap on the same row unpicks it, hiding the picker. With
     * nothing picked, the fab only toasts and opens nothing.
     */
    @Test
    public void tappingTwiceUnpicksAndAnEmptyPickAsksForOne() throws Exception {
        TraningActivity training = Flow.fromHome(1, TraningActivity.class);
        View plank = Flow.row(list(training), 0);
        plank.findViewById(R.id.title).performClick();
        plank.findViewById(R.id.exercises_icon).performClick();
        assertEquals(View.GONE, plank.findViewById(R.id.number_picker).getVisibility());

        training.findViewById(R.id.fab).performClick();
        assertEquals("Please choose the exercises for practices!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(training).getNextStartedActivity());
    }

    /**
     * Guide row 1 is Side Plank. Its detail screen shows the header and description and plays the
     * raw side_plank video through an android.resource URI built from the package name and the raw
     * id.
     */
    @Test
    public void guideRowOpensTheExerciseWithItsDescriptionAndVideo() throws Exception {
        ExercisesGuideActivity guide = Flow.fromHome(2, ExercisesGuideActivity.class);
        assertEquals(5, list(guide).getAdapter().getItemCount());
        Flow.row(list(guide), 1).findViewById(R.id.title).performClick();

        DetailGuildActivity detail = Flow.next(guide, DetailGuildActivity.class);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Side Plank", text(screen, R.id.txt_content_header));
        assertTrue(text(screen, R.id.txt_content).startsWith("Lie on your side"));
        assertEquals("android.resource://" + detail.getPackageName() + "/" + R.raw.side_plank,
                shadowOf((VideoView) detail.findViewById(R.id.image_exercise)).getVideoURIString());
        // Up navigation is handled, returning true, and the parent intent points back at the guide
        // list.
        assertTrue(detail.onSupportNavigateUp());
        assertEquals(ExercisesGuideActivity.class.getName(), detail.getSupportParentActivityIntent().getComponent().getClassName());
    }
}

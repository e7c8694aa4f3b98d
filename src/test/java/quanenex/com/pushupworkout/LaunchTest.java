/*
 * Runs the app from its splash screen under Robolectric and checks what a first launch leaves
 * behind: the exercise and 30-day plan data in Constant, the first-load flag cleared, and one
 * repeating daily alarm for NotifyService. A second test taps each of the three home cards and
 * checks the screen each one opens.
 */
package quanenex.com.pushupworkout;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import quanenex.com.pushupworkout.Entity.InternalObject;
import quanenex.com.pushupworkout.Service.NotifyService;
import quanenex.com.pushupworkout.activity.ExercisesGuideActivity;
import quanenex.com.pushupworkout.activity.ListDayActivity;
import quanenex.com.pushupworkout.activity.MainActivity;
import quanenex.com.pushupworkout.activity.TraningActivity;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.fragments.ListCardFragment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * Reads the alarms that the shadow AlarmManager still holds as scheduled; cancelled ones drop
     * out of this list.
     */
    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        Context context = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void firstLaunchLoadsTheDataSchedulesTheDailyAlarmAndOpensHome() throws Exception {
        Flow.launch();

        // Expected data after loading: five exercises, a timed Plank first and a rep-counted
        // third; thirty days numbered 1 to 30 in order, day 4 (index 3) a rest day, and day 1's
        // first exercise set to 20.
        assertEquals(5, Constant.exercises.size());
        assertEquals("Plank", Constant.exercises.get(0).getName());
        assertTrue(Constant.exercises.get(0).isTime());
        assertFalse(Constant.exercises.get(2).isTime());
        assertEquals(30, Constant.dayExercises.size());
        for (int i = 0; i < 30; i++) {
            assertEquals(i + 1, Constant.dayExercises.get(i).getDay());
        }
        assertFalse(Constant.dayExercises.get(0).isResDay());
        assertTrue(Constant.dayExercises.get(3).isResDay());
        assertEquals(20, Constant.dayExercises.get(0).getExercises().get(0).getTime());
        assertFalse(Constant.getIsFirstLoad(RuntimeEnvironment.getApplication()));

        // Exactly one alarm, which wakes the device, repeats every INTERVAL_DAY and fires
        // NotifyService.
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.RTC_WAKEUP, alarms.get(0).getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(NotifyService.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

        // Flow.launch clears Constant's data fields but not the stored flag, so the second launch
        // is not a first load; with the alarm cancelled, the empty list shows the alarm is set
        // only on first launch.
        Context context = RuntimeEnvironment.getApplication();
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.get(0).operation);
        Flow.launch();
        assertTrue(alarms().isEmpty());
    }

    @Test
    public void eachHomeCardOpensItsScreen() throws Exception {
        MainActivity main = Flow.launch();
        RecyclerView cards = (RecyclerView) Flow.fragment(main, ListCardFragment.class).getView()
                .findViewById(R.id.recycler_view);
        assertEquals(3, cards.getAdapter().getItemCount());

        // Cleared first, so the check after the tap proves that the tap itself set the type.
        Constant.TypeExercise = null;
        Flow.row(cards, 0).performClick();
        assertEquals(InternalObject.DAY, Constant.TypeExercise);
        Flow.next(main, ListDayActivity.class);

        Flow.row(cards, 1).performClick();
        assertEquals(InternalObject.TRAINING, Constant.TypeExercise);
        Flow.next(main, TraningActivity.class);

        Flow.row(cards, 2).performClick();
        Flow.next(main, ExercisesGuideActivity.class);
        // Each next call consumed one started screen, so null here means the three taps started no
        // others.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

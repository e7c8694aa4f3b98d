package quanenex.com.pushupworkout;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import quanenex.com.pushupworkout.activity.MainActivity;
import quanenex.com.pushupworkout.activity.SplashActivity;
import quanenex.com.pushupworkout.common.Constant;
import quanenex.com.pushupworkout.fragments.ListCardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app as a user does, from SplashActivity on, through the intents that
 * each screen starts.
 */
public class Flow {

    /** Starts the app afresh in this process, as a launch from the home screen does. */
    public static MainActivity launch() throws InterruptedException {
        return launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** Opens the splash through an intent in a new process, with no data loaded yet. */
    public static MainActivity launch(Intent intent) throws InterruptedException {
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        Constant.exercises = null;
        Constant.dayExercises = null;
        Constant.internalObject = null;
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(100, 0);
            }
        });
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            Thread.sleep(10);
            idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the splash opened nothing", next);
        assertEquals(true, splash.isFinishing());
        return open(next, MainActivity.class);
    }

    /** Launches the app and taps a home card, returning the screen that it opens. */
    public static <T extends Activity> T fromHome(int card, Class<T> cls) throws InterruptedException {
        return fromHome(launch(), card, cls);
    }

    /** Taps a card of a home screen already open, returning the screen that it opens. */
    public static <T extends Activity> T fromHome(MainActivity main, int card, Class<T> cls) {
        RecyclerView cards = (RecyclerView) fragment(main, ListCardFragment.class).getView()
                .findViewById(R.id.recycler_view);
        row(cards, card).performClick();
        return next(main, cls);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that an intent names, checking that it is the one expected. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull("no screen was opened", intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        idle();
        return activity;
    }

    /** Opens the next screen that the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        return open(shadowOf(from).getNextStartedActivity(), cls);
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> cls) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(fragment)) {
                return cls.cast(fragment);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /** The row view at a position of a list, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        idle();
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position + " not shown", holder);
        return holder.itemView;
    }

    /** Binds a shown row to another position, as scrolling does when it reuses the row. */
    public static View rebind(RecyclerView list, View row, int position) {
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), position);
        return row;
    }
}

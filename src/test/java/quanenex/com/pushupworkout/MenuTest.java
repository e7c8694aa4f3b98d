/*
 * Opens the home screen and triggers its feedback, about and share menu actions through
 * onOptionsItemSelected. It checks the store intent, the shown about dialog and the share chooser
 * that these actions produce.
 */
package quanenex.com.pushupworkout;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import quanenex.com.pushupworkout.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void feedbackAboutAndShare() throws Exception {
        MainActivity main = Flow.launch();
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // The menu is read from the toolbar because MainActivity makes the toolbar its support
        // action bar.
        assertEquals(4, menu.size());

        main.onOptionsItemSelected(menu.findItem(R.id.action_feedback));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The recorded market: URI shows that the store-app path was taken rather than the
        // web-page fallback.
        assertEquals("market://details?id=" + main.getPackageName(), store.getDataString());

        main.onOptionsItemSelected(menu.findItem(R.id.action_info));
        AlertDialog about = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(about.isShowing());
        assertEquals(main.getString(R.string.about_text),
                ((TextView) about.findViewById(android.R.id.message)).getText().toString());

        main.onOptionsItemSelected(menu.findItem(R.id.action_share));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as EXTRA_INTENT; only the end of the shared
        // text, the package id, is checked.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=" + main.getPackageName()));
    }
}

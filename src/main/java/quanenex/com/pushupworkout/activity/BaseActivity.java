/*
 * Shared base for the app's screens. It loads a banner ad into the view with ID adView, inflates a
 * common options menu, and routes its items to ActionUtil helpers or to closing the app.
 * Subclasses must call setContentView before onLoadAdView, or the lookup finds no view and the ad
 * is skipped.
 */
package quanenex.com.pushupworkout.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.common.ActionUtil;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BaseActivity extends AppCompatActivity {
    // The AdView to show banner ad
    private AdView mAdView;

    /**
     * Show ads
     */
    protected void onLoadAdView() {
        mAdView = (AdView) findViewById(R.id.adView);
        // Layouts without an ad view give null here, and no ad is requested.
        if (mAdView != null) {
            AdRequest adRequest = new AdRequest.Builder()
                    .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build();
            mAdView.loadAd(adRequest);
        }
    }

    /**
     * Refresh current activity
     */
    protected void refreshActivity() {
        // Finishing and then restarting with the same intent rebuilds the screen from scratch, so
        // state that was not saved is lost.
        finish();
        startActivity(getIntent());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.action_feedback:
                ActionUtil.feedbackOrRate(this);
                break;
            case R.id.action_info:
                ActionUtil.showAboutUs(this);
                break;
            case R.id.action_leave:
                finish();
                // System.exit ends the whole process, not just this activity.
                System.exit(0);
                break;
            case R.id.action_share:
                ActionUtil.share(this);
                break;
            default:
                // Unhandled IDs, including the Up button, go to the framework default.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_base, menu);
        return true;
    }
}

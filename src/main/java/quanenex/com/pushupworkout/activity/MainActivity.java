/*
 * Home screen opened by SplashActivity: two tabs, the workout cards of ListCardFragment and the
 * reminders of ReminderFragment, under the toolbar with BaseActivity's menu, above the ad banner.
 */
package quanenex.com.pushupworkout.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import quanenex.com.pushupworkout.R;
import quanenex.com.pushupworkout.fragments.ListCardFragment;
import quanenex.com.pushupworkout.fragments.ReminderFragment;

public class MainActivity extends BaseActivity {
    private Toolbar toolbar;
    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs after setContentView, so the views of activity_main already exist.
        onLoadAdView();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Making the toolbar the action bar is what places the options menu in it; MenuTest reads
        // that menu from the toolbar.
        setSupportActionBar(toolbar);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Only positions 0 and 1 occur, since getCount returns 2; FragmentPagerAdapter
                // asks for a page only when it holds no fragment for it.
                return position == 0 ? new ListCardFragment() : new ReminderFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Workouts" : "Reminders";
            }
        });
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Builds one tab per adapter page, labelled by getPageTitle, and keeps the selected tab
        // and the shown page in step.
        tabLayout.setupWithViewPager(viewPager);
    }
}

/*
 * Builds the agency screen from the shared HVDS main layout: the toolbar becomes the action bar
 * and the pager gets an inline adapter with exactly one page.
 */
package com.ralrelio.newconn.hvds.acts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrelio.newconn.R;

/** Agency counterpart of HvdsMainActivity: its one tab is DTC commissioning */
public class HvdsMainVendorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ViewPager mViewPager = findViewById(R.id.container);
        // getItem ignores position and makes a new CommissionDetailsFragment, which works because
        // getCount is 1, so position is only ever 0.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return CommissionDetailsFragment.newInstance();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "Commissioning";
            }
        });
        // setupWithViewPager makes one tab per adapter page and labels it from getPageTitle,
        // giving a single Commissioning tab.
        TabLayout tabLayout = findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }
}

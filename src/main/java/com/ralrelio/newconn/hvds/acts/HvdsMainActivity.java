/*
 * Hosts the HVDS screens as four tabs in a ViewPager kept in step with a TabLayout. It also holds
 * the endpoint URLs that the HVDS screens and HttpHandler calls use; FeederAssignmentActivity
 * reads the substation/feeder, section-list and feeder-assign URLs from here.
 */
package com.ralrelio.newconn.hvds.acts;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralrelio.newconn.R;

public class HvdsMainActivity extends AppCompatActivity {

    /**
     * Shared endpoint constants, referenced statically from other classes, so renaming one means
     * updating its callers.
     */
    public static final String HVDS_DATA_DOWNLOAD_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/GetMaterialList";
    public static final String HVDS_DATA_DOWNLOAD_URL_AGENCY = "https://mobileapp.newconn.example/NewConn/V12/HVDS/GetMaterialListForAgency";
    public static final String HVDS_ASSIGN_DTC_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/AssignDTC";
    public static final String HVDS_LOG_INSPECTION_CALL_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/InspCallLog";
    public static final String HVDS_SUBSTATION_FEEDER_LIST_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/SubStationFeeder";
    public static final String HVDS_FEEDER_ASSIGN_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/FeederAssign";
    public static final String HVDS_SECTION_LIST_URL = "https://mobileapp.newconn.example/NewConn/V12/HVDS/GetSections";
    public static final String HVDS_DTC_COMMISSIONING_URL= "https://mobileapp.newconn.example/NewConn/V12/HVDS/DTCCommissioning";
    public static final String HVDS_INSPECTION_APPROVE_URL="https://mobileapp.newconn.example/NewConn/V12/HVDS/InspCallApproval";

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hvds_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager = findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = findViewById(R.id.tabs);
        // The two listeners sync in both directions: swiping the pager selects the matching tab,
        // and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));
    }

    /**
     * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for a
     * position, so each factory runs about once per position while the activity lives.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 map to the four tabs. The default branch repeats tab 0, although
            // getCount keeps positions within 0 to 3.
            switch (position) {
                case 0:
                    return AssignDTCFragment.newInstance();
                case 1:
                    return InspectionCallFragment.newInstance();
                case 2:
                    return InspectionDetailsFragment.newInstance();
                case 3:
                    return FeederAssignmentFragment.newInstance();
                default:
                    return AssignDTCFragment.newInstance();
            }
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases above; a higher count would show the default
            // AssignDTC fragment for the extra pages.
            return 4;
        }
    }
}

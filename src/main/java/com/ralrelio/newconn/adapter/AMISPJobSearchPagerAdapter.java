/*
 * Supplies two fragment pages to a pager. Position 0 builds a search fragment and hands it the
 * activity and connection-data updater given to the three-argument constructor, and position 1
 * builds a plain jobs fragment.
 */
package com.ralrelio.newconn.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ralrelio.newconn.fragment.JobsFragment;
import com.ralrelio.newconn.fragment.AMISPSearchFragment;
import com.ralrelio.newconn.interfaces.IConnectionDataUpdater;

public class AMISPJobSearchPagerAdapter extends FragmentPagerAdapter {

    private Activity _context;
    private IConnectionDataUpdater _conDataUpdater;

    /**
     * This form leaves the context and updater null, so the search page receives nulls when it is
     * used.
     */
    public AMISPJobSearchPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public AMISPJobSearchPagerAdapter(FragmentManager fm, Activity t, IConnectionDataUpdater conDataUpdater) {
        super(fm);
        this._context = t;
        this._conDataUpdater = conDataUpdater;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                AMISPSearchFragment searchFragment = new AMISPSearchFragment();
                searchFragment.setSearchFragmentContext(this._context);
                searchFragment.setConDataUpdater(this._conDataUpdater);
                return searchFragment;
            case 1:
                JobsFragment createFragment = new JobsFragment();
                return createFragment;
            default:
                break;

        }
        // Positions outside 0 and 1 fall through to null, and getCount keeps the pager within
        // those two.
        return null;
    }

    @Override
    public int getCount() {
        return 2;
    }

}

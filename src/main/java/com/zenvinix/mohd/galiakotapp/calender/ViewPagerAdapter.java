package com.zenvinix.mohd.galiakotapp.calender;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * Pages of MainFragment's tabs: 0 is the Hijri calendar, 1 the namaz timings. The page count is
 * the tab count it is given.
 */
public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private final int numOfTabs;

    public ViewPagerAdapter(FragmentManager fm, int numOfTabs) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new CalenderFragment();
        }
        return new TimingsFragment();
    }

    @Override
    public int getCount() {
        return numOfTabs;
    }
}

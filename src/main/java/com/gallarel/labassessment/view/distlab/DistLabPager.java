package com.gallarel.labassessment.view.distlab;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

/**
 * The two tabs of DistrictLabActivity: 0 picks a district and a lab, 1 lists the saved assessments.
 */
public class DistLabPager extends FragmentStatePagerAdapter {

    private final int tabCount;

    public DistLabPager(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 gives the list tab, so a tabCount above 2 would repeat it. A
        // fresh fragment is built on each call.
        return position == 0 ? new DistrictLabFragment() : new AssessmentListFragment();
    }

    @Override
    public int getCount() {
        return tabCount;
    }
}

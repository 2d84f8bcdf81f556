/*
 * Shows a tabbed screen by inflating the fragment layout, adding two text tabs to a TabLayout and
 * linking them to a HomePager of child fragments. The tabs and the pager are kept in step in both
 * directions. A page swipe moves the selected tab through a page-change listener. A tab tap
 * rebuilds the activity's options menu and then moves the pager. The adapter's page count is taken
 * from the tab count, so the tabs must exist before the adapter is built.
 */
package com.zenvinix.mohd.galiakotapp.calender;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zenvinix.mohd.galiakotapp.R;
import com.google.android.material.tabs.TabLayout;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MainFragment#getInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends Fragment {



    public static final String TAB_ONE = "Calender";
    public static final String TAB_TWO = "Namaz Timing";
    public static final String TAB_THREE = "Qibla";


    public MainFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment getInstance() {
        return new MainFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view comes from onCreateView, so the tab_layout and pager ids must exist in
        // fragment_main.
        final TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText(TAB_ONE));
        tabLayout.addTab(tabLayout.newTab().setText(TAB_TWO));
        // The first colour is used for unselected tab text and the second for the selected tab.
        tabLayout.setTabTextColors(ContextCompat.getColor(getContext(), android.R.color.tertiary_text_dark),
                ContextCompat.getColor(getContext(), R.color.date));
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final HomePager viewPager = (HomePager) view.findViewById(R.id.pager);
        // The tab count is read after both addTab calls, so it is 2 here, and a tab added after
        // this line is not counted.
        ViewPagerAdapter adapter = new ViewPagerAdapter
                (getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // This handles the swipe direction, moving the tab indicator when the page changes; the
        // tab listener below handles the other direction.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // The options menu is rebuilt on every tab selection, before the pager moves to
                // the tapped position.
                getActivity().invalidateOptionsMenu();
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

}

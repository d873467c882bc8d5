/*
 * Hosts a ViewPager whose pages come from getPageFragments, with a TabLayout bound to it and an
 * optional bottom button. onCreate captures the page list once, and onCreateView wires up the
 * pager adapter, the tabs and the page listener, then lets subclasses customize the tabs and the
 * button through hooks. While the fragment is resumed, the host activity's action bar is set to
 * zero elevation; its earlier elevation is kept in toolbarElevation, restored on pause and saved
 * across recreation. On each page change the previous CVSFragment page is paused and the new one
 * resumed, with prevPageIndex recording which page was last shown.
 */
package com.torvalin.cvs_fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.torvalin.cvs_fragments.databinding.FragmentTabLayoutBinding;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * Abstract subclass of {@link androidx.fragment.app.Fragment} that provides an interface to hold swipe tabs.
 * <p>
 * Subclass the {@link ATabHostFragment} and override {@link #getPageFragments()} to implement the content of your tabs.
 * <p>
 * In order to customize the TabLayout of the swipe tabs, override {@link #customizeTabLayout(TabLayout)}.
 * </p>
 */
@SuppressWarnings("unused")
public abstract class ATabHostFragment extends CVSFragment implements ViewPager.OnPageChangeListener {



    /**
     * Key for the saved instance state
     */
    private static final String TOOLBAR_ELEVATION_EXTRA = "com.torvalin.cvs_fragments.TOOLBAR_ELEVATION";

    /**
     * Captured once in onCreate; the adapter and onPageSelected both index into this list, so its
     * order sets the tab order.
     */
    private List<PageFragment> pagesContent;

    /**
     * Elevation the action bar had before this fragment flattened it; onPause writes it back.
     */
    private float toolbarElevation;
    protected FragmentTabLayoutBinding binding;
    /**
     * Index of the page last reported as selected; it starts at 0, the pager's first page.
     */
    private int prevPageIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pagesContent = getPageFragments();
        if (savedInstanceState != null) {
            toolbarElevation = savedInstanceState.getFloat(TOOLBAR_ELEVATION_EXTRA, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            // Read before zeroing so onPause can put it back. Example: a stored elevation of 8
            // leaves the bar at 0 while resumed, and 8 is restored on pause.
            toolbarElevation = actionBar.getElevation();
            actionBar.setElevation(0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        ActionBar actionBar = getHostActivity().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setElevation(toolbarElevation);
        }
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putFloat(TOOLBAR_ELEVATION_EXTRA, toolbarElevation);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        binding = FragmentTabLayoutBinding.inflate(inflater, container, false);

        // The child fragment manager is used because the pages live inside this fragment.
        binding.tabsViewpager.setAdapter(new TabbedFragmentPagerAdapter(getChildFragmentManager()));
        binding.tabs.setupWithViewPager(binding.tabsViewpager);
        // Runs after setupWithViewPager has created the tabs from the adapter's titles, so the
        // hook sees the tabs already in place.
        customizeTabLayout(binding.tabs);
        // The button is made visible and customized only when the subclass asks for it; otherwise
        // its layout visibility is left as it is.
        if (showBottomButton()) {
            binding.tabsButton.setVisibility(View.VISIBLE);
            customizeTabsBottomButton(binding.tabsButton);
        }

        // Registers this fragment so that page changes reach onPageSelected(int).
        binding.tabsViewpager.addOnPageChangeListener(this);

        return binding.getRoot();
    }


    /**
     * Backed directly by pagesContent: the count, the fragment and the title for each position all
     * come from the same list entry.
     */
    private class TabbedFragmentPagerAdapter extends FragmentPagerAdapter {

        TabbedFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pagesContent.get(position).getContentFragment();
        }

        @Override
        public int getCount() {
            return pagesContent.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pagesContent.get(position).getTitle();
        }

    }

    /**
     * Customizes how the {@link #binding.tabs} looks.
     *
     * @param tabLayout {@link #binding.tabs}.
     */
    protected abstract void customizeTabLayout(TabLayout tabLayout);

    /**
     * @return {@link PageFragment}s contained in {@link #binding.tabsViewpager}.
     */
    protected abstract List<PageFragment> getPageFragments();

    /**
     * Get the view that contains the bottom button
     */
    protected Button getBottomButton() {
        // Valid only after onCreateView has inflated binding; before that, binding is null.
        return binding.tabsButton;
    }

    protected abstract boolean showBottomButton();

    /**
     * Optional method to customize how the {@link #binding.tabsButton} looks.
     *
     * @param button {@link #binding.tabsButton}.
     */
    protected void customizeTabsBottomButton(Button button) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The old index is passed before it is overwritten, so the pause and resume step knows
        // which page is leaving.
        onPageSelected(position, prevPageIndex);
        prevPageIndex = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Selecting the page that is already recorded does nothing. Example: moving from tab 0 to tab
     * 2 hides page 0 and calls its onPauseFragment, then shows page 2 and calls its
     * onResumeFragment; pages that are not CVSFragment get neither the hint nor the callback.
     */
    public void onPageSelected(int currentTabIndex, int prevTabIndex) {
        if (currentTabIndex != prevTabIndex) {
            // Pause current fragment and Resume the next one:
            Fragment prevContentFragment = pagesContent.get(prevTabIndex).getContentFragment();
            if (prevContentFragment instanceof CVSFragment) {
                prevContentFragment.setUserVisibleHint(false);
                ((CVSFragment) prevContentFragment).onPauseFragment();
            }

            Fragment currentContentFragment = pagesContent.get(currentTabIndex).getContentFragment();
            if (currentContentFragment instanceof CVSFragment) {
                currentContentFragment.setUserVisibleHint(true);
                ((CVSFragment) currentContentFragment).onResumeFragment();
            }
        }
    }

    /**
     * POJO of a pager adapter's page.
     */
    public static class PageFragment {
        private String title;
        private Fragment contentFragment;


        public PageFragment(String title, Fragment contentFragment) {
            this.title = title;
            this.contentFragment = contentFragment;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Fragment getContentFragment() {
            return contentFragment;
        }

        public void setContentFragment(Fragment contentFragment) {
            this.contentFragment = contentFragment;
        }
    }
}

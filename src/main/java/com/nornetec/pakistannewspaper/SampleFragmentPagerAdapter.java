/*
 * Supplies a fixed five-page tab set: each page position is passed to ListFragment.newInstance to
 * build that page's fragment, and the same position indexes the tab title array.
 */
package com.nornetec.pakistannewspaper;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class SampleFragmentPagerAdapter extends FragmentPagerAdapter {

    /**
     * Must match the tabTitles length, because a count above five would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    final int PAGE_COUNT = 5;
    private String tabTitles[] = new String[] { "قومی", "مقامی", "بین القوامی", "ٹیکنالوجی", "کرکٹ" };

    public SampleFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return ListFragment.newInstance(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Generate title based on item position
        return tabTitles[position];
    }

}

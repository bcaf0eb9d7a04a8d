/*
 * Supplies one PlaceholderFragment per entry in DataFile.cateNameArrayList and uses that same list
 * for the page count and the tab titles, so the list must be filled before the pager asks for
 * pages, and every position must be below its size.
 */
package com.lormetor.paintartdrawing.PagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lormetor.paintartdrawing.Data.DataFile;
import com.lormetor.paintartdrawing.Fragment.PlaceholderFragment;

import java.util.ArrayList;

public class SectionsPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<PlaceholderFragment> placeholderFragments = new ArrayList<>();


    public SectionsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called to instantiate the fragment for the given page.
        PlaceholderFragment placeholderFragment = PlaceholderFragment.newInstance(position);
        // Every fragment this adapter creates is appended in the order getItem is called, not in
        // page order, so a list index need not equal a page position.
        placeholderFragments.add(placeholderFragment);
        return placeholderFragment;
    }


    @Override
    public int getCount() {

        return DataFile.cateNameArrayList.size();
    }



    @Override
    public CharSequence getPageTitle(int position) {
        return DataFile.cateNameArrayList.get(position);
    }

}

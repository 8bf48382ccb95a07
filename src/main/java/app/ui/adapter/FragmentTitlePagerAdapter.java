/*
 * Serves fragments and tab titles from two lists given through setters, with the page count taken
 * from the titles. Both setters must be called before the pager asks for pages, and the fragment
 * list needs at least as many entries as titles.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class FragmentTitlePagerAdapter extends FragmentStatePagerAdapter {
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public FragmentTitlePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setFragments(ArrayList<Fragment> list){
        fragments = list;
    }

    public void setTitles(ArrayList<String> list){
        titles = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null titles list throws here, and a shorter fragment list fails later in getItem.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}

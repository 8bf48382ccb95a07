/*
 * Pager adapter filled one page at a time by addFragment, which appends a fragment and its tab
 * title. The page count follows the fragment list, and FragmentPagerAdapter keeps created
 * fragments in the manager rather than destroying them when they leave view.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public TabFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public Fragment getItem(int pos) {
        // The index must be below getCount or the list throws IndexOutOfBoundsException.
        return fragmentList.get(pos);
    }

    public void addFragment(Fragment fragment, String title) {
        // Adding to both lists together keeps getPageTitle(int) and getItem(int) aligned for every index.
        fragmentList.add(fragment);
        titleList.add(title);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

}

/*
 * Supplies three fixed tabs, with titles from a constant array and a new fragment built in getItem
 * for each position. The count comes from the title array, and getPageTitle reads that array by
 * position.
 */
package app.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.kp.epaperpdf.fragment.FixEPaperFragment;
import com.kp.epaperpdf.fragment.NewsPaperListFragment;
import com.kp.epaperpdf.fragment.EPaperListFragment;

/**
 * An Adapter to show the Fragments on Swipe
 */

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * The tab order here matches the cases in getItem(int): 0, 1 and 2.
     */
    final String[] titles = new String[]{"Downloader", "News Paper","Online E Paper"};
    /**
     * Holds the fragment made by the latest getItem call, which is not always the visible page
     * because the pager also builds neighbouring pages.
     */
    private Fragment currentFragment;



    public TabPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Fragment getItem(int pos) {



        // Each call creates a new fragment; FragmentStatePagerAdapter calls this again when it
        // needs a page whose state it saved.
        switch (pos){
            case 0:
                currentFragment=new FixEPaperFragment();
                break;
            case 1:
                currentFragment=new NewsPaperListFragment();
                break;
            case 2:
                currentFragment=new EPaperListFragment();
                break;
            // Not reached by the pager, since getCount is 3; any other position returns the
            // previous fragment, or null before the first call.
            default:

                break;
        }


        return  currentFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }





}

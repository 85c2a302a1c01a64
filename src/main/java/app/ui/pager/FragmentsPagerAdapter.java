/*
 * Serves a fixed array of fragments as ViewPager pages, one per index.
 */
package app.ui.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import ce.ui.AbstractFragment;

/**
 * fragment 배열을 ViewPager 페이지로 제공하는 adapter
 */

public class FragmentsPagerAdapter extends FragmentPagerAdapter {

    public AbstractFragment[] fragments;

    /**
     * @param fragments 페이지로 보여줄 fragment들
     */
    public FragmentsPagerAdapter(FragmentManager fm, AbstractFragment... fragments) {
        super(fm);

        // The varargs array is kept as passed; with no fragments, getCount returns 0.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions outside 0..length-1 throw ArrayIndexOutOfBoundsException.
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}

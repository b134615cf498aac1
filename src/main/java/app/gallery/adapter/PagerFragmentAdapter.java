/*
 * Gives a ViewPager fragments kept in insertion order, so the page count and page order follow the
 * order of addFragment calls.
 */
package app.gallery.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment pager adapter backed by a list of fragments.
 */
public final class PagerFragmentAdapter extends FragmentPagerAdapter {
    public final ArrayList<Fragment> fragments;

    public PagerFragmentAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragments = new ArrayList<Fragment>();
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // A position past the list size throws IndexOutOfBoundsException, so fragments must be
        // added before the pager asks for them.
        return this.fragments.get(position);
    }

    public final void addFragment(Fragment fragment) {
        this.fragments.add(fragment);
    }
}

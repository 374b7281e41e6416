/*
 * Pager adapter that returns fragments by index from a list it holds, so the page count is simply
 * that list's size.
 */
package com.solrino.module_notify.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc viewpager适配器
 */
public class MouldViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MouldViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MouldViewPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        // An index outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    /**
     * Keeps the caller's list itself, not a copy, so later addFragment calls change that list, and
     * outside changes change the pages.
     */
    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }
}

/*
 * Serves pages straight from the list it is given, held by reference, so position n shows
 * fragments.get(n) and the count is the list size; list changes need notifyDataSetChanged to show.
 */
package main.java.com.product.bearbill.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 页面就是给定的 fragments; 不按位置复用旧的 fragment, 重新加载后显示新列表的页面
 */
public class FragmentMainPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public FragmentMainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

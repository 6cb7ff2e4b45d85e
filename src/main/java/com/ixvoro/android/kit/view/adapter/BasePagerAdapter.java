/*
 * Drives a ViewPager where each page's key object is its own view. instantiateItem creates the
 * view through onCreateView and adds it, destroyItem removes it, and isViewFromObject matches by
 * identity.
 */
package com.ixvoro.android.kit.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

public abstract class BasePagerAdapter extends PagerAdapter {
    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The returned view must have no parent, because addView follows.
        View view = onCreateView(position);
        container.addView(view);
        return view;
    }

    public abstract View onCreateView(int position);

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }
}

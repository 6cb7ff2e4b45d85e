/*
 * Pager adapter whose pages are plain Views from onCreateView. instantiateItem adds the view to
 * the container and returns that same view as the page key, so isViewFromObject compares by
 * identity and destroyItem casts the key back to a View to remove it.
 */
package com.ixvoro.android.kit.view.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

@Deprecated
public abstract class ViewPagerAdapter extends PagerAdapter {

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = onCreateView(position);
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView(((View) object));
    }

    /**
     * 根据Position创建 View
     *
     * @param position position
     * @return view
     */
    public abstract View onCreateView(int position);

}

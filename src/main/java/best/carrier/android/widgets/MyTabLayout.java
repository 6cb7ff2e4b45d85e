/*
 * A RadioGroup that creates one equal-width text tab per page of a ViewPager's adapter and keeps
 * the checked tab and the current page in step. setupWithViewPager must be called after the pager
 * has its adapter. It registers a page listener that checks the tab of each selected page. In the
 * other direction, the group's checked-change listener, set only by the two-argument constructor,
 * moves the pager to the checked tab's page. The page listener is removed when the view detaches.
 */
package best.carrier.android.widgets;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import best.carrier.android.R;

public class MyTabLayout extends RadioGroup {
    ViewPager mViewPager;
    RadioButton[] mRadioButtons;
    PagerAdapter mPagerAdapter;
    ViewPager.OnPageChangeListener mPageChangeListener;

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // Tab ids are index + 1000, so the loop maps the checked id back to a page index;
                // for example, id 1002 selects page 2. Because the loop reads mRadioButtons, the
                // tabs must be built before any tab is checked.
                for (int i=0; i< mRadioButtons.length; i++){
                    if (mRadioButtons[i].getId() == checkedId){
                        mViewPager.setCurrentItem(i);
                    }
                }
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
    }

    /**
     * Creates one RadioButton per page, titles it with getPageTitle, and stores it in
     * mRadioButtons at its page index.
     */
    void populateFromPagerAdapter() {
        if (mPagerAdapter != null) {
            int count = mPagerAdapter.getCount();
            mRadioButtons = new RadioButton[count];
            for (int i = 0; i < count; i++) {
                RadioButton rb = new RadioButton(getContext());
                rb.setId(i + 1000);
                // Zero width with weight 1 splits the group's width evenly among the tabs.
                LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                rb.setLayoutParams(params);
                rb.setText(mPagerAdapter.getPageTitle(i));
                rb.setTextSize(17);
                rb.setTextColor(getResources().getColor(R.color.white_60));
                rb.setGravity(Gravity.CENTER);
                StateListDrawable stateListDrawable = new StateListDrawable();
                rb.setButtonDrawable(stateListDrawable);
                // Clearing the button drawable hides the radio indicator, so only the title text
                // shows.
                rb.setButtonDrawable(null);
                rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The checked tab gets size 17 in white, and unchecked tabs get size 16 in
                        // white_60.
                        if (isChecked) {
                            rb.setTextSize(17);
                            rb.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            rb.setTextSize(16);
                            rb.setTextColor(getResources().getColor(R.color.white_60));
                        }
                    }
                });
                addView(rb);
                mRadioButtons[i] = rb;
            }
            // Checking the first tab fires the group listener, which moves the pager to page 0.
            mRadioButtons[0].setChecked(true);
        }
    }

    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (viewPager != null) {
            mViewPager = viewPager;
            mPagerAdapter = viewPager.getAdapter();
            // The listener is created once and reused, so onDetachedFromWindow removes the same
            // instance that was added.
            if (mPageChangeListener == null) {
                mPageChangeListener = new MyPageChangeListener();
            }
            viewPager.addOnPageChangeListener(mPageChangeListener);
            populateFromPagerAdapter();
        } else {
            // A null pager only clears the references; tabs already added stay in place.
            mViewPager = null;
            mPagerAdapter = null;
        }
    }

    public class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Checking a tab that is already checked changes nothing, so the round trip through
            // the group listener does not repeat.
            mRadioButtons[position].setChecked(true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

/*
 * Shows two pending-invoice lists, one per revenue company, in a ViewPager and keeps a two-button
 * segmented control in step with it. onCreateView inflates the layout and binds the views.
 * onViewCreated builds the list fragments in tab order, installs the adapter and wires both
 * directions: checking a radio button moves the pager, and selecting a page checks the matching
 * button. onDestroy removes the page listeners.
 */
package best.carrier.android.ui.invoice.pendinginvoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import best.carrier.android.R;
import best.carrier.android.data.enums.RevenueCompany;
import best.carrier.android.ui.base.BaseFragment;
import best.carrier.android.widgets.MyPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import info.hoang8f.android.segmented.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开发票
 */
public class PendingInvoiceFragment extends BaseFragment {

  /**
   * These pager indexes must match the order in which onViewCreated adds the fragments: CHINA
   * first, UCARGO second.
   */
  private static final int TAB_POSITION_CHINA = 0;
  private static final int TAB_POSITION_UCARGO = 1;

  @BindView(R.id.radio_btn_china)
  RadioButton mRadioBtnChina;

  @BindView(R.id.radio_btn_ucargo)
  RadioButton mRadioBtnUcargo;

  @BindView(R.id.segmented_group)
  SegmentedGroup mSegmentedGroup;

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  public static Fragment newInstance() {
    Fragment fragment = new PendingInvoiceFragment();
    // Setting an empty bundle means getArguments never returns null for this fragment.
    fragment.setArguments(new Bundle());
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pending_invoice, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (null != mViewPager) {
      mViewPager.clearOnPageChangeListeners();
    }
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.add(PendingInvoiceListFragment.newInstance(RevenueCompany.CHINA));
    fragmentList.add(PendingInvoiceListFragment.newInstance(RevenueCompany.UCARGO));
    // The child fragment manager is used because the list fragments live inside this fragment.
    MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentList, null);
    mViewPager.setAdapter(adapter);

    mSegmentedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // When onPageSelected checks a button, this listener runs again and asks for the page
        // already shown. ViewPager returns early for the current item, so the two listeners do not
        // keep triggering each other.
        switch (checkedId) {
          case R.id.radio_btn_china:
            mViewPager.setCurrentItem(TAB_POSITION_CHINA);
            break;

          case R.id.radio_btn_ucargo:
            mViewPager.setCurrentItem(TAB_POSITION_UCARGO);
            break;

          default:
            break;
        }
      }
    });
    mViewPager.addOnPageChangeListener(mPageChangeListener);
  }

  /**
   * Only onPageSelected does any work; the scroll callbacks are left empty.
   */
  ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Any position other than 0 checks the UCARGO button, which covers both of the two pages.
      if (position == TAB_POSITION_CHINA) {
        mRadioBtnChina.setChecked(true);
      } else {
        mRadioBtnUcargo.setChecked(true);
      }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
  };
}

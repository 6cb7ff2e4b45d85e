/*
 * A fragment whose launcher image opens MallActivity on click. Views are inflated and bound in
 * onCreateView, and fast repeat taps are ignored.
 */
package best.carrier.android.ui.mall;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import best.carrier.android.R;
import best.carrier.android.ui.base.BaseFragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

public class MallFragment extends BaseFragment {

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    //打开我的商城
    private void startMyMallPage() {
        Intent intent = new Intent(getActivity(), MallActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.img_mall_launcher)
    void onViewClicked(View view) {
        // Besides the debounced listener, isFastDoubleClick skips taps that follow a previous one
        // too quickly, so one gesture starts at most one MallActivity.
        if (isFastDoubleClick()) return;
        startMyMallPage();
    }
}

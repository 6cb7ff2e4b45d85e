/*
 * Inflates the fragment's content view through data binding from getLayoutId() and keeps the
 * binding in mBinding for subclasses. If no binding results, the superclass view is used instead.
 * The inflate helpers build further bindings that are not attached to any parent.
 */
package com.ixvoro.android.kit.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public class BindingFragment<T extends ViewDataBinding> extends BestFragment {

    protected T mBinding = null;

    protected <V extends ViewDataBinding> V inflate(int layoutId) {
        return inflate(getContext(), layoutId);
    }


    protected <V extends ViewDataBinding> V inflate(Context context, int layoutId) {
        // A null parent with attach set to false returns an unattached root. The type V is
        // inferred from the caller's target type.
        return DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, null, false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Ids of 0 or less skip inflation. A thrown exception is logged and also leads to the
            // fallback view below.
            if (getLayoutId() > 0) {
                mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
            }
        } catch (Exception e) {
            log(e);
        }
        return mBinding != null ? mBinding.getRoot() : super.onCreateView(inflater, container, savedInstanceState);
    }
}

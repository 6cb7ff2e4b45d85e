package com.ixvoro.android.kit.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The kit's RecyclerView: an androidx RecyclerView that a page can build in code (LogView) and
 * hand to BestFragment.configRecyclerView, which gives it its layout manager.
 */
public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {

    /**
     * The three constructors pass straight to the androidx ones, so the view can be built in code,
     * or inflated from XML with attributes and a default style.
     */
    public RecyclerView(@NonNull Context context) {
        super(context);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

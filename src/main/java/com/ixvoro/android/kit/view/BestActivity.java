/*
 * An Activity that hands its views and events to a BestFragment, falling back to a LogView and
 * finishing itself if neither is found. attachBaseContext runs the base context through BestKit's
 * apk().setLocale. applyOverrideConfiguration copies the base context's locale into any override
 * configuration, so an override keeps that language.
 */
package com.ixvoro.android.kit.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixvoro.android.kit.core.BestKit;
import com.ixvoro.android.kit.view.develop.LogView;

import java.util.Locale;

/**
 * * Activity基类
 * <pre>
 * 将界面及事件交由BestFragment处理
 *
 */
public class BestActivity extends AppCompatActivity {

    /**
     * Activity包含的View，用于管理。
     */
    private BestFragment bestFragment;

    /**
     * 覆盖配置时沿用基础Context的语言设置。
     */
    @Override
    public void applyOverrideConfiguration(Configuration newConfig) {
        // A null configuration goes straight to super unchanged.
        if (newConfig != null) {
            Configuration base = getBaseContext().getResources().getConfiguration();
            // From Android N the whole locale list is copied. Older versions copy the single
            // locale, using setLocale from API 17 and the locale field before that.
            if (BestKit.get().phone().isAndroidN()) {
                newConfig.setLocales(base.getLocales());
            } else {
                Locale locale = base.locale;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    newConfig.setLocale(locale != null ? (Locale) locale.clone() : null);
                } else {
                    newConfig.locale = locale != null ? (Locale) locale.clone() : null;
                }
            }
        }
        super.applyOverrideConfiguration(newConfig);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        BestKit bestKit = BestKit.get();
        // The locale is applied before super attaches the context, so resources use that language
        // from the start.
        super.attachBaseContext(bestKit.apk().setLocale(newBase));
    }

    @Nullable
    protected BestFragment getBestFragment() {
        // Subclasses can override this to supply their fragment; by default it is looked up with
        // BestFragment.get(this).
        return BestFragment.get(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, then the result is forwarded to the fragment.
        super.onActivityResult(requestCode, resultCode, data);
        if (bestFragment != null) {
            bestFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance; if it returns true, the default back handling is
        // skipped.
        if (bestFragment == null || !bestFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fragment is found before super.onCreate.
        bestFragment = getBestFragment();
        if (bestFragment == null) {
            bestFragment = LogView.of(this);
        }
        if (bestFragment == null) {
            // super.onCreate must still be called before finish, since Android requires it in
            // every onCreate.
            super.onCreate(savedInstanceState);
            finish();
        } else {
            // attach runs before super.onCreate and addView after it; this order is required.
            bestFragment.attach(this);
            super.onCreate(savedInstanceState);
            bestFragment.addView(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (bestFragment != null) {
            // A true from the fragment consumes the key and skips the default handling.
            if (bestFragment.onKeyDown(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bestFragment != null) {
            bestFragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so the fragment can intercept it the same way.
        onBackPressed();
        return true;
    }
}

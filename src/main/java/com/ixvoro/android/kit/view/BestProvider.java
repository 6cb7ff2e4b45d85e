package com.ixvoro.android.kit.view;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.ixvoro.android.kit.core.BestKit;

import java.io.File;

/**
 * BestProvider is used to support file for Android 7.0.
 * invoke {@link #getAuthority(Context)}  or {@link #getUriFile(Context, File)} to access it.
 */
public class BestProvider extends FileProvider {

    /**
     * The authority is the package name plus ".BestProvider", so the provider must be declared in
     * the manifest with that authority.
     */
    public static String getAuthority(Context context) {
        return context.getPackageName().concat(".BestProvider");
    }

    public static Uri getUriFile(Context context, File file) {
        // From API 24 a file Uri exposed to other apps is rejected, so a content Uri from this
        // provider is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return BestProvider.getUriForFile(context, getAuthority(context), file);
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public boolean onCreate() {
        // The provider is created at app start, which is where the kit is initialised.
        BestKit.init(getContext());
        return super.onCreate();
    }
}

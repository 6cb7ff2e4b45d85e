/*
 * Turns the downloaded APK file into a Uri and starts the updater. Its onCreate queues AppUpdate
 * setup when the provider is created.
 */
package com.ixvoro.android.appupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

public class FileProviderUtil extends androidx.core.content.FileProvider {

    public static Uri getUriFile(Context context, File file) {
        // From Android 7.0, FileProvider builds a content Uri under the package name plus
        // ".fileprovider". Earlier releases use a file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String authority = context.getPackageName() + ".fileprovider";
            Uri uriForFile = FileProvider.getUriForFile(context.getApplicationContext(), authority,
                    file);
            return uriForFile;
        } else {
            return Uri.fromFile(file);
        }
    }

    @Override
    public boolean onCreate() {
        AppUpdate.init(getContext());
        return super.onCreate();
    }
}

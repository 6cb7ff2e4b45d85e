/*
 * Glide app module that turns off reading Glide modules declared in the manifest.
 */
package best.carrier.android.app;

import com.bumptech.glide.module.AppGlideModule;

public final class GeneratedAppGlideModule extends AppGlideModule {

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }
}

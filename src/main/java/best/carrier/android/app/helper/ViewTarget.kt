/*
 * Glide target that shows a loaded drawable on any View. An ImageView gets it as image content,
 * and any other view gets it as its background.
 */
package best.carrier.android.app.helper

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import best.carrier.android.app.AppManager
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class ViewTarget constructor(view: View) :
    CustomViewTarget<View, Drawable>(view) {

    /**
     * Clearing does nothing, so the last drawable stays set on the view.
     */
    override fun onResourceCleared(drawable: Drawable?) {}

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Each successful load makes the view visible, even if it was hidden or gone before.
        view.visibility = View.VISIBLE
        if (view is ImageView) {
            (view as ImageView).setImageDrawable(resource)
        } else {
            AppManager.getInstance().getBestKit().view().setViewBackground(view, resource)
        }
    }

    /**
     * A failed load leaves the view as it was and shows no error drawable.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {}

}

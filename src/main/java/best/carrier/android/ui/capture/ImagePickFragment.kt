/*
 * Lets the user take a photo or pick one from the gallery, scales it into 480x640 bounds, saves it
 * to a new image file and sends that file's absolute path to the registered view callbacks before
 * finishing. initView routes the three text views to takePhoto, imagePick or finish. Each capture
 * path asks for permissions, launches an external activity, then loads and saves the bitmap off
 * the main thread with asyncTask. The observer acts only on a true result. Callers register the
 * path receiver through setPictureCallback, which returns the fragment for chaining.
 */
package best.carrier.android.ui.capture

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.ViewFragment
import com.ixvoro.android.kit.view.BestFragment
import com.bumptech.glide.Glide

class ImagePickFragment : ViewFragment() {

    /**
     * Bounds passed to Glide submit on both paths.
     */
    private val imageWidth = 480

    private val imageHeight = 640

    /**
     * Stops silently if permission is denied or the picker returns without success or without an
     * Intent.
     */
    private fun imagePick() {
        hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!it) {
                return@hasPermissions
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent) callback@{
                if (it.first != true || it.second == null) {
                    return@callback
                }
                val imageHelper = AppManager.getInstance().imageHelper
                // Created before the background task so the same path can be handed to the
                // callback; it may be null, in which case saveBitmap receives a null path.
                val file = imageHelper.createImageFile()
                asyncTask {
                    try {
                        val u = it.second!!.data
                        val bitmap = Glide.with(requireContext()).asBitmap().load(u).submit(imageWidth, imageHeight).get()
                        AppManager.getInstance().imageHelper.saveBitmap(file?.path, bitmap)
                    } catch (e: Exception) {
                        log(e)
                    }
                }.observe(getFragment()) {
                    // Only a true result delivers the path and closes the fragment; otherwise the
                    // fragment stays open.
                    if (it == true) {
                        onViewCallback(file?.absolutePath)
                        finish()
                    }
                }
            }
        }
    }

    /**
     * The camera app writes its full image into file through EXTRA_OUTPUT, so the returned Intent
     * is not checked. That image is then reloaded within 480x640 bounds and saved into a second
     * file, target.
     */
    private fun takePhoto() {
        hasPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!it) {
                return@hasPermissions
            }
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val file = AppManager.getInstance().imageHelper.createImageFile()
            intent.putExtra(MediaStore.EXTRA_OUTPUT, kit().file().toUri(file))
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            startActivity(intent) photo@{
                if (it.first != true) {
                    return@photo
                }
                val imageHelper = AppManager.getInstance().imageHelper
                val target = imageHelper.createImageFile()
                asyncTask {
                    val bitmap = Glide.with(requireContext()).asBitmap().load(file).submit(imageWidth, imageHeight).get()
                    val s = AppManager.getInstance().imageHelper.saveBitmap(target?.path, bitmap)
                    if (s) {
                        // The camera's original file is removed only after the scaled copy is
                        // saved, so a failed save keeps it.
                        kit().file().delete(file)
                    }
                    s
                }.observe(getFragment()) {
                    if (it == true) {
                        onViewCallback(target?.absolutePath)
                        finish()
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.image_pick)
    }

    override fun onStart() {
        super.onStart()
        configDialog()
    }

    override fun initView() {
        super.initView()
        // Clicks are matched by comparing the clicked view with fresh lookups of the same ids;
        // Cancel finishes without calling any callback.
        setOnClickListener(
                listOf(
                        requireView().findViewById<TextView>(R.id.tvTakePhoto),
                        requireView().findViewById<TextView>(R.id.tvImagePick),
                        requireView().findViewById<TextView>(R.id.tvCancel)
                )
        ) { it: View ->
            when (it) {
                requireView().findViewById<TextView>(R.id.tvTakePhoto) -> {
                    takePhoto()
                }
                requireView().findViewById<TextView>(R.id.tvImagePick) -> {
                    imagePick()
                }
                requireView().findViewById<TextView>(R.id.tvCancel) -> {
                    finish()
                }
            }
        }
    }

    /**
     * Registers the receiver of the saved image path; it is called only after a successful save.
     */
    fun setPictureCallback(callback: BestFragment.ViewCallback<String>): ImagePickFragment {
        addViewCallback(callback)
        return this
    }
}

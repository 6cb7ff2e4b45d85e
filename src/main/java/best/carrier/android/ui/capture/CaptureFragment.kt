/*
 * Scans QR codes, either live from the camera preview or from a gallery photo, and returns
 * accepted text as the fragment result. initView sets window flags and calls openCamera, which
 * sizes a square recognition area, registers the decode callback and starts the preview once
 * camera permission is granted. Both sources wrap their decoder Result in CaptureData and pass it
 * to onCaptureData. That method rejects text outside 6 to 20 characters with a dialog and pauses
 * the preview until it is dismissed; otherwise it returns the text through onFragmentResult. The
 * options menu toggles the torch or opens the gallery, and the preview is looked up by
 * R.id.cameraView each time rather than held in a field.
 */
package best.carrier.android.ui.capture

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.hardware.Camera
import android.media.AudioManager
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import best.carrier.android.R
import best.carrier.android.app.AppManager
import best.carrier.android.ui.base.ViewFragment
import best.carrier.android.widgets.ConfirmDialog
import best.carrier.android.widgets.ConfirmDialogBtn1Listener
import com.ixvoro.android.bscan.core.decoder.BDecoder
import com.ixvoro.android.bscan.core.scan.ScanPreview
import com.ixvoro.android.kit.view.BestFragment
import com.bumptech.glide.Glide
import com.google.zxing.Result

class CaptureFragment : ViewFragment() {

    /**
     * 扫码识别区域 方形
     */
    private val areaRect = Rect()

    /**
     * One decode outcome: data is the decoder Result, text its trimmed text, and bitmap the camera
     * frame for live scans or null for gallery scans; path defaults to null.
     */
    class CaptureData(
            val data: Any?,
            val text: String?,
            var bitmap: Bitmap?,
            var path: String? = null
    )

    /**
     * Switches only between off and torch, updating the menu icon to match; any other flash mode
     * is written back unchanged. Returns true when the resulting mode is not off, and false for a
     * null item, no camera, or any exception, which is swallowed.
     */
    private fun changeFlashLight(item: MenuItem?): Boolean {
        try {
            item ?: return false
            val scanPreview = requireView().findViewById<ScanPreview>(R.id.cameraView)
            if (scanPreview.camera != null) {
                val mCamera = scanPreview.camera
                val mParameters = mCamera.parameters
                if (Camera.Parameters.FLASH_MODE_OFF == mParameters.flashMode) {
                    mParameters.flashMode = Camera.Parameters.FLASH_MODE_TORCH
                    item.setIcon(R.drawable.ic_flashlight_on)
                } else if (Camera.Parameters.FLASH_MODE_TORCH == mParameters.flashMode) {
                    mParameters.flashMode = Camera.Parameters.FLASH_MODE_OFF
                    item.setIcon(R.drawable.ic_flashlight_off)
                }
                // Camera.getParameters hands out a separate Parameters object, so the change takes
                // effect only when it is written back here.
                mCamera.parameters = mParameters
                return Camera.Parameters.FLASH_MODE_OFF != mParameters.flashMode
            }
        } catch (e: Exception) {
        }
        return false
    }

    /**
     * Nothing happens if storage permission is denied, or if the picker returns without success or
     * without an Intent. Otherwise the image is decoded off the main thread by asyncTask, and
     * observe handles the result.
     */
    private fun imagePicker() {
        hasPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (!it) {
                return@hasPermissions
            }
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/*"
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent) callback@{ pair ->
                if (pair.first != true || pair.second == null) {
                    return@callback
                }
                // Dismissed in the observer on both the success and the failure branch.
                showLoadingView(R.string.text_loading)
                asyncTask {
                    try {
                        val u = pair.second!!.data
                        val target = Glide.with(requireContext())
                                .asBitmap()
                                .load(u)
                                .submit(480, 640)
                        // get() blocks until Glide has loaded the 480x640-bounded bitmap, which is
                        // why this runs inside asyncTask.
                        val bitmap = target.get()
                        val decoder = requireView().findViewById<ScanPreview>(R.id.cameraView).decoder as BDecoder
                        val result = decoder.decode(bitmap)
                        // The decoder has already returned its result, so the bitmap can be
                        // handed back to the image loader here; the result does not refer to it.
                        Glide.with(requireContext()).clear(target)
                        result
                    } catch (e: Exception) {
                        log(e)
                        // A null result leads the observer to show the no-code dialog rather than
                        // an error.
                        null
                    }
                }.observe(getFragment()) {
                    dismissLoadingView()
                    // Only a Result with non-empty text counts; null or any other type shows the
                    // dialog.
                    if (it is Result && !it.text.isNullOrEmpty()) {
                        AppManager.getInstance().logEvent2("BDecoderByPhoto")
                        // Bitmap is null because the gallery image has already been cleared from
                        // Glide.
                        onCaptureData(CaptureData(it, it.text.trim(), null))
                    } else {
                        val dialog = ConfirmDialog(activity, "照片中未识别到二维码")
                        dialog.setTitle("")
                        dialog.showOnlyOk()
                        dialog.setConfirmDismiss(true)
                    }
                }
            }
        }
    }

    /**
     * Focus area, capture area and callback are set before the permission request, so they are
     * already in place when toggle starts the preview.
     */
    private fun openCamera() {
        requireView().findViewById<ScanPreview>(R.id.cameraView).setEnableFocusArea(true)
        val wm = resources.displayMetrics
        val pw = wm.widthPixels
        areaRect.set(0, 0, pw, pw)
        // 设置识别区域大小
        requireView().findViewById<ScanPreview>(R.id.cameraView).setCaptureAreaPx(areaRect.left, areaRect.top, areaRect.width(), areaRect.height())
        // 扫描回调
        requireView().findViewById<ScanPreview>(R.id.cameraView).setCallback { data, sourceBitmap, destBitmap ->
            if (data is Result && !data.text.isNullOrEmpty()) {
                // 扫码统计
                AppManager.getInstance().logEvent2("BDecoder")
                // 扫码结果上次回调
                val res = CaptureData(data, data.text.trim(), sourceBitmap)
                onCaptureData(res)
            }
            // Every callback invocation returns false, whether or not a result was accepted.
            false
        }
        cameraPermission {
            if (!it) {
                return@cameraPermission
            }
            // If permission is denied, toggle is never called and the preview stays off.
            requireView().findViewById<ScanPreview>(R.id.cameraView).toggle()
        }
    }

    /**
     * Inflates with the fragment root as parent only to get layout params (attach false), then
     * adds the view into vContainer. The local view shadows the fragment property. Needs the
     * fragment view to exist.
     */
    protected fun addDataView(layoutId: Int): View {
        val container = view as ViewGroup
        val view = layoutInflater.inflate(layoutId, container, false)
        requireView().findViewById<FrameLayout>(R.id.vContainer).addView(view)
        return view
    }

    /**
     * Keeps the screen on while scanning and routes volume keys to the music stream; the camera
     * opens last.
     */
    override fun initView() {
        super.initView()
        setTitle(getString(R.string.text_capture))
        setHasOptionsMenu(true)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        activity?.volumeControlStream = AudioManager.STREAM_MUSIC
        openCamera()
    }

    /**
     * Open so subclasses can override it. Accepts lengths 6 to 20 inclusive: a 5-character code is
     * rejected, a 20-character code passes, and null text becomes "" with length 0 and is
     * rejected. On rejection, pressing OK restarts the paused preview.
     */
    protected open fun onCaptureData(data: CaptureData) {
        val text = data.text ?: ""
        if (text.length > 20 || text.length < 6) {
            val dialog = ConfirmDialog(activity, "这不是一个有效的二维码")
            dialog.setTitle("")
            dialog.showOnlyOk()
            dialog.setConfirmDismiss(true)
            dialog.setListener(object : ConfirmDialogBtn1Listener {
                override fun onClickConfirm() {
                    requireView().findViewById<ScanPreview>(R.id.cameraView).startShotPreview()
                }
            })
            // 停止扫码 等待对话框回调
            requireView().findViewById<ScanPreview>(R.id.cameraView).stopShotPreview()
            return
        }
        onFragmentResult(text)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The capture layout must contain cameraView and vContainer, which the other methods look
        // up.
        setContentView(R.layout.capture)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_capture, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Reported as handled even if the torch toggle failed.
        if (item.itemId == R.id.action_scan_flashlight) {
            changeFlashLight(item)
            return true
        }
        if (item.itemId == R.id.action_open_gallery) {
            imagePicker()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}

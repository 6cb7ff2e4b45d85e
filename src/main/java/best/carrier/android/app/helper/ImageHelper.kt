/*
 * Creates files for captured images under the app's file directory, loads image URLs into views
 * through Glide, and saves bitmaps as JPEG within a size cap. saveBitmap calls compressToFile
 * again and again, and each call overwrites the same path and reports the written length. The file
 * left on disk is therefore from the last quality tried. Exceptions from loading or compressing
 * are logged through AppManager instead of being thrown.
 */
package best.carrier.android.app.helper

import android.graphics.Bitmap
import android.view.View
import best.carrier.android.app.AppManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * bitmap压缩相关
 */
internal class ImageHelper constructor(private val appManager: AppManager) {

    /**
     * Target size of 102400 bytes (100 KiB) that saveBitmap tries to get under.
     */
    private val maxBytes = 1024L * 100

    private val compressFormat = Bitmap.CompressFormat.JPEG

    // 按指定质量压缩bitmap并写入文件，返回文件大小，失败返回0
    private fun compressToFile(
        bitmap: Bitmap?,
        compFormat: Bitmap.CompressFormat,
        quality: Int,
        filePath: String
    ): Long {
        if (bitmap == null) return 0
        var os: FileOutputStream? = null
        try {
            val saveFile = File(filePath)
            os = FileOutputStream(filePath)
            bitmap.compress(compFormat, quality, os)
            // A length of zero also signals failure, so callers cannot tell an empty file from an
            // error.
            return if (saveFile.exists()) saveFile.length() else 0
        } catch (e: Throwable) {
            appManager.logError(e)
        } finally {
            appManager.getBestKit().io().close(os)
        }
        return 0
    }

    /**
     * createImageFile-创建保存拍照图片的本地文件
     *
     * @return File?
     */
    fun createImageFile(): File? {
        // 先创建保存图片的文件夹
        val imageDir = File(appManager.getFileDir(), "ImageDir")
        // If the folder is missing and mkdirs fails, the caller gets null instead of a file it
        // cannot write.
        if (!imageDir.exists()) {
            val isSuccess = imageDir.mkdirs()
            if (!isSuccess) return null
        }
        // 创建文件并返回
        val fileName = UUID.randomUUID().toString()
        // A random UUID name keeps each new capture from overwriting an earlier one.
        return File(imageDir, "$fileName.jpg")
    }

    /**
     *  使用Glide加载view的imageDrawable || backgroundDrawable
     *
     *  @param url: String?
     */
    fun loadImage(view: View, url: String?) {
        try {
            // A null or empty URL is skipped, so the view keeps whatever it showed before.
            if (url.isNullOrEmpty().not()) {
                // DATA caches the fetched source data on disk, not the decoded or resized result.
                val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA)

                Glide.with(view.context)
                    .asDrawable()
                    .load(url)
                    .apply(requestOptions)
                    .into(ViewTarget(view))
            }
        } catch (e: Throwable) {
            appManager.logError(e)
        }
    }

    /**
     *  使bitmap满足总数据大小不超过某个阈值的最大压缩质量的文件保存
     */
    fun saveBitmap(path: String?, bitmap: Bitmap?): Boolean {
        var success = false
        if (path != null && bitmap != null) {
            // 质量从100开始每次降5，直到文件大小不超过阈值或质量不大于25
            var quality = 100
            var fileSize = 0L
            // Quality goes 100, 95, … 30. If no attempt fits, the loop runs 30, drops to 25, fails
            // the check and exits, so the file written at quality 30 stays.
            do {
                fileSize = compressToFile(bitmap, compressFormat, quality, path)
                if (fileSize <= maxBytes)
                    break
                quality -= 5
            } while (quality > 25)
            // True means only that a non-empty file was written, not that it fits under maxBytes.
            return fileSize > 0
        }
        return success
    }

}

/*
 * Describes one image by file, type, name, key, length and original file, all kept as strings, in
 * a Serializable value.
 */
package best.carrier.android.data.beans

import java.io.Serializable

data class ImageInfo(val file: String,
                     val type: String,
                     val fileName: String,
                     val fileKey: String,
                     val fileLength: String,
                     val originalFile: String) : Serializable

/*
 * Empty interface, with no methods, taken as a parameter by ImageLoaderUtil.displayImage.
 */
package best.carrier.android.utils.image;

public interface ImageLoaderListener {
}

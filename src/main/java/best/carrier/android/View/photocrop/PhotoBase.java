/*
 * Activity base for taking a photo from the camera or gallery, shrinking it, blending it with a
 * frame image and uploading it. gotoSelectPhoto must run first: it stores the target views,
 * description, type and listener, and on the user's choice launches the camera or gallery and
 * records the photo name. onActivityResult decodes the returned image and, like onPhotoCropped,
 * passes the bitmap to onGetBitmap, which scales and merges it and starts UploadFileTask with
 * mUploadListener. On success that listener enables submitting and shows the image in the stored
 * ImageView, so these fields are shared state across the whole round trip.
 */
package best.carrier.android.View.photocrop;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Activity.Event.UpdatePageEvent;
import best.carrier.android.AppInfo;
import best.carrier.android.Beans.Photo;
import best.carrier.android.Utils.ImageUtils;
import best.carrier.android.Utils.Logger;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;

public class PhotoBase extends BasePhotoCropActivity implements CropHandler {

	/**
	 * Request codes that onActivityResult uses to tell camera results from gallery results.
	 */
	public static final int IMAGE_FROM_CAMERA = 101;
	public static final int IMAGE_FROM_PHOTO = 102;

	public CropParams mCropParams = new CropParams();

	/**
	 * Set from the file id passed to uploadSuccess.
	 */
	public String mFileId;

	private SubmitBtnListener mSubmitBtnListener;
	private Bitmap mBitmap;
	private String mPhotoDes;
	private String mPhotoName;
	private TextView mTvHint;
	private TextView mTvDesc;
	private ImageView targetImageView;
	private int mType;

	protected DisplayImageOptions options;

	@Override
	public CropParams getCropParams() {
		return mCropParams;
	}

	/**
	 * 选择照片
	 * 
	 * @param view
	 * @param mTvHint
	 * @param mTvDesc
	 * @param photo
	 * @param id
	 * @param type
	 * @param listener
	 */
	public void gotoSelectPhoto(ImageView view, TextView mTvHint,
			TextView mTvDesc, final Photo photo, int id, int type,
			SubmitBtnListener listener) {
		targetImageView = view;
		this.mTvHint = mTvHint;
		this.mTvDesc = mTvDesc;
		mPhotoDes = photo.desc;
		mType = type;
		mSubmitBtnListener = listener;
		SelectPhotoDialog dialog = new SelectPhotoDialog(getActivity(), photo,
				id);
		dialog.setListener(new SelectPhotoDialog.SelectPhotoListener() {

			@Override
			public void selectTakePhoto() {
				// Posts UpdatePageEvent(false) on the default EventBus before leaving for the
				// camera. The photo name is stored right after launch, which is still before
				// onActivityResult can deliver the image.
				EventBus.getDefault().post(new UpdatePageEvent(false));
				startTakePhoto();
				mPhotoName = photo.name;
			}

			@Override
			public void selectFromAlbum() {
				EventBus.getDefault().post(new UpdatePageEvent(false));
				startSelectPhotoFromAlbum();
				mPhotoName = photo.name;
			}

			@Override
			public void cancelSelect() {

			}
		});
	}

	public interface SubmitBtnListener {
		void submitBtnEnable(boolean enable);
	}

	/**
	 * Callback handed to each UploadFileTask. Failure shows the hint and hides the description;
	 * success swaps the preview in.
	 */
	private UploadListener mUploadListener = new UploadListener() {

		@Override
		public void uploadFailed() {
			if (mTvHint != null)
				mTvHint.setVisibility(View.VISIBLE);
			if (mTvDesc != null)
				mTvDesc.setVisibility(View.GONE);
		}

		@Override
		public void uploadSuccess(final String url, final String fileId) {
			// runOnUiThread keeps the view updates on the main thread, whichever thread reports
			// success.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					mFileId = fileId;
					if (mSubmitBtnListener != null)
						mSubmitBtnListener.submitBtnEnable(true);

					if (mBitmap != null) {
						ImageView imageView = targetImageView;
						releaseImageViewResouce(imageView);
						// Setting the bitmap can fail under memory pressure; the toast asks the
						// user to retry instead of letting the exception escape.
						try {
							targetImageView.setImageBitmap(mBitmap);
							targetImageView.setTag(mBitmap);
						} catch (Exception e) {
							AppInfo.showToast(PhotoBase.this,
									" 内存不足，请重新尝试！");
						}

						if (mTvHint != null)
							mTvHint.setVisibility(View.GONE);
						if (mTvDesc != null)
							mTvDesc.setVisibility(View.VISIBLE);
					}
				}

				public void releaseImageViewResouce(ImageView imageView) {
					if (imageView == null)
						return;
					Drawable drawable = imageView.getDrawable();
					if (drawable instanceof BitmapDrawable) {
						BitmapDrawable bmpDrawable = (BitmapDrawable) drawable;
						Bitmap bitmap = bmpDrawable.getBitmap();
						if (bitmap != null && !bitmap.isRecycled()) {
						}
					}
				}
			});
		}

	};

	/**
	 * 上传图片成功之后的操作
	 * 
	 * @param status
	 */
	protected void onUploadSuccess(int status) {

	}

	/**
	 * 上传图片失败之后的操作
	 */
	protected void onUploadFailed() {

	}

	/**
	 * 根据Uri获取图片文件路径
	 * 
	 * @param uri
	 */
	@SuppressWarnings("deprecation")
	private String getPath(Uri uri) {
		// Resolves a MediaStore image Uri to a file path by reading the DATA column of the first
		// result row.
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		int column_index = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		cursor.moveToFirst();
		return cursor.getString(column_index);
	}

	/**
	 * 从相册选取照片
	 */
	public void startSelectPhotoFromAlbum() {
		Intent intent = new Intent(
				Intent.ACTION_PICK,
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE_FROM_PHOTO);
	}

	public void startTakePhoto() {
		startTakeUnCropPhoto();
	}

	/**
	 * 获取不能裁剪的时候的拍照图片
	 */
	public void startTakeUnCropPhoto() {
		// 调用系统的拍照功能
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory()
						+ "/bestImage.jpg")));
		// The camera writes the full-size picture to bestImage.jpg on external storage.
		// onActivityResult reads that same path when no thumbnail comes back in the extras.
		startActivityForResult(intent, IMAGE_FROM_CAMERA);
	}

	public void reqUploadPhoto(Bitmap bitmap, int type) {
		showWaiting();
	}

	@Override
	public void onCropCancel() {

	}

	@Override
	public void onCropFailed(String message) {

	}

	/**
	 * 直接照相后的bitmap进行等比例缩放并且生成bitmap
	 * 
	 * @param pathName
	 * @return
	 */
	private static final Bitmap imageCompression(String pathName) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode pass reads only the dimensions, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(pathName, options);
		// Sampling is by height only: inSampleSize is the whole number of times 640 fits in the
		// height. For example, 2560px gives 4, and 500px gives 0, which is raised to 1 so the
		// image decodes at full size.
		float testsize = (float) (options.outHeight / 640.0F);
		int inSampleSize = (int) testsize;
		if (inSampleSize <= 0) {
			inSampleSize = 1;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;

		return BitmapFactory.decodeFile(pathName, options);
	}

	/**
	 * 对于无法裁剪的情况进行处理压缩然后上传
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == IMAGE_FROM_CAMERA) {
			// A thumbnail bitmap under the data extra is preferred. Otherwise, unless the result
			// is RESULT_CANCELED (0), the file the camera wrote is decoded.
			if (data != null && data.getExtras() != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					Bitmap photo = (Bitmap) bundle.get("data"); // get bitmap
					if (photo != null) {
						onGetBitmap(photo);
					}
				}
			} else if (resultCode != 0) {
				try {
					Bitmap bitmap = imageCompression(
							Environment.getExternalStorageDirectory()
									+ "/bestImage.jpg");
					if (bitmap != null) {
						onGetBitmap(bitmap);
					}
					if (bitmap != null) {
						onGetBitmap(bitmap);
					}
				} catch (Exception e) {
					Logger.error("PhotoBase", e.getMessage());
				}
			}
		} else if (requestCode == IMAGE_FROM_PHOTO) {
			// Gallery picks arrive as a content Uri, which is resolved to a file path and decoded
			// with the same height-based sampling. Running out of memory is reported to
			// MobclickAgent and shown as a toast.
			if (data != null) {
				Uri uri = data.getData();
				Log.e("", "*************** uri = " + uri);
				if (uri != null) {
					try {
						Log.e("", "*************** getPath = " + getPath(uri));
						Bitmap bitmap = imageCompression(getPath(uri));
						if (bitmap != null) {
							onGetBitmap(bitmap);
						}
					} catch (OutOfMemoryError e) {
						MobclickAgent.reportError(this, e);
						AppInfo.showToast(this, "内存不足，请稍后重新尝试");
					} catch (Exception e) {
						Logger.error("PhotoBase", e.getMessage());
					}
				}
			}
		}
	}

	/**
	 * 处理通过相机返回得到的bitmap
	 * 
	 * @param oldBitmap
	 */
	protected void onGetBitmap(Bitmap oldBitmap) {
		try {
			int oldWidth = oldBitmap.getWidth();
			int oldHeight = oldBitmap.getHeight();
			// The larger ratio is kept, so the shorter side becomes 800px: 1600x1200 gives 0.5 and
			// 0.667, so the scale is 0.667 and the output is about 1067x800. A ratio above 1 means
			// a side is under 800, and a fixed 0.8 is used instead, so 640x480 becomes 512x384.
			float scaleWidth = ((float) 800) / oldWidth;
			float scaleHeight = ((float) 800) / oldHeight;
			// 取两个缩放比例中较大的一个
			float scale = scaleHeight;
			if (!(scale > scaleWidth)) {
				scale = scaleWidth;
			}
			if (scale > 1) {
				scale = 0.8f;
			}
			Bitmap returnBitmap = null;
			Matrix matrix = new Matrix();
			matrix.postScale(scale, scale);
			try {
				returnBitmap = Bitmap.createBitmap(oldBitmap, 0, 0, oldWidth,
						oldHeight, matrix, true);
				// The source is recycled whether or not the scaled copy was made, so callers must
				// not use the bitmap they passed in afterwards.
				oldBitmap.recycle();
			} catch (OutOfMemoryError e) {
				Logger.error("PhotoBase", e.getMessage());
				oldBitmap.recycle();
			}

			if (returnBitmap != null) {
				// The scaled image is merged with the frame loaded from bestImage.png and kept in
				// mBitmap for the success callback. It is then uploaded with the stored name,
				// description and type.
				Bitmap farema = ImageUtils
						.loadBitmap(Environment.getExternalStorageDirectory()
								+ "/bestImage.png");
				mBitmap = ImageUtils.mergeBitmap(farema, returnBitmap);
				new UploadFileTask(getContext(), mBitmap, mPhotoName,
						mPhotoDes, mUploadListener, mType)
						.execute(Environment.getExternalStorageDirectory()
								+ "/crop.jpg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	@Override
	public void onPhotoCropped(Uri uri) {
		// Crops arrive as a Uri and go through the same scaling, merging and upload path as camera
		// and gallery images.
		mBitmap = CropHelper.decodeUriAsBitmap(this, uri);
		if (mBitmap != null) {
			onGetBitmap(mBitmap);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Deletes the cached crop file at the crop params' Uri when the activity is destroyed.
		if (getCropParams() != null) {
			CropHelper.clearCachedCropFile(getCropParams().uri);
		}
	}
}

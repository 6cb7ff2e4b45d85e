package best.carrier.android.widgets.photocrop;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.app.manager.CarrierPhotoManager;
import best.carrier.android.app.manager.DriverPhotoManager;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.capture.ImagePickFragment;
import best.carrier.android.ui.register.adapter.PhotoItemAdapter;

/**
 * 图片选取及上传 父类
 */
public class PhotoBaseActivity extends BaseActivity {

    /**
     * Static so that setData, called before this activity exists, can hand the row over to it.
     * Every field here is shared by all instances and is reset by clear().
     */
    @SuppressLint("StaticFieldLeak")
    public static PhotoItemAdapter.ViewHolder mHolder;
    private static Photo mPhoto;
    private static int mType;
    private static SubmitBtnListener mSubmitBtnListener;
    @SuppressLint("StaticFieldLeak")
    private static ImageView targetImageView;
    private String mPath;

    /**
     * Must be called before showPickImgDialog or uploadImage, because both use these fields
     * without null checks. The holder must be non-null, since its image view is read here.
     */
    public static void setData(Photo photo, int type, SubmitBtnListener submitBtnListener,
            PhotoItemAdapter.ViewHolder holder) {
        mPhoto = photo;
        mType = type;
        mSubmitBtnListener = submitBtnListener;
        targetImageView = holder.mIvPhoto;
        mHolder = holder;
    }

    /**
     * Sets the row to mode 2 and shows the upload label again so the user can retry; the fields
     * stay set for that retry. The generic message is used when the photo has no description.
     */
    private void uploadFailed() {
        String myText = TextUtils.isEmpty(mPhoto.desc) ? "照片上传失败" : mPhoto.desc + "上传失败";
        AppManager.getInstance().showToast(myText);
        mHolder.setMode(2);
        mHolder.mUploadProgressTv.setVisibility(View.VISIBLE);
        mHolder.mUploadProgressTv.setText(getString(R.string.btn_upload_img));
    }

    /**
     * Type 1 stores only the file id under the photo name, and type 2 stores the whole photo. Any
     * other type updates no manager but still marks the row as uploaded. The fields stay set, so
     * the same screen can upload again.
     */
    private void uploadSuccess() {
        if (mType == 1) { // 1 = 承运人  2 = 司机
            CarrierPhotoManager.getInstance().updatePhotoFileId(mPhoto.name, mPhoto.fileId);
        } else if (mType == 2) {
            DriverPhotoManager.getInstance().updatePhoto(mPhoto);
        }
        mHolder.setMode(1);
        mHolder.mUploadProgressTv.setVisibility(View.GONE);
        if (mSubmitBtnListener != null) {
            mSubmitBtnListener.submitBtnEnable(true);
        }
    }

    /**
     * Called from onDestroy (the upload results no longer clear), so destroying any instance wipes
     * state that another instance may have just set.
     */
    public void clear() {
        mPhoto = null;
        mType = 0;
        mSubmitBtnListener = null;
        targetImageView = null;
        mHolder = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        clear();
    }

    public void showPickImgDialog() {
        // The picked path is stored as the view tag and in mPath before the upload starts, because
        // uploadImage reads mPath.
        new ImagePickFragment().setPictureCallback(path -> {
            AppManager.getInstance().getImageHelper().loadImage(targetImageView, path);
            targetImageView.setTag(path);
            mPath = path;
            uploadImage();
        }).showAsDialog(PhotoBaseActivity.this);
    }

    public void uploadImage() {
        showWaiting("上传中...");
        // Observed with this activity as owner, so the result is only handled while the activity
        // is alive. The waiting dialog is hidden on both outcomes.
        AppManager.getInstance().getCarrierApi().upload(mPath).asyncResult().observe(this, response -> {
            hideWaiting();
            // Success also requires a non-empty file id. A null response counts as a failure.
            if (response != null && response.getSuccess()
                    && AppManager.getInstance().getBestKit().isNonEmpty(response.getData())) {
                mPhoto.fileId = response.getData();
                uploadSuccess();
            } else {
                uploadFailed();
            }
        });
    }

    public interface SubmitBtnListener {
        void submitBtnEnable(boolean enable);
    }
}

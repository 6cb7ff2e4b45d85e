/*
 * Shows a list of document photo cells, each holding a hint, the uploaded image if there is one,
 * and an upload state kept in its ViewHolder. A tap passes the cell's Photo, the adapter type, the
 * submit listener and the holder to PhotoBaseActivity through its static setData. It then opens
 * the image picker or retries the upload, depending on the holder's mode. setData replaces the
 * photo list and redraws. isUploaded reports whether a photo with a given description has a file
 * id.
 */
package best.carrier.android.ui.register.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import best.carrier.android.R;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.utils.StringUtils;
import best.carrier.android.utils.image.GlideUtils;
import best.carrier.android.widgets.photocrop.PhotoBaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class PhotoItemAdapter extends BaseAdapter {
    private int mDialogType = -1;
    private ArrayList<Photo> mPhotoList;
    private LayoutInflater mInflater;
    /**
     * Serves as the Glide context and as the target of the picker and upload calls.
     */
    private PhotoBaseActivity mPhotoBaseActivity;
    private int mType;
    /**
     * When false, setConvertView returns before attaching a click listener, so rows bound
     * afterwards get no new listener.
     */
    private boolean isClickable = true;
    private PhotoBaseActivity.SubmitBtnListener mSubmitBtnListener;

    public static final String ID_IN_HAND = "手持身份证", ID_FRONT = "注册人身份证正面", ID_BACK = "注册人身份证反面", ID_DRIVING = "车辆行驶证",
            ID_BUSINESS_LICENSE = "个体工商户执照", ID_OPERATION = "车辆营运证";
    public static final String IDENTITY_FRONT_PHOTO_INFO = "identityFrontPhoto";
    public static final String IDENTITY_BACK_PHOTO_INFO = "identityBackPhoto";
    public static final String SINGLE_BUSINESS_LICENSE_INFO = "singleBusinessLicense";
    public static final String ID_DRIVER = "驾驶证";

    public PhotoItemAdapter(PhotoBaseActivity context, final int dialogType, final int type, PhotoBaseActivity.SubmitBtnListener listener) {
        mPhotoList = new ArrayList<>();
        mPhotoBaseActivity = context;
        mDialogType = dialogType;
        mType = type;
        mInflater = LayoutInflater.from(context);
        mSubmitBtnListener = listener;
    }

    private void setConvertView(final ViewHolder holder, final int position) {
        final Photo photo = getItem(position);
        holder.mTvHint.setText(photo.desc);
        // Cleared before any load, so a recycled cell does not show the previous photo while Glide
        // fetches or when this photo has no file id.
        holder.mIvPhoto.setImageDrawable(null);
        if(!TextUtils.isEmpty(photo.fileId)){
            GlideUtils.loadImageCached(mPhotoBaseActivity, StringUtils.getStaticFileUrl(photo.fileId), holder.mIvPhoto);
            // No other code in this class changes a holder's mode.
            holder.setMode(ViewHolder.PIC_UPLOAD_SUCCESS);
        }

        if(!isClickable)
            return;

        holder.mFlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignore clicks while an upload is in progress
                if(PhotoBaseActivity.mHolder!=null && PhotoBaseActivity.mHolder.mode == ViewHolder.PIC_UPLOAD_LOADING){
                    return;
                }
                // Stores this cell's photo, type, listener and holder on PhotoBaseActivity before
                // the picker or upload starts.
                PhotoBaseActivity.setData(photo, mType, mSubmitBtnListener, holder);
                // No photo and success both open the picker, so an uploaded photo can be picked
                // again. Failed retries the upload. Loading or any other value does nothing.
                switch (holder.mode) {
                    case ViewHolder.NO_PIC:
                    case ViewHolder.PIC_UPLOAD_SUCCESS:
                        mPhotoBaseActivity.showPickImgDialog();
                        break;
                    case ViewHolder.PIC_UPLOAD_FAILED:
                        mPhotoBaseActivity.uploadImage();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Scans the whole list and keeps the result of the last photo whose desc matches, so with
     * duplicate descs the last one decides. No match or an empty list gives false.
     */
    public boolean isUploaded(@NonNull String desc){
        boolean uploaded = false;
        for(Photo photo: mPhotoList){
            if(desc.equals(photo.desc)){
                uploaded = !TextUtils.isEmpty(photo.fileId);
            }
        }
        return uploaded;
    }

    public void setClickable(boolean clickable){
        isClickable = clickable;
    }

    @Override
    public int getCount() {
        return mPhotoList.size();
    }

    @Override
    public Photo getItem(int i) {
        return mPhotoList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    /**
     * Inflates item_carrier_photo only when no view is offered for reuse; a reused view's tag
     * already holds its ViewHolder.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            view = mInflater.inflate(R.layout.item_carrier_photo, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        }
        setConvertView(viewHolder, i);
        return view;
    }

    /**
     * Besides the cell's views, it carries the upload state in mode, which both the click handler
     * and the static PhotoBaseActivity.mHolder check read.
     */
    public static class ViewHolder {
        public static final int NO_PIC = 0;
        public static final int PIC_UPLOAD_SUCCESS = 1;
        public static final int PIC_UPLOAD_FAILED = 2;
        public static final int PIC_UPLOAD_LOADING = 3;
        /**
         * A new holder starts at NO_PIC; a reused holder keeps its previous mode.
         */
        public int mode = NO_PIC;
        @BindView(R.id.img_carrier_photo)
        public ImageView mIvPhoto;
        @BindView(R.id.carrier_photo_layout)
        LinearLayout mFlPhoto;
        @BindView(R.id.img_place_chart)
        ImageView mPlaceChartImg;
        @BindView(R.id.tv_carrier_photo_hint)
        TextView mTvHint;
        @BindView(R.id.txt_upload_progress)
        public TextView mUploadProgressTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }


        /**
         * Source-retained marker placed on setMode's parameter; it is dropped at compile time.
         */
        @Retention(RetentionPolicy.SOURCE)
        @interface Mode {
        }

        public void setMode(@Mode int mode) {
            this.mode = mode;
        }
    }

    /**
     * Copies the given elements into the adapter's own list, so the adapter does not see later
     * changes to the caller's list until setData runs again. A null list throws from addAll.
     */
    public void setData(List<Photo> list){
        mPhotoList.clear();
        mPhotoList.addAll(list);
        notifyDataSetChanged();
    }
}

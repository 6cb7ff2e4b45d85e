/*
 * A list adapter that shows one photo slot per Photo and hands taps on a slot to PhotoBase. Each
 * bind writes the photo's description into both text views and starts loading the image from the
 * photo's static file URL. A successful load swaps the hint text for the description text. A tap
 * on the frame passes the slot's views, the Photo and the constructor's select type, max count and
 * submit listener to photoBase.gotoSelectPhoto. setPhotos replaces the whole list and redraws.
 */
package best.carrier.android.Activity.Register.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.Beans.Photo;
import best.carrier.android.Utils.ImageLoaderListener;
import best.carrier.android.Utils.ImageLoaderUtil;
import best.carrier.android.Utils.StringUtils;
import best.carrier.android.View.photocrop.PhotoBase;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

public class PhotoItemAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Photo> photos = new ArrayList<Photo>();

    /**
     * The -1 start value is always overwritten by the constructor; like maxCount, it is only
     * passed through unchanged to gotoSelectPhoto.
     */
    private int selectType = -1;
    private int maxCount;
    private PhotoBase photoBase;
    private PhotoBase.SubmitBtnListener submitListener;

    public PhotoItemAdapter(PhotoBase photoBase, int selectType, int maxCount, PhotoBase.SubmitBtnListener submitListener) {
        this.photoBase = photoBase;
        this.selectType = selectType;
        this.maxCount = maxCount;
        this.submitListener = submitListener;

        // photoBase also serves as the Context for inflating rows.
        inflater = LayoutInflater.from(photoBase);
    }

    private void bindViewHolder(final ViewHolder holder, int position) {
        final Photo photo = getPhoto(position);

        // Both texts get the same description; the hint is shown and the description hidden on
        // every bind, because a recycled row may still show the state of an earlier photo.
        holder.descText.setText(photo.desc);
        holder.hintText.setText(photo.desc);
        holder.hintText.setVisibility(View.VISIBLE);
        holder.descText.setVisibility(View.GONE);

        // The load finishes later: onSuccess hides the hint and shows the description, while
        // onFailed keeps the hint visible.
        ImageLoaderUtil.displayImage(
                StringUtils.getStaticFileUrl(photo.fileId),
                holder.photoImage,
                null,
                new ImageLoaderListener() {
                    @Override
                    public void onFailed() {
                        holder.hintText.setVisibility(View.VISIBLE);
                        holder.descText.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess() {
                        holder.hintText.setVisibility(View.GONE);
                        holder.descText.setVisibility(View.VISIBLE);
                    }
                });

        // A fresh listener is set on every bind, replacing the one a recycled frame had, so a tap
        // always refers to the photo now bound to that row.
        holder.photoFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photoBase.gotoSelectPhoto(holder.photoImage, holder.hintText, holder.descText, photo, selectType, maxCount, submitListener);
            }
        });
    }


    public Photo getPhoto(int position) {
        // Has no bounds check, unlike CityItemAdapter: a position outside the list throws
        // IndexOutOfBoundsException.
        return photos.get(position);
    }

    public void setPhotos(List<Photo> photos) {
        this.photos.clear();
        // The argument must be non-null, since addAll reads it directly.
        this.photos.addAll(photos);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return getPhoto(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view != null) {
            holder = (ViewHolder) view.getTag();
        } else {
            view = inflater.inflate(2130903124, viewGroup, false);
            holder = new ViewHolder(view);

            view.setTag(holder);
        }

        bindViewHolder(holder, i);

        return view;
    }

    static class ViewHolder {
        // Filled in by the generated view injector
        FrameLayout photoFrame;

        ImageView photoImage;

        TextView hintText;

        TextView descText;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}

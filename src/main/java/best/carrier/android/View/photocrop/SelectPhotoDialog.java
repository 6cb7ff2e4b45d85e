/*
 * Shows a bottom-anchored dialog for choosing how to supply a photo: take one, pick one from the
 * album, or cancel. The constructor builds and shows the dialog at once, wires the buttons, and
 * then fills the preview image. A photo that already has a file id is loaded from the server;
 * otherwise a fixed example image is chosen by the photo's name. The type argument decides whether
 * the two picking buttons appear. Button handlers read the listener field when clicked, so calling
 * setListener right after construction still takes effect.
 */
package best.carrier.android.View.photocrop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import best.carrier.android.Beans.Photo;
import best.carrier.android.R;
import best.carrier.android.Utils.ImageLoaderListener;
import best.carrier.android.Utils.ImageLoaderUtil;
import best.carrier.android.Utils.StringUtils;

public class SelectPhotoDialog {

    final Context context;
    public Dialog ad;

    public SelectPhotoListener listener;
    Button button_takephoto, button_selectalbum, button_cancel;
    ImageView mIvExample;

    /**
     * The context is cast to Activity here and in dismiss, so it must be an Activity. A null photo
     * leaves the preview image as the layout defines it, and a type of 2 hides the picking
     * buttons.
     */
    public SelectPhotoDialog(Context context, Photo photo, int type) {
        this.context = context;
        ad = new Dialog(context, 2131230854);
        ad.setContentView(2130903105);

        Window window = ad.getWindow();
        window.setGravity(Gravity.BOTTOM);

        ad.setOwnerActivity((Activity) context);
        ad.show();
        ad.setCancelable(true);
        ad.setCanceledOnTouchOutside(true);

        // Tapping this layout view closes the dialog without calling any listener method.
        window.findViewById(R.id.layout_button).setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SelectPhotoDialog.this.dismiss();
                    }
                });

        mIvExample = (ImageView) window.findViewById(R.id.ivSelectPhotoExample);
        button_selectalbum = (Button) window.findViewById(R.id.button_selectalbum);
        button_takephoto = (Button) window.findViewById(R.id.button_takephoto);
        button_cancel = (Button) window.findViewById(R.id.button_cancel);

        button_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // With no listener set, the cancel tap does nothing, not even closing the dialog.
                if (listener != null) {
                    listener.cancelSelect();
                    SelectPhotoDialog.this.dismiss();
                }
            }
        });

        button_selectalbum.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The listener is notified before the dialog closes, so the callback runs while
                // the dialog is still showing.
                listener.selectFromAlbum();
                SelectPhotoDialog.this.dismiss();
            }
        });

        button_takephoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {

                listener.selectTakePhoto();
                SelectPhotoDialog.this.dismiss();
            }
        });

        // An uploaded file takes precedence over the example picture. For example, a photo named
        // "identityFrontPhoto" with a non-empty fileId shows the uploaded image, not the example.
        if (photo != null){
            if (!TextUtils.isEmpty(photo.fileId)){
                selectBigPic(photo.fileId);
            }else{
                mIvExample.setVisibility(View.VISIBLE);
                // A String switch dereferences its value, so photo.name must be non-null when
                // fileId is empty.
                switch (photo.name) {
                    case "identityFrontPhoto":
                        mIvExample.setImageResource(2130837626);
                        break;
                    case "identityBackPhoto":
                        mIvExample.setImageResource(2130837625);
                        break;
                    case "driverLicensePhoto":
                        mIvExample.setImageResource(2130837586);
                        break;
                    case "truckLicensePhoto":
                        mIvExample.setImageResource(2130837644);
                        break;
                    case "operationLicensePhoto":
                        mIvExample.setImageResource(2130837639);
                        break;
                    case "certificatePhoto":
                        mIvExample.setImageResource(2130837579);
                        break;
                    case "insuranceCardPhoto":
                        mIvExample.setImageResource(2130837630);
                        break;
                    default:
                        // Names outside the listed cases hide the preview entirely.
                        mIvExample.setVisibility(View.GONE);
                        break;
                }
            }
        }

        if (type == 2){
            // only the example image is shown, no way to pick a photo
            button_takephoto.setVisibility(View.GONE);
            button_selectalbum.setVisibility(View.GONE);
        }else{
            // Any type other than 2 shows both picking buttons.
            button_takephoto.setVisibility(View.VISIBLE);
            button_selectalbum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dismiss call is skipped when the dialog is not showing or its owning Activity is already
     * finishing. This makes repeated calls harmless.
     */
    public void dismiss() {
        if (ad != null && ad.isShowing()
                && !((Activity) context).isFinishing()) {
            ad.dismiss();
        }
    }

    /**
     * Each of the three dialog buttons maps to one of these callbacks.
     */
    public interface SelectPhotoListener {

        void selectFromAlbum();

        void selectTakePhoto();

        void cancelSelect();
    }

    public void setListener(SelectPhotoListener listener) {
        this.listener = listener;
    }


    /**
     * 显示已上传的原图
     */
    private void selectBigPic(final String fileId) {
        // The file id is turned into a URL by StringUtils.getStaticFileUrl and loaded into the
        // preview. Both loader callbacks are empty, so a failed load leaves the image view as it
        // was.
        if (!TextUtils.isEmpty(fileId)){
            final String url = StringUtils.getStaticFileUrl(fileId);
            ImageLoaderUtil.displayImage(url, mIvExample, null, new ImageLoaderListener() {
                @Override
                public void onSuccess() {
                }
                @Override
                public void onFailed() {

                }
            });
        }
    }
}

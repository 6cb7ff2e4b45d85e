/*
 * Shows one Photo passed in by intent, with its description as the title and, when it has a file
 * id, the image loaded from its static file URL. The upload button opens the pick-image dialog
 * inherited from PhotoBaseActivity, and a RESULT_OK from any started activity leads to onBack.
 * Callers open the screen through startActivity, which packs the photo and dialog type as extras.
 */
package best.carrier.android.widgets.photocrop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.Photo;
import best.carrier.android.utils.StringUtils;
import best.carrier.android.utils.image.GlideUtils;

public class DisplayPhotoActivity extends PhotoBaseActivity {

    public static final String DATA = "PHOTO";
    public static final String DIALOG_TYPE = "DIALOG_TYPE";
    /**
     * Stays -1 when the extra is missing; only the value 2 changes behaviour, by hiding the upload
     * button.
     */
    int mDialogType = -1;
    Photo mPhoto;

    ImageView mDisplayImg;
    TextView mUploadImg;
    TextView mTitle;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_photo);
        mDisplayImg = (ImageView) findViewById(R.id.img_display);
        mUploadImg = (TextView) findViewById(R.id.btn_upload_Img);
        mUploadImg.setOnClickListener(v -> onImgUpload());
        mTitle = (TextView) findViewById(R.id.txt_title);
        findViewById(R.id.btn_back).setOnClickListener(v -> onBackClicked());
        init();
    }

    private void init(){
        // The photo extra is required, because the next line reads mPhoto.desc without a null
        // check.
        this.mPhoto = (Photo) getIntent().getSerializableExtra(DATA) ;
        mDialogType = getIntent().getIntExtra(DIALOG_TYPE,-1);
        mTitle.setText(mPhoto.desc);
        // With an empty or null file id no image load is started.
        if (!TextUtils.isEmpty(mPhoto.fileId)) {
            GlideUtils.loadImage(getActivity(), StringUtils.getStaticFileUrl(mPhoto.fileId), mDisplayImg);
        }
        if(mDialogType == 2){
            mUploadImg.setVisibility(View.GONE);
        }
    }

    public static void startActivity(final Context context, final Photo photo, final int dialogType) {
        final Intent i = new Intent(context, DisplayPhotoActivity.class);
        i.putExtra(DATA, photo);
        i.putExtra(DIALOG_TYPE, dialogType);
        context.startActivity(i);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any child activity triggers onBack.
        if (resultCode == RESULT_OK) {
            onBack();
        }
    }


    void onBackClicked() {
        onBack();
    }

    void onImgUpload(){
        showPickImgDialog();
    }
}

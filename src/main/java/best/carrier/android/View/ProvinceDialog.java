/*
 * Shows a bottom-sliding dialog with a grid of province names. Tapping one broadcasts the chosen
 * name with the caller's type code and closes the dialog. The constructor builds and wires the
 * whole view, so callers only call setSelected or setTitle as needed and then showDialog. Every
 * show and dismiss path casts the context to Activity, so it must be an Activity.
 */
package best.carrier.android.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import best.carrier.android.Activity.order.adapter.ProvinceAdapter;
import best.carrier.android.R;

import java.util.List;

/**
 * 选择省份时弹出的dialog
 */
public class ProvinceDialog implements AdapterView.OnItemClickListener {

    public Dialog ad;
    final Context context;
    private List<String> provinceList = null;

    private ProvinceAdapter mAdapter = null;
    /**
     * Caller-supplied code sent back as PROVINCE_TYPE; it is -1 until the constructor sets it.
     */
    private int mType = -1;

    TextView mTvTitle;
    TextView mTvClose;
    ProvinceGridView mGvProvince;

    public ProvinceDialog(Context context, String title, List<String> list,int type) {
        this.context = context;
        this.mType = type;
        provinceList = list;
        // Overriding dismiss on the Dialog itself means back-press and outside-touch cancels also
        // skip dismissing while the activity is finishing, not only calls through this class's
        // dismiss.
        ad = new Dialog(context,R.style.dialog_bottom_slide) {
            @Override
            public void dismiss() {
                if (!((Activity) context).isFinishing()) {
                    super.dismiss();
                }
            }
        };
        ad.setCancelable(true);
        Window window = ad.getWindow();
        window.setContentView(R.layout.view_dialog_province);
        mTvTitle = (TextView)window.findViewById(R.id.tv_title);
        mTvClose = (TextView)window.findViewById(R.id.tv_close);
        mGvProvince = (ProvinceGridView)window.findViewById(R.id.gv_province);

        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        ad.setCanceledOnTouchOutside(true);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        mAdapter = new ProvinceAdapter(context);
        mGvProvince.setAdapter(mAdapter);
        // The adapter gets the same list that onItemClick indexes, so grid positions map straight
        // to list entries.
        mAdapter.setProvinces(this.provinceList);
        mGvProvince.setOnItemClickListener(this);
    }

    public void dismiss() {
        if (!((Activity) context).isFinishing()) {
            ad.dismiss();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes provinceList directly; receivers of the fixed action read the name
        // from PROVINCE and the type from PROVINCE_TYPE.
        String province = provinceList.get(position);
        Intent intent = new Intent();
        intent.putExtra("PROVINCE", province);
        intent.putExtra("PROVINCE_TYPE", mType);
        intent.setAction("licensekeyboard.input.comp");
        context.sendBroadcast(intent);

        dismiss();
    }

    public void setSelected(String selected){
        // A null or empty value is ignored, and any earlier selection in the adapter stays.
        if(mAdapter !=null && !TextUtils.isEmpty(selected)){
            mAdapter.setSelectedProvince(selected);
        }
    }

    public void setTitle(String title){
        // Unlike the constructor, which keeps the layout's default text for an empty title, this
        // hides the title view entirely.
        if(!TextUtils.isEmpty(title)){
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }else{
            mTvTitle.setVisibility(View.GONE);
        }
    }

    public void showDialog(){
        if (!((Activity) context).isFinishing()) {
            ad.show();
        }
    }
}

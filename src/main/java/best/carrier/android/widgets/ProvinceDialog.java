/*
 * Builds, without showing, a dialog holding a ProvinceGridView filled with the given province
 * list; showDialog displays it. Tapping a cell sends a broadcast carrying the chosen province and
 * the type passed to the constructor, then closes the dialog. The context must be an Activity,
 * because dismiss and showDialog cast it to check isFinishing.
 */
package best.carrier.android.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.ui.order.driver.ProvinceAdapter;

import java.util.List;

public class ProvinceDialog implements AdapterView.OnItemClickListener {

    public Dialog ad;
    final Context context;
    TextView mTvTitle;
    TextView mTvClose;
    ProvinceGridView mGvProvince;
    private List<String> provinceList = null;
    private ProvinceAdapter mAdapter = null;
    private int mType = -1;

    public ProvinceDialog(Context context, String string, List<String> province,int type) {
        this.context = context;
        this.mType = type;
        this.provinceList = province;
        ad = new Dialog(context,R.style.dialog){
            @Override
            public void dismiss() {
                // The check is repeated here because ad is public and can be dismissed without
                // going through this class.
                if (((Activity) context).isFinishing()) {
                    return;
                }
                super.dismiss();
            }
        };
        ad.setCancelable(true);
        final Window window = ad.getWindow();
        window.setContentView(R.layout.dialog_province);
        mTvTitle = (TextView) window.findViewById(R.id.title_tv);
        mTvClose = (TextView) window.findViewById(R.id.tv_close);
        mGvProvince = (ProvinceGridView) window.findViewById(R.id.gv_provice);
        // An empty title leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(string)) {
            mTvTitle.setText(string);
        }
        ad.setCanceledOnTouchOutside(true);
        mTvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mAdapter = new ProvinceAdapter(context);
        mGvProvince.setAdapter(mAdapter);
        // The adapter gets the same list that onItemClick indexes, so a grid position maps
        // straight to an entry in provinceList.
        mAdapter.setData(provinceList);
        mGvProvince.setOnItemClickListener(this);
    }

    public void dismiss() {
        if (((Activity) context).isFinishing()) {
            return;
        }
        ad.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 3 sends provinceList.get(3) as PROVINCE and mType as
        // PROVINCE_TYPE, under the action string set below.
        String province = provinceList.get(position);
        Intent intent = new Intent();
        intent.putExtra("PROVINCE",province);
        intent.putExtra("PROVINCE_TYPE",mType);
        intent.setAction("licensekeyboard.input.comp");
        context.sendBroadcast(intent);
        dismiss();
    }

    public void setSelected(String province) {
        // mAdapter is assigned in the constructor, so in practice only an empty province is
        // ignored here.
        if (mAdapter != null && !TextUtils.isEmpty(province)){
            mAdapter.setSelected(province);
        }
    }

    public void setTitle(String string) {
        if (!TextUtils.isEmpty(string)) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(string);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }
    }

    public void showDialog() {
        // The dialog is not shown once the Activity is finishing.
        if (((Activity) context).isFinishing()) {
            return;
        }
        ad.show();
    }
}

/*
 * Contact-us screen with one row that, when clicked, passes the contact_us string to the inherited
 * getContactUs. onCreate sets the layout, injects the view so contactUsLayout is set, and sets the
 * title and back icon before it wires the listeners. Pause and resume mark the page for analytics.
 */
package best.carrier.android.Activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import best.carrier.android.Activity.Base.BaseActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.R;

public class ContactUsActivity extends BaseActivity {

    LinearLayout contactUsLayout;


    private void bindListeners() {
        getIvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               onBack();
            }
        });
        // This call needs ButterKnife.inject to have run first in onCreate, because before that
        // contactUsLayout is null and the call would throw.
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String contactUs = getResources().getString(R.string.contact_us);
                getContactUs(contactUs);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_contact_us);
        ButterKnife.inject(this, view);
        setTopTopic("联系我们");
        setLeftIvBak(R.drawable.icon_navibar_back);

        bindListeners();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the reference to the bound row once the activity is destroyed.
        contactUsLayout = null;
    }
    
    @Override
    public void onPause() {
   	 super.onPause();
   	 MobclickAgent.onPageEnd("联系我们"); 
   	 MobclickAgent.onPause(this);
   	 // 统计时长
   }
   
   @Override
   protected void onResume() {
   	 super.onResume();
   	 MobclickAgent.onPageStart("联系我们"); 
   	 MobclickAgent.onResume(this);
   	 // 统计时长
   }
}

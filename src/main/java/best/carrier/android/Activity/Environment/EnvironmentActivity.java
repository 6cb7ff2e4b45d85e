/*
 * Screen for choosing which context mode the app runs under. Each radio click stores a ContextMode
 * ordinal through UserInfoManager and then calls AppConfig.refreshContextMode. onCreate reads the
 * stored ordinal back to pre-check the matching button.
 */
package best.carrier.android.Activity.Environment;

import android.os.Bundle;
import android.widget.RadioButton;

import best.carrier.android.Activity.Base.BaseActivity;
import best.carrier.android.AppConfig;
import best.carrier.android.manager.UserInfoManager;

import butterknife.ButterKnife;

public class EnvironmentActivity extends BaseActivity {
    RadioButton aliyunRadio;
    RadioButton developRadio;
    RadioButton uatRadio;

    protected void setAliyunEnvironment() {
        // Stores the ordinal of TEST. setDevelopEnvironment stores PRE_ONLINE and
        // setUatEnvironment stores UAT; in each case the value is stored before the refresh is
        // called.
        UserInfoManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.TEST.ordinal());
        AppConfig.refreshContextMode();
    }

    protected void setDevelopEnvironment() {
        UserInfoManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.PRE_ONLINE.ordinal());
        AppConfig.refreshContextMode();
    }

    protected void setUatEnvironment() {
        UserInfoManager.getInstance().setDevelopEnvironment(AppConfig.ContextMode.UAT.ordinal());
        AppConfig.refreshContextMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(2130903104);
        // Injection has to follow setView, because the three radio fields read below are only
        // assigned here.
        ButterKnife.inject(this,view);
        // If the stored ordinal matches none of TEST, PRE_ONLINE or UAT, no button is checked.
        if(UserInfoManager.getInstance().getDevelopEnvironment() == AppConfig.ContextMode.TEST.ordinal())
            aliyunRadio.setChecked(true);
        else if(UserInfoManager.getInstance().getDevelopEnvironment() == AppConfig.ContextMode.PRE_ONLINE.ordinal())
            developRadio.setChecked(true);
        else if(UserInfoManager.getInstance().getDevelopEnvironment() == AppConfig.ContextMode.UAT.ordinal())
            uatRadio.setChecked(true);
    }
}

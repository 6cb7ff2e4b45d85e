/*
 * Binds the refresh button, contact us button and status text view onto SubCarrierCheckActivity
 * fields without listeners, which the activity attaches itself; reset nulls all three.
 */
package best.carrier.android.Activity.Register;

import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

public class SubCarrierCheckActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, SubCarrierCheckActivity activity, Object source)
	{
		activity.refreshButton = ((Button) finder.a(source, 2131558502, "field 'mBtnRefresh'"));
		activity.contactUsButton = ((Button) finder.a(source, 2131558779, "field 'mBtnContactUs'"));
		activity.statusTextView = ((TextView) finder.a(source, 2131558671, "field 'mTvCheckStatus'"));
	}

	public static void reset(SubCarrierCheckActivity activity)
	{
		activity.refreshButton = null;
		activity.contactUsButton = null;
		activity.statusTextView = null;
	}
}

/*
 * Wires MyActivity's views from a source layout. inject looks up 25 required views by id and
 * stores each in a package-visible field of the target. It also attaches click listeners to eight
 * rows, which forward to MyActivity methods such as openCarrierCheck, openMyAccount and logOut.
 * reset nulls the same 25 fields. Each lookup is required, so a layout that lacks any of these ids
 * makes inject fail before the later fields are set, and MyActivity must not touch them until
 * injection returns.
 */
package best.carrier.android.Activity.my;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uuzuche.lib_zxing.R;

public class MyActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it, and each click calls back
   * into the same activity instance passed in here.
   */
  public static void inject(ButterKnife.Finder finder, final MyActivity target, Object source) {
    // The quoted text is used only in the error raised when a view is absent. It is not a field or
    // method lookup, so the names in it need not match the ones assigned here.
    target.scrollView = ((ScrollView) finder.findRequiredView(source, R.id.sv_01, "field 'sv01'"));
    target.topLayout = ((RelativeLayout) finder.findRequiredView(source, R.id.rl_top, "field 'mRlTop'"));
    target.brotherFlagLayout = ((LinearLayout) finder.findRequiredView(source, R.id.ll_brother_flag, "field 'mllBrotherFlag'"));
    target.nameView = ((TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mTvName'"));
    target.phoneView = ((TextView) finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'"));
    // A single local is reused for every clickable row. Each row is looked up, cast into its field
    // and given its listener before the next row overwrites the local.
    View view;
    // The message mentions getMyInfo, but the listener calls openCarrierCheck. To change the click
    // action, edit the listener line, not this string.
    view = (View) finder.findRequiredView(source, R.id.rl_info, "field 'mRlInfo' and method 'getMyInfo'");
    target.infoLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openCarrierCheck();
      }
    });
    // Dividers are bound as separate fields so that updateSectionVisibility can hide each row
    // together with its divider.
    target.infoDivider = ((View) finder.findRequiredView(source, R.id.view_1, "field 'mView1'"));
    view = (View) finder.findRequiredView(source, R.id.rl_account, "field 'mRlAccount' and method 'getMyAccount'");
    target.accountLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openMyAccount();
      }
    });
    target.accountDivider = ((View) finder.findRequiredView(source, R.id.view_2, "field 'mView2'"));
    view = (View) finder.findRequiredView(source, R.id.rl_route, "field 'mRlRoute' and method 'getMyRoute'");
    target.routeLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openRoute();
      }
    });
    target.routeDivider = ((View) finder.findRequiredView(source, R.id.view_3, "field 'mView3'"));
    view = (View) finder.findRequiredView(source, R.id.rl_account_manager, "field 'mRlAccountManager' and method 'getSubAccount'");
    target.accountManagerLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openSubAccountList();
      }
    });
    target.accountManagerDivider = ((View) finder.findRequiredView(source, R.id.view_4, "field 'mView4'"));
    view = (View) finder.findRequiredView(source, R.id.rl_contract, "field 'mRlContract' and method 'getMyContract'");
    target.contractLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openContract();
      }
    });
    target.contractDivider = ((View) finder.findRequiredView(source, R.id.view_5, "field 'mView5'"));
    view = (View) finder.findRequiredView(source, R.id.rl_my_dispatcher, "field 'mRlMyDispatcher' and method 'getMyDispatcher'");
    target.dispatcherLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openDispatcher();
      }
    });
    target.dispatcherDivider = ((View) finder.findRequiredView(source, R.id.view_6, "field 'mView6'"));
    view = (View) finder.findRequiredView(source, R.id.rl_feedback, "field 'mRlFeedback' and method 'getFeedBack'");
    target.feedbackLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.openFeedback();
      }
    });
    target.feedbackDivider = ((View) finder.findRequiredView(source, R.id.view_7, "field 'mView7'"));
    // Version row: a click runs checkVersion, and the two TextViews bound after it hold the
    // current version text and the new-version badge.
    view = (View) finder.findRequiredView(source, R.id.rl_my_version, "field 'mRlMyVersion' and method 'getVersion'");
    target.versionLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.checkVersion();
      }
    });
    target.versionView = ((TextView) finder.findRequiredView(source, R.id.tv_version, "field 'mTvVersion'"));
    target.versionFlagView = ((TextView) finder.findRequiredView(source, R.id.tv_version_flag, "field 'mTvVersionFlag'"));
    target.versionDivider = ((View) finder.findRequiredView(source, R.id.view_8, "field 'mView8'"));
    // This is the last row, and its divider is the final field bound, so any field added here
    // needs a matching line in reset.
    view = (View) finder.findRequiredView(source, R.id.rl_logout, "field 'mRlLogOut' and method 'getLogOut'");
    target.logOutLayout = ((RelativeLayout) view);
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.logOut();
      }
    });
    target.logOutDivider = ((View) finder.findRequiredView(source, R.id.view_9, "field 'mView9'"));
  }

  /**
   * Clears all 25 fields bound by inject, in the same order. Only the activity's references are
   * cleared; the listeners set on the views are not removed here.
   */
  public static void reset(MyActivity target) {
    target.scrollView = null;
    target.topLayout = null;
    target.brotherFlagLayout = null;
    target.nameView = null;
    target.phoneView = null;
    target.infoLayout = null;
    target.infoDivider = null;
    target.accountLayout = null;
    target.accountDivider = null;
    target.routeLayout = null;
    target.routeDivider = null;
    target.accountManagerLayout = null;
    target.accountManagerDivider = null;
    target.contractLayout = null;
    target.contractDivider = null;
    target.dispatcherLayout = null;
    target.dispatcherDivider = null;
    target.feedbackLayout = null;
    target.feedbackDivider = null;
    target.versionLayout = null;
    target.versionView = null;
    target.versionFlagView = null;
    target.versionDivider = null;
    target.logOutLayout = null;
    target.logOutDivider = null;
  }
}

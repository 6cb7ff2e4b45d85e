/*
 * Builds and shows the first-run guide overlays for the bid, order and mine screens. Each public
 * show method returns at once when its AppPreferencesHelper flag says the guide was seen.
 * Otherwise it posts to a view so layout is done, then measures target views' on-screen rects. It
 * turns them into highlight, bitmap, text and button graphics for a GuideView.Builder. The dismiss
 * listener sets the seen flag, except on the bid screen, where the first overlay's dismissal
 * chains a second overlay and only that one sets it.
 */
package best.carrier.android.widgets.guide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import best.carrier.android.R;
import best.carrier.android.app.AppManager;
import best.carrier.android.data.beans.BidOrderInfo;
import best.carrier.android.data.prefs.AppPreferencesHelper;
import best.carrier.android.ui.base.BaseActivity;
import best.carrier.android.ui.bid.adapter.BidOrdersAdapter;
import best.carrier.android.ui.bid.view.BidView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class GuideViewUtils {

  /**
   * Tears down the GuideView that GuideView.getInstance returns for this activity.
   */
  public static void destroy(Activity activity) {
    GuideView guideView = GuideView.getInstance(activity);
    guideView.destroy();
  }

  /**
   * Returns the view's visible rect shrunk on every side by offset dp turned into pixels; a
   * negative offset grows it, as the -8 used for the withdraw item does. E.g. a 10px inset turns a
   * rect spanning x 0..200 into 10..190.
   */
  public static Rect getViewInsetRect(View view, int offset) {
    Rect rect = getViewRect(view);
    AppManager idotsApplication = AppManager.getInstance();
    rect.inset((int) idotsApplication.dpToPx(offset), (int) AppManager.getInstance().dpToPx(offset));
    return rect;
  }

  /**
   * Like getViewInsetRect, but only the left and right edges move, so a highlight fits inside a
   * tab cell while keeping its full height.
   */
  public static Rect getViewInsetXRect(View view, int offset) {
    Rect rect = getViewRect(view);
    AppManager idotsApplication = AppManager.getInstance();
    rect.inset((int) idotsApplication.dpToPx(offset), 0);
    return rect;
  }

  private static Rect getViewInsetYRect(View view, int offset) {
    Rect rect = getViewRect(view);
    rect.inset(0, (int) AppManager.getInstance().dpToPx(offset));
    return rect;
  }

  /**
   * Every position in this class starts from this rect: the part of the view visible on screen, in
   * root-window coordinates.
   */
  public static Rect getViewRect(View view) {
    Rect rect = new Rect();
    view.getGlobalVisibleRect(rect);
    return rect;
  }

  /**
   * Builds one overlay from the given graphics and shows it right away; the listener's onDismiss
   * runs when it is closed.
   */
  private static void show(Activity activity, GuideView.onGuideViewClickListener listener,
                           DrawGraphic... graphics) {
    GuideView.Builder builder = new GuideView.Builder(activity);

    builder.addGraphic(graphics).setListener(listener).build().show();
  }

  public static void showBidGuideView(final BaseActivity activity, final BidOrdersAdapter mAdapter,
                                      final ListView mListView, final View mBiddingTv,
                                      final BidView mBidView, final View mBiddenTv,
                                      final View mActivityLayout) {
    // Guide already seen: no overlay, and no sample order is inserted.
    if (AppPreferencesHelper.isGuideViewBidShow()) {
      return;
    }
    final List<BidOrderInfo> infoList = new ArrayList<>();
    // With no real orders the list has no row to point at, so one sample order parsed from fixed
    // JSON goes into the adapter; infoList keeps the reference so onDismiss can tell whether it is
    // still shown.
    if (mAdapter.getData().isEmpty()) {
      String bid = "{\"orderAddresses\":[{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"detail\":\"古荡村\",\"flag\":\"LOADING\",\"sequence\":0},{\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"拱墅区\",\"detail\":\"光明大道\",\"flag\":\"UNLOADING\",\"sequence\":1}],\"orderId\":61,\"orderCode\":\"XJ1049320385001\",\"status\":\"BIDDING\",\"loadStartTime\":0,\"loadEndTime\":0,\"orderTime\":1557377335000,\"vehicleLength\":3.8,\"displayVehicleLength\":\"3.80米\",\"vehicleType\":\"平板\",\"carrierQuotePrice\":222,\"abandonFlag\":false,\"rejectCount\":0,\"selectedFlag\":true}";
      BidOrderInfo bidOrderInfo = new Gson().fromJson(bid, BidOrderInfo.class);
      infoList.add(bidOrderInfo);
      mAdapter.replaceData(infoList);
    }
    // Posted so the list lays out the new row before any rect is measured; measured earlier, the
    // rects could have no size.
    mListView.post(new Runnable() {
      @Override
      public void run() {
        DrawHighLight drawHighLight = new DrawHighLight();

        View mTabBidLayout = activity.findViewById(R.id.tab_bid_ll);
        // The second visible child of the list is the row that the arrow and caption below are
        // anchored to.
        View itemView = mListView.getChildAt(1);
        drawHighLight.addHighLight(itemView, 1)
                .addHighLight(getViewInsetXRect(mTabBidLayout, 24))
                .addHighLight(getViewInsetXRect(mBiddingTv, 30));

        Rect rect = getViewRect(itemView);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_bidding);
        // Arrow sits one sixth of the row width in from the row's left edge and 10 dp below it;
        // e.g. a row spanning x 0..600 puts it at x=100.
        DrawBitmap drawBitmap = new DrawBitmap(bitmap, new PointF(rect.left + rect.width() / 6,
                rect.bottom + AppManager.getInstance().dpToPx(10)));

        // Caption starts at the arrow's bottom-right corner: its top-left point plus the bitmap's
        // width and height.
        DrawText drawText = new DrawText.Builder().setText("查看详情、 报价").setLocation(new PointF(drawBitmap.getPointF().x + bitmap.getWidth(), drawBitmap.getPointF().y + bitmap.getHeight()), 2).build();

        DrawButton drawButton = new DrawButton(activity);

        show(activity, new GuideView.onGuideViewClickListener() {
          @Override
          public void onDismiss() {
            // Undoes the sample order while the list still holds it; orders loaded meanwhile
            // replaced that list and are kept.
            if (mAdapter.getData() == infoList) {
              mAdapter.replaceData(new ArrayList<BidOrderInfo>());
            }
            // The second overlay measures its views at once, without posting, so it must follow
            // this page switch.
            mBidView.showBiddenPage();
            showBidSecondGuideView(activity, mBiddenTv, mActivityLayout, mBidView);
          }
        }, drawButton, drawHighLight, drawBitmap, drawText);
      }
    });

  }

  /**
   * Second bid step: highlights the bid tab, the bidden entry and the activity layout, with an
   * arrow and caption under the last two. Only its dismissal records the bid guide as seen, so
   * leaving during step one shows both steps again next time.
   */
  private static void showBidSecondGuideView(final BaseActivity activity,
                                             final View biddenView, final View activityLayout, final BidView mBidView) {
    DrawButton drawButton1 = new DrawButton(activity);

    final View mTabBidLayout = activity.findViewById(R.id.tab_bid_ll);
    DrawHighLight drawHighLight = new DrawHighLight();
    //第一行是tabItem,屏蔽
    drawHighLight
            .addHighLight(getViewInsetXRect(mTabBidLayout, 24))
            .addHighLight(getViewInsetXRect(biddenView, 30))
            .addHighLight(getViewInsetXRect(activityLayout, 6));

    Rect rect = getViewRect(biddenView);
    Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_bidden1);
    // Arrow's right edge meets the bidden view's horizontal centre: x = left + width/2 - bitmap
    // width; e.g. left 0, width 200, bitmap 40 gives x=60.
    DrawBitmap drawBitmap2 = new DrawBitmap(bitmap2, new PointF(rect.left + rect.width() / 2 - bitmap2.getWidth(), rect.bottom + AppManager.getInstance().dpToPx(10)));

    DrawText drawText2 = new DrawText.Builder().setText("已报价订单在这里").setLocation(new PointF(drawBitmap2.getPointF().x, drawBitmap2.getPointF().y + bitmap2.getHeight()), 3).build();

    Rect rect2 = getViewRect(activityLayout);
    Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_bidden2);
    DrawBitmap drawBitmap3 = new DrawBitmap(bitmap3, new PointF(rect2.left + rect2.width() / 2 - bitmap3.getWidth(), rect2.bottom + AppManager.getInstance().dpToPx(10)));

    DrawText drawText3 = new DrawText.Builder().setText("招标活动在这里").setLocation(new PointF(drawBitmap3.getPointF().x, drawBitmap3.getPointF().y + bitmap3.getHeight()), 3).build();

    show(activity, new GuideView.onGuideViewClickListener() {
      @Override
      public void onDismiss() {
        // Returns to the bidding page that the first step switched away from, then records the
        // guide as seen.
        mBidView.showBiddingPage();
        AppPreferencesHelper.setBidGuideView(true);
      }
    }, drawButton1, drawHighLight, drawBitmap2, drawText2, drawBitmap3, drawText3);
  }

  private static void showInvoiceItem(DrawHighLight drawHighLight, Bitmap bitmap,
                                      GuideView.Builder builder,
                                      View mPendingWithdrawLayout) {
    drawHighLight.addHighLight(getViewInsetRect(mPendingWithdrawLayout, -8));
    Rect rect = getViewRect(mPendingWithdrawLayout);

    DrawBitmap drawBitmap = new DrawBitmap(bitmap, new PointF(rect.left + bitmap.getWidth(), rect.bottom - bitmap.getHeight()));

    DrawText drawText = new DrawText.Builder().setText("寄送发票后支付余款")
            .setLocation(new PointF(drawBitmap.getPointF().x + bitmap.getWidth(), drawBitmap.getPointF().y + bitmap.getHeight()), 2).build();

    builder.addGraphic(drawBitmap, drawText);
  }

  public static void showMineGuideView(final BaseActivity activity,
                                       final View mWithdraw, final View mPendingWithdrawLayout) {
    // Same seen-flag check as the bid guide, under its own key.
    if (AppPreferencesHelper.isGuideViewMineShow()) {
      return;
    }

    mWithdraw.post(new Runnable() {
      @Override
      public void run() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_mine_line1);

        DrawButton drawButton = new DrawButton(activity);

        View mTabMineLayout = activity.findViewById(R.id.tab_mine_ll);

        GuideView.Builder builder = new GuideView.Builder(activity);

        DrawHighLight drawHighLight = new DrawHighLight();
        drawHighLight.addHighLight(getViewInsetXRect(mTabMineLayout, 24));

        // The withdraw arrow and caption are added only while the pending-withdraw layout is
        // visible; otherwise only the tab is highlighted.
        if (mPendingWithdrawLayout.getVisibility() == View.VISIBLE) {
          showWithdrawItem(drawHighLight, bitmap, builder, mWithdraw);
        }

        // Built here instead of through show() because showWithdrawItem adds its graphics straight
        // onto this builder.
        builder.addGraphic(drawButton, drawHighLight).setListener(new GuideView.onGuideViewClickListener() {
          @Override
          public void onDismiss() {
            AppPreferencesHelper.setMineGuideView(true);
          }
        }).build().show();

      }
    });
  }

  public static void showOrderGuideView(final BaseActivity activity, final View mHistoryImage) {
    if (AppPreferencesHelper.isGuideViewOrderShow()) {
      return;
    }
    mHistoryImage.post(new Runnable() {
      @Override
      public void run() {
        DrawButton drawButton = new DrawButton(activity);

        View mTabOrderLayout = activity.findViewById(R.id.tab_order_ll);
        //第一行是tabItem,屏蔽
        DrawHighLight drawHighLight = new DrawHighLight();
        drawHighLight.addHighLight(getViewInsetXRect(mTabOrderLayout, 24))
                .addHighLight(getViewInsetRect(mHistoryImage, 6));

        // Anchor rect is inset 8 dp, tighter than the 6 dp highlight, so the arrow starts just
        // inside the highlighted image.
        Rect rect = getViewInsetRect(mHistoryImage, 8);
        Bitmap bitmap2 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_order_line1);
        DrawBitmap drawBitmap2 = new DrawBitmap(bitmap2, new PointF(rect.left + rect.width() / 2 - bitmap2.getWidth(), rect.bottom + AppManager.getInstance().dpToPx(10)));
        DrawText drawText2 = new DrawText.Builder().
                setText("已完成 ").setColor(Color.parseColor("#e69c2e")).setText("订单在这里").setLocation(new PointF(drawBitmap2.getPointF().x, drawBitmap2.getPointF().y + bitmap2.getHeight()), 1).build();

        Rect rect2 = getViewInsetXRect(mTabOrderLayout, 24);
        Bitmap bitmap3 = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_order_line2);
        // Arrow ends left of the tab with its bottom edge level with the tab's vertical centre; x
        // = left - width/2 - bitmap width, e.g. left 300, width 100, bitmap 60 gives x=190.
        DrawBitmap drawBitmap3 = new DrawBitmap(bitmap3, new PointF(rect2.left - rect2.width() / 2 - bitmap3.getWidth(), rect2.bottom - bitmap3.getHeight() - rect2.height() / 2));
        // Caption sits one bitmap width further left than the arrow, level with the arrow's top.
        DrawText drawText3 = new DrawText.Builder().setText("中标 ").setColor(Color.parseColor("#e69c2e")).setText("订单都在这里").setLocation(new PointF(drawBitmap3.getPointF().x - bitmap3.getWidth(), drawBitmap3.getPointF().y), 4).build();

        show(activity, new GuideView.onGuideViewClickListener() {
          @Override
          public void onDismiss() {
            AppPreferencesHelper.setOrderGuideView(true);
          }
        }, drawButton, drawHighLight, drawBitmap2, drawText2, drawBitmap3, drawText3);
      }
    });
  }

  /**
   * Adds a highlight grown 8 dp past the view, an arrow one bitmap width in from the view's left
   * edge with its bottom on the view's bottom, and a caption from the arrow's bottom-right corner.
   */
  private static void showWithdrawItem(DrawHighLight drawHighLight,
                                       Bitmap bitmap, GuideView.Builder builder,
                                       View mPendingWithdrawLayout) {
    drawHighLight.addHighLight(getViewInsetRect(mPendingWithdrawLayout, -8));
    Rect rect = getViewRect(mPendingWithdrawLayout);

    DrawBitmap drawBitmap = new DrawBitmap(bitmap, new PointF(rect.left + bitmap.getWidth(), rect.bottom - bitmap.getHeight()));

    DrawText drawText = new DrawText.Builder().setText("申请提现运费")
            .setLocation(new PointF(drawBitmap.getPointF().x + bitmap.getWidth(), drawBitmap.getPointF().y + bitmap.getHeight()), 2).build();
    builder.addGraphic(drawBitmap, drawText);
  }
}

/*
 * Adapts the list of previous drivers to swipeable rows for the search screen. getView reuses a
 * recycled row's holder where possible, and setConvertView fills the name, a shortened phone and
 * one or two shortened licence plates. Each row wires a tap on the row body to onDriverClick and a
 * tap on the swipe action to onDeleteDriverClick on the single listener passed in.
 */
package best.carrier.android.ui.order.driver;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import best.carrier.android.R;
import best.carrier.android.data.beans.DriverList.DriverInfo;
import best.carrier.android.ui.base.BestBaseAdapter;
import best.carrier.android.widgets.SwipeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

public class DriverSearchItemAdapter extends BestBaseAdapter<DriverInfo> {

  /**
   * The one listener receives both row taps and delete taps; the search activity supplies itself.
   */
  private IDeleteDriverListener mIDeleteDriverListener;

  public DriverSearchItemAdapter(List<DriverInfo> data, IDeleteDriverListener listener) {
    super(data);
    mIDeleteDriverListener = listener;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View convertView1 = convertView;
    final ViewHolder holder;
    final Context context = parent.getContext();
    // A recycled row already carries its holder in its tag, so the inflate and view lookup are
    // skipped.
    if (convertView1 != null) {
      holder = (ViewHolder) convertView1.getTag();
    } else {
      convertView1 = LayoutInflater.from(context).inflate(R.layout.item_driver_info, parent, false);
      holder = new ViewHolder(convertView1);
      // The holder is stored on the row so later calls with this recycled view can find it.
      convertView1.setTag(holder);
    }
    setConvertView(context, holder, position);
    return convertView1;
  }

  static class ViewHolder {

    @BindView(R.id.root_layout)
    SwipeLayout mRootLayout;
    @BindView(R.id.driver_layout)
    LinearLayout mDriverLayout;
    @BindView(R.id.tv_cancel_follow_route)
    TextView mDeleteDriverTV;
    @BindView(R.id.tv_driver_name)
    TextView mTvDriverName;
    @BindView(R.id.tv_driver_phone)
    TextView mTvDriverPhone;
    @BindView(R.id.tv_driver_licence)
    TextView mTvDriverLicence;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  private void setConvertView(Context context, final ViewHolder holder, int pos) {
    final DriverInfo item = getItem(pos);
    String name = item.driverName;
    holder.mTvDriverName.setText(name);

    String tel = item.driverPhone;
    // Only phones longer than 12 characters are cut, to the first 11; a 13-character value shows
    // 11, while a 12-character value stays as is.
    if (!TextUtils.isEmpty(tel) && tel.length() > 12) {
      tel = tel.substring(0, 11);
    }
    holder.mTvDriverPhone.setText(tel);

    String driverLicence = item.driverLicense;
    // Plates longer than 8 characters are cut to the first 7; an 8-character plate is left whole.
    if (!TextUtils.isEmpty(driverLicence) && driverLicence.length() > 8) {
      driverLicence = driverLicence.substring(0, 7);
    }
    String trailerLicence = item.driverLicense1;
    if (!TextUtils.isEmpty(trailerLicence) && trailerLicence.length() > 8) {
      trailerLicence = trailerLicence.substring(0, 7);
    }
    String licence = "";
    // A trailer plate, when present, follows the driver plate after a spacer string; otherwise
    // only the driver plate is shown.
    if (!TextUtils.isEmpty(trailerLicence)) {
      licence = driverLicence + context.getResources().getString(R.string.tv_space4) + trailerLicence;
    } else {
      licence = driverLicence;
    }
    holder.mTvDriverLicence.setText(licence);

    // Listeners are set again on every bind, so a recycled row always acts on its current item
    // rather than on an earlier one.
    holder.mDeleteDriverTV.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mIDeleteDriverListener.onDeleteDriverClick(item);
        // The swipe is closed after the delete request so the row does not stay open while the
        // list reloads.
        holder.mRootLayout.close();
      }
    });

    holder.mDriverLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mIDeleteDriverListener.onDriverClick(item);
      }
    });

  }

  /**
   * Implemented by the screen hosting the list; both callbacks receive the row's DriverInfo.
   */
  public interface IDeleteDriverListener {

    void onDeleteDriverClick(DriverInfo info);

    void onDriverClick(DriverInfo info);
  }
}

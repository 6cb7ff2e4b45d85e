/*
 * Stores into a PhotoItemAdapter.ViewHolder the views the finder returns for four resource ids:
 * the photo frame, the photo image and two text views. reset sets all four fields back to null.
 */
package best.carrier.android.Activity.Register.Adapter;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

public class PhotoItemAdapter$ViewHolder$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, PhotoItemAdapter.ViewHolder holder, Object source)
  {
    holder.photoFrame = ((FrameLayout)finder.a(source, 2131558847, "field 'mFlPhoto'"));
    holder.photoImage = ((ImageView)finder.a(source, 2131558848, "field 'mIvPhoto'"));
    holder.hintText = ((TextView)finder.a(source, 2131558849, "field 'mTvHint'"));
    holder.descText = ((TextView)finder.a(source, 2131558850, "field 'mTvDes'"));
  }
  
  public static void reset(PhotoItemAdapter.ViewHolder holder)
  {
    holder.photoFrame = null;
    holder.photoImage = null;
    holder.hintText = null;
    holder.descText = null;
  }
}

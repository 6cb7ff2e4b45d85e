/*
 * Defines push message type codes as string constants and hands out one shared instance, created
 * on the first getInstance call.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class PushMsgType implements Serializable {

    //这里的json_id含义和后台推送了解一下 以后尽量统一
    public static final String PLACE_ORDER = "100";   //下单推送
    public static final String CONTRACT_ORDER = "200";  //派单推送
    public static final String REJECT_ORDER_FOR_BIDDER = "104";  //拒单推送,已竞价拒单
    public static final String REJECT_ORDER_FOR_UNBIDDER = "105";  //拒单推送,未竞价拒单

    private static PushMsgType mPushMsgType = null;

    /**
     * Later calls return the same object held in the static field.
     */
    public static PushMsgType getInstance() {
        if (mPushMsgType != null) {
            return mPushMsgType;
        }

        mPushMsgType = new PushMsgType();

        return mPushMsgType;
    }

}

/*
 * Holds string codes for push message types. getInstance creates one instance on its first call
 * and returns that same instance afterwards; the class keeps no instance state.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class PushMsgType implements Serializable {
    public static final String PLACE_ORDER = "100";
    public static final String REJECT_ORDER_FOR_BIDDER = "104";
    public static final String REJECT_ORDER_FOR_UNBIDDER = "105";


    private static PushMsgType mPushMsgType;

    public static PushMsgType getInstance() {
        if (mPushMsgType != null) return mPushMsgType;

        mPushMsgType = new PushMsgType();

        return mPushMsgType;
    }
}

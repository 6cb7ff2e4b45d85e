package best.carrier.android.data.beans;

import java.io.Serializable;

/**
 * One pass-through push message: its type code (see PushMsgType), the order it is about, and the
 * notification title and text.
 */
public class PushMsg implements Serializable {

    private String code;
    private String orderId;
    private String title;
    private String content;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

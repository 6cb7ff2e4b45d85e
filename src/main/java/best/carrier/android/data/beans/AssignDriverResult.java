/*
 * Result of assigning a driver: a locate message, a system prompt and photos.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AssignDriverResult implements Serializable {
    public String locateMessage;
    public String message;//签到或者确认送达的系统提示信息
    public ArrayList<Photo> photos;
}

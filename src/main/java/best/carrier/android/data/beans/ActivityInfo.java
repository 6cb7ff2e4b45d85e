/*
 * Holds one advertised activity with its picture URL, link and picture size as strings, plus an
 * unread count that defaults to 0 when absent.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class ActivityInfo {

    public Advertisement activity;
    public int unread = 0;//未读消息数

    public static class Advertisement implements Serializable {
        public String id;//广告ID
        public String activityPhoto;//广告图片URL
        public String link;//广告链接
        public String photoHeight;//图片高度
        public String photoWidth;//图片宽度
    }
}

/*
 * Gson model for a list of activity entries, each with id, title, text, description, link, a read
 * flag and a status mapped onto the ActivityStatus enum.
 */
package best.carrier.android.data.beans;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityEntityList {
    @SerializedName("list")
    public ArrayList<ActivityEntity> list;

    public enum ActivityStatus {
        NOT_START, ACTIVE, OVER
    }

    public static class ActivityEntity {
        @SerializedName("id")
        public String id;
        @SerializedName("title")
        public String title;
        @SerializedName("text")
        public String text;
        @SerializedName("description")
        public String description;
        @SerializedName("status")
        public ActivityStatus status;//活动状态
        @SerializedName("link")
        public String link;
        /**
         * Primitive boolean, so an entry whose JSON lacks read stays false.
         */
        @SerializedName("read")
        public boolean read;
    }
}

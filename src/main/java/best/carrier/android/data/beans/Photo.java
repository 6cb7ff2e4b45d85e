/*
 * Describes one photo by name, description, file id and tip. Name and desc start as empty strings,
 * and fileId and tip start as null.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class Photo implements Serializable {
    //file/download文件名字统一
    public String name = "";//名字
    public String desc = "";//描述
    public String fileId = null;
    public String tip = null;

    public Photo() {
    }

    /**
     * Leaves tip null; the three-argument constructor sets it.
     */
    public Photo(String n, String d) {
        name = n;
        desc = d;
    }
    public Photo(String n, String d, String t) {
        name = n;
        desc = d;
        tip = t;
    }


}

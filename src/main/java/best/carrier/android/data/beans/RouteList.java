/*
 * Holds one page of route records, each a province string, id and creation time, plus a flag
 * marking the last page.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteList implements Serializable {

    public static class Records implements Serializable{
        public String prov;
        public String id;
        public long createTime;
    }

    public boolean lastPageFlag;
    public ArrayList<Records> list;

}

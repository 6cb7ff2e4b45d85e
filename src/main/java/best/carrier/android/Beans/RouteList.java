/*
 * Serializable page of route records plus a last-page flag; each record carries an origin
 * province, an id and a creation time.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class RouteList implements Serializable{
    public boolean lastPageFlag;
    public ArrayList<Records> records;

    public static class Records implements Serializable{
        public String originProv;
        public long id;
        public long createTime;
    }
}

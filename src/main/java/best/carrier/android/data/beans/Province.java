/*
 * Wraps a success flag and a result list of items, each an id with an address string.
 */
package best.carrier.android.data.beans;

import java.util.List;

public class Province {

    public boolean success;
    public List<ProvinceItem> result;
    public static class ProvinceItem {
        public String id;
        public String address;
    }
}

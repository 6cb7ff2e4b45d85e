/*
 * Response wrapper holding a success flag and a list of provinces, each an id and address.
 */
package best.carrier.android.Beans;

import java.util.List;

/**
 * 省份实体类
 */

public class Province {

    public boolean success;
    public List<ProvinceItem> result;

    public static class ProvinceItem {
        public long id;
        public String address;
    }
}

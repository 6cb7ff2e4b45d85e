/*
 * Serializable list wrapper for account-city entries, each with an id, a name, a short name and a
 * nullable integer level.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AccountCityInfoList implements Serializable {

    public ArrayList<AccountCityInfo> list;

    public static class AccountCityInfo implements Serializable {
        public String id;
        public String name;
        public String shortName;
        public Integer level;
    }
}

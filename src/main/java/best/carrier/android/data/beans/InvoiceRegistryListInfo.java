/*
 * One page of invoice registry entries, each with an id, creation time, amount and status text,
 * plus lastPageFlag.
 */
package best.carrier.android.data.beans;

import java.util.List;

public class InvoiceRegistryListInfo {
    public boolean lastPageFlag;

    public List<Entry> records;

    public static class Entry {
        public long id;
        public long createTime;
        public double cavAmount;
        public String statusStr;
    }
}

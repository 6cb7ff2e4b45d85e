/*
 * Serializable page of sub-bank entries plus a last-page flag.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SubBankList implements Serializable {
    public boolean lastPageFlag;
    public ArrayList<SubBank> records;

    public static class SubBank implements Serializable {
        public String subBankName;
        /**
         * Starts at -1 until a value is assigned.
         */
        public int subBankId = -1;
    }
}

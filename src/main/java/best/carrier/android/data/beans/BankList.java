/*
 * Serializable list of banks, each known by a bank id and a display name.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class BankList implements Serializable {

    public ArrayList<Bank> list;

    public static class Bank implements Serializable {
        public String bankId;
        public String name;
    }
}

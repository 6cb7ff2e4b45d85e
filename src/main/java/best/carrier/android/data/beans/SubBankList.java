/*
 * Holds a count and a list of sub-bank entries, each with a region code, name and id, all
 * Serializable.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SubBankList implements Serializable {

    public int count;
    public ArrayList<SubBank> list;

    public static class SubBank implements Serializable{

        public String branchBdcCode;  //地区编码
        public String name;
        public String id;
    }
}

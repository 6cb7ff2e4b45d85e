package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SubAccountList implements Serializable{
    public ArrayList<Records> records;

    public static class Records implements Serializable{
        public String name;
        public String phone;
        public long carrierId;
    }
}

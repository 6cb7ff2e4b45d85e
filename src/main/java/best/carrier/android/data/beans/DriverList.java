/*
 * Serializable list of drivers; every DriverInfo field starts as an empty string, so a driver
 * whose JSON lacks a key reads blank there instead of null.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverList implements Serializable {

    public ArrayList<DriverInfo> list;

    public static class DriverInfo implements Serializable {
        public String id = "";
        public String driverName = "";
        public String driverPhone = "";
        public String driverPhoneEncryptData = "";
        public String driverIdCard = "";
        public String driverLicense = "";
        public String driverLicense1 = "";
    }
}

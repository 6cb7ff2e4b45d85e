/*
 * Paged driver list: lastPageFlag marks the final page and records holds DriverInfo entries.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverList implements Serializable {
	public boolean lastPageFlag;
	public ArrayList<DriverInfo> records;
	
	public static class DriverInfo implements Serializable {
		/**
		 * Every field defaults to "", so an unset phone, name, id card, license or photo reads as
		 * empty rather than null.
		 */
		public String driverPhone = "";
		public String driverName = "";
		public String driverIdCard = "";
		public String driverLicense = "";
		public String driverLicense1 = "";
		public String truckLicensePhoto = "";
		public String operationLicensePhoto = "";
		public String driverLicensePhoto = "";
		public String certificatePhoto = "";
		public String insuranceCardPhoto = "";
		public String identityFrontPhoto = "";
		public String identityBackPhoto = "";
	}
}

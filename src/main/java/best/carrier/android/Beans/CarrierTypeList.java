/*
 * Serializable list of carrier-type entries, each with a name defaulting to "", photos and a
 * visibility flag.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class CarrierTypeList implements Serializable {
	public ArrayList<CarrierType> carrierType;

	public static class CarrierType implements Serializable {
		public String name = "";
		public ArrayList<Photo> photos;
		public boolean visible;
	}
}

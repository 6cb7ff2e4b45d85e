/*
 * Serializable city record with an id, name and province.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class CityInfo implements Serializable {
	public String cityId;
	public String name; // 地名
	public String province; // 省份
}

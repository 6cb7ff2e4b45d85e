/*
 * Serializable wrapper around a list of Photo entries.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.List;

public class OrderDriverPhoto implements Serializable{
	public List<Photo> photos;
}

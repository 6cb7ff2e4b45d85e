/*
 * Serializable result of assigning a driver: a message plus a list of Photo entries.
 */
package best.carrier.android.Beans;

import java.io.Serializable;
import java.util.ArrayList;

public class AssignDriverResult implements Serializable{
	public String message;
	public ArrayList<Photo> photos;
}

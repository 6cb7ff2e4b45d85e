/*
 * Serializable route entry that holds only a name.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class MyRoute implements Serializable {
	public String name;
}

/*
 * Serializable holder for a single route name, so it can be written through Java serialization.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;

public class MyRoute implements Serializable {

    public String name;
}

/*
 * Wraps a list of Photo entries in one Serializable holder, so the set moves as a single object.
 */
package best.carrier.android.data.beans;

import java.io.Serializable;
import java.util.List;

public class OrderDriverPhoto  implements Serializable {
    public List<Photo> photos;
}

package best.carrier.android.data.beans;

import java.io.Serializable;

/**
 * One row of a carrier type list: the name shown (and stored as the chosen type), the key the row
 * stands for, and whether the user may pick it.
 */
public class CarrierTypeBean implements Serializable {

    public String name;
    /**
     * Key of the row, e.g. a CarrierSubType constant name; null for rows built from a name only.
     */
    public String type;
    public boolean enable = true;

    public CarrierTypeBean(String name) {
        this.name = name;
    }

    public CarrierTypeBean(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }
}

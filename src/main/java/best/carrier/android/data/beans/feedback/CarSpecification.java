/*
 * Holds one vehicle's axle and model values, which Gson fills from the JSON keys axle and
 * specification. A field stays null when its key is absent, and the setters overwrite it directly
 * with whatever they are given.
 */
package best.carrier.android.data.beans.feedback;

import com.google.gson.annotations.SerializedName;

public final class CarSpecification {

    /**
     * 车桥
     */
    @SerializedName("axle")
    private String axle;

    /**
     * 车型
     */
    @SerializedName("specification")
    private String specification;

    public String getAxle() {
        return axle;
    }

    public String getSpecification() {
        return specification;
    }

    public void setAxle(String axle) {
        this.axle = axle;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }
}

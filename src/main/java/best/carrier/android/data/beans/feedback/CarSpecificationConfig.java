/*
 * Carries the option lists for vehicle model, trailer type and axle, which Gson fills from JSON
 * keys of the same names. Each field keeps the exact list reference it was given by Gson or a
 * setter, and each getter returns that same list, so changes made through a getter show in this
 * object.
 */
package best.carrier.android.data.beans.feedback;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class CarSpecificationConfig {

    /**
     * 车型列表
     */
    @SerializedName("carSpecificationList")
    private List<String> carSpecificationList;

    /**
     * 挂车类型列表
     */
    @SerializedName("trailerSpecificationList")
    private List<String> trailerSpecificationList;

    /**
     * 车桥列表
     */
    @SerializedName("axleList")
    private List<String> axleList;

    /**
     * Returns null, not an empty list, when the response had no such key and no setter has run;
     * the other two getters behave the same way.
     */
    public List<String> getCarSpecificationList() {
        return carSpecificationList;
    }

    public List<String> getTrailerSpecificationList() {
        return trailerSpecificationList;
    }

    public List<String> getAxleList() {
        return axleList;
    }

    public void setCarSpecificationList(List<String> carSpecificationList) {
        this.carSpecificationList = carSpecificationList;
    }

    public void setTrailerSpecificationList(List<String> trailerSpecificationList) {
        this.trailerSpecificationList = trailerSpecificationList;
    }

    public void setAxleList(List<String> axleList) {
        this.axleList = axleList;
    }
}

/*
 * Mutable event holding the nine text values of a confirmed quote: price, payment type, agent fee,
 * licence, and car and trailer details. Every value is a String, stored and returned exactly as
 * given, with no parsing, defaults or checks, so null passes straight through.
 */
package best.carrier.android.data.event;

/**
 * 车队——在用户端确认报价，车队app侧通知刷新询价运单列表
 */
public class OrderQuoteConfirmEvent {

    private String price;

    private String payType;

    private String freightAgentFee;
    private String license;
    private String trailerInfo;
    private String carAxle;
    private String carSpecification;
    private String trailerAxle;
    private String trailerSpecification;


    /**
     * All nine parameters are Strings, so swapped arguments still compile; pass them in exactly
     * this order: price, payType, freightAgentFee, license, trailerInfo, carAxle,
     * carSpecification, trailerAxle, trailerSpecification.
     */
    public OrderQuoteConfirmEvent(String price, String payType, String freightAgentFee, String license, String trailerInfo, String carAxle, String carSpecification, String trailerAxle, String trailerSpecification) {
        this.price = price;
        this.payType = payType;
        this.freightAgentFee = freightAgentFee;
        this.license = license;
        this.trailerInfo = trailerInfo;
        this.carAxle = carAxle;
        this.carSpecification = carSpecification;
        this.trailerAxle = trailerAxle;
        this.trailerSpecification = trailerSpecification;
    }

    /**
     * Getters return the stored references directly, so whatever a setter last stored is what
     * every later reader sees.
     */
    public String getCarAxle() {
        return carAxle;
    }

    public String getCarSpecification() {
        return carSpecification;
    }

    public String getFreightAgentFee() {
        return freightAgentFee;
    }

    public String getLicense() {
        return license;
    }

    public String getPayType() {
        return payType;
    }

    public String getPrice() {
        return price;
    }

    public String getTrailerAxle() {
        return trailerAxle;
    }

    public String getTrailerInfo() {
        return trailerInfo;
    }

    public String getTrailerSpecification() {
        return trailerSpecification;
    }

    /**
     * Setters let any holder of the event replace one value after construction, leaving the other
     * eight untouched.
     */
    public void setCarAxle(String carAxle) {
        this.carAxle = carAxle;
    }

    public void setCarSpecification(String carSpecification) {
        this.carSpecification = carSpecification;
    }

    public void setFreightAgentFee(String freightAgentFee) {
        this.freightAgentFee = freightAgentFee;
    }

    public void setLicense(String license) {
        this.license = license;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setTrailerAxle(String trailerAxle) {
        this.trailerAxle = trailerAxle;
    }

    public void setTrailerInfo(String trailerInfo) {
        this.trailerInfo = trailerInfo;
    }

    public void setTrailerSpecification(String trailerSpecification) {
        this.trailerSpecification = trailerSpecification;
    }
}

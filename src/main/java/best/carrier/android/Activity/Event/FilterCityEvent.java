/*
 * Carries a from-city and to-city filter pair; the constructor values replace the empty-string
 * defaults.
 */
package best.carrier.android.Activity.Event;

public class FilterCityEvent {
    public String fromCity = "";
    public String toCity = "";

    public FilterCityEvent(String fromCity,String toCity) {
        this.fromCity = fromCity;
        this.toCity = toCity;
    }
}

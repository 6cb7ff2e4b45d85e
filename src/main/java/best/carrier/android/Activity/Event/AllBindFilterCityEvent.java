/*
 * Carries a from-city and to-city pair; the constructor overwrites the empty defaults, even with
 * null.
 */
package best.carrier.android.Activity.Event;

public class AllBindFilterCityEvent {
    public String fromCity = "";
    public String toCity = "";

    public AllBindFilterCityEvent(String fromCity,String toCity) {
        this.fromCity = fromCity;
        this.toCity = toCity;
    }
}

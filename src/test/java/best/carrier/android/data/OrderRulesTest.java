package best.carrier.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Test;

import best.carrier.android.data.beans.Address;
import best.carrier.android.data.constants.OrderConstants;
import best.carrier.android.data.enums.AddressType;

/** Rules the order lists and details rest on: which stop is shown as from/to, and status labels. */
public class OrderRulesTest {

    private static Address stop(String city, AddressType flag) {
        Address address = new Address();
        address.city = city;
        address.flag = flag;
        return address;
    }

    @Test
    public void routeEndsAreTheFirstLoadingAndUnloadingStops() {
        Address noFlag = stop("Nowhere", null);
        Address load = stop("Shanghai", AddressType.LOADING);
        Address unload = stop("Beijing", AddressType.UNLOADING);
        Address secondLoad = stop("Suzhou", AddressType.LOADING);

        // The first LOADING stop in list order is the source, even after an unflagged and an
        // UNLOADING stop. The later LOADING stop is ignored.
        assertSame(load, Address.getSrcAddress(Arrays.asList(noFlag, unload, load, secondLoad)));
        assertSame(unload, Address.getDestAddress(Arrays.asList(noFlag, load, unload)));
    }

    @Test
    public void missingStopsShowAPlaceholderInsteadOfNothing() {
        // A null list, and a list with no UNLOADING stop, both yield an address holding the
        // placeholder text rather than null.
        assertEquals("未知", Address.getSrcAddress(null).city);
        assertEquals("未知", Address.getDestAddress(Arrays.asList(stop("Shanghai", AddressType.LOADING))).district);
    }

    @Test
    public void statusLabelsCoverListedStatesAndBlankTheRest() {
        OrderConstants constants = OrderConstants.getInstance();
        assertEquals("运输中", constants.getOrderStatusLab(OrderConstants.ORDER_STATE_IN_TRANSIT));
        // A state with no label, like null, gives an empty string rather than null.
        assertEquals("", constants.getOrderStatusLab(OrderConstants.ORDER_STATE_ARRIVED));
        assertEquals("", constants.getOrderStatusLab(null));
    }
}

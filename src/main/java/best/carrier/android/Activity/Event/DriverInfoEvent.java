/*
 * Holds driver name, phone, ID number, plate, address and photos; every field starts null until a
 * caller sets it.
 */
package best.carrier.android.Activity.Event;

import best.carrier.android.Beans.Photo;

import java.util.List;

public class DriverInfoEvent {
    public String driverName;
    public String driverPhone;
    public String idCardNumber;
    public String plateNumber;
    public List<Photo> photos;
    public String driverAddress;

    public DriverInfoEvent() {

    }
}

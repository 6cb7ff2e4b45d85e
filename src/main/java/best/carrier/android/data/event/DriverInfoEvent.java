/*
 * Mutable holder of driver identity, phone, licence and photo data; every field is public and
 * stays null until set directly.
 */
package best.carrier.android.data.event;

import best.carrier.android.data.beans.Photo;

import java.util.List;

public class DriverInfoEvent {

    public String driverIdCard;

    public String driverName;

    public String driverPhone;

    public String driverPhoneEncryptData;

    public String driverLicense1;

    public String driverLicense;


    public List<Photo> photoList;


}

/*
 * Plain holder for a contact's name, phone and description, each starting as an empty string.
 */
package best.carrier.android.Activity.order.data;

public class Contact {
    public String des = "";
    public String phone = "";
    public String name = "";
}

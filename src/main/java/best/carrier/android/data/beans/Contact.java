/*
 * Plain contact record with name, phone, an encrypted phone value and a description.
 */
package best.carrier.android.data.beans;

public class Contact {
    public String name;
    public String phone;
    public String phoneEncrypt;

    public String des;
}

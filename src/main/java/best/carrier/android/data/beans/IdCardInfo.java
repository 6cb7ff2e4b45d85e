/*
 * Strings read from an ID card: name, sex, folk, birthday, address and card number.
 */
package best.carrier.android.data.beans;

public class IdCardInfo {

    public String name;
    public String sex;
    public String folk;
    public String birthday;
    public String address;
    public String cardno;
}

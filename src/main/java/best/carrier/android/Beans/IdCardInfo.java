/*
 * Plain holder for identity-card fields: name, birthday, ethnicity, address, number and sex.
 */
package best.carrier.android.Beans;

public class IdCardInfo {
	public String name; // 姓名
	public String birthday; // 出生日期
	public String folk;// 民族
	public String address;
	public String cardno;
	public String sex;
}

/*
 * Serializable error payload pairing an integer code with a message.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class CheckError implements Serializable {
	public int code;
	public String message;
}

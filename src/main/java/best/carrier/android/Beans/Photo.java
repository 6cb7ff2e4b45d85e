/*
 * Serializable photo record; name, description and file id start as empty strings.
 */
package best.carrier.android.Beans;

import java.io.Serializable;

public class Photo implements Serializable{
    public String name="";
    public String desc="";
    public String fileId="";
}

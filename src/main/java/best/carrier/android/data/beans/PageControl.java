/*
 * Holds a list of pages, each pairing a name with a visibility flag.
 */
package best.carrier.android.data.beans;

import java.util.List;

public class PageControl {
    public static class Page{
        public String name;
        public boolean visible;
    }

    public List<Page> list;

}

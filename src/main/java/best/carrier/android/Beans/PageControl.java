/*
 * Data holder for a list of named pages, each flagged visible or not.
 */
package best.carrier.android.Beans;

import java.util.List;

public class PageControl {
    public List<Page> pages;

    public static class Page {
        public String name;
        public boolean visible;
    }
}

/*
 * Keeps Serializable values under string keys in a single shared instance, and a value put under a
 * key can be taken out once.
 */
package best.carrier.android.app.manager;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Method:  singleton
 */
public class IntentDataManager {

    private static class Holder {
        private static final IntentDataManager instance = new IntentDataManager();
    }

    public static IntentDataManager getInstance() {
        return Holder.instance;
    }

    private IntentDataManager() {
    }

    private Map<String, Serializable> extras = new LinkedHashMap<String, Serializable>();

    public Serializable takeExtra(String key) {
        // Removing on read means a second takeExtra with the same key returns null; putting the
        // same key again replaces its value.
        return extras.remove(key);
    }

    public void clearExtras() {
        extras.clear();
    }

    public void putExtra(String key, Serializable value) {
        extras.put(key, value);
    }

}

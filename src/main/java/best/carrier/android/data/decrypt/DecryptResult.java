package best.carrier.android.data.decrypt;

import java.io.Serializable;

/**
 * Answer of the decrypt tool: the clear text of one "…EncryptData" value.
 */
public class DecryptResult implements Serializable {

    private String result;

    public String getResult() {
        return result;
    }
}

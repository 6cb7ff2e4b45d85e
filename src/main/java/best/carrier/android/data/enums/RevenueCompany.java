/*
 * Two constants with no fields, distinguished only by name and ordinal.
 */
package best.carrier.android.data.enums;

import java.io.Serializable;

public enum RevenueCompany implements Serializable {

    CHINA,

    UCARGO;
}

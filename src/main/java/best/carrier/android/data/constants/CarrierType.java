/*
 * Defines carrier type strings, most of them Chinese, together with small checks on them.
 * getDisplayName swaps the 3PL code for a Chinese label and passes other values through. The is
 * checks only test equality against the constants.
 */
package best.carrier.android.data.constants;

import android.text.TextUtils;

public class CarrierType {

    public static final String LOGISTICS_COMPANY = "3PL";

    public static final String MOTORCADE = "车队";

    public static final String CARRIER = "承运商";

    public static final String DISPATCHER = "调度员";

    public static final String DRIVER = "个体司机";

    public static final String TRUCK_BROKER = "卡车经纪人";

    public static String getDisplayName(String carrierType) {
        // Null or empty input returns null, so an empty string becomes null. The code 3PL becomes
        // a fixed Chinese label, and any other text, such as MOTORCADE's value, comes back
        // unchanged.
        if (!TextUtils.isEmpty(carrierType)) {
            if (LOGISTICS_COMPANY.equals(carrierType)) {
                carrierType = "物流公司";
            }
        } else {
            carrierType = null;
        }
        return carrierType;
    }

    public static boolean isCompanyOrMotorcade(String carrierType){
        // Calling equals on the constant first means a null argument returns false instead of
        // throwing; the other two checks work the same way.
        if(MOTORCADE.equals(carrierType)||LOGISTICS_COMPANY.equals(carrierType)){
            return true;
        }
        return false;
    }

    public static boolean isDispatcher(String carrierType){
        if(DISPATCHER.equals(carrierType)){
            return true;
        }
        return false;
    }

    public static boolean isTruckAgent(String carrierType){
        if(TRUCK_BROKER.equals(carrierType)){
            return true;
        }
        return false;
    }
}

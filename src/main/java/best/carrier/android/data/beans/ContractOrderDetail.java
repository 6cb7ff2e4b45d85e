/*
 * Serializable detail of one contract waybill: line, shipper, driver and vehicle data, life-cycle
 * times, price and fee breakdown, payment bills and a payment-type table. getPayTypeByEl turns a
 * payment-type code into its display label using that table.
 */
package best.carrier.android.data.beans;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContractOrderDetail implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    public String waybillId; //运单Id
    public String status; //状态
    public Line line;//线路名称
    public String companyName;//货主公司名
    public String driverName;//司机姓名
    public String driverPhone;//司机电话
    public String driverPhoneEncryptData;
    public String driverIdCard;//身份证号
    public String driverLicense;//行驶证（正本）
    public String driverLicense1;//行驶证（副本）
    public String actualVehicle;//车辆
    public long orderTime; //下单时间
    public long assignTime; //安排时间
    public long cancelTime; //取消时间
    public long finishTime; //完成时间
    public double price; //价格
    public String actualLineName;//实际线路名称
    public String adjustInfo;//差异说明

    public int carrierPayDay; //货主允许货运人提现的时间
    public double withdrawRate; //提现手续费率
    public ArrayList<Photo> photos;
    public List<PaymentBills> paymentBills;

    public ArrayList<CarrierOrderItemFees> carrierOrderItemFees;//费用明细
    public ArrayList<OrderCheckType> orderCheckTypeForApps;//支付方式

    public String residueWithdrawAmount;

    // 点验类型
    public String checkType;

    public static class Line implements Serializable {
        public String name;
        public String displayVehicleLength;
    }

    public static class OrderCheckType implements Serializable {
        public String elName;
        public String chName;
    }

    public boolean uploadPhotoFlag;

    public double oilCardRate;

    public String totalWithdrawAmount; //累计转账

    /**
     * Scans orderCheckTypeForApps in order, skipping null items, and returns the chName of the
     * first entry whose elName equals the argument; a null or empty argument, or no match, gives
     * an empty string. For example, with entries (A, x) and (B, y), passing B returns y. The
     * parameter shadows the checkType field, so the code to look up must be passed in.
     */
    public String getPayTypeByEl(String checkType) {
        String elName = "";
        if (!TextUtils.isEmpty(checkType)) {
            for (int i = 0; i < orderCheckTypeForApps.size(); i++) {
                if (orderCheckTypeForApps.get(i) != null) {
                    if (checkType.equals(orderCheckTypeForApps.get(i).elName)) {
                        elName = orderCheckTypeForApps.get(i).chName;
                        break;
                    }
                }
            }
        }
        return elName;
    }

}
